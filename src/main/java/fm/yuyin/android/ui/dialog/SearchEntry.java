/*
 * One search-list row: a type code, which also selects the row's view type, and its value.
 */
package fm.yuyin.android.ui.dialog;

public final class SearchEntry {

    /** 条目类型：1为搜索热词，2为搜索提示 */
    public int type;

    /** 其存放的对象可能为一个搜索热词列表或一个预测搜索字符串 */
    public Object value;

    public SearchEntry(int i, Object obj) {
        type = i;
        value = obj;
    }
}
