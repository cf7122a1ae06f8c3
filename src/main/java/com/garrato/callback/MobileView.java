/*
 * View callback that receives a Mobiles result for the screen to show.
 */
package com.garrato.callback;

import com.app.model.protocol.bean.Mobiles;
import com.app.ui.ViewCallback;

public interface MobileView extends ViewCallback {
    void showMobiles(Mobiles mobiles);
}
