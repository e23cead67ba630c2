package fm.yuyin.android.ui.widget;

/**
 * Callback slot that PullListView hands out through getCallback; it carries no calls yet.
 */
public interface PullCallback {
}
