/*
 * Activity extras with a title, empty by default, and a timestamp.
 */
package com.garrato.param;

import com.app.model.video.ActivityExtras;

public class NameForm extends ActivityExtras {
    public String title = "";
    public long timestamp;
}
