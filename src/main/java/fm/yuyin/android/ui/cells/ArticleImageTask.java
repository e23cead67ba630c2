/*
 * Runnable posted by ArticleImageCallback that loads the new image value into its category's
 * firstItem on that view's thread.
 */
package fm.yuyin.android.ui.cells;

final class ArticleImageTask implements Runnable {

	ArticleImageTask(ArticleImageCallback callback, String newValue) {
		this.callback = callback;
		this.value = newValue;
	}

	@Override
	public final void run() {
		callback.category.firstItem.loadImage(value);
	}

	final ArticleImageCallback callback;

	private final String value;
}
