/*
 * Runs the video/audio separation for one clip. It opens the media object, separates the clip
 * between startTime and endTime into freshly obtained video and audio paths, and counts the frames
 * processSeparation produces. If at least one frame is produced, it builds a PreviewForm and posts
 * it as message 1; with zero frames it posts message 2. The media is then always finished, closed
 * and cleared.
 */
package com.garrato.presenter;

import android.os.Message;
import android.util.Log;

import com.app.util.LogUtil;
import com.app.util.VideoPaths;
import com.garrato.kaka.app.KaKaMedia;
import com.garrato.param.PreviewForm;
import com.garrato.tool.camera.CameraConfig;

class MediaProcessRunnable implements Runnable {

    final MediaProcessPresenter presenter;
    private final String path;
    private final long startTime;
    private final long endTime;

    MediaProcessRunnable(MediaProcessPresenter mediaProcessPresenter, String path, long startTime, long endTime) {
        this.presenter = mediaProcessPresenter;
        this.path = path;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public void run() {
        // These output paths go both to separateAv and into the PreviewForm, so the preview reads
        // the files this run wrote.
        String videoPath = VideoPaths.getVideoPath();
        String audioPath = VideoPaths.getAudioPath();
        // A previous run sets media to null when it ends, so a new instance is created here if
        // needed.
        if (presenter.media == null) {
            presenter.media = new KaKaMedia();
        }
        presenter.media.openMedia(null, false);
        // Height is passed before width. Only a return value of 0 leads to the frame loop; any
        // other value posts no message at all.
        int ret = presenter.media.separateAv(path, videoPath, audioPath, startTime, endTime, CameraConfig.getDefaultHeight(), CameraConfig.getDefaultWidth(), 106000);
        if (LogUtil.enabled) {
            Log.d("XX", new StringBuilder("startTime\uff1a").append(startTime / 1000).append(",endTime").append(endTime / 1000).toString());
        }
        // This frame count is read before separation and is used only in the log below.
        long totalFrames = presenter.media.getTotalFrames();
        if (ret == 0) {
            // count the frames produced until the separation reports the end
            int totalFrames2 = 0;
            int ret2 = 0;
            // A positive result counts one frame, zero loops again without counting, and any
            // negative result ends the loop.
            while (ret2 > -1) {
                ret2 = presenter.media.processSeparation();
                if (ret2 > 0) {
                    totalFrames2++;
                }
            }
            if (totalFrames2 > 0) {
                PreviewForm previewForm = new PreviewForm();
                previewForm.duration = endTime - startTime;
                // Worked example: 300 frames over a duration of 10,000,000 gives fps = 300 ×
                // 1,000,000 / 10,000,000 = 30.0.
                previewForm.fps = ((((double) totalFrames2) * 1000000.0d) / ((double) previewForm.duration));
                previewForm.frameCount = totalFrames2;
                // The cast applies to duration before the divisions, and both divisions are
                // integer: 10,000,000 / 1000 / 300 = 33.
                previewForm.timeStep = (int) previewForm.duration / 1000 / totalFrames2;
                previewForm.width = presenter.media.getBufferedWidth();
                previewForm.height = presenter.media.getBufferedHeight();
                previewForm.video = videoPath;
                previewForm.audio = audioPath;
                previewForm.fileType = 0;
                Message message = presenter.handler.obtainMessage();
                message.what = 1;
                message.obj = previewForm;
                // The preview is posted before the log lines, so the view can react before logging
                // finishes.
                presenter.handler.sendMessage(message);
                if (LogUtil.enabled) {
                    Log.d("XX", new StringBuilder("\u539f\u5e27\u6570:").append(totalFrames).append(",\u5904\u7406\u540e\u89c6\u9891\u603b\u5e27\u6570:").append(previewForm.frameCount).append(",fps:").append(previewForm.fps).toString());
                }
                if (LogUtil.enabled) {
                    Log.d("XX", previewForm.toString());
                }
            } else {
                presenter.handler.sendEmptyMessage(2);
            }
        }
        // The cleanup runs on every path, including a failed separateAv. Nulling media forces the
        // next run to create a new instance.
        presenter.media.finishSeparation();
        presenter.media.closeMedia();
        presenter.media = null;
    }
}
