/*
 * Application startup that fills an AppSettings from AppConfig and hands it to AppContext.
 * onCreate keeps the first instance, initialises ContextHelper, and points the settings at
 * KKService, MainActivity and a new TipManager. Only then does it publish the application context
 * in the static context field. The native wrappers pass that field when they open a context, so
 * onCreate has to run before any of them opens.
 */
package com.garrato.kaka.app;

import android.content.Context;

import com.app.dao.BaseApplication;
import com.app.model.AppContext;
import com.app.model.AppSettings;
import com.app.proxy.ProxyServiceConnection;
import com.app.util.ContextHelper;
import com.garrato.activity.MainActivity;

public class KKApplication extends BaseApplication{
	
	public static Context context = null;
	 
	private static KKApplication instance;
	private ProxyServiceConnection proxy = null;
	@Override
	public void onCreate() {
		super.onCreate();
		
		if (instance == null){
			instance = this;
		}
		
		ContextHelper.init(getApplicationContext());
		AppSettings settings = new AppSettings();

		settings.iconUrl=AppConfig.configValue;
		settings.subtitle=AppConfig.extraInfo;
		settings.targetClass = KKService.class;
		settings.requestCode=R.drawable.ic_launcher;
		settings.tag = MainActivity.class.getName();
		settings.nextClass= MainActivity.class;
		settings.debugEnabled=AppConfig.enabled;
		settings.appKey= AppConfig.appKey;
		settings.state=AppConfig.pushMode;
		settings.minVersion=AppConfig.pushOption;
	    settings.extra=new TipManager();
		//app context配置
		AppContext.getInstance().init(getApplicationContext(),settings);
		context = getApplicationContext();
	   
	}

}
