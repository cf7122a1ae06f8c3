/*
 * Requests a position fix from the Baidu LocationClient and passes the first result on.
 * requestLocation returns at once when the user hides their location; otherwise it configures the
 * client, registers this object as listener and starts it. The first non-null result stops the
 * client, writes the config remark, and pushes the coordinates into AppContext unless they mark a
 * failed fix. It then reports the coordinates through the stored callback. The locating flag makes
 * sure only that first result is handled until the next start.
 */
package com.app.model;

import android.content.Context;
import android.util.Log;

import com.app.api.ApiFactory;
import com.app.api.ResultCallback;
import com.app.util.LogUtil;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 地理位置服务管理器
 * 
 */
public class LocationManager implements BDLocationListener {

	public LocationClient locationClient = null;

	public BDLocationListener listener = null;

	private Context context = null;

	private ResultCallback<String[]> callback = null;

	/**
	 * Index 0 holds latitude and index 1 longitude; the same array object goes to
	 * AppContext.setLocation and to the callback.
	 */
	private String[] location = new String[2];
	/**
	 * The flag is reset to false on each fresh start and set to true once the first result has
	 * been handled.
	 */
	private boolean locating = false;

	public LocationManager(Context context) {
		this.context = context;
	}

	public void requestLocation(ResultCallback<String[]> callback) {
		// When location is hidden, the callback is neither stored nor called.
		if (ApiFactory.getUserApi().getUser().getHide_location() == 1) {
			if (LogUtil.enabled) {
				// 隐藏了位置信息，不请求位置
				Log.d("XX", "LocationManager:隐藏了位置信息，不请求位置");
			}
			return;
		}
		this.callback = callback;
		try {
			// 创建定位客户端
			if (null == locationClient) {
				locationClient = new LocationClient(context); // 实例化Location
			}
			// When the client is already running, only the callback is replaced; options and
			// listener registration are skipped.
			if (!locationClient.isStarted()) {
				locating = false;
				LocationClientOption option = new LocationClientOption();
				option.setOpenGps(true);
				option.setAddrType("all");
				option.setCoorType("bd09ll");
				// The scan span is 30 * 1000 = 30000 ms, but onReceiveLocation stops the client
				// after the first fix.
				option.setScanSpan(30 * 1000);
				option.disableCache(true);
				option.setPoiNumber(5);
				option.setPoiDistance(1000F);
				option.setPoiExtraInfo(true);
				locationClient.setLocOption(option);
				locationClient.registerLocationListener(this);
				locationClient.start();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Requires requestLocation to have created locationClient; a null client throws
	 * NullPointerException here.
	 */
	public void stopLocation() {
		// 注销位置监听事件
		locationClient.stop();
		locationClient.unRegisterLocationListener(this);
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// 只处理第一次返回的位置结果
		if (null != location && !this.locating) {
			// The client is stopped before the result is processed, so later periodic results are
			// not handled.
			stopLocation();
			this.locating = true;
			// Stored as "longitude,latitude" before the failure check, so remark is also overwritten on a
			// failed fix.
			AppContext.getInstance().getConfig().remark = location.getLongitude() + ","
					+ location.getLatitude(); // 经度，纬度
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("latitude", Double
					.toString(location.getLatitude())));
			params.add(new BasicNameValuePair("longitude", Double
					.toString(location.getLongitude())));

			this.location[0] = Double.toString(location.getLatitude()); // 纬度
			this.location[1] = Double.toString(location.getLongitude()); // 经度
			// Double.toString(Double.MIN_VALUE) is "4.9E-324"; when both coordinates equal it,
			// AppContext is left unchanged, yet the callback still gets the array.
			if (null == params
					|| (this.location[0].equals("4.9E-324") && this.location[1]
							.equals("4.9E-324"))) {
				if (LogUtil.enabled)
					// 获取位置失败
					Log.e("XX", "LocationManager:获取位置失败");
			} else {
				// 设置位置信息
				AppContext.getInstance().setLocation(this.location);
				if (LogUtil.enabled) {
					// 位置
					Log.d("XX", "LocationManager.位置: " + this.location[0] + ","
							+ this.location[1]);
				}
			}
			// Both branches reach this call, and it uses the callback from the most recent
			// requestLocation.
			this.callback.onResult(this.location);

		}
	}

	@Override
	public void onReceivePoi(BDLocation location) {
	}

}
