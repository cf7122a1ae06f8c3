/*
 * Runs a video preview screen with a bottom menu of four tabs: filter, scene, music and advanced.
 * Each tab row is built from parallel resource arrays. Clicks pass from onClick to selectMenuItem,
 * or through handleItemClick to applyItemSelection, which writes the choice into the presenter's
 * EffectParams and playback settings. The renderState integer is shared with PreviewDrawThread;
 * resumeRender starts that thread, and the request methods move it between run, pause, stop, reset
 * and build. A recording popup drives dub recording through the presenter, and showRecordProgress
 * feeds progress back. onCreateContent must have found the buttons and seek bars before
 * addViewAction attaches listeners to them.
 */
package com.garrato.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.app.activity.KKBaseActivity;
import com.app.activity.persenter.Presenter;
import com.app.model.bean.MusicInfoB;
import com.app.model.video.ActivityExtras;
import com.app.util.LogUtil;
import com.app.util.VideoPaths;
import com.app.widget.CircleImageView;
import com.garrato.callback.PreviewView;
import com.garrato.kaka.app.R;
import com.garrato.param.PreviewForm;
import com.garrato.tool.effect.EffectListener;
import com.garrato.tool.effect.EffectParams;
import com.garrato.tool.encode.PreviewPresenter;
import com.garrato.util.AppUtils;
import com.garrato.util.BrushResources;
import com.garrato.util.EffectConfig;
import com.garrato.view.AdaptiveSurfaceView;
import com.garrato.view.CustomProgressDialog;
import com.garrato.view.RoundCornerProgressBar;
import com.umeng.analytics.MobclickAgent;

public class PreviewActivity extends KKBaseActivity implements View.OnClickListener, PreviewView, EffectListener {
	// 弹出对话窗
	private CustomProgressDialog progressDialog = null;
	private String[] filterNames;// 滤镜选项名称
	private String[] sceneNames;// 场景选项名称
	private String[] musicNames;// 音乐选项名称
	/**
	 * Container ids of the tab rows, indexed by menu position 0 to 3 like menuTitles;
	 * selectMenuItem and handleItemClick look rows up through this index.
	 */
	private int tabRowIds[] = { R.id.sclVi_filters, R.id.sclVi_scene, R.id.sclVi_music, R.id.sclVi_advanced };
	private int menuNormalIcons[] = { R.drawable.photo_filter_normal, R.drawable.photo_template_normal,
			R.drawable.photo_music_normal, R.drawable.photo_more_normal };
	private int menuSelectedIcons[] = { R.drawable.photo_filter_selected, R.drawable.photo_template_selected,
			R.drawable.photo_music_selected, R.drawable.photo_more_selected };

	private int menuTitles[] = { R.string.tablerow_menu_item_filter, R.string.tablerow_menu_item_scene,
			R.string.tablerow_menu_item_music, R.string.tablerow_menu_item_advanced };
	/**
	 * These three arrays are parallel, one slot per menu title (four), and onCreateContent fills
	 * them.
	 */
	private View menuItemViews[] = new View[menuTitles.length];
	private ImageView menuIcons[] = new ImageView[menuTitles.length];
	private TextView menuTitleViews[] = new TextView[menuTitles.length];
	/**
	 * Its length (22) sets the size of the four filter arrays below, and filterNames needs at
	 * least that many entries. Index 0 clears the effect, and indices at or past
	 * EffectConfig.filterTypes.length are treated as face effects by applyItemSelection.
	 */
	private int filterPreviewIcons[] = { R.drawable.none, R.drawable.filter_preview_meng_huan,
			R.drawable.filter_preview_mei_bai, R.drawable.filter_preview_mei_bai, R.drawable.filter_preview_hei_bai,
			R.drawable.filter_preview_lomo, R.drawable.filter_preview_breeze, R.drawable.filter_preview_zi_ran,
			R.drawable.filter_preview_fu_gu, R.drawable.filter_preview_sui_yue, R.drawable.filter_preview_lan_diao,
			R.drawable.filter_preview_greengry, R.drawable.filter_preview_august, R.drawable.filter_preview_chen_hai,
			R.drawable.face_preview_village_girl, R.drawable.face_preview_stars, R.drawable.face_preview_anger,
			R.drawable.face_preview_cat, R.drawable.face_preview_love,

			R.drawable.face_preview_dizzy, R.drawable.face_preview_tears, R.drawable.face_preview_snail };
	private View filterItemViews[] = new View[filterPreviewIcons.length];
	private CircleImageView filterCircleImages[] = new CircleImageView[filterPreviewIcons.length];
	private TextView filterTitles[] = new TextView[filterPreviewIcons.length];
	private View filterBorders[] = new View[filterPreviewIcons.length];
	// 横排录音部分控件
	private LinearLayout musicLayout;
	private SeekBar musicSeekBar;
	// 原声，录音和本地音乐按钮
	ImageButton originalButton;
	private ImageButton recordButton, localButton;
	// 滤镜选项
	private ImageButton noneFilterButton;
	/**
	 * Thirteen scene entries; the arrays below and applyItemSelection use the same index, and
	 * sceneNames needs an entry for each.
	 */
	private int templateIcons[] = { R.drawable.tpl_preview_none, R.drawable.tpl_preview_backwards,
			R.drawable.tpl_preview_slow, R.drawable.tpl_preview_broadway, R.drawable.tpl_preview_summer,
			R.drawable.tpl_preview_geeks, R.drawable.tpl_preview_romantic, R.drawable.tpl_preview_mystery,
			R.drawable.tpl_preview_modern, R.drawable.tpl_preview_young, R.drawable.tpl_preview_fashion,
			R.drawable.tpl_preview_afternoon, R.drawable.tpl_preview_chaplin, };
	private View templateItemViews[] = new View[templateIcons.length];
	private ImageView templateImages[] = new ImageView[templateIcons.length];
	private TextView templateTitles[] = new TextView[templateIcons.length];
	private View sceneRangeLayout;
	private SeekBar rangeSeekBar;
	// 内置音乐
	private int musicIcons[] = { R.drawable.music_preview_fang_fei, R.drawable.music_preview_huai_jiu,
			R.drawable.music_preview_lang_man, R.drawable.music_preview_shao_nv, R.drawable.music_preview_wen_nuan,
			R.drawable.music_preview_wu_hou, R.drawable.music_preview_yun_dong, R.drawable.music_preview_dj,
			R.drawable.music_preview_9, R.drawable.music_preview_10, R.drawable.music_preview_download, };
	private View musicItemViews[] = new View[musicIcons.length];
	ImageView musicImages[] = new ImageView[musicIcons.length];
	TextView musicTitles[] = new TextView[musicIcons.length];
	// 录音
	private TextView recordLengthText;
	private ImageView recordStartView, recorderCloseView, recorderFinishView;

	boolean recording = false;// 是否在启动录音

	/**
	 * A value above zero means a segment was already captured, so startRecording resumes rather
	 * than restarts and stopRecording installs the dub as music.
	 */
	float recordTime = 0;// 当前的录制时间

	private PopupWindow recordingPopup;// 录音界面

	ImageView recordingBgView;
	private Animation inAnimation, outAnimation, recordingAnimation;
	private RoundCornerProgressBar recordProgressBar;// 录制进度条

	PreviewPresenter presenter = null;

	AdaptiveSurfaceView surfaceView;// 定义surfaceView对象

	private TableRow menuRow;// 标题部分
	private TableRow sceneRow;// 场景部分
	private TableRow filterRow;// 滤镜部分
	private TableRow musicRow;// 音乐部分

	private final int modeFilter = 0;
	private final int modeScene = 1;
	private final int modeMusic = 2;
	private final int modeAdvanced = 3;
	private final int modeRecord = 4;
	private final int modeOther = 5;

	Rect screenRect = null;// 手机屏幕大小
	PreviewDrawThread renderThread = null;
	Bitmap recordBitmap = null;
	SurfaceHolder surfaceHolder = null;
	/**
	 * requestPause, requestStop and requestReset set 1, 2 and 3; resumeRender and onEffectReset
	 * set 0; resumeRender sets 5 for fileType 2 or 4. Starting at 2 makes the first resumeRender
	 * take the build path.
	 */
	int renderState = 2;// 1 - request pause, 0 - run, 2 - request stop, 3 - reset,
						// 5 - build
	boolean shouldResumeRender = false;// 是否需要恢复刷新
	private AlertDialog exitDialog = null;
	private boolean wasPlaying = false;// 环境音是否播放
	PopupWindow backConfirmPopup = null;// 返回对话框
	private Button cancelButton, confirmButton;
	/**
	 * Created in addViewAction and also attached to the back-confirm buttons in showBackConfirm,
	 * so that popup must not be built before addViewAction runs.
	 */
	private View.OnClickListener itemClickListener;

	/**
	 * Both start at -1, so the first pick on each tab always counts as a change and requests a
	 * render reset.
	 */
	private int lastEffectIndex = -1;
	private int lastSceneIndex = -1;
	// 控制点击间隔
	private long lastClickTime = 0;
	/**
	 * onClick drops item clicks that arrive within this many milliseconds of the last accepted
	 * one; menu tab clicks are not limited.
	 */
	private int clickIntervalMs = 1000;

	/**
	 * Has the presenter render filter thumbnails into the circle images; resumeRender calls it on
	 * its non-build path.
	 */
	final void applyFilter() {
		presenter.startThumbnails(filterCircleImages);
	}

	/**
	 * The popup is built once, on first use, at screen width minus 100 pixels; later calls toggle
	 * it, and the window is dimmed to alpha 0.6 before it shows.
	 */
	final void showBackConfirm() {
		if (backConfirmPopup == null) {
			View popupView = getLayoutInflater().inflate(R.layout.pop_back_confirm, null);
			backConfirmPopup = new PopupWindow(popupView, BrushResources.screenWidth - 100, LayoutParams.WRAP_CONTENT);
			backConfirmPopup.setAnimationStyle(R.style.PopAnimStyle);
			backConfirmPopup.setOutsideTouchable(true);
			backConfirmPopup.setFocusable(true);
			// A non-null background is what lets a PopupWindow close on outside touches and the
			// back key on older Android versions.
			backConfirmPopup.setBackgroundDrawable(new BitmapDrawable());
			cancelButton = (Button) popupView.findViewById(R.id.btn_cancel);
			confirmButton = (Button) popupView.findViewById(R.id.btn_confirm);
			cancelButton.setOnClickListener(itemClickListener);
			confirmButton.setOnClickListener(itemClickListener);
			backConfirmPopup.setOnDismissListener(new PopupDismissListener(this));
		}
		if (backConfirmPopup.isShowing()) {
			backConfirmPopup.dismiss();
		} else {
			WindowManager.LayoutParams params = getWindow().getAttributes();
			params.alpha = (float) 0.6;
			getWindow().setAttributes(params);
			View mainView = findViewById(R.id.preview_main);
			backConfirmPopup.showAtLocation(mainView, Gravity.CENTER, 0, 0);
		}
	}

	/**
	 * One item view is inflated per preview icon and added to the filters row; filterNames must
	 * already be loaded, because each title reads filterNames[i].
	 */
	private void initFilterItems() {
		filterRow = (TableRow) findViewById(R.id.tableRow_filters);
		for (int i = 0; i < filterPreviewIcons.length; ++i) {
			filterItemViews[i] = getLayoutInflater().inflate(R.layout.listview_filters_item, null);
			filterCircleImages[i] = (CircleImageView) filterItemViews[i]
					.findViewById(R.id.imgView_listView_filters_item);
			filterCircleImages[i].setImageResource(filterPreviewIcons[i]);
			filterCircleImages[i].setBorder(4, 4);
			filterTitles[i] = (TextView) filterItemViews[i].findViewById(R.id.txt_listView_filters_item);
			filterTitles[i].setText(filterNames[i]);
			filterItemViews[i].setOnClickListener(this);
			filterRow.addView(filterItemViews[i]);
			// Kept so highlightFilter can draw or clear the selection ring around each item.
			filterBorders[i] = filterItemViews[i].findViewById(R.id.border_listView_filters_item);
		}
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void highlightFilter(int index) {
		for (int i = 0; i < filterCircleImages.length; ++i) {
			if (i == index) {
				filterTitles[i].setTextColor(getResources().getColor(R.color.preview_filter_item_select));
				filterBorders[i].setBackgroundResource(R.drawable.filter_select_shape);
			} else {
				filterTitles[i].setTextColor(getResources().getColor(R.color.preview_filter_item_normal));
				// View.setBackground exists only from API 16, so older devices take the deprecated
				// setBackgroundDrawable call.
				if (Build.VERSION.SDK_INT >= 16) {
					filterBorders[i].setBackground(null);
				} else {
					filterBorders[i].setBackgroundDrawable(null);
				}
			}
		}
	}

	/**
	 * The row is looked up by rowId; views, imageViews and textViews are filled in place and must
	 * be at least icons.length long, as must texts.
	 */
	private void initItemRow(String[] texts, int[] icons, TableRow tableRow, int rowId, View[] views,
			ImageView[] imageViews, TextView[] textViews) {
		tableRow = (TableRow) findViewById(rowId);
		for (int i = 0; i < icons.length; ++i) {
			views[i] = getLayoutInflater().inflate(R.layout.item_preview, null);
			imageViews[i] = (ImageView) views[i].findViewById(R.id.imgView_listView_filters_item);
			imageViews[i].setBackgroundResource(icons[i]);
			textViews[i] = (TextView) views[i].findViewById(R.id.txt_listView_filters_item);
			textViews[i].setText(texts[i]);
			views[i].setOnClickListener(this);
			tableRow.addView(views[i]);
		}
	}

	/**
	 * The icon sits in the background, so the selection shape is drawn as the foreground image.
	 * Passing -1, as onCreateContent does for music, clears every item.
	 */
	void highlightItem(int index, ImageView[] imageViews, TextView[] titleViews) {
		for (int i = 0; i < imageViews.length; ++i) {
			if (i == index) {
				titleViews[i].setTextColor(getResources().getColor(R.color.preview_filter_item_select));
				imageViews[i].setImageResource(R.drawable.filter_select_shape);
			} else {
				titleViews[i].setTextColor(getResources().getColor(R.color.preview_filter_item_normal));
				imageViews[i].setImageDrawable(null);
			}
		}
	}

	/** 初始化下部选项的显示 */
	private void selectMenuItem(int index) {
		if (index == 3) {
			menuItemViews[index].setBackgroundResource(R.drawable.preview_menu_background);
			requestPause();
			presenter.onStart();
			goToForResult(AdvEditorActivity.class, presenter.videoInfo, 4);
		} else {
			View tabRow;
			for (int i = 0; i < menuTitles.length - 1; ++i) {
				tabRow = findViewById(tabRowIds[i]);
				if (i == index) {
					menuItemViews[i].setBackgroundResource(R.drawable.preview_menu_background);
					tabRow.startAnimation(inAnimation);
					findViewById(tabRowIds[i]).setVisibility(View.VISIBLE);
					if (index == 2) {// 音乐部分需要显示播放的进度条
						musicLayout.startAnimation(inAnimation);
						musicLayout.setVisibility(View.VISIBLE);
					} else if (index == 1 && presenter.getSpeed() > 0) {// 场景部分需要显示播放的进度条
						sceneRangeLayout.startAnimation(inAnimation);
						sceneRangeLayout.setVisibility(View.VISIBLE);
					}
				} else if (tabRow.getVisibility() == View.VISIBLE) {
					menuItemViews[i].setBackgroundColor(0);
					tabRow.startAnimation(outAnimation);
					tabRow.setVisibility(View.GONE);
					// Identity comparison against the looked-up row tells which companion layout
					// has to be hidden together with it.
					if (tabRow == findViewById(tabRowIds[2])) {
						musicLayout.startAnimation(outAnimation);
						musicLayout.setVisibility(View.GONE);
					} else if (tabRow == findViewById(tabRowIds[1])) {
						sceneRangeLayout.startAnimation(outAnimation);
						sceneRangeLayout.setVisibility(View.GONE);
					}
				}
			}
		}
	}

	/**
	 * Acts only when the tab row for index is visible, so clicks on hidden rows are ignored;
	 * returns true when view belongs to this row, after highlighting it and applying the
	 * selection.
	 */
	private boolean handleItemClick(int index, View[] views, ImageView[] images, TextView[] texts, View view) {
		if (findViewById(tabRowIds[index]).getVisibility() == View.VISIBLE) {
			for (int i = 0; i < views.length; ++i) {
				if (view == views[i]) {
					if (index == 0) {
						highlightFilter(i);
					} else {
						highlightItem(i, images, texts);
					}
					applyItemSelection(index, i);
					return true;
				}
			}
			return false;
		}
		return false;
	}

	/**
	 * index picks the tab: 0 filter, 1 scene, 2 music, and -1 frame effect chosen by i. Scene and
	 * filter changes that differ from the last pick end by requesting a render reset; music
	 * changes never do.
	 */
	private void applyItemSelection(int index, int i) {
		int musicIndex = 0;
		int effectIndex = 0;
		boolean effectChanged = false;
		switch (index) {
		case -1:
			presenter.setFrameEffectType(EffectConfig.frameEffectTypes[i]);
			break;
		case 0:
			effectIndex = i;
			LogUtil.info("setEffects:" + (effectIndex + 1006));
			EffectParams params = presenter.getEffectParams();
			if (i == 0) {
				params.faceType = effectIndex;
				params.filterType = effectIndex;
			} else if (i >= EffectConfig.filterTypes.length) {// 人脸滤镜
				params.faceType = EffectConfig.faceEffectTypes[effectIndex];
				params.filterType = 0;
			} else {
				params.filterType = effectIndex;
				params.faceType = 0;
			}
			if (lastEffectIndex != effectIndex) {
				effectChanged = true;
				lastEffectIndex = effectIndex;
			}
			// The int sum is formed before the string concatenation, so index 3 sends the event id
			// "1009".
			MobclickAgent.onEvent(this, effectIndex + 1006 + "");
			break;
		case 1:
			effectIndex = i;
			MobclickAgent.onEvent(this, effectIndex + 10027 + "");
			LogUtil.info("SCENES:" + (effectIndex + 10027));
			// Every scene first restores the defaults (no reverse, speed 0, loop 0, music mix 50);
			// the branches below then override only what the chosen scene needs.
			presenter.stopPrebuild();
			rangeSeekBar.setProgress(0);
			presenter.setReverse(false);
			presenter.setSpeed(0);
			presenter.setLoopLength(0);
			musicSeekBar.setProgress(50);// 场景切换后播放的背景音乐设置为50%
			presenter.setVoiceMix(50);// 设置混音
			if (i == 2 || i == 13 || i == 14) {// 需要显示播放视频片段
				sceneRangeLayout.startAnimation(inAnimation);
				sceneRangeLayout.setVisibility(View.VISIBLE);
			} else if (sceneRangeLayout.getVisibility() == View.VISIBLE) {
				sceneRangeLayout.startAnimation(outAnimation);
				sceneRangeLayout.setVisibility(View.INVISIBLE);
			}
			// Example for i == 1: sceneType becomes 0, music is muted and reverse play is switched
			// on.
			EffectParams effect = presenter.getEffectParams();
			if (i == 1) {// 倒放
				effect.sceneType = 0;
				musicSeekBar.setProgress(0);
				presenter.setVoiceMix(0);
				presenter.setReverse(true);
			} else if (i == 13) {// 快放
				musicSeekBar.setProgress(0);
				presenter.setVoiceMix(0);
				presenter.setSpeed(2);
			} else if (i == 2) {// 慢镜头
				effect.sceneType = 0;
				musicSeekBar.setProgress(0);
				presenter.setVoiceMix(0);
				presenter.setSpeed((float) 0.5);
			} else if (i == 14) {// 循环
				presenter.setLoopLength(12);
			} else {
				effect.sceneType = i;// 设置场景
			}
			// Frame, overlay and filter come from arrays indexed by scene, so each needs an entry
			// for every scene; the scene's filter replaces the filter tab's choice.
			effect.frameType = EffectConfig.sceneFrames[i];// 边框
			effect.overlayType = EffectConfig.sceneOverlays[i];
			effect.filterType = EffectConfig.sceneFilters[i];
			if (lastSceneIndex != effectIndex) {
				effectChanged = true;
				lastSceneIndex = effectIndex;
			}
			break;
		case 2:
			if (i == 10) {// 下载音乐
				presenter.stopPrebuild();
				goToForResult(DownloadMusicActivity.class, null, 555);
			} else {
				musicIndex = i;
				MobclickAgent.onEvent(this, musicIndex + 10040 + "");
				LogUtil.info("MUSICS:" + (musicIndex + 10040));
				presenter.stopPrebuild();
				// Built-in tracks are numbered from 1, so item 0 is passed as track 1.
				presenter.setMusicVolume(i + 1, false);
			}
			break;
		default:
			break;
		}
		if (effectChanged) {
			LogUtil.info("setEffect reset");
			// Sets renderState to 3; onEffectReset returns it to 0 once the effect side has reset.
			requestReset();
		}
	}

	/** 录像界面显示或隐藏 */
	final void toggleRecording() {
		if (recordingPopup.isShowing()) {
			recordingPopup.dismiss();
			presenter.setSoundFlags(wasPlaying, false);
		} else {
			presenter.stopPrebuild();
			resetRecordingUi();
			recordingPopup.showAtLocation(menuRow, Gravity.BOTTOM, 0, 0);
			Toast mToast = Toast.makeText(this, getString(R.string.preview_press_to_start_recording),
					Toast.LENGTH_SHORT);
			mToast.setGravity(Gravity.CENTER, 0, 0);
			mToast.show();
			wasPlaying = presenter.isMusicPlaying();
			presenter.setSoundFlags(true, true);
		}
	}

	/** 重置录像UI界面信息 */
	final void resetRecordingUi() {
		recordTime = 0;
		recordProgressBar.setMax(100);
		recordProgressBar.setProgress(0);
		recordLengthText.setText((presenter.getDurationMs() / 1000) + "s");
	}

	@Override
	protected void onCreateContent(Bundle savedInstanceState) {
		tips = false;
		PreviewForm form = (PreviewForm) getParam();
		if (form != null) {
			AppUtils.initScreenMetrics(this);
			setContentView(R.layout.activity_preview);
			super.onCreateContent(savedInstanceState);
			setTitle(R.string.preview);
			filterNames = getResources().getStringArray(R.array.listView_filters_item);
			sceneNames = getResources().getStringArray(R.array.listView_scene_item);
			musicNames = getResources().getStringArray(R.array.listView_music_item);
			inAnimation = AnimationUtils.loadAnimation(this, R.anim.in_from_down);
			outAnimation = AnimationUtils.loadAnimation(this, R.anim.out_to_bottom);
			recordingAnimation = AnimationUtils.loadAnimation(this, R.anim.recording_bg);
			menuRow = (TableRow) findViewById(R.id.tableRow_menu);
			for (int i = 0; i < menuTitles.length; ++i) {
				menuItemViews[i] = getLayoutInflater().inflate(R.layout.tablerow_menu_item, null);
				menuIcons[i] = (ImageView) menuItemViews[i].findViewById(R.id.imgView_tablerow_menu_item);
				menuTitleViews[i] = (TextView) menuItemViews[i].findViewById(R.id.txt_tablerow_menu_item);
				menuTitleViews[i].setText(menuTitles[i]);
				menuIcons[i].setImageResource(menuSelectedIcons[i]);
				menuTitleViews[i].setTextColor(getResources().getColor(R.color.tablerow_menu_item_normal));
				menuItemViews[i].setOnClickListener(this);
				// Zero width with weight 1 gives each of the four menu items an equal share of the
				// row.
				TableRow.LayoutParams params = new TableRow.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
				menuRow.addView(menuItemViews[i]);
				menuItemViews[i].setLayoutParams(params);
			}
			selectMenuItem(0);
			initFilterItems();
			highlightFilter(0);
			initItemRow(sceneNames, templateIcons, sceneRow, R.id.tableRow_scene, templateItemViews, templateImages,
					templateTitles);
			highlightItem(0, templateImages, templateTitles);
			sceneRangeLayout = findViewById(R.id.layout_select_range);
			rangeSeekBar = (SeekBar) findViewById(R.id.skBar_select_range);
			initItemRow(musicNames, musicIcons, musicRow, R.id.tableRow_music, musicItemViews, musicImages, musicTitles);
			highlightItem(-1, musicImages, musicTitles);
			musicLayout = (LinearLayout) findViewById(R.id.layout_music);
			musicSeekBar = (SeekBar) findViewById(R.id.skBar_music);
			originalButton = (ImageButton) findViewById(R.id.btn_music_item_original);
			recordButton = (ImageButton) findViewById(R.id.btn_music_item_record);
			localButton = (ImageButton) findViewById(R.id.btn_music_item_local);
			noneFilterButton = (ImageButton) findViewById(R.id.imgBtn_filters_item_none);
			View popupView = getLayoutInflater().inflate(R.layout.pop_recording, null);
			recordingPopup = new PopupWindow(popupView, FrameLayout.LayoutParams.FILL_PARENT,
					FrameLayout.LayoutParams.WRAP_CONTENT);
			recordingPopup.setAnimationStyle(R.style.PopAnimStyle);
			recordingPopup.setFocusable(true);
			recordingPopup.setOutsideTouchable(true);
			recordLengthText = (TextView) popupView.findViewById(R.id.txt_recordLength);
			recordingBgView = (ImageView) popupView.findViewById(R.id.imgView_recording_bg);
			recordStartView = (ImageView) popupView.findViewById(R.id.imgView_record_start);
			recorderCloseView = (ImageView) popupView.findViewById(R.id.imgView_recorder_close);
			recorderFinishView = (ImageView) popupView.findViewById(R.id.imgView_recorder_finish);
			recordProgressBar = (RoundCornerProgressBar) popupView.findViewById(R.id.lcb_recording);
			surfaceView = (AdaptiveSurfaceView) findViewById(R.id.surfaceView_video);
			// The form's height is given as the surface's width and its width as the surface's
			// height; resumeRender passes them to adjustSurfaceSize in the same swapped order.
			surfaceView.setVideoWidth(form.height);
			surfaceView.setVideoHeight(form.width);
			if (LogUtil.enabled) {
				Log.d("XX", "视频宽高:" + form.height + "," + form.width);
			}
			surfaceHolder = surfaceView.getHolder();
			surfaceHolder.setKeepScreenOn(true);
			// Rendering is driven from the surface lifecycle through this callback rather than
			// directly from onCreateContent.
			surfaceHolder.addCallback(new SurfaceCallback(this));
			// Needs the presenter field already created by getPresenter; it is not null-checked
			// here.
			presenter.setVideoInfo(form);
		} else {
			LogUtil.error("PreviewActivity", "form null");
			finish();
		}
	}

	@Override
	public void onClick(View view) {
		for (int i = 0; i < menuItemViews.length; ++i) {
			if (view == menuItemViews[i]) {
				selectMenuItem(i);
				return;
			}
		}
		long currentClickTime = System.currentTimeMillis();
		if (currentClickTime - lastClickTime > clickIntervalMs) {
			lastClickTime = currentClickTime;
		} else {
			return;
		}
		if (handleItemClick(0, filterItemViews, filterCircleImages, filterTitles, view)) {
			return;
		}
		if (handleItemClick(1, templateItemViews, templateImages, templateTitles, view)) {
			return;
		}
		if (handleItemClick(2, musicItemViews, musicImages, musicTitles, view)) {
			return;
		}
	}

	@Override
	protected Presenter getPresenter() {
		if (presenter == null) {
			presenter = new PreviewPresenter(this);
			presenter.setActivity(this);
			presenter.setEffectCallback(this);
			this.setActivityResult(presenter);
		}
		return presenter;
	}

	@Override
	protected void addViewAction() {
		setLeftPic(R.drawable.icon_title_back_preview, new PreviewBackClickListener(this));
		setRightText(R.string.complete, new CompleteClickListener(this));
		itemClickListener = new ButtonClickListener(this);
		originalButton.setOnClickListener(itemClickListener);
		recordButton.setOnClickListener(itemClickListener);
		localButton.setOnClickListener(itemClickListener);
		noneFilterButton.setOnClickListener(itemClickListener);
		musicSeekBar.setOnSeekBarChangeListener(new MusicSeekBarListener(this));
		rangeSeekBar.setOnSeekBarChangeListener(new PreviewSeekBarListener(this));
		recordStartView.setOnTouchListener(new RecordTouchListener(this));
		recorderCloseView.setOnClickListener(itemClickListener);
		recorderFinishView.setOnClickListener(itemClickListener);
	}

	@Override
	public void openPublish(ActivityExtras extras) {
		showToast(R.string.preview_video_will_be_saved_to_the_collection);
		goTo(PublishActivity.class, extras);
		setResult(Activity.RESULT_OK);
		finish();
	}

	@Override
	public void showLoading() {
		requestPause();
		showProgress(R.string.preview_loading);
	}

	@Override
	public void hideLoading() {
		hideProgress();
	}

	/**
	 * Ignored until the surface view exists; requestLayout makes it measure again with the new
	 * size.
	 */
	public void setVideoSize(int width, int height) {
		if (surfaceView != null) {
			LogUtil.error("resizeSurface");
			surfaceView.setVideoWidth(width);
			surfaceView.setVideoHeight(height);
			surfaceView.requestLayout();
		}
	}

	/** 开始录制 暂时不支持后台录音，后台录音-需使用service */
	final void startRecording() {
		// Set before asking the presenter so the flag already holds while recording starts.
		recording = true;
		recordingBgView.startAnimation(recordingAnimation);
		if (recordTime > 0) {
			if (LogUtil.enabled) {
				Log.d("XX", "继续录音");
			}
			presenter.resumeRecording();
		} else {
			if (LogUtil.enabled) {
				Log.d("XX", "开始录音");
			}
			presenter.startRecording();
		}
	}

	/** 结束录制 */
	final void stopRecording() {
		presenter.stopRecording();
		if (recordTime > 0) {
			MusicInfoB musicInfo = new MusicInfoB();
			musicInfo.musicPath = VideoPaths.getAudioDubPath(false);
			musicInfo.startTime = 0;
			musicInfo.endTime = 0;
			musicInfo.loop = false;
			presenter.setMusic(musicInfo);
			recordTime = 0;
			recording = false;
			presenter.resetPosition();
		}
	}

	@Override
	public void showRecordProgress(int progress, float time) {
		recordTime = time;
		// The animation is cleared and started again on every update so it restarts from its
		// beginning each time.
		recordingBgView.clearAnimation();
		recordingBgView.startAnimation(recordingAnimation);
		// Math.round(float) returns an int, so this is integer division and shows whole seconds;
		// for example, 3.47 gives 347, then 3, shown as "3s".
		recordLengthText.setText(Math.round(100 * time) / 100 + "s");
		recordProgressBar.setProgress(progress);
		// At 100 the recording is stopped and the popup is closed in the same step.
		if (progress >= 100) {
			stopRecording();
			toggleRecording();
		}
	}

	/**
	 * From pause (1) it sets the state to 0, pauses music and wakes the thread. From any state
	 * other than running, fileType 2 or 4 moves to build (5); any other file type resizes the
	 * surface, applies filters and runs. A thread is then started if none is alive.
	 */
	final void resumeRender() {
		if (renderState == 1) {// 是暂停状态
			renderState = 0;
			presenter.pauseMusic();
			if (renderThread != null) {
				// notify may only be called while holding the thread object's monitor, so the
				// synchronized block is required.
				synchronized (renderThread) {
					renderThread.notify();
				}
			}
		} else if (renderState != 0) {
			if (presenter.videoInfo.fileType == 2 || presenter.videoInfo.fileType == 4) {
				renderState = 5;
			} else {
				adjustSurfaceSize(surfaceView, presenter.videoInfo.height, presenter.videoInfo.width);
				applyFilter();// 应用滤镜
				renderState = 0;
				presenter.finishBuilding();
			}
			if (renderThread == null || !renderThread.isAlive()) {
				renderThread = new PreviewDrawThread(this);
				renderThread.start();
			}
		}
	}

	/**
	 * These three only set the flag; resumeRender and onEffectReset are what return the state to
	 * 0.
	 */
	final void requestPause() {
		renderState = 1;
	}

	final void requestStop() {
		renderState = 2;
	}

	private void requestReset() {
		renderState = 3;
	}

	/**
	 * Does nothing when the ratio is exactly 0.75 or the screen size is unknown. Example: 640 by
	 * 360 on a screen 1080 wide gives 1080 by 1080*360/640 = 607 in int arithmetic. A clip already
	 * larger than the screen keeps its size.
	 */
	public void adjustSurfaceSize(AdaptiveSurfaceView surfaceView, int width, int height) {
		if ((float) width / height == 0.75 || screenRect == null) {
			return;
		}
		float surfaceWidth = width;
		float surfaceHeight = height;
		if (width >= height && width < screenRect.width()) {
			surfaceWidth = screenRect.width();
			surfaceHeight = screenRect.width() * height / width;
		} else if (height > width && height < screenRect.height()) {
			surfaceHeight = screenRect.height();
			surfaceWidth = screenRect.height() * width / height;
		}
		if (LogUtil.enabled) {
			Log.d("XX", "SurfaceView宽高改变:" + surfaceWidth + "," + surfaceHeight);
		}
		// The cast requires the surface's parent to be a RelativeLayout; otherwise it throws
		// ClassCastException.
		android.widget.RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) surfaceView
				.getLayoutParams();
		params.width = (int) surfaceWidth;
		params.height = (int) surfaceHeight;
		surfaceView.setLayoutParams(params);
	}

	@Override
	public void onEffectReset() {
		renderState = 0;
	}

	@Override
	protected void onPause() {
		super.onPause();
		requestPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (shouldResumeRender) {
			resumeRender();
		}
	}

	@Override
	protected void onDestroy() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		if (recordingPopup != null && recordingPopup.isShowing()) {
			recordingPopup.dismiss();
		}
		if (backConfirmPopup != null && backConfirmPopup.isShowing()) {
			backConfirmPopup.dismiss();
		}
		super.onDestroy();
		requestStop();
		if (renderThread != null && renderThread.isAlive()) {
			renderThread.interrupt();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				if (recordingPopup.isShowing()) {
					recordingPopup.dismiss();
					presenter.setSoundFlags(wasPlaying, false);
				} else {
					showBackConfirm();
				}
				handled = true;
			}
		}
		return handled ? true : super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		switch (requestCode) {
		case 4:
			menuItemViews[menuItemViews.length - 1].setBackgroundColor(0);
			if (resultCode == Activity.RESULT_OK) {
				PreviewForm videoInfo = (PreviewForm) getParam(data);
				videoInfo.flags = data.getBooleanArrayExtra("hiddenMarks");
				presenter.updateVideoInfo(videoInfo);
				break;
			}
			// other results fall through to the default handling

		default:
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}
	}

	@Override
	public void setProgressDialogVisible(boolean visible) {
		if (visible) {
			if (progressDialog == null) {
				progressDialog = CustomProgressDialog.createDialog(this);
			}
			progressDialog.show();
		} else {
			if (progressDialog != null) {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				progressDialog = null;
			}
		}
	}
}
