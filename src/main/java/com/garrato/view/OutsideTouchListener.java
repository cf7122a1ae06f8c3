/*
 * Dismisses an IntroductionPopup when a press lands above its input area, and consumes every touch
 * on the popup's content view.
 */
package com.garrato.view;

import android.view.MotionEvent;
import android.view.View;

import com.garrato.kaka.app.R;

/**
 * 窗口外面的TouchListener
 */
class OutsideTouchListener implements View.OnTouchListener {

    final IntroductionPopup popup;

    OutsideTouchListener(IntroductionPopup popup) {
        this.popup = popup;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        /** 内容区顶部位置 */
        int infoTop = popup.contentView.findViewById(R.id.ll_personal_introduction).getTop();
        /** 点击Y轴 */
        int y = (int) event.getY();
        // Only the initial press is tested. With the input area's top at 300, a press at y 50
        // dismisses the popup.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            /*
             * 点击区域不在输入框范围内,则隐藏输入框
             */
            if (y < infoTop) {
                popup.dismiss();
            }
        }
        // Returning true consumes move and release events as well.
        return true;
    }
}
