/*
 * Reads frames from a source KaKaBuffer into preview bitmaps and writes edited frames to a second
 * buffer that streams to a video file. setConfig must run first, and initOutputBuffer must precede
 * pushOutputFrame. Full-size frames share one reused bitmap, while reduced ones get a new bitmap
 * per call. onDestroy releases both buffers and recycles the bitmaps held in fields.
 */
package com.garrato.presenter;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;

import com.app.activity.persenter.Presenter;
import com.app.ui.ViewCallback;
import com.app.util.LogUtil;
import com.app.util.VideoPaths;
import com.garrato.kaka.app.KaKaBuffer;
import com.garrato.param.PreviewForm;

public class CapturePreviewPresenter extends Presenter {
    private PreviewForm config =null;
    private KaKaBuffer frameBuffer = null;
    private KaKaBuffer  outputBuffer = null;
    private Bitmap scaledBitmap;
    private int previewWidth = 120;
    private int previewHeight = 120;
    private int bufferSize = previewWidth*previewHeight*4;
    private Bitmap previewBitmap;


    public CapturePreviewPresenter() {
        super();
    }

    public void setConfig(PreviewForm config) {
        this.config = config;

        frameBuffer = new KaKaBuffer();

        frameBuffer.openByType(config.fileType,config.video,config.width,config.height, KaKaBuffer.bufferCount);

        LogUtil.error("width:"+config.width+" height:"+config.height);

        // 预览宽高与视频宽高互换，宽度限制在 160 以内
        previewWidth = config.height;
        previewHeight = config.width;

        // The cap applies to previewHeight, which holds config.width, and previewWidth is scaled
        // by the same ratio. Both are then rounded up to even. Example: width 320 and height 198
        // give 198x320, then 99x160, then 100x160, so bufferSize is 64000.
        if (previewHeight>160){
            previewHeight = 160;
            previewWidth = (int)( previewWidth * ((float)previewHeight/(float)config.width));
        }
        if (previewWidth%2==1){
            previewWidth++;
        }
        if (previewHeight%2==1){
            previewHeight++;
        }
        bufferSize =  previewWidth * previewHeight * 4;
    }


    public int getPreviewWidth() {
        return previewWidth;
    }

    public int getPreviewHeight() {
        return previewHeight;
    }

    public PreviewForm getConfig() {
        return config;
    }

    /**
     * Scales by width/w and height/h; for example, 320x240 to 160x120 uses 0.5 on both axes. The
     * result is also kept in scaledBitmap, so onDestroy recycles the latest result.
     */
    public Bitmap scaleBitmap(Bitmap bitmap,int width,int height){
    /* 计算宽和高的缩放比例 */
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale((float) width/w,(float) height/h);// 长和宽放大缩小的比例
        scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0,w,h, matrix,true);
        return scaledBitmap;
    }

    public Bitmap getPreviewBitmap(int position){
        if (previewBitmap==null){
            previewBitmap = getBitmap();
        }
        // One bitmap of config.height x config.width is reused here, so each call overwrites the
        // frame that the previous call returned.
        pushFrame(previewBitmap,position,config.getRgbaSize());
        return previewBitmap;
    }

    public Bitmap getBitmap(){
        if (previewBitmap==null){
            previewBitmap = Bitmap.createBitmap(config.height, config.width, Bitmap.Config.ARGB_8888);
        }
        return previewBitmap;
    }

    public void pushFrame(Bitmap frame,int position,int size) {
        if (frame!=null){
            frameBuffer.readFrameDefault(frame,position,size);
        }
    }

    public void initOutputBuffer(){
        outputBuffer = new KaKaBuffer();
        // When no editedVideo path is set, a new one is taken from VideoPaths and stored back into
        // the config, so later readers of config.editedVideo see it.
        if (TextUtils.isEmpty(config.editedVideo)){
            config.editedVideo = VideoPaths.getVideoRpgPath(true);
        }
        outputBuffer.openStream(config.editedVideo,config.width,config.height, KaKaBuffer.bufferCount);
    }

    public void pushOutputFrame(Bitmap frame,int position){
        outputBuffer.appendBitmapCached(frame,position,config.getRgbaSize());
    }

    public Bitmap getPreviewImage(int position){
        LogUtil.debug("getPreviewImages:"+position);
        // Creates a new bitmap on every call, at the reduced preview size and with bufferSize as
        // the byte count, unlike getPreviewBitmap.
        Bitmap bitmap = Bitmap.createBitmap(previewWidth, previewHeight, Bitmap.Config.ARGB_8888);
        pushFrame(bitmap,position,bufferSize);
        return bitmap;
    }


    @Override
    public void onDestroy() {
        if (frameBuffer!=null){
            frameBuffer.release();
        }

        if (outputBuffer!=null){
            outputBuffer.release();
        }

        if (scaledBitmap!=null&&!scaledBitmap.isRecycled()){
            scaledBitmap.recycle();
            scaledBitmap = null;
        }

        if (previewBitmap!=null&&!previewBitmap.isRecycled()){
            previewBitmap.recycle();
            previewBitmap = null;
        }

        super.onDestroy();
    }

    @Override
    public ViewCallback getIView() {
        return null;
    }
}
