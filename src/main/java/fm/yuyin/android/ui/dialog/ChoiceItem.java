package fm.yuyin.android.ui.dialog;

/**
 * ChoiceDialog中的item
 */
public final class ChoiceItem {

    /** 是否被选中 */
    public boolean checked;

    /** 选项的内容 */
    public String text;
}
