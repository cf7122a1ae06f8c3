/*
 * Routes clicks from the preview screen's music, recording, exit-confirm and filter controls to
 * PreviewActivity and its presenter, reading and writing the activity's fields directly. Every
 * click first stops music playback, then a switch on the view id picks the action; an id not
 * listed gets only that stop.
 */
package com.garrato.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.garrato.kaka.app.R;
import com.umeng.analytics.MobclickAgent;

class ButtonClickListener implements View.OnClickListener {
  /**
   * The activity whose presenter, popup and recording members each case reads or changes.
   */
  final PreviewActivity activity;

  ButtonClickListener(final PreviewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    this.activity.presenter.stopMusic();
    switch (v.getId()) {
      case R.id.btn_music_item_original:
        final TextView originalText = (TextView) activity.findViewById(R.id.txt_music_item_original);
        // Branches on whether the presenter still reports music playing after the stop above. The
        // not-playing branch shows the closed look and passes true as the first sound flag; the
        // other branch shows the open look and passes false.
        if (!this.activity.presenter.isMusicPlaying()) {
          this.activity.originalButton.setBackgroundResource(R.drawable.selector_music_original_close);
          originalText.setText(R.string.listView_music_item_original_close);
          this.activity.presenter.setSoundFlags(true, false);
        } else {
          this.activity.originalButton.setBackgroundResource(R.drawable.selector_music_original_open);
          originalText.setText(R.string.listView_music_item_original_open);
          this.activity.presenter.setSoundFlags(false, false);
        }
        break;
      case R.id.btn_music_item_record:
        this.activity.toggleRecording();
        break;
      case R.id.btn_confirm:
        // The reference is nulled here because the activity is about to finish; the cancel case
        // below only dismisses and keeps it.
        if (this.activity.backConfirmPopup != null && this.activity.backConfirmPopup.isShowing()) {
          this.activity.backConfirmPopup.dismiss();
          this.activity.backConfirmPopup = null;
        }
        // Sound is disabled and the build released before rendering is asked to stop and the
        // activity finishes.
        this.activity.presenter.setSoundEnabled(false);
        this.activity.presenter.releaseBuild();
        this.activity.requestStop();
        this.activity.finish();
        break;
      case R.id.btn_cancel:
        if (this.activity.backConfirmPopup != null && this.activity.backConfirmPopup.isShowing()) {
          this.activity.backConfirmPopup.dismiss();
        }
        break;

      // 2.本地音乐
      case R.id.btn_music_item_local:
        MobclickAgent.onEvent(this.activity, "1004");
        this.activity.presenter.stopMusic();
        // Opens music selection for a result under request code 1, with the presenter's video
        // length under the duration extra.
        Intent intent = new Intent(this.activity, SelectMusicActivity.class);
        intent.putExtra("duration", this.activity.presenter.getVideoLength());
        this.activity.startActivityForResult(intent, 1);
        break;
      // 3.滤镜
      case R.id.imgBtn_filters_item_none:
        this.activity.presenter.setSoundEnabled(false);
        // Index -1 is below every valid list position; it is passed with the music image and title
        // lists.
        this.activity.highlightItem(-1, this.activity.musicImages, this.activity.musicTitles);
        break;

      case R.id.imgView_recorder_close:
        // With no recorded time, the record toggle and the presenter stop both run; once time has
        // been recorded, only the recording UI is reset.
        if (this.activity.recordTime <= 0) {
          this.activity.toggleRecording();
          this.activity.presenter.stopRecording();
        } else {
          this.activity.resetRecordingUi();
        }
        break;
      case R.id.imgView_recorder_finish:
        // Stops recording on the activity first, then in the presenter, and only then flips the
        // recording toggle.
        this.activity.stopRecording();
        this.activity.presenter.stopRecording();
        this.activity.toggleRecording();
        break;
    }
  }
}
