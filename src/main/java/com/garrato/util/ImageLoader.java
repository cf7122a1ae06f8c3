package com.garrato.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.util.concurrent.LinkedBlockingDeque;

/**
 * Loads local image files into ImageViews off the main thread, decoded at a reduced size and kept
 * in a memory cache. Requests wait in one queue that a fixed number of threads serve in FIFO or
 * LIFO order. A view shows only the path it was last asked for, which is kept in its tag.
 */
public class ImageLoader {

	private static ImageLoader instance = null;

	private final LruCache<String, Bitmap> cache;
	private final LinkedBlockingDeque<Runnable> queue = new LinkedBlockingDeque<Runnable>();
	private final LoadOrder order;
	private final Handler handler = new Handler(Looper.getMainLooper());

	private ImageLoader(int threadCount, LoadOrder order) {
		this.order = order;
		// An eighth of the heap, counted in bytes.
		int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);
		cache = new LruCache<String, Bitmap>(cacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getRowBytes() * value.getHeight();
			}
		};
		for (int i = 0; i < threadCount; i++) {
			Thread worker = new Thread(new Runnable() {
				@Override
				public void run() {
					while (true) {
						try {
							Runnable task = ImageLoader.this.order == LoadOrder.LIFO ? queue.takeLast() : queue.takeFirst();
							task.run();
						} catch (InterruptedException e) {
							return;
						} catch (RuntimeException e) {
							// A picture that fails to decode keeps its placeholder; the thread goes on.
							e.printStackTrace();
						}
					}
				}
			}, "ImageLoader-" + i);
			worker.setDaemon(true);
			worker.start();
		}
	}

	/**
	 * The first call decides the thread count and order; later calls return the same loader.
	 */
	public static synchronized ImageLoader getInstance(int threadCount, LoadOrder order) {
		if (instance == null) {
			instance = new ImageLoader(threadCount, order);
		}
		return instance;
	}

	public void loadImage(final String path, final ImageView imageView) {
		imageView.setTag(path);
		Bitmap cached = cache.get(path);
		if (cached != null) {
			imageView.setImageBitmap(cached);
			return;
		}
		// Before layout the view has no size yet; a third of the screen width is used then.
		int width = imageView.getWidth();
		int height = imageView.getHeight();
		if (width <= 0 || height <= 0) {
			width = imageView.getResources().getDisplayMetrics().widthPixels / 3;
			height = width;
		}
		final int reqWidth = width;
		final int reqHeight = height;
		queue.add(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = cache.get(path);
				if (bitmap == null) {
					bitmap = decodeFile(path, reqWidth, reqHeight);
					if (bitmap == null) {
						return;
					}
					cache.put(path, bitmap);
				}
				final Bitmap result = bitmap;
				handler.post(new Runnable() {
					@Override
					public void run() {
						// The row may have been reused for another path meanwhile.
						if (path.equals(imageView.getTag())) {
							imageView.setImageBitmap(result);
						}
					}
				});
			}
		});
	}

	/**
	 * Decodes with the largest power-of-two step that keeps the image at least reqWidth x
	 * reqHeight. Returns null when the file cannot be decoded.
	 */
	private static Bitmap decodeFile(String path, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int inSampleSize = 1;
		int halfWidth = options.outWidth / 2;
		int halfHeight = options.outHeight / 2;
		while (halfWidth / inSampleSize >= reqWidth && halfHeight / inSampleSize >= reqHeight) {
			inSampleSize *= 2;
		}
		options.inSampleSize = inSampleSize;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}
}
