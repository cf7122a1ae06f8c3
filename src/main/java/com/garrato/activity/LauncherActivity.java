/*
 * Splash screen that starts the push service, trims the cache and asks SplashPresenter to
 * activate. serviceBgImage can be given a bitmap through showSplashImage. openNextScreen opens
 * MainActivity and finishes, and requestDataFail finishes after the base handling, so this screen
 * closes in both cases.
 */
package com.garrato.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import com.app.activity.KKBaseActivity;
import com.app.activity.persenter.Presenter;
import com.garrato.callback.LauncherView;
import com.garrato.kaka.app.R;
import com.garrato.presenter.SplashPresenter;

public class LauncherActivity extends KKBaseActivity implements LauncherView {
    private ImageView bgImage;
    private ImageView serviceBgImage;
    private SplashPresenter presenter = null;
    

    @Override
    protected Presenter getPresenter() {
        if (presenter == null) {
            presenter = new SplashPresenter(this);
        }
        return presenter;
    }
    
    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        tips = false;
        setContentView(R.layout.activity_launcher);
        bgImage = (ImageView) findViewById(R.id.iv_bg);
        serviceBgImage = (ImageView) findViewById(R.id.iv_service_bg);
        // Starts the message service and the cache trim; the activation reply ends the splash.
        presenter.startPushService(this);
        presenter.cleanCache();
        presenter.activate();
        
        
    }

    @Override
    public void requestDataFail(String error) {
        super.requestDataFail(error);
        // A failed activation closes the splash rather than leaving it open.
        finish();
    }

    @Override
    public void openNextScreen() {
        goTo(MainActivity.class);
        // finish keeps Back from returning to the splash.
        finish();
    }

    @Override
    public void showSplashImage(Bitmap bitmap) {
        this.serviceBgImage.setImageBitmap(bitmap);
    }

}
