/*
 * Declares a boolean-returning activity-result hook plus an enum whose three constants carry the
 * ints 0, 1 and 2, read back through getValue.
 */
package com.app.activity.iview;

import android.content.Intent;

/**
 * 处理回调扩展接口
 *
 */
public interface IActivityResult {

	public boolean onActivityResult(int requestCode, int resultCode, Intent data);
	
	public enum  EActivityResult{
		AR_TAKE_PIC(0),
		AR_CLIP_PIC(1),
		AR_SELECT_PIC(2);
		private int value = 0;
		
		private EActivityResult(int value) {   
	        this.value = value;   
	    }   
		
		public int getValue() {   
	        return value;   
	    }
	}
}
