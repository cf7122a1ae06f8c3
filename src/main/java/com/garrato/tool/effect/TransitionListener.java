package com.garrato.tool.effect;

/**
 * Told by SceneOverlay when its clip has played to the end.
 */
interface TransitionListener {
	void onTransitionEnd();
}
