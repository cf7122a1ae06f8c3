/*
 * Feedback screen: when the commit button is pressed, the text in the advice field is handed to a
 * FeedbackPresenter, and the screen closes straight away without waiting for any result.
 */
package com.garrato.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.app.activity.KKBaseActivity;
import com.app.activity.persenter.Presenter;
import com.app.ui.BaseWidget;
import com.app.ui.ViewCallback;
import com.garrato.model.FeedbackPresenter;
import com.garrato.kaka.app.R;

public class AdviceUsActivity extends KKBaseActivity implements View.OnClickListener, ViewCallback {

    private Button commitButton;
    private EditText adviceInput;

    private FeedbackPresenter presenter;

    private void initViews() {
        commitButton = (Button) findViewById(R.id.btn_commit_advice);
        adviceInput = (EditText) findViewById(R.id.edtTxt_advice);
        // The presenter is created here, after the base onCreateContent has run, and getPresenter
        // returns this field as it stands.
        presenter = new FeedbackPresenter(this);
    }

    @Override
    protected void addViewAction() {
        setTitle(R.string.setting_feedback);
        // The back icon uses its own listener class, which is given this activity.
        setLeftPic(R.drawable.icon_withe_title_back, new AdviceUsCloseListener(this));
        commitButton.setOnClickListener(this);
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_advice_us);
        super.onCreateContent(savedInstanceState);
        initViews();
    }

    @Override
    protected Presenter getPresenter() {
        return presenter;
    }

    @Override
    protected BaseWidget onCreateWidget() {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_commit_advice:
                // The text is sent untrimmed and without any emptiness check, and finish follows
                // at once.
                presenter.sendFeedback(adviceInput.getText().toString());
                finish();
                break;
        }
    }
}
