/*
 * Loads imageUrl into the navigation fragment's sideImage view through its imageFetcher, using an
 * ImageRequest built with 6.
 */
package fm.yuyin.android.ui.fragment;

import fm.yuyin.android.bitmap.ImageRequest;

final class SideImageLoadTask implements Runnable {
	SideImageLoadTask(SideImageListener sideimagelistener, String s) {
		parent = sideimagelistener;
		imageUrl = s;
	}
   
	public final void run() {
		ImageRequest imagerequest = new ImageRequest(imageUrl, 6);
		parent.fragment.imageFetcher.loadImage(imagerequest, parent.fragment.sideImage);
	}
	final SideImageListener parent;
	private final String imageUrl;
}
