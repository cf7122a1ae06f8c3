/*
 * Presents push messages and session-offline notices inside the app. onMessageReceived decides
 * whether the current activity may show a tip and loads the icon asynchronously; TipBitmapCallback
 * then calls showTipPopup. Tapping the popup fetches the linked video, and VideoInfoCallback opens
 * the player. onNotify either opens login or shows a non-cancelable offline dialog whose button is
 * handled by OfflineDialogClickListener.
 */
package com.garrato.kaka.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.activity.KKBaseActivity;
import com.app.activity.persenter.ImagePresenter;
import com.app.api.ApiFactory;
import com.app.api.request.BasePresenter;
import com.app.model.AppContext;
import com.app.model.protocol.MsgP;
import com.app.util.DisplayUtil;
import com.garrato.activity.LoginActivity;
import com.garrato.activity.MainActivity;
import com.garrato.activity.PlayVideoActivity;
import com.garrato.util.AppUtils;
import com.garrato.util.BrushResources;
import com.garrato.view.TipAnimationListener;
import com.garrato.view.TipRelativeLayout;

import java.lang.reflect.Field;

public class TipManager extends BasePresenter implements
								TipAnimationListener {

	/**
	 * Package-private so TipClickListener can dismiss it; replaced by each new tip.
	 */
	PopupWindow tipPopup;
	private AlertDialog offlineDialog;

	@Override
	public void onNotify(String token) {
		// A logged-in user gets the offline dialog for this token; otherwise LoginActivity is
		// opened instead.
		if(getProvider().isLoggedIn()) {
			dismissNotice(token);
		} else {
			getNavigator().openActivity(LoginActivity.class, null, false, -1);
		}
		
	}

	@Override
	public void startListening() {
	}

	@Override
	public void stopListening() {
	}

	@Override
	public void dismissNotice(String token) {
		
	
		//肯定满足条件的只会显示一个,多了就不要显示了
	
			if (AppContext.getInstance().getCurrentActivity() != null
							&& (offlineDialog == null || !offlineDialog.isShowing())) {
				// With setCancelable(false), back presses and outside taps do not close the
				// dialog; its negative button does.
				offlineDialog = new AlertDialog.Builder(AppContext.getInstance().getCurrentActivity())
								.setMessage(R.string.account_offline).setNegativeButton(R.string.confirm,
																new OfflineDialogClickListener( this ,  token))
								.setCancelable(false).show();
				
				AppUtils.initScreenMetrics(AppContext.getInstance().getCurrentActivity());//初始化屏幕分辨率
				WindowManager.LayoutParams  params = offlineDialog.getWindow().getAttributes(); 
				// Width is 73% of the screen width measured just above; for example, 1080 px gives
				// 788 px.
				params.width = (int) ((float) BrushResources.screenWidth*0.73);
				
				offlineDialog.getWindow().setAttributes(params);
	             
	            
	        // Reaches AlertDialog's private mAlert controller and its mMessageView by reflection
	        // to restyle the message. If a platform lacks those fields, the exception is only
	        // printed and the default style stays.
	        try{ 
	            Field mAlert = AlertDialog.class.getDeclaredField("mAlert"); 
	            mAlert.setAccessible(true); 
	            Object alertController = mAlert.get(offlineDialog);

	            //通过反射修改message字体大小和颜色 
	            Field mMessage = alertController.getClass().getDeclaredField("mMessageView"); 
	            mMessage.setAccessible(true); 
	            TextView msg = (TextView) mMessage.get(alertController); 
	            msg.setTextSize(20); 
	            msg.setTextColor(Color.parseColor("#121212"));
	            msg.setPadding(19, 36, 19, 36);
                msg.setGravity(Gravity.CENTER);
	            } catch (NoSuchFieldException e) { 
	                e.printStackTrace(); 
	            } catch (IllegalAccessException e) { 
	                e.printStackTrace(); 
	            } catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
	            
	        //修改按钮文字大小和颜色
	        Button btnPositive =  offlineDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
	        // getButton returns the button only once the dialog has been shown, which show() in
	        // the builder chain has already done.
	        btnPositive.setTextColor(AppContext.getInstance().getCurrentActivity().getResources().getColor(R.color.mainColor));
	        btnPositive.setPadding(0, 12, 0, 12);
	        btnPositive.setTextSize(22);
	    	
			}

		
	}

	@Override
	public void onMessageReceived(MsgP msg) {
		// MainActivity shows a tip only when cancelRetry() returns true. PlayVideoActivity is
		// tested before the broader KKBaseActivity case, so it shows only reward tips. Any other
		// KKBaseActivity needs isTips(), and all other activities show nothing.
		Activity currentActivity = getNavigator().getCurrentActivity();
		if (currentActivity instanceof MainActivity) {
			MainActivity activity = (MainActivity) currentActivity;
			if(activity.cancelRetry()){
				loadIconAndShow(activity,msg);
			}
		} else if (currentActivity instanceof PlayVideoActivity) {
			if (msg.model.equals("reward")) {
				KKBaseActivity currentTipsOpenActivity = (KKBaseActivity) currentActivity;
				if(currentTipsOpenActivity.isTips()){
					loadIconAndShow(currentTipsOpenActivity,msg);
				}
			}
		} else if (currentActivity instanceof KKBaseActivity) {
			KKBaseActivity currentTipsOpenActivity = (KKBaseActivity) currentActivity;
			if(currentTipsOpenActivity.isTips()){
				loadIconAndShow(currentTipsOpenActivity,msg);
			}
		}
		
		
	}
	
	
	private void loadIconAndShow(Activity activity,MsgP msg) {
		new ImagePresenter(-1).loadBitmap(msg.icon_url, new TipBitmapCallback( this ,  activity,  msg));
	}
	
	void showTipPopup(Activity currentTipsOpenActivity, MsgP msg, Bitmap bitmap){
		// Dismisses a popup still on screen, so only one tip shows at a time.
		if(tipPopup!=null&&tipPopup.isShowing()) {
			tipPopup.dismiss();
			tipPopup = null;
		}
		
		View parent = ((ViewGroup)currentTipsOpenActivity.findViewById(android.R.id.content)).getChildAt(0);
		
		View popView = LayoutInflater.from(currentTipsOpenActivity).inflate(R.layout.activity_popupwindow_tips, null);
		TextView mTitle = (TextView) popView.findViewById(R.id.tv_video_title);
		TextView mContent = (TextView) popView.findViewById(R.id.tv_video_content);
		mTitle.setText(msg.title);
		mContent.setText(msg.body);
		ImageView tipIcon = (ImageView) popView.findViewById(R.id.iv_video_image);
		if (bitmap!=null) {
			tipIcon.setImageBitmap(bitmap);
		}
		// Height is twice 52 dp; at density 3.0 that is 156 px, so the popup is 312 px tall, full
		// width, at the top.
		int  height = (int) DisplayUtil.dpToPx(currentTipsOpenActivity,52.0F);
		tipPopup = new PopupWindow(popView,ViewGroup.LayoutParams.MATCH_PARENT, height * 2);
		tipPopup.showAtLocation(parent, Gravity.TOP, 0, 0);
		TipRelativeLayout mRlTips = (TipRelativeLayout) popView.findViewById(R.id.rl_tips);
		int statusBarHeight = AppUtils.getStatusBarHeight(currentTipsOpenActivity);
		// The layout gets the status bar height as its translation distance and this manager as
		// its animation listener.
		mRlTips.setTranslateHeight(statusBarHeight);
		mRlTips.setAnimationEnd(this);
		mRlTips.startTipAnimation();
		popView.setOnClickListener(new TipClickListener( this ,  msg));
		
	}

	
	public void fetchVideo(String id){
		ApiFactory.getVideoApi().getVideoDetail(id,new VideoInfoCallback( this ));
	}

	@Override
	public void dismissTip() {
		// tipPopup must already be set, as it is once showTipPopup has run.
		tipPopup.dismiss();
	}

}
