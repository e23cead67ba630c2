package fm.yuyin.android.bitmap;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import fm.yuyin.android.util.TextHelper;

import java.io.FileDescriptor;
import java.util.WeakHashMap;

/**
 * Loads ImageRequests into ImageViews: from the memory cache when it holds them, else on a
 * BitmapTask, where a resource id is decoded here and anything else is fetched by the subclass.
 * Decoded bitmaps are scaled down to about the screen size and put in the memory cache.
 */
public abstract class BitmapLoader {
	protected int imageWidth;
	protected int imageHeight;
	private ImageCache imageCache;
	private final Resources resources;
	private volatile boolean exitTasksEarly = false;
	private boolean pauseWork = false;
	private final Object pauseLock = new Object();
	/**
	 * The task loading into each view, so a view that is rebound drops its older load. Only used
	 * on the UI thread.
	 */
	final WeakHashMap<ImageView, LoadTask> tasks = new WeakHashMap<ImageView, LoadTask>();

	public BitmapLoader(Context context) {
		this.resources = context.getResources();
		DisplayMetrics metrics = this.resources.getDisplayMetrics();
		// The screen size in the orientation at construction time; it caps decodes of resource ids
		// here and is what getMaxSize reports.
		this.imageWidth = metrics.widthPixels;
		this.imageHeight = metrics.heightPixels;
	}

	/**
	 * Fetches and decodes the bitmap of a URL or path request, off the UI thread.
	 */
	protected abstract Bitmap doInBackground(Object data);

	protected void initDiskCache() {
		if (this.imageCache != null) {
			this.imageCache.initDiskCacheDone();
		}
	}

	/**
	 * Hooks around each load, on the UI thread: before it starts, after its result is shown, and
	 * when it was cancelled.
	 */
	protected void onPreExecute() {
	}

	protected void onPostExecute() {
	}

	protected void onCancelled() {
	}

	public final void addImageCache(FragmentManager fm, ImageCacheParams params) {
		this.imageCache = ImageCache.findOrCreate(fm, params);
		initDiskCache();
	}

	public final ImageCache getImageCache() {
		return this.imageCache;
	}

	public final void loadImage(ImageRequest request, ImageView imageView) {
		if (request == null || TextHelper.isBlank(request.getUrlOrId())) {
			return;
		}
		// A reused view drops its earlier load, so a slow older image cannot replace a newer one.
		LoadTask old = this.tasks.remove(imageView);
		if (old != null) {
			old.cancel();
		}
		// A memory hit is shown at once, with no task and without the onPreExecute or
		// onPostExecute hooks.
		BitmapDrawable drawable = this.imageCache != null ? this.imageCache.getBitmapFromMemory(request) : null;
		if (drawable != null) {
			imageView.setImageDrawable(drawable);
			return;
		}
		LoadTask task = new LoadTask(this, request, imageView);
		// Registered before the task starts, so that when it finishes LoadTask finds itself mapped
		// to this view.
		this.tasks.put(imageView, task);
		onPreExecute();
		task.executeOnExecutor(BitmapTask.fixedExecutor);
	}

	/**
	 * Runs on the task's thread; waits while work is paused.
	 */
	final BitmapDrawable loadDrawable(LoadTask task, ImageRequest request) {
		synchronized (this.pauseLock) {
			// An interrupt is swallowed and the condition checked again, so only resumed work or a
			// cancelled task ends the wait.
			while (this.pauseWork && !task.isCancelled()) {
				try {
					this.pauseLock.wait();
				} catch (InterruptedException e) {
				}
			}
		}
		// Checked after the wait because setExitTasksEarly also resumes work, which lets paused
		// tasks end at once.
		if (task.isCancelled() || this.exitTasksEarly) {
			return null;
		}
		Bitmap bitmap;
		// -1 marks a request without a resource id; those go to the subclass.
		if (request.getResId() != -1) {
			bitmap = decodeResource(this.resources, request.getResId(), this.imageWidth, this.imageHeight, this.imageCache);
		} else {
			bitmap = doInBackground(request);
		}
		if (bitmap == null) {
			return null;
		}
		// Before Honeycomb the drawable counts its views and cache entries so that its bitmap can
		// be recycled.
		BitmapDrawable drawable = BitmapUtils.isNewApi() ? new BitmapDrawable(this.resources, bitmap)
				: new RecyclableDrawable(this.resources, bitmap);
		if (this.imageCache != null) {
			this.imageCache.addBitmapToMemory(request, drawable);
		}
		return drawable;
	}

	public final void flush() {
		if (this.imageCache != null) {
			this.imageCache.flush();
		}
	}

	/**
	 * Paused loads wait (e.g. during a fling or while the page is hidden) until this is called with
	 * false.
	 */
	public final void setPauseWork(boolean pause) {
		synchronized (this.pauseLock) {
			this.pauseWork = pause;
			if (!pause) {
				this.pauseLock.notifyAll();
			}
		}
	}

	/**
	 * While set, loads that have not decoded yet end without a result.
	 */
	public final void setExitTasksEarly(boolean exit) {
		this.exitTasksEarly = exit;
		// Wakes any paused tasks so they see the flag and end.
		setPauseWork(false);
	}

	public final int getMaxSize() {
		return Math.max(this.imageWidth, this.imageHeight);
	}

	/**
	 * Largest power of two that keeps both sides at least the requested size; 1 when a size is 0
	 * or less.
	 */
	static int sampleSize(BitmapFactory.Options options, int width, int height) {
		int sample = 1;
		if (width > 0 && height > 0) {
			// For example, a 2000x1500 image requested at 480x320 gives 4: 500x375 still covers
			// the request, and 250x187 would not.
			while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
				sample *= 2;
			}
		}
		return sample;
	}

	/**
	 * The decoders read the bounds first, then decode sampled down to width x height. The cache
	 * argument is accepted for callers that hold one.
	 */
	public static Bitmap decodeBitmapFromBytes(byte[] data, int width, int height, ImageCache cache) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// This pass allocates no pixels; it only fills outWidth and outHeight for sampleSize.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, options);
		options.inSampleSize = sampleSize(options, width, height);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeByteArray(data, 0, data.length, options);
	}

	public static Bitmap decodeBitmapFromDescriptor(FileDescriptor fd, ImageCache cache) {
		// Decoded at full size, with no sampling.
		return BitmapFactory.decodeFileDescriptor(fd);
	}

	public static Bitmap decodeResource(Resources res, int resId, int width, int height, ImageCache cache) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(res, resId, options);
		options.inSampleSize = sampleSize(options, width, height);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeResource(res, resId, options);
	}

	public static Bitmap decode(String path, int maxSize) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		// Both sides are held to maxSize, so the shorter side stays at least maxSize where the
		// image allows it.
		options.inSampleSize = sampleSize(options, maxSize, maxSize);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}
}
