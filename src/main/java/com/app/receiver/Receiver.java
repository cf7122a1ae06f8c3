/*
 * Abstract broadcast receiver whose subclasses name the main, detail and chat screens.
 * Notification actions go to NotificationRouter, and every broadcast then restarts the configured
 * message service with type 4.
 */
package com.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.util.Log;

import com.app.model.AppContext;
import com.app.util.LogUtil;

public abstract class Receiver extends BroadcastReceiver {	
	
	public abstract Class<?> getMainClass();
	public abstract Class<?> getDetailClass();	
	public abstract Class<?> getChatClass();	
	
	@Override
	public void onReceive(Context context, Intent intent) {		
		
		if(LogUtil.enabled) Log.d("XX","Receiver:" + intent.toString());			
		
		// Only the action built as package name plus ".action.notification" is routed. Other
		// actions, connectivity included, still reach the service start below.
		if(!intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)
				&& intent.getAction().equals(context.getPackageName() + "." + "action.notification")) {
			//路由处理
			NotificationRouter.route(context,intent,this);					
		}		
		
		NotificationRouter.startMessageService(context,AppContext.getInstance().getConfig().targetClass);
	}
}
