/*
 * Runs on the preview view's thread: hands the resolved path to the picker's listener, if any,
 * then opens the crop preview.
 */
package fm.yuyin.android.picker;

final class ResultPoster implements Runnable {
	private final String filePath;
	final PathResolver resolver;

	ResultPoster(PathResolver resolver, String filePath) {
		this.resolver = resolver;
		this.filePath = filePath;
	}

	@Override
	public void run() {
		if (resolver.picker.listener != null) {
			resolver.picker.listener.onPicked(resolver.picker, filePath);
		}

		resolver.picker.showPreview(filePath);
	}
}
