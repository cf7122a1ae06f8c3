package com.garrato.util;

import com.garrato.kaka.app.R;

/**
 * Resource tables of the camera, preview and editor screens, and the screen size that
 * AppUtils.initScreenMetrics fills in.
 */
public class BrushResources {

	/** Screen size in pixels; 0 until AppUtils.initScreenMetrics has run. */
	public static int screenWidth = 0;
	public static int screenHeight = 0;
	/** Same value as screenWidth, also set by AppUtils.initScreenMetrics. */
	public static int SCREEN_WIDTH = 0;

	/** Recording lengths in seconds offered on the camera screen: 10 is normal, 20 long. */
	public static final int[] CAMERA_DURATIONS = { 10, 20 };

	/** Recording length in seconds: entry 0 for normal recording, entry 1 for long recording. */
	public static final int[] recordDurations = { 10, 20 };

	/** Brush colours (colour resources), in the order of the editor's colour gallery. */
	public static final int[] colors = { R.color.white, R.color.color_deep_black, R.color.red,
			R.color.mainColor, R.color.download_music_select, R.color.main_background_color12,
			R.color.advanced_border, R.color.main_background_color10, R.color.download_music_background,
			R.color.main_background_color3, R.color.register_input_hint_color, R.color.main_background_color8 };

	/**
	 * The editor's text grid, one entry per AdvEditorActivity.TEXT_STYLES entry. Negative codes are
	 * plain text buttons whose colour AdvEditorAdapter picks: -1 white, -4 blue, -3 red, -5 pink,
	 * matching styles 0 to 3. The rest are the background drawables of styles 4 to 22.
	 */
	public static final int[] textIcons = { -1, -4, -3, -5, R.drawable.text_21, R.drawable.text_22,
			R.drawable.text_23, R.drawable.text_24, R.drawable.text_25, R.drawable.text_26,
			R.drawable.text_27, R.drawable.text_28, R.drawable.text_29, R.drawable.text_30,
			R.drawable.text_31, R.drawable.text_32, R.drawable.text_33, R.drawable.text_34,
			R.drawable.text_35, R.drawable.text_36, R.drawable.text_37, R.drawable.text_38,
			R.drawable.text_39 };

	/** The editor's decoration grid (drawable resources). */
	public static final int[] decorationIcons = { R.drawable.decoration_mosaic };

	/** Frame pictures of frame type 35. No frame art is among the app's drawables, so it is empty. */
	public static final int[] frameResources = {};

	/*
	 * Face stickers of FaceDetectorEffect, named by where they sit on the face. The sticker art is
	 * not among the app's drawables; each face type shows its own preview picture instead: 1
	 * village girl, 2 stars, 3 anger, 4 love, 5 cat, 6 dizzy, 7 tears, 8 snail.
	 */
	public static final int lowerCenterSticker = R.drawable.face_preview_village_girl;
	public static final int upperRightSticker = R.drawable.face_preview_stars;
	public static final int lowerWideSticker = R.drawable.face_preview_stars;
	public static final int eyeLineSticker = R.drawable.face_preview_anger;
	public static final int altEyeLineSticker = R.drawable.face_preview_love;
	public static final int topSticker = R.drawable.face_preview_cat;
	public static final int cheekSticker = R.drawable.face_preview_cat;
	public static final int wideTopSticker = R.drawable.face_preview_dizzy;
	public static final int leftSideSticker = R.drawable.face_preview_tears;
	public static final int rightSideSticker = R.drawable.face_preview_tears;
	public static final int smallUpperRightSticker = R.drawable.face_preview_snail;
	public static final int lowerCheekSticker = R.drawable.face_preview_snail;
}
