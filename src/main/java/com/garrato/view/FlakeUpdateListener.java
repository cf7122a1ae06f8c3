/*
 * Advances every petal of a FlakeView on each animator tick. Time elapsed since the view's
 * prevTime moves each flake down and spins it, a flake past the bottom restarts just above the
 * top, and the view is then invalidated.
 */
package com.garrato.view;

import android.animation.ValueAnimator;

/**
 * 飘花更新事件
 */
class FlakeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    /** FlakeView */
    final FlakeView view;

    /**
     * 构造函数
     * @param flakeView 飘花FlakeView
     */
    FlakeUpdateListener(FlakeView flakeView) {
        this.view = flakeView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        long time = System.currentTimeMillis();
        // Elapsed milliseconds divided by 100. A 16 ms frame gives 0.16, so a fallSpeed of 100
        // moves 16 px.
        float secs = (time - this.view.prevTime) / 100.0f;
        this.view.prevTime = time;

        for (int n = 0; n < this.view.numFlakes; ++n) {
            Flake flake = this.view.flakes.get(n);
            flake.y += flake.fallSpeed * secs;
            if (flake.y > this.view.getHeight()) {
                flake.y = 0 - flake.height;
            }
            flake.rotation += flake.rotationSpeed * secs;
        }

        this.view.invalidate();
    }
}
