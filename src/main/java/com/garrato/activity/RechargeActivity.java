/*
 * Recharge screen where the user picks one of five fixed amounts or an "others" entry.
 * onRadioSelected unchecks every other radio button itself, so at most one fixed amount stays
 * checked, and choosing "others" opens RechargeOtherActivity. The recharge button copies the
 * checked amount into a PaymentForm and calls presenter.pay. The presenter answers through
 * showPayments, which opens RechargeWayActivity for a result with the form. A RESULT_OK from any
 * child screen is passed back and this screen finishes.
 */
package com.garrato.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.app.activity.KKBaseActivity;
import com.app.activity.persenter.Presenter;
import com.app.model.protocol.PaymentList;
import com.garrato.callback.PaymentListView;
import com.garrato.kaka.app.R;
import com.garrato.param.PaymentForm;
import com.garrato.presenter.PaymentMethodPresenter;

/**
 *  充值
 */
public class RechargeActivity extends KKBaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, PaymentListView {

	/**
	 * This array runs parallel to amounts: the button at index i charges amounts[i]. For example,
	 * radioButton100 at index 2 maps to 100, and the last "others" button maps to 0.
	 */
	private static final int[] radioIds = new int[] { R.id.radioButton20, R.id.radioButton50, R.id.radioButton100, R.id.radioButton200,
			R.id.radioButton500, R.id.radioButton_others };

	private static final int[] amounts = new int[] { 20, 50, 100, 200, 500, 0 };

	RadioButton[] radioButtons = new RadioButton[radioIds.length];
	private Button rechargeButton;

	private PaymentMethodPresenter presenter;
	
	/**
	 * 充值信息
	 */
	private PaymentForm rechargeInfo;

	/**
	 * 选择了单选按钮
	 * 
	 * @param id
	 *            单选id
	 */
	private void onRadioSelected(int id) {
		if (id == R.id.radioButton_others) {
			// 其他
			radioButtons[radioButtons.length - 1].postDelayed(new RechargeResetRunnable(this), 444);

			goToForResult(RechargeOtherActivity.class, null, 444);
		} else {
			// Exclusion is done by hand here. Each setChecked(false) fires onCheckedChanged with
			// false, which is ignored.
			for (int i = 0; i < radioIds.length; i++) {
				if (radioButtons[i].isChecked() && radioButtons[i].getId() != id) {
					radioButtons[i].setChecked(false);
				}
			}

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any child returning RESULT_OK, whatever the request code, ends this screen with
		// RESULT_OK too.
		if (resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
    protected Presenter getPresenter() {
        if (presenter == null) {
            presenter = new PaymentMethodPresenter(this);
        }
        return presenter;
    }
	
	@Override
	protected void onCreateContent(Bundle savedInstanceState) {
		tips = false;
		setContentView(R.layout.activity_recharge);
		super.onCreateContent(savedInstanceState);
		
		rechargeButton = (Button) findViewById(R.id.btn_recharge);

		for (int i = 0; i < radioIds.length; i++) {
			radioButtons[i] = (RadioButton) findViewById(radioIds[i]);
		}
		rechargeInfo = new PaymentForm();
	}

	@Override
	protected void addViewAction() {
		super.addViewAction();
		
		setTitle(R.string.wallet_recharge);
		setLeftPic(R.drawable.icon_withe_title_back, this);
		rechargeButton.setOnClickListener(this);
		
		for(int i=0; i<radioIds.length; i++) {
		    radioButtons[i].setOnCheckedChangeListener(this);
		}
	}

    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
    }

    
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.view_top_right:
			// 充值记录
			goTo(RechargeRecordActivity.class);
			break;
		case R.id.view_top_left:
			finish();
			break;
		case R.id.btn_recharge:
			showProgress("");
			// The loop keeps the last checked index. With nothing checked, the amount keeps its
			// previous value; for example, with radioButton50 checked, 50 is sent to pay as a
			// string.
			for (int i = 0; i < radioIds.length; i++) {
				if (radioButtons[i].isChecked()) {
					rechargeInfo.amount = amounts[i];
				}
			}

			presenter.pay(this, rechargeInfo.amount + "");

			break;
		default:
			break;
		}
	}

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only a button becoming checked is acted on; unchecking is ignored.
        if (isChecked) {
            onRadioSelected(buttonView.getId());
        }
    }

    @Override
    public void showPayments(PaymentList paymentList) {
        // The payment list is stored in the same form that carries the amount, and the whole form
        // goes to RechargeWayActivity.
        rechargeInfo.paymentList = paymentList;
        goToForResult(RechargeWayActivity.class, rechargeInfo, 444);
    }
}
