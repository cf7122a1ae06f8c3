package com.garrato.tool.effect;

/**
 * Ends the scene once its overlay clip has played through, so the last clip frame is not laid
 * over the frames that follow.
 */
class SceneTransitionListener implements TransitionListener {
	final SceneEffect sceneEffect;

	SceneTransitionListener(SceneEffect sceneEffect) {
		this.sceneEffect = sceneEffect;
	}

	@Override
	public void onTransitionEnd() {
		sceneEffect.sceneId = 0;
	}
}
