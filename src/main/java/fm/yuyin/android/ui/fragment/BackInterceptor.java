package fm.yuyin.android.ui.fragment;

/**
 * A page that may take a back press itself; BaseTopFragment asks it before popping it.
 */
public interface BackInterceptor {
	/**
	 * Returns true when the page handled the back press and stays shown.
	 */
	boolean exitSearchMode();
}
