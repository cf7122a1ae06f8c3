/*
 * Stand-in for the Weibo SDK (com.sina.weibo.sdk): the image part of a share message.
 * It keeps the bitmap it is given; the stand-in share never sends it anywhere.
 */
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject {
    private Bitmap bitmap;

    public void setImageObject(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
