/*
 * Plays a GIF from a raw resource once, through Movie, scaled to fit and centred. Each onDraw
 * picks the frame for the time since the first draw and asks for the next one until the duration
 * is reached, then posts endRunnable, which reports the end once. A GIF without a positive
 * duration is ended by a timer instead.
 */
package com.garrato.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

/**
 * 播放raw资源中的GIF：按视图宽度等比缩放，播放一遍后停在最后一帧并通知监听器。
 */
public class GifView extends View {
	/** GIF无法解码或只有一帧时，隔这么久（毫秒）才算播放结束 */
	private static final int DEFAULT_DURATION = 2500;

	private Movie movie;
	/** 开始播放的时间，0 表示还没有开始 */
	private long movieStart;
	private boolean finished;
	private SimpleCallback playListener;
	private final GifEndRunnable endRunnable = new GifEndRunnable(this);

	public GifView(Context context) {
		this(context, null);
	}

	public GifView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public GifView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Movie draws only on a software canvas.
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	}

	/**
	 * 设置要播放的GIF并从头开始播放
	 * @param resId raw资源ID
	 */
	public void setMovieResource(int resId) {
		// Cleared first, so a failed open or decode leaves no earlier GIF showing.
		movie = null;
		InputStream in = getResources().openRawResource(resId);
		try {
			movie = Movie.decodeStream(in);
		} catch (Throwable e) {
			// A GIF the platform cannot decode just shows nothing for the default time.
			movie = null;
		} finally {
			try {
				in.close();
			} catch (IOException e) {
			}
		}
		movieStart = 0;
		finished = false;
		// Drops an end report still pending for the previous GIF, so it cannot end the new one.
		removeCallbacks(endRunnable);
		// Without a positive duration onDraw never reaches an end, so the timer takes its place.
		if (movie == null || movie.duration() <= 0) {
			postDelayed(endRunnable, DEFAULT_DURATION);
		}
		// The measured size depends on the GIF's dimensions, so a new layout is needed as well as
		// a redraw.
		requestLayout();
		invalidate();
	}

	/**
	 * 设置播放结束监听
	 */
	public void setOnGifPlayListener(SimpleCallback listener) {
		this.playListener = listener;
	}

	/**
	 * 播放结束
	 */
	void onPlayEnd() {
		// Every redraw of the last frame posts endRunnable again, so this flag makes the listener
		// run only once.
		if (!finished) {
			finished = true;
			if (playListener != null) {
				playListener.onExecute();
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		// An unspecified width takes the GIF's own width; otherwise the offered width is used,
		// even when it is only an AT_MOST limit.
		int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? movie.width()
				: MeasureSpec.getSize(widthMeasureSpec);
		// Keeps the GIF's ratio: a 200x100 GIF at width 1080 asks for 540, which resolveSize may
		// cut to the parent's limit.
		int height = (int) ((long) width * movie.height() / movie.width());
		setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Cancels the timer so a detached view sends no end report.
		removeCallbacks(endRunnable);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
			return;
		}
		long now = SystemClock.uptimeMillis();
		// The clock starts at the first draw after loading, not at load time.
		if (movieStart == 0) {
			movieStart = now;
		}
		int duration = movie.duration();
		// Elapsed time is clamped to the duration, so the last frame stays shown; with no
		// duration, frame 0 is shown.
		int time = duration > 0 ? (int) Math.min(duration, now - movieStart) : 0;
		movie.setTime(time);
		// The smaller ratio keeps the whole GIF visible, and the translate centres it in the
		// leftover space.
		float scale = Math.min((float) getWidth() / movie.width(), (float) getHeight() / movie.height());
		canvas.save();
		canvas.translate((getWidth() - movie.width() * scale) / 2, (getHeight() - movie.height() * scale) / 2);
		canvas.scale(scale, scale);
		movie.draw(canvas, 0, 0);
		canvas.restore();
		if (duration > 0) {
			if (time >= duration) {
				// The listener may remove this view, so it runs after the draw.
				post(endRunnable);
			} else {
				// Asks for the next frame in step with the display.
				postInvalidateOnAnimation();
			}
		}
	}
}
