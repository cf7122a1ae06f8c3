/*
 * Static helpers for display metrics, pixel conversion, image-extension checks, date and
 * relative-time text, and a random background color. initScreenMetrics is the one method with side
 * effects. It stores the screen size in BrushResources fields that are read afterward, for example
 * by TipManager's dialog sizing, so it has to run first.
 */
package com.garrato.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import com.garrato.kaka.app.R;

import java.io.File;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class AppUtils {

	private static int[] backgroundColors={R.color.main_background_color1,R.color.main_background_color2,
		                                   R.color.main_background_color3,R.color.main_background_color4,
		                                   R.color.main_background_color5,R.color.main_background_color6,
		                                   R.color.main_background_color7,R.color.main_background_color8,
		                                   R.color.main_background_color9,R.color.main_background_color10,
		                                   R.color.main_background_color11,R.color.main_background_color12
	                                      };
	public static int getCpuCount() {
		int result = 1;
		try {
			// listFiles returns null when the directory can't be read; the resulting
			// NullPointerException is caught and the count stays 1.
			result = new File("/sys/devices/system/cpu/").listFiles(new CpuDirFilter()).length;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	    
        /** 
         * 根据手机的分辨率从 dp 的单位 转成为 px(像素) 
         */ 
        public static int dp2px(Context context, float dpValue) { 
                final float scale = context.getResources().getDisplayMetrics().density; 
                // Adding 0.5 before the int cast rounds to nearest: 3 dp at density 1.5 gives 4.5
                // + 0.5 = 5 px.
                return (int) (dpValue * scale + 0.5f); 
        } 
      
	
		/**
		* 系统size设定初始化
		* @param activity
		*/
		public static void initScreenMetrics(Activity activity) {
			DisplayMetrics metrics = new DisplayMetrics(); 
			activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
			BrushResources.screenWidth = metrics.widthPixels;
			BrushResources.screenHeight = metrics.heightPixels;
			BrushResources.SCREEN_WIDTH = metrics.widthPixels;
		}


		public static boolean isImageFile(String path){	
			// Matches only all-lowercase or all-uppercase extensions, so ".Jpg" returns false.
			if(path.endsWith(".jpg")||path.endsWith(".JPG")||path.endsWith(".png")||path.endsWith(".PNG")||path.endsWith(".jpeg")
					||path.endsWith(".JPEG")||path.endsWith(".gif")||path.endsWith(".GIF")){
				return true;
			}else{
				return false;
			}
		}
		
		/**
		* Formats a duration in milliseconds as mm:ss.
		*/
		public static String formatDuration(int duration) {
			SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
			// UTC keeps the local offset from shifting the minutes. Hours are not shown, so
			// 3,725,000 ms prints 02:05.
			sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
			return sdf.format(duration);
		}
		
		/**
		* @return String 当前时间
		*/
		@SuppressLint("SimpleDateFormat")
		public static String getCurrentDateTime() {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// java.sql.Date extends java.util.Date, so the formatter prints the full local date
			// and time.
			return sdf.format(new Date(System.currentTimeMillis()));
		}
		
		/**
		 * Returns a relative time text for a timestamp given in seconds.
		 */
		public static String formatTimeAgo(long ms){
			long time = System.currentTimeMillis()-ms*1000;
			String showTime=null;
			// Up to one minute old, including future times that make the difference negative,
			// shows "刚刚" (just now).
			if(time <= 60*1000){
				showTime ="刚刚";
			}else if(time < 60*60*1000){
				// Each branch floors: 90 s gives 90000/60000 = 1, i.e. "1分钟前"; the hour divisor
				// 24*60*60*1000/24 is 3,600,000.
				showTime = time/(60*1000)+"分钟前";
			}else if(time < 24*60*60*1000){
				showTime = time/(24*60*60*1000/24)+"小时前";	
			}else if(time < 30L*24*60*60*1000){
				showTime = time/(24*60*60*1000)+"天前";	
			}else if(time >= 30L*24*60*60*1000&&time < 365L*24*60*60*1000){
				showTime = time/(30L*24*60*60*1000)+"月前";
			}else{
				showTime = time/(365L*24*60*60*1000)+"年前";	
			}
			return showTime.charAt(0)=='0'?showTime.substring(1):showTime;//去0
		}
		
	    @SuppressLint("SimpleDateFormat")
		public static String formatDateTime(long time) {  
	        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日HH:mm:ss");  
	        return format.format(new Date(time));  
	    } 
	    
	    @SuppressLint("SimpleDateFormat")
		public static String formatShortDate(long time){
	    	 SimpleDateFormat format = new SimpleDateFormat("MM月dd日  HH:mm");  
		     return format.format(new Date(time));  
	    }
	    
	    public static int randomBackgroundColor(){		   
	    	// Math.random() lies in [0,1), so the index runs from 0 to 11 and never reaches the
	    	// array length of 12.
	    	return backgroundColors[(int) (Math.random()*backgroundColors.length)];
	    }
	    
	    /**
		 * 获取状态栏高度
		 *
		 * @param context context
		 * @return 状态栏高度
		 */
	    public static int getStatusBarHeight(Context context) {
	        int result = 0;
	        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
	        // getIdentifier returns 0 when the resource is missing, and the height then stays 0.
	        if (resourceId > 0 ) {
	            result = context.getResources().getDimensionPixelSize(resourceId);
	        }
	        return result;
	    }
	   
}
