/*
 * Single-method callback that is handed an untyped ArrayList of results.
 */
package fm.yuyin.android.ui.fragment;

import java.util.ArrayList;

public interface ArticleListCallback {
	void onArticlesLoaded(ArrayList ret);
}
