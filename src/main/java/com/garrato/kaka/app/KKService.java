/*
 * MessageService subclass whose onCreate only calls the superclass; KKApplication names it as the
 * settings target class.
 */
package com.garrato.kaka.app;

import com.app.service.MessageService;

public class KKService extends MessageService {
	@Override
	public void onCreate() {
		super.onCreate();
	}
}
