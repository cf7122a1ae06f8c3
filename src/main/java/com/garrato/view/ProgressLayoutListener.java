/*
 * Runs once after a RoundCornerProgressBar's progressLayout is laid out. It removes itself,
 * records the width and height (using 30 dp when the height is zero), writes the height back into
 * the layout params, and then sets up the layout and the progress in that order.
 */
package com.garrato.view;

import android.os.Build;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

/**
 * 进度显示条尺寸改变监听
 */
class ProgressLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    /** RoundCornerProgressBar */
    final RoundCornerProgressBar bar;

    /**
     * 构造函数
     * @param progressBar RoundCornerProgressBar
     */
    ProgressLayoutListener(RoundCornerProgressBar progressBar) {
        this.bar = progressBar;
    }

    @Override
    public void onGlobalLayout() {
        // removeOnGlobalLayoutListener exists from Jelly Bean onward; older versions only offer
        // removeGlobalOnLayoutListener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            this.bar.progressLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            this.bar.progressLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }

        int height;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            this.bar.layoutWidth = this.bar.progressLayout.getMeasuredWidth();
            height = this.bar.progressLayout.getMeasuredHeight();
        } else {
            this.bar.layoutWidth = this.bar.progressLayout.getWidth();
            height = this.bar.progressLayout.getHeight();
        }
        // A zero height is replaced by 30 dp converted through dp2px.
        if (height == 0)
            height = (int) this.bar.dp2px(30.0F);
        this.bar.layoutHeight = height;
        // The cast requires progressLayout's params to be LinearLayout params.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.bar.progressLayout.getLayoutParams();
        layoutParams.height = this.bar.layoutHeight;
        this.bar.progressLayout.setLayoutParams(layoutParams);

        // Both setup calls run only after layoutWidth and layoutHeight have been stored.
        this.bar.setupLayout();

        this.bar.setupProgress();
    }
}
