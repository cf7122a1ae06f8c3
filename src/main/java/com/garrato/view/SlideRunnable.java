/*
 * Animates a SlideSwitch toward on or off. Each step moves currentX by 3 px, sets alpha in
 * proportion to currentX over maxX, invalidates the view and sleeps 3 ms. At the end it snaps to
 * the limit, sets isOpen and lastX, and posts 1 or 0 to the handler when a listener exists.
 * Because it sleeps inside its loop, running it on the UI thread would block drawing until it
 * finishes.
 */
package com.garrato.view;

import android.os.Handler;

/**
 * 滑动自定义Runnable
 */
class SlideRunnable implements Runnable {
    final SlideSwitch sliderSwitch;
    private final Handler handler;
    private final boolean toOn;

    SlideRunnable(SlideSwitch slideSwitch, boolean toOn, Handler handler) {
        this.sliderSwitch = slideSwitch;
        this.toOn = toOn;
        this.handler = handler;
    }

    @Override
    public void run() {
        if (toOn) {
            while (this.sliderSwitch.currentX <= this.sliderSwitch.maxX) {
                // For example, currentX 45 with maxX 90 gives alpha 127.
                this.sliderSwitch.alpha = (int) (this.sliderSwitch.currentX * 255.0F / this.sliderSwitch.maxX);
                this.sliderSwitch.invalidateView();
                this.sliderSwitch.currentX += 3;
                try {
                    Thread.sleep(3L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // The loop exits one step past maxX, so the final state is set exactly here.
            this.sliderSwitch.alpha = 255;
            this.sliderSwitch.currentX = this.sliderSwitch.maxX;
            this.sliderSwitch.isOpen = true;
            // Sending a message moves the listener call onto the handler's thread.
            if (this.sliderSwitch.slideListener != null) {
                // 通知监听器已切换为开启状态
                this.handler.sendEmptyMessage(1);
            }
            this.sliderSwitch.lastX = this.sliderSwitch.maxX;
        } else {
            while (this.sliderSwitch.currentX >= this.sliderSwitch.minX) {
                // Alpha is measured against maxX here too, so it reaches 0 only when currentX
                // reaches 0.
                this.sliderSwitch.alpha = (int) (this.sliderSwitch.currentX * 255.0F / this.sliderSwitch.maxX);
                this.sliderSwitch.invalidateView();
                this.sliderSwitch.currentX -= 3;
                try {
                    Thread.sleep(3L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            this.sliderSwitch.alpha = 0;
            this.sliderSwitch.currentX = this.sliderSwitch.minX;
            this.sliderSwitch.isOpen = false;
            if (this.sliderSwitch.slideListener != null) {
                this.handler.sendEmptyMessage(0);
            }
            this.sliderSwitch.lastX = this.sliderSwitch.minX;
        }
    }
}
