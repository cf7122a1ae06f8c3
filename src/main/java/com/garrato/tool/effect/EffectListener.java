package com.garrato.tool.effect;

/**
 * Told by PreviewPresenter.applyEffect once the chosen effects have been handed to the render
 * worker, so the screen can go back to playing.
 */
public interface EffectListener {
	void onEffectReset();
}
