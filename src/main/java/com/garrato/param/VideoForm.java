/*
 * Activity extras for one video, with five flags that start false and a state that starts at -1.
 */
package com.garrato.param;

import com.app.model.video.ActivityExtras;
import com.app.model.protocol.bean.VideoB;

public class VideoForm extends ActivityExtras {
    
    public boolean[] flags = new boolean[5];
    private int state = -1;
    public VideoB video;
    public long startTime = 0;

}
