/*
 * Android service shell around the MessageManager singleton. onCreate initialises it with the
 * application context, each start command goes to handleIntent, and onDestroy shuts it down.
 * START_STICKY lets the system restart the service with a null intent.
 */
package com.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class MessageService extends Service {

	private MessageManager manager = null;	
	
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {				
		manager.handleIntent(intent);		
		return Service.START_STICKY;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		manager = MessageManager.getInstance();
		manager.init(getApplicationContext());
	}
	
	@Override
	public void onDestroy() {
		manager.shutdown();
		super.onDestroy();
	}
}
