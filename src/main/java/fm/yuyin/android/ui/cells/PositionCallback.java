package fm.yuyin.android.ui.cells;

/**
 * Listener that receives a changed position as an int.
 */
public interface PositionCallback {

	public abstract void onPositionChanged(int position);
}
