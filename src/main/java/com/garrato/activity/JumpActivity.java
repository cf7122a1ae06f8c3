/*
 * Entry screen for an external link: it shows the launcher layout, reads the arg0 and arg1 query
 * parameters of the intent's data URI, tries to parse arg0 as VideoB JSON, then attaches and
 * starts the LaunchPresenter. The presenter answers through jumpToMain or requestDataFail, and
 * both end by finishing this activity.
 */
package com.garrato.activity;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.app.activity.KKBaseActivity;
import com.app.activity.persenter.Presenter;
import com.app.model.protocol.bean.VideoB;
import com.app.util.DebugConfig;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.garrato.iview.LaunchView;
import com.garrato.kaka.app.R;
import com.garrato.presenter.LaunchPresenter;

public class JumpActivity extends KKBaseActivity implements LaunchView {
    private LaunchPresenter presenter = null;
    /** 支持json解析 */
    private Gson gson = null;

    /** 初始化gson支持 */
    private void initGson() {
        gson = new Gson();
    }

    @Override
    protected Presenter getPresenter() {
        // Created lazily; onCreateContent uses the field directly, so this must have run before
        // it.
        if (presenter == null) presenter = new LaunchPresenter(this);
        return presenter;
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        this.setContentView(R.layout.activity_launcher);
        initGson();
        // Expects the intent to carry a data URI, since getData() is dereferenced without a check.
        Uri uri = this.getIntent().getData();
        String text = uri.getQueryParameter("arg0");
        String text1 = uri.getQueryParameter("arg1");
        if (DebugConfig.debug) {
            Log.d("XX", "外部跳转:" + text + "," + text1);
        }
        VideoB rd = null;
        try {
            // A missing arg0 gives null from Gson and malformed JSON is caught, so either way rd
            // stays null and the launch goes on.
            rd = gson.fromJson(text, VideoB.class);
        } catch (JsonSyntaxException e) {
            if (DebugConfig.debug) {
                Log.d("XX", "外部跳转参数解析失败:" + text);
            }
        }
        presenter.attach(this);
        presenter.start();
    }

    @Override
    public void requestDataFail(String error) {
        super.requestDataFail(error);
        this.finish();
    }

    @Override
    public void jumpToMain() {
        // 判断是否为第一次启动
        if (presenter.isFirstLaunch(this)) {
            if (DebugConfig.debug) {
                Log.d("XX", "第一次启动");
            }
            goTo(MainActivity.class);
        } else {
            //非第一次启动
            if (DebugConfig.debug) {
                Log.d("XX", "已经启动过");
            }
            goTo(MainActivity.class);
        }
        presenter.release();
        this.finish();
    }
}
