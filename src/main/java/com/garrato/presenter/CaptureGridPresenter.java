/*
 * Backs a grid of captured frames. init opens a KaKaBuffer over the configured media and works out
 * a smaller preview size, and captureFrame reads one frame at that size into a new bitmap. The
 * selection flags are the config.flags array itself, so setChecked changes the shared PreviewForm.
 * init must run before the other methods, and onDestroy releases the buffer.
 */
package com.garrato.presenter;

import android.content.Context;
import android.graphics.Bitmap;

import com.app.activity.persenter.Presenter;
import com.app.ui.ViewCallback;
import com.garrato.kaka.app.KaKaBuffer;
import com.garrato.param.PreviewForm;

public class CaptureGridPresenter extends Presenter {
    private final int maxWidth = 168;
    public PreviewForm config = null;
    private boolean checked[] = null;// 确认合成各帧
    private KaKaBuffer buffer = null;
    private int previewWidth = 120;
    private int previewHeight = 120;
    private int bufferSize =previewWidth*previewHeight*4;


    public CaptureGridPresenter() {
        super();
    }

    @Override
    public void onCreate(Context context) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(buffer != null)
            buffer.release();
    }

    @Override
    public ViewCallback getIView() {
        return null;
    }

    public void init(Context context,PreviewForm config) {
        this.config = config;
        checked = config.flags;
        buffer = new KaKaBuffer();
        buffer.openByType(config.fileType,config.video,config.width,config.height, KaKaBuffer.bufferCount);
        previewWidth = config.height;
        previewHeight = config.width;

        // Preview dimensions are the video's dimensions swapped, and only the side taken from
        // config.width is capped. Example: width 640 and height 480 give 480x640, capped to
        // 126x168, so bufferSize is 126*168*4 = 84672.
        if (previewHeight>maxWidth){
            previewHeight = maxWidth;
            previewWidth = (int)( previewWidth * ((float)previewHeight/(float)config.width));
        }
        bufferSize =  previewWidth * previewHeight * 4;
    }

    public boolean[] getChecked() {
        return checked;
    }

    public boolean setChecked(int position, boolean value) {
        if (value) {
            // 统计未选中的帧数，不足时拒绝再选中
            int total = 0;
            for(int i=0; i<checked.length; i++)
                if(!checked[i])
                    total ++;

            // Selecting is refused when at most 2 unchecked frames remain, or when fewer than
            // fps*3 remain and there is no albumPath. With fps 10 and no album, 29 unchecked
            // frames refuse and 30 allow. Unchecking is never refused.
            if(total < (config.fps*3.0) && config.albumPath == null || total <= 2)
                return false;
        }

        // An out-of-range position changes nothing but still returns true.
        if(position < checked.length && position >= 0)
            checked[position] = value;

        return true;
    }
    public boolean isChecked(int position) {
        if(position < checked.length && position >= 0)
            return	checked[position];
        return false;
    }

    public Bitmap captureFrame(int position){
        Bitmap bitmap =Bitmap.createBitmap(previewWidth, previewHeight, Bitmap.Config.ARGB_8888);
        buffer.readFrame(bitmap,position,bufferSize,false);
        return bitmap;
    }
}
