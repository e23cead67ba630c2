package fm.yuyin.android.ui.widget;

/**
 * Listener slot of PullListView's pull; nothing is told through it yet.
 */
interface PullListener {
}
