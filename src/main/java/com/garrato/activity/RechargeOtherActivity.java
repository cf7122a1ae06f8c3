/*
 * Takes a custom recharge amount; the same text field also accepts a video id for the play-video
 * button. Recharge parses and checks the amount, rounds it to two decimals and calls
 * presenter.recharge. The presenter answers through showPayments, which opens RechargeWayActivity
 * with the form. A RESULT_OK from there closes this screen with RESULT_OK, and RechargeActivity
 * then closes as well. The play-video path calls fetchVideo, and the presenter answers through
 * showVideo or showVideoMissing.
 */
package com.garrato.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.app.activity.KKBaseActivity;
import com.app.activity.persenter.Presenter;
import com.app.model.protocol.PaymentList;
import com.app.model.protocol.bean.VideoB;
import com.app.util.LogUtil;
import com.garrato.callback.VideoListView;
import com.garrato.kaka.app.R;
import com.garrato.param.PaymentForm;
import com.garrato.presenter.RechargePresenter;

import java.math.BigDecimal;

/**
 *  充值界面的“其他金额充值”页面
 */
public class RechargeOtherActivity extends KKBaseActivity implements View.OnClickListener, VideoListView {

    private Button rechargeButton;

    EditText amountEdit;

    /**
     * One form per screen: the amount is overwritten on each tap, and paymentList is filled in by
     * showPayments.
     */
    private PaymentForm rechargeInfo = new PaymentForm();
    private RechargePresenter presenter;

    @Override
    protected Presenter getPresenter() {
        if (presenter == null) {
            presenter = new RechargePresenter(this);
        }

        return presenter;
    }
    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        tips = false;
        setContentView(R.layout.activity_recharge_other);
        super.onCreateContent(savedInstanceState);
        rechargeButton = (Button) findViewById(R.id.btn_recharge);
        amountEdit = (EditText) findViewById(R.id.editText);
    }

    @Override
    protected void addViewAction() {
        super.addViewAction();
        setTitle(R.string.recharge_other_amount);
        setLeftPic(R.drawable.icon_withe_title_back, this);
        rechargeButton.setOnClickListener(this);
        // The watcher is built with this activity.
        amountEdit.addTextChangedListener(new AmountTextWatcher(this));

        findViewById(R.id.btn_brush_player_number).setOnClickListener(this);
        findViewById(R.id.btn_play_video).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String money;
        switch (v.getId()) {
        case R.id.btn_recharge:
            showProgress("");
            money = amountEdit.getText().toString();

            try {
                // Non-numeric input, including empty text, throws NumberFormatException, which
                // hides the progress, shows the error toast and leaves the switch.
                rechargeInfo.amount = Float.parseFloat(money);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                hideProgress();
                showToast(R.string.recharge_input_error);

                break;
            }

            // Zero and negative amounts are rejected with the same toast.
            if (rechargeInfo.amount <= 0) {
                hideProgress();
                showToast(R.string.recharge_input_error);
                break;
            }

            // 格式化金额
            BigDecimal bd = new BigDecimal(rechargeInfo.amount);
            bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
            rechargeInfo.amount = bd.floatValue();

            if(LogUtil.enabled) {
                Log.d("XX", "充钱:" + money + "," + rechargeInfo.amount);
            }
            // The amount reaches the presenter as text through string concatenation.
            presenter.recharge(RechargeOtherActivity.this, rechargeInfo.amount + "");
            break;
        case R.id.btn_play_video:
            int id;
            
            try {
                // The same field is read as a whole-number video id, so input such as 12.5 fails
                // and only shows the error toast.
                id = Integer.parseInt(amountEdit.getText().toString());
            } catch(NumberFormatException e) {
                showToast(R.string.recharge_input_error);
                return;
            }

            presenter.fetchVideo(id);

            break;
        case R.id.view_top_left:
            finish();
            break;
        default:
            break;
        }
    }

    @Override
    public void showVideo(VideoB videoB) {
        // A found video opens PlayVideoActivity with the VideoB as its parameter.
        goTo(PlayVideoActivity.class, videoB);
    }

    @Override
    public void showVideoMissing() {
        showToast(R.string.reward_video_does_not_exist);
    }

    @Override
    public void showPayments(PaymentList paymentList) {
        rechargeInfo.paymentList = paymentList;
        goToForResult(RechargeWayActivity.class, rechargeInfo, 444);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A RESULT_OK from the payment screen closes this screen with RESULT_OK, so the result
        // also reaches the screen that opened it.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
