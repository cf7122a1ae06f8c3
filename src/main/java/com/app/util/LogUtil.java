/*
 * Writes messages to the Android log at info, error and debug level, and drops every call while
 * enabled is false. Overloads without a tag pass null, so their messages go under the fallback
 * tag, as does any empty tag.
 */
package com.app.util;

import android.util.Log;

public class LogUtil {
	
    /**
     * Public and mutable, so any code can silence all output here; PreviewDrawThread also reads it
     * before its own Log calls.
     */
    public static boolean enabled = true;
    
    public static void info(String logMessage) {
        info(null, logMessage);
    }

    public static void info(String tag, String logMessage) {
        if(enabled){
		        if (tag == null || tag.length() == 0) {
		            tag = "LoggerXXX";
		        }
		        Log.i(tag, logMessage);
        }
    }
    
    public static void error(String errorMessage) {
        error(null, errorMessage);
    }
    
    public static void error(String tag, String errorMessage) {
    	if(enabled){
    		
    			if (tag == null || tag.length() == 0) {
    				tag = "LoggerXXX";
    			}
    			Log.e(tag, errorMessage);
    	}
    }
    
    public static void error(String tag,String errorMessage,Throwable e) {
    	if(enabled){
    		
    			if (tag == null || tag.length() == 0) {
    				tag = "LoggerXXX";
    			}
    			// Log.e with a throwable appends its stack trace after the message.
    			Log.e(tag, errorMessage,e);
    	}
    }
    
    public static void debug(String logMessage) {
        debug(null, logMessage);
    }
    
    public static void debug(String tag, String logMessage) {
    	if(enabled){
    		
    			if (tag == null || tag.length() == 0) {
    				tag = "LoggerXXX";
    			}
    			Log.d(tag, logMessage);
    	}
    }
}
