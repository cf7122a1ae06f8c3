/*
 * Activity extras carrying one on-off flag, off by default.
 */
package com.garrato.param;

import com.app.model.video.ActivityExtras;

public class ExtraFlagForm extends ActivityExtras {
    public boolean enabled = false;    

}
