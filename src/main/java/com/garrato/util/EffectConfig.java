package com.garrato.util;

import com.garrato.kaka.app.R;

/**
 * Effect tables of the preview screen. Filter items are indexed as PreviewActivity lists them:
 * 0 none, 1 dreamy, 2 and 3 whitening, 4 black and white, 5 lomo, 6 breeze, 7 natural, 8 retro,
 * 9 years, 10 blue, 11 green-grey, 12 August, 13 sea; items 14 to 21 are face effects. Scene items
 * are 0 none, 1 backwards, 2 slow motion, 3 Broadway, 4 summer, 5 geeks, 6 romantic, 7 mystery,
 * 8 modern, 9 young, 10 fashion, 11 afternoon, 12 Chaplin.
 */
public class EffectConfig {

	/**
	 * What each filter index does in FilterEffect.setFilterType: 0 no filter, a positive value is
	 * a lookup table raw resource, negative values pick a built-in filter (-2 grayscale, -3
	 * contrast, -4 cool, -5 invert, -6 fade, -7 warm, -8 vintage, -9 sepia, -10 cyan, -11 bright,
	 * -450 brightness then the whitening table).
	 */
	public static final int[] filterTable = { 0, -5, -450, R.raw.meibai, -2, -3, -10, -11, -8, -9,
			-4, -6, -7, -10 };

	/** The filter index of each plain filter item; items from here on are face effects. */
	public static final int[] filterTypes = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13 };

	/** The filters ThumbnailThread draws a thumbnail for, one per plain filter item. */
	public static final int[] effectTypes = filterTypes;

	/** FaceDetectorEffect type of each filter item; 0 for the plain filters. */
	public static final int[] faceEffectTypes = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 2, 3,
			5, 4, 6, 7, 8 };

	/** FrameEffect type of each frame item. */
	public static final int[] frameEffectTypes = { 0, 35 };

	/** Asset file of each scene, blended over the video; empty for none. */
	public static final String[] sceneFiles = { "", "", "", "scene_broadway.mp4", "scene_summer.mp4",
			"scene_geeks.mp4", "scene_romantic.mp4", "scene_mystery.mp4", "scene_modern.mp4",
			"scene_young.mp4", "scene_fashion.mp4", "scene_afternoon.mp4", "scene_chaplin.mp4" };

	/** Frame type of each scene. */
	public static final int[] sceneFrames = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 35 };

	/** 1 for scenes that blend a clip over the video, 0 for the others. */
	public static final int[] sceneOverlays = { 0, 0, 0, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1 };

	/** Filter index (into filterTable) of each scene. */
	public static final int[] sceneFilters = { 0, 0, 0, 5, 12, 11, 3, 10, 6, 7, 13, 8, 4 };

	/**
	 * Asset file of each background music index; index 0 is no music and item i of the music row
	 * is index i + 1.
	 */
	public static final String[] musicFiles = { "", "music_fang_fei.mp3", "music_huai_jiu.mp3",
			"music_lang_man.mp3", "music_shao_nv.mp3", "music_wen_nuan.mp3", "music_wu_hou.mp3",
			"music_yun_dong.mp3", "music_dj.mp3", "music_9.mp3", "music_10.mp3" };
}
