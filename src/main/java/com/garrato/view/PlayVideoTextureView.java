/*
 * A TextureView that hands its surface to one of two players and sizes itself to the video's
 * aspect ratio. It is its own surface listener. When the surface becomes available, a bound
 * VideoPlayPresenter wins and gets a SurfaceThread; otherwise the PlayPresenter from init gets a
 * new Surface. init also hands over a surface that already exists. Each frame update hides the
 * cover image while it is still visible.
 */
package com.garrato.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;

import com.garrato.presenter.PlayPresenter;
import com.garrato.presenter.VideoPlayPresenter;

/**
 * 播放视频的TextureView：画面就绪后把Surface交给播放者，并按视频宽高比决定自身高度。
 * 播放者有两种：播放页的 PlayPresenter（init），或 PlayVideoControl 绑定的 VideoPlayPresenter
 * （setPresenter，在 SurfaceThread 中开始播放）。
 */
public class PlayVideoTextureView extends TextureView implements TextureView.SurfaceTextureListener {
	/** PlayVideoControl 绑定的播放者 */
	VideoPlayPresenter player;
	/** 播放页的Presenter */
	private PlayPresenter presenter;
	/**
	 * A zero or negative video size means no ratio, and the default TextureView measurement is
	 * used.
	 */
	private int videoWidth;
	private int videoHeight;
	/** 视频封面，第一帧画出后隐藏 */
	private ImageView coverImage;

	public PlayVideoTextureView(Context context) {
		super(context);
		setSurfaceTextureListener(this);
	}

	public PlayVideoTextureView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSurfaceTextureListener(this);
	}

	public PlayVideoTextureView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setSurfaceTextureListener(this);
	}

	/**
	 * 播放页使用
	 * @param presenter 播放页的Presenter，画面就绪后收到Surface
	 * @param videoWidth 视频宽度
	 * @param videoHeight 视频高度
	 * @param coverImage 视频封面
	 */
	public void init(PlayPresenter presenter, int videoWidth, int videoHeight, ImageView coverImage) {
		this.presenter = presenter;
		this.videoWidth = videoWidth;
		this.videoHeight = videoHeight;
		this.coverImage = coverImage;
		requestLayout();
		// The surface may already exist when the view is reused.
		if (isAvailable()) {
			presenter.setSurface(new Surface(getSurfaceTexture()));
		}
	}

	/**
	 * PlayVideoControl 使用
	 */
	public void setPresenter(VideoPlayPresenter presenter) {
		this.player = presenter;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		// Without a known video size, or when both dimensions are fixed by the parent, nothing is
		// adjusted.
		if (videoWidth <= 0 || videoHeight <= 0
				|| (widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY)) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		// The width is given; the height follows the video, but no higher than allowed.
		int width = MeasureSpec.getSize(widthMeasureSpec);
		if (widthMode == MeasureSpec.UNSPECIFIED) {
			width = videoWidth;
		}
		// The long product avoids int overflow. For example, a 1080 px width and a 1920x1080 video
		// give 607 px.
		int height = (int) ((long) width * videoHeight / videoWidth);
		// An over-tall result is capped to the allowed height, and the width shrinks to keep the
		// ratio. The view can therefore end up narrower than offered.
		if (heightMode != MeasureSpec.UNSPECIFIED && height > MeasureSpec.getSize(heightMeasureSpec)) {
			height = MeasureSpec.getSize(heightMeasureSpec);
			width = (int) ((long) height * videoWidth / videoHeight);
		}
		setMeasuredDimension(width, height);
	}

	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
		// Only one of the two players receives the surface, and a bound player takes priority over
		// the page presenter.
		if (player != null) {
			new SurfaceThread(this, surface).start();
		} else if (presenter != null) {
			presenter.setSurface(new Surface(surface));
		}
	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
	}

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
		// Returning true lets the TextureView release the SurfaceTexture itself.
		return true;
	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surface) {
		// The cover goes once a video frame is on screen.
		if (coverImage != null && coverImage.getVisibility() == View.VISIBLE) {
			coverImage.setVisibility(View.INVISIBLE);
		}
	}
}
