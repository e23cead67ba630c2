/*
 * Plain data holder for one rank entry: avatar, position, score and name.
 */
package fm.yuyin.android.ui.fragment;

public final class RankItem {
    public String avatar;
    public int position;
    public int score;
    public String name;
}
