package com.garrato.param;

import com.app.model.video.ActivityExtras;

import java.util.Arrays;

public class PreviewForm extends ActivityExtras {
    /** video width*/
    public int width = 0;
    /** video height*/
    public int height = 0;
    /** video total frames count*/
    public int frameCount = 0;
    /** the frame rate*/
    public double fps = 0;
    /** time step*/
    public int timeStep = 0;
    /** path of the audio file*/
    public String audio = "";
    /** path of the video file*/
    public String video = "";
    /** path of the edited video file*/
    public String editedVideo = null;
    /** byte length of one RGBA frame*/
    public int rgbaSize = 0;
    public boolean[] flags;
    public int fileType = 0;
    public String[] albumPath = null;
    /**
     * -1 until a duration has been assigned.
     */
    public long duration = -1;
    public boolean flagged = false;
    /** path of the built video file*/
    public String path = null;
    public int status = 0;
    
    /**
     * Byte length of one RGBA frame (width * height * 4), computed on first use.
     */
    public int getRgbaSize() {
        // Zero means not computed yet. Once cached, later changes to width or height are not
        // reflected.
        if (rgbaSize == 0) {
            // For example, 720 x 1280 x 4 = 3,686,400 bytes. The product is int math, so width *
            // height * 4 must stay at or below 2,147,483,647.
            rgbaSize = width * height * 4;
        }
        return rgbaSize;
    }
    
    @Override
    public String toString() {
        // flags and flagged are not part of this text.
        return "PreviewForm [width=" + width + ", height=" + height + ", frameCount=" + frameCount + ", fps=" + fps
                + ", timeStep=" + timeStep + ", audio=" + audio + ", video=" + video + ", editedVideo=" + editedVideo
                + ", rgbaSize=" + rgbaSize + ", fileType=" + fileType + ", albumPath=" + Arrays.toString(albumPath)
                + ", duration=" + duration + "]";
    }
}
