/*
 * Receives a location as a two-string array, storing index 0 as the presenter's longitude and
 * index 1 as its latitude.
 */
package com.garrato.presenter;

import android.util.Log;

import com.app.api.ResultCallback;
import com.app.util.LogUtil;

class LocationCallback extends ResultCallback<String[]> {
    final VideoCreatePresenter presenter;

    LocationCallback(VideoCreatePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResult(String[] result) {
        // A null array, or one where both entries equal the string 4.9E-324, counts as a failed
        // fix, and the presenter keeps its previous values.
        if (result == null || (result[0].equals("4.9E-324") && result[1].equals("4.9E-324"))) {
            if (LogUtil.enabled) {
                Log.e("XX", "[制作]获取位置失败 ∑(ﾟДﾟ)");
            }
            return;
        }
        this.presenter.longitude = result[0];
        this.presenter.latitude = result[1];
        if (LogUtil.enabled) {
            Log.d("XX", "[制作]位置: " + result[0] + "," + result[1]);
        }
    }
}
