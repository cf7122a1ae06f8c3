package com.garrato.tool.effect;

/**
 * The effects chosen on the preview screen, read by PreviewPresenter when it applies them. Types
 * are 0 for none.
 */
public class EffectParams {
	/** Pause-at-target playback is on while either of these is above 0. */
	public int effectType = 0;
	public int freezeType = 0;
	/** Index into EffectConfig.musicFiles. */
	public int musicIndex = 0;
	/** Face sticker type for FaceDetectorEffect, 1 to 8. */
	public int faceType = 0;
	/** Index into EffectConfig.filterTable. */
	public int filterType = 0;
	/** Index into EffectConfig.sceneFiles. */
	public int sceneType = 0;
	/** Frame type for FrameEffect. */
	public int frameType = 0;
	/** Overlay kind of the scene, from EffectConfig.sceneOverlays. */
	public int overlayType = 0;
}
