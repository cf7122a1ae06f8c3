/*
 * Loads remote images into views or bitmaps through universal-image-loader and blurs bitmaps in
 * memory. getInstance caches one instance per placeholder id, and each instance builds its cached
 * and uncached option sets once in the constructor. Every load goes through loader(), which sets
 * up the shared library loader on first use if init has not run, and results reach callers through
 * DisplayListener or BitmapListener.
 */
package com.app.api.request;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

import com.app.api.ImageLoader;
import com.app.api.ResultCallback;
import com.app.model.AppContext;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 图片管理器，基于 universal-image-loader
 * <p>
 * One instance per placeholder image: getInstance(resId) shows resId while loading, for an empty
 * url and on failure; the default instance (-1) shows no placeholder. All instances share the one
 * universal-image-loader, set up by init.
 */
public class ImageManager implements ImageLoader {

	private static ImageManager defaultInstance = null;
	private static final SparseArray<ImageManager> instances = new SparseArray<ImageManager>();

	/** Placeholder drawable id, -1 for none. */
	private final int defaultImage;
	private final DisplayImageOptions cacheOptions;
	/**
	 * Same settings as cacheOptions with memory and disk caching off; the canCache argument picks
	 * between the two.
	 */
	private final DisplayImageOptions noCacheOptions;

	private ImageManager(int defaultImage) {
		this.defaultImage = defaultImage;
		this.cacheOptions = buildOptions(true).build();
		this.noCacheOptions = buildOptions(false).build();
	}

	/**
	 * 默认实例：不显示占位图
	 */
	public static ImageManager getDefaultInstance() {
		if (defaultInstance == null) {
			defaultInstance = new ImageManager(-1);
		}
		return defaultInstance;
	}

	/**
	 * 按占位图取实例，defaultImage不大于0时返回默认实例
	 */
	public static ImageManager getInstance(int defaultImage) {
		// Ids of 0 or below share the default instance: getInstance(0) and getInstance(-1) return
		// the same object, while getInstance(5) builds an instance with placeholder 5 once and
		// returns it afterwards.
		if (defaultImage <= 0) {
			return getDefaultInstance();
		}
		ImageManager manager = instances.get(defaultImage);
		if (manager == null) {
			manager = new ImageManager(defaultImage);
			instances.put(defaultImage, manager);
		}
		return manager;
	}

	/**
	 * 初始化图片加载器，只执行一次
	 */
	public void init(Context context) {
		com.nostra13.universalimageloader.core.ImageLoader loader =
				com.nostra13.universalimageloader.core.ImageLoader.getInstance();
		// The library loader is process-wide, so only the first init takes effect and later calls
		// change nothing.
		if (!loader.isInited()) {
			// The application context keeps activities out of the loader; three threads, LIFO so
			// the newest request is served first, one decoded size per uri in memory, and disk
			// cache files named by MD5.
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
					context.getApplicationContext())
					.threadPoolSize(3)
					.denyCacheImageMultipleSizesInMemory()
					.diskCacheFileNameGenerator(new Md5FileNameGenerator())
					.tasksProcessingOrder(QueueProcessingType.LIFO)
					.build();
			loader.init(config);
		}
	}

	/**
	 * Returns the builder unbuilt so displayImage can add a rounded displayer. RGB_565 takes two
	 * bytes per pixel and has no alpha; considerExifParams rotates images by their EXIF
	 * orientation.
	 */
	private DisplayImageOptions.Builder buildOptions(boolean canCache) {
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
				.cacheInMemory(canCache)
				.cacheOnDisk(canCache)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565);
		// The default id -1 sets no placeholder for loading, an empty url or failure.
		if (defaultImage > 0) {
			builder.showImageOnLoading(defaultImage)
					.showImageForEmptyUri(defaultImage)
					.showImageOnFail(defaultImage);
		}
		return builder;
	}

	/**
	 * The shared loader; set up here from the application context if init has not run yet.
	 */
	private com.nostra13.universalimageloader.core.ImageLoader loader() {
		com.nostra13.universalimageloader.core.ImageLoader loader =
				com.nostra13.universalimageloader.core.ImageLoader.getInstance();
		// With no context in AppContext the loader is returned still uninitialised, so init must
		// have been called beforehand.
		if (!loader.isInited() && AppContext.getInstance().getContext() != null) {
			init(AppContext.getInstance().getContext());
		}
		return loader;
	}

	@Override
	public void loadIntoViewWithCallback(String url, ImageView view, boolean canCache,
			ResultCallback<Boolean> callback) {
		// A null callback means no listener, so nothing is reported.
		loader().displayImage(url, view, canCache ? cacheOptions : noCacheOptions,
				callback == null ? null : new DisplayListener(callback));
	}

	@Override
	public void loadIntoView(String url, ImageView view, boolean canCache) {
		loadIntoViewWithCallback(url, view, canCache, null);
	}

	@Override
	public void displayImage(String url, ImageView view, int round,
			ResultCallback<Boolean> callback) {
		// Built fresh on each call because the corner radius varies; caching is always on, and
		// round is the corner radius in pixels.
		DisplayImageOptions options = buildOptions(true)
				.displayer(new RoundedBitmapDisplayer(round)).build();
		loader().displayImage(url, view, options,
				callback == null ? null : new DisplayListener(callback));
	}

	@Override
	public Bitmap loadBitmap(String url) {
		try {
			// loadImageSync blocks until the image is decoded, so this is not for the main thread;
			// an exception gives null.
			return loader().loadImageSync(url, cacheOptions);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public void loadBitmapAsync(String url, ResultCallback<Bitmap> callback) {
		loader().loadImage(url, cacheOptions, new BitmapListener(callback));
	}

	@Override
	public void load(String url, ResultCallback<Bitmap> callback) {
		loadBitmapAsync(url, callback);
	}

	@Override
	public Bitmap blur(Context context, Bitmap bitmap, int radius) {
		// A null bitmap or a radius below 1 returns the input itself; otherwise a new ARGB_8888
		// bitmap is returned and the input is left untouched.
		if (bitmap == null || radius < 1) {
			return bitmap;
		}
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		// Each horizontal pass writes into buffer and the vertical pass writes back into pixels,
		// which holds the result after the loop.
		int[] buffer = new int[pixels.length];
		// A horizontal then a vertical box pass, twice, comes close to a gaussian blur.
		for (int pass = 0; pass < 2; pass++) {
			boxBlur(pixels, buffer, width, height, radius, true);
			boxBlur(buffer, pixels, width, height, radius, false);
		}
		Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		result.setPixels(pixels, 0, width, 0, 0, width, height);
		return result;
	}

	/**
	 * Averages each pixel with its neighbours within radius along rows (horizontal) or columns.
	 */
	private static void boxBlur(int[] in, int[] out, int width, int height, int radius,
			boolean horizontal) {
		int lines = horizontal ? height : width;
		int length = horizontal ? width : height;
		for (int line = 0; line < lines; line++) {
			int a = 0, r = 0, g = 0, b = 0, count = 0;
			// Window [i - radius, i + radius], clamped to the line.
			for (int k = 0; k <= radius && k < length; k++) {
				int p = in[index(line, k, width, horizontal)];
				// Alpha is read with >>> so it stays unsigned; channels are summed separately, so
				// the sums fit an int for any radius below about four million.
				a += p >>> 24; r += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
				count++;
			}
			for (int i = 0; i < length; i++) {
				// Each mean truncates and stays in 0..255, so the four pack back into one ARGB
				// int.
				out[index(line, i, width, horizontal)] =
						((a / count) << 24) | ((r / count) << 16) | ((g / count) << 8) | (b / count);
				// Pixel i - radius leaves and pixel i + radius + 1 enters before the next i. With
				// radius 1 and length 5 the windows are [0,1], [0,2], [1,3], [2,4], [3,4], with
				// counts 2, 3, 3, 3, 2.
				int leave = i - radius;
				if (leave >= 0) {
					int p = in[index(line, leave, width, horizontal)];
					a -= p >>> 24; r -= (p >> 16) & 0xff; g -= (p >> 8) & 0xff; b -= p & 0xff;
					count--;
				}
				int enter = i + radius + 1;
				if (enter < length) {
					int p = in[index(line, enter, width, horizontal)];
					a += p >>> 24; r += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
					count++;
				}
			}
		}
	}

	private static int index(int line, int i, int width, boolean horizontal) {
		// Row-major layout: horizontally line is the row and i the column; vertically the reverse.
		return horizontal ? line * width + i : i * width + line;
	}

	@Override
	public com.nostra13.universalimageloader.core.ImageLoader getImageLoader() {
		return loader();
	}

	/**
	 * Reports a display: true when the image is shown, false when it failed or was cancelled.
	 */
	static class DisplayListener extends SimpleImageLoadingListener {
		private final ResultCallback<Boolean> callback;

		DisplayListener(ResultCallback<Boolean> callback) {
			this.callback = callback;
		}

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			// A completed load with a null bitmap reports false.
			callback.onResult(loadedImage != null);
		}

		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
			callback.onResult(false);
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {
			callback.onResult(false);
		}
	}

	/**
	 * Hands the loaded bitmap on, or null when loading failed or was cancelled.
	 */
	static class BitmapListener extends SimpleImageLoadingListener {
		private final ResultCallback<Bitmap> callback;

		BitmapListener(ResultCallback<Bitmap> callback) {
			this.callback = callback;
		}

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			// Unlike DisplayListener, which is only built for a non-null callback, this one may
			// hold null, so loadBitmapAsync accepts no callback.
			if (callback != null) {
				callback.onResult(loadedImage);
			}
		}

		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
			if (callback != null) {
				callback.onResult(null);
			}
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {
			if (callback != null) {
				callback.onResult(null);
			}
		}
	}
}
