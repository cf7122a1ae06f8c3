/*
 * Shows a captured photo, turned upright, above a row of filter tiles, and keeps one tile
 * highlighted. onCreate sets the layout and calls loadPhoto, which decodes the image bytes from
 * the launching intent, builds the row through populateFilters and highlights tile 0. Taps on a
 * tile come back to onClick, which finds the tile with selectFilter and moves the highlight with
 * highlightFilter. The three view arrays are shared by these methods, and each index lines up with
 * the same index in filterPreviews.
 */
package com.garrato.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.app.util.LogUtil;
import com.garrato.kaka.app.R;

public class PhotoEditActivity extends Activity implements View.OnClickListener {
	private ImageView photoView;
	private byte[] photoData;
	private int degree;

	private TableRow filterRow;
	private String[] filterNames;
	// 滤镜的缩略图
	private int[] filterPreviews = { R.drawable.none,//原图
			R.drawable.filter_preview_chen_hai,//沉海
			R.drawable.filter_preview_fu_gu,//复古
			R.drawable.filter_preview_hei_bai,//黑白
			
			R.drawable.filter_preview_lan_diao,//蓝调
			R.drawable.filter_preview_mei_bai,//美白
			R.drawable.filter_preview_meng_huan,//梦幻
			R.drawable.filter_preview_greengry,//青石板
			R.drawable.filter_preview_breeze,//微风
			R.drawable.filter_preview_sui_yue,//岁月
			R.drawable.filter_preview_zi_ran,//自然
			R.drawable.filter_preview_august,//八月
			R.drawable.filter_preview_lomo//lomo
			};

	/**
	 * These arrays are declared after filterPreviews so its length is known when they are created;
	 * index i of each array belongs to the same tile.
	 */
	private View[] filterViews = new View[filterPreviews.length];
	private ImageView[] filterImages = new ImageView[filterPreviews.length];
	private TextView[] filterTexts = new TextView[filterPreviews.length];

	private void loadPhoto() {
		// 读取拍照数据
		Intent intent = getIntent();
		// The launching intent must carry this byte array, because its length is read directly
		// below for the toast and the decode.
		photoData = intent.getByteArrayExtra("xx");
		degree = intent.getIntExtra("degree", 0);
		// The size is truncated to whole KB, so 2047 bytes shows as 1KB.
		if(LogUtil.enabled)
			Toast.makeText(this, "拍照成功! 照片大小: " + photoData.length / 1024 + "KB,角度: " + degree + "°", Toast.LENGTH_SHORT).show();
		Bitmap photo = BitmapFactory.decodeByteArray(photoData, 0, photoData.length);
		// Only a non-zero angle costs a second bitmap. For example, a 640x480 frame with degree 90
		// becomes a 480x640 bitmap, and the filter flag smooths the result.
		if (degree != 0) {
			Matrix m = new Matrix();
			m.postRotate(degree);
			photo = Bitmap.createBitmap(photo, 0, 0, photo.getWidth(), photo.getHeight(), m, true);
		}
		Resources res = getResources();
		// This array gives one label per preview, so it needs at least filterPreviews.length
		// entries or populateFilters indexes past its end.
		filterNames = res.getStringArray(R.array.listView_filters_item);

		photoView = (ImageView) findViewById(R.id.imgView_photographs);
		photoView.setImageBitmap(photo);
		populateFilters(filterNames, filterPreviews, filterRow, R.id.tableRow_photographs, filterViews, filterImages,
				filterTexts);
		// 初始化第一个为选中
		highlightFilter(0, filterImages, filterTexts);
	}

	@SuppressWarnings("deprecation")
	private void populateFilters(String[] filterName, int[] filterPreviews, TableRow filterRow, int id,
			View[] filterViews, ImageView[] filterImages, TextView[] filterTexts) {
		filterRow = (TableRow) findViewById(id);
		for (int i = 0; i < filterPreviews.length; i++) {
			// Each tile is inflated with no parent. Adding it to the row below is what attaches it
			// to the layout.
			filterViews[i] = getLayoutInflater().inflate(R.layout.listview_filters_item, null);
			filterImages[i] = (ImageView) filterViews[i].findViewById(R.id.imgView_listView_filters_item);
			// 过滤缩略图
			filterImages[i].setBackgroundResource(filterPreviews[i]);
			// 过滤名字
			filterTexts[i] = (TextView) filterViews[i].findViewById(R.id.txt_listView_filters_item);
			filterTexts[i].setText(filterName[i]);
			// The activity is every tile's click listener, so taps end up in onClick, where
			// selectFilter identifies the tile.
			filterViews[i].setOnClickListener(this);
			filterRow.addView(filterViews[i]);
		}
	}

	/**
	 * The preview image sits in each tile's background, so the selection frame is set as the
	 * foreground image and cleared with null on the other tiles. This leaves the previews
	 * untouched, and the label colour switches along with the frame.
	 */
	private void highlightFilter(int index, ImageView[] filterImages, TextView[] filterTexts) {
		for (int i = 0; i < filterImages.length; i++) {
			if (i == index) {
				filterTexts[i].setTextColor(getResources().getColor(R.color.tablerow_menu_item_select));
				filterImages[i].setImageResource(R.drawable.filter_select_shape);
			} else {
				filterTexts[i].setTextColor(getResources().getColor(R.color.tablerow_menu_item_normal));
				filterImages[i].setImageDrawable(null);
			}
		}
	}

	private boolean selectFilter(View[] filterViews, ImageView[] filterImages, TextView[] filterTexts, View v) {
		boolean rtn = false;
		for (int i = 0; i < filterViews.length; i++) {
			// The match is by reference, so only the exact tile view inflated in populateFilters
			// counts as a filter tap.
			if (v == filterViews[i]) {
				highlightFilter(i, filterImages, filterTexts);
				rtn = true;
				break;
			}
		}
		return rtn;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photoedit);
		loadPhoto();
	}

	@Override
	public void onClick(View v) {
		// A true result means the tap came from a filter tile and has already been handled.
		if (selectFilter(filterViews, filterImages, filterTexts, v)) {
			return;
		}

	}

}
