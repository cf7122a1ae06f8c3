/*
 * Cuts a time range out of an audio file on a worker thread and reports the output path to its
 * view. clipAudio starts an AudioClipTask, which uses the shared media field and posts back
 * through handler. The presenter must therefore be built on a thread with a looper.
 */
package com.garrato.presenter;

import android.os.Handler;
import android.util.Log;

import com.app.activity.persenter.Presenter;
import com.app.ui.ViewCallback;
import com.app.util.LogUtil;
import com.garrato.callback.AudioClipView;
import com.garrato.kaka.app.KaKaMedia;

public class AudioClipPresenter extends Presenter {

    // 媒体接口，负责将选择的音频片段保存到存储卡中
    KaKaMedia media = new KaKaMedia();
    // 保存音频片段线程的返回值
    Handler handler;
    com.garrato.callback.AudioClipView view;// 音频界面引用

    public AudioClipPresenter(AudioClipView view) {
        super();
        this.view = view;
        handler = new AudioClipHandler(this);
    }

    public void clipAudio(String path, long beginTime, long endTime) {
        if (LogUtil.enabled) {
            // The values are divided by 1,000,000 only for the log, so a beginTime of 15,000,000
            // logs as 15; the task gets the unchanged values.
            Log.d("XX", "音乐截取起始位置:" + (beginTime / 1000000L) + "秒，结束位置:" + (endTime / 1000000L) + "秒");
        }
        new Thread(new AudioClipTask(this, path, beginTime, endTime)).start();
    }

    @Override
    public ViewCallback getIView() {
        return view;
    }
}
