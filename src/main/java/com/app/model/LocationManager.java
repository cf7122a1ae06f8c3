package com.app.model;

import android.content.Context;
import android.util.Log;

import com.app.api.ApiFactory;
import com.app.api.ResultCallback;
import com.app.util.LogUtil2;
import com.baidu.location.LocationClient;
import com.baidu.location.c;
import com.baidu.location.j;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 地理位置服务管理器
 * 
 */
public class LocationManager implements c {

	public LocationClient locationClient = null;

	public c listener = null;

	private Context context = null;

	private ResultCallback<String[]> callback = null;

	private String[] location = new String[2];
	private boolean locating = false;

	public LocationManager(Context context) {
		this.context = context;
	}

	/**
	 * Returns without starting a request or calling the callback when the user hides their
	 * location. Otherwise the callback is kept for the next accepted result.
	 */
	public void requestLocation(ResultCallback<String[]> callback) {
		if (ApiFactory.getUserApi().getUser().getHide_location() == 1) {
			if (LogUtil2.enabled) {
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
			// A new request is configured and started only when this returns false. locating is
			// reset so the next result is accepted.
			if (!locationClient.b()) {
				locating = false;
				j option = new j();
				option.a(true);
				option.b("all");
				option.a("bd09ll");
				option.a(30 * 1000);
				option.c(true);
				option.b(5);
				option.a(1000F);
				option.b(true);
				locationClient.a(option);
				locationClient.b(this);
				locationClient.c();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void stopLocation() {
		// 注销位置监听事件
		locationClient.d();
		locationClient.c(this);
	}

	@Override
	public void a(com.baidu.location.a_2 location) {
		// 只处理第一次返回的位置结果
		if (null != location && !this.locating) {
			// Unregisters before handling, so later results are ignored. locating stays true until
			// requestLocation runs again.
			stopLocation();
			this.locating = true;
			// Stored as "b(),a()" before the failure check, so remark is also overwritten on a
			// failed fix.
			AppContext.getInstance().getConfig().remark = location.b() + ","
					+ location.a(); // 经度，纬度
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("latitude", Double
					.toString(location.a())));
			params.add(new BasicNameValuePair("longitude", Double
					.toString(location.b())));

			this.location[0] = Double.toString(location.a()); // 纬度
			this.location[1] = Double.toString(location.b()); // 经度
			// 4.9E-324 is Double.toString(Double.MIN_VALUE). When both coordinates equal it, the
			// fix counts as failed and the shared location is left unchanged.
			if (null == params
					|| (this.location[0].equals("4.9E-324") && this.location[1]
							.equals("4.9E-324"))) {
				if (LogUtil2.enabled)
					// 获取位置失败
					Log.e("XX", "LocationManager:获取位置失败");
			} else {
				// 设置位置信息
				AppContext.getInstance().setLocation(this.location);
				if (LogUtil2.enabled) {
					// 位置
					Log.d("XX", "LocationManager.位置: " + this.location[0] + ","
							+ this.location[1]);
				}
			}
			// Called in both branches, including on failure. It receives the same array instance
			// that is reused on every result.
			this.callback.onResult(this.location);

		}
	}

	@Override
	public void b(com.baidu.location.a_2 location) {
	}

}
