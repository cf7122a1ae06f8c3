/*
 * Feeds a grid of editor buttons from an array of codes: negative codes become text buttons and
 * the other codes are drawable resource ids shown as image buttons. Each built view carries an
 * AdvItemViewHolder tag with its row and, for images, the resource id. The adapter is its own
 * click listener and, depending on mode, adds a text style or a decoration to the activity's image
 * editor, then reports an analytics event. Cell size comes from the activity's gridItemWidth and
 * gridItemHeight.
 */
package com.garrato.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;

import com.app.util.LogUtil;
import com.garrato.kaka.app.R;
import com.umeng.analytics.MobclickAgent;

class AdvEditorAdapter extends BaseAdapter implements OnClickListener {

    final AdvEditorActivity activity;

    /**
     * 布局转换器
     */
    private LayoutInflater inflater;

    /**
     * 每一行的按钮编码数组，负数则表示表情文字, 否则表示图标ID
     */
    private int[] itemCodes;

    /**
     * The constructor always overwrites the initial 2; onClick treats 1 as text styles and every
     * other value as decorations.
     */
    private int mode = 2;

    public AdvEditorAdapter(AdvEditorActivity activity, Context context, int[] itemCodes, int mode) {
	this.activity = activity;
	this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	this.itemCodes = itemCodes;
	this.mode = mode;
    }

    @Override
    public int getCount() {
	return itemCodes.length;
    }

    @Override
    public Object getItem(int position) {
	return itemCodes[position];
    }

    @Override
    public long getItemId(int position) {
	return position;
    }

    @Override
    public int getItemViewType(int position) {
	// Negative codes give view type 0 (text button), while zero and positive codes give type 1
	// (image button), matching the two types declared below.
	return itemCodes[position] < 0 ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
	return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
	View view = null;
	int itemCode = itemCodes[position];
	int type = getItemViewType(position);
	// Text buttons are inflated anew on every call, and convertView is never reused for them.
	if (type == 0) {
	    Button txtButton = (Button) inflater.inflate(R.layout.item_advanced_text, null);
	    view = txtButton;
	    // Codes -1, -3, -4 and -5 set a text colour; any other negative code, such as -2, keeps
	    // the layout's colour.
	    switch (itemCode) {
	    case -1:
		txtButton.setTextColor(Color.WHITE);
		break;
	    case -3:
		txtButton.setTextColor(Color.RED);
		break;
	    case -4:
		txtButton.setTextColor(AdvEditorActivity.TEXT_STYLES[1].getColor());
		break;
	    case -5:
		txtButton.setTextColor(Color.rgb(245, 155, 181));
		break;
	    }
	    AdvItemViewHolder holder = new AdvItemViewHolder(activity);
	    // The row doubles as the TEXT_STYLES index in onClick, so text rows must sit at positions
	    // that exist in that array.
	    holder.row = position;
	    txtButton.setTag(holder);
	    txtButton.setOnClickListener(this);
	    // 设置大小
	    LayoutParams params = (LayoutParams) txtButton.getLayoutParams();
	    // Inflating with a null parent leaves no layout params, so new ones get the grid cell
	    // width and height; existing params only get the height.
	    if (params == null) {
		params = new LayoutParams(activity.gridItemWidth, activity.gridItemHeight);
	    } else {
		params.height = activity.gridItemHeight;
	    }
	    txtButton.setLayoutParams(params);
	} else {
	    AdvItemViewHolder holder = null;
	    if (convertView == null) {
		holder = new AdvItemViewHolder(activity);
		convertView = inflater.inflate(R.layout.item_advanced_button, null);
		holder.button = (ImageButton) convertView.findViewById(R.id.btn_advanced_text_item);
		convertView.setTag(holder);
	    } else {
		holder = (AdvItemViewHolder) convertView.getTag();
	    }
	    // 设置大小
	    LayoutParams params = (LayoutParams) convertView.getLayoutParams();
	    if (params == null) {
		params = new LayoutParams(activity.gridItemWidth, activity.gridItemHeight);
	    } else {
		params.height = activity.gridItemHeight;
	    }
	    convertView.setLayoutParams(params);
	    convertView.setPadding(6, 6, 6, 6);
	    // For image rows the code itself is the drawable resource id, and it is also kept in
	    // column for addDecoration.
	    holder.button.setImageResource(itemCode);
	    holder.column = itemCode;
	    holder.row = position;
	    holder.button.setOnClickListener(this);
	    view = convertView;
	}
	return view;
    }

    @Override
    public void onClick(View v) {
	AdvItemViewHolder holder = (AdvItemViewHolder) v.getTag();
	if (holder != null) {
	    if (mode == 1) {
		// 文字
		activity.imageEditor.addText(AdvEditorActivity.TEXT_STYLES[holder.row]);

		// The event id is the row plus 1050, so row 2 reports "1052".
		MobclickAgent.onEvent(activity, (holder.row + 1000 + 50) + "");
		LogUtil.info("文字:" + (holder.row + 1000 + 50));
	    } else {
		// 饰品
		activity.imageEditor.addDecoration(holder.column);

		// Decoration events add a further 23, so row 0 reports "1073".
		MobclickAgent.onEvent(activity, (holder.row + 1000 + 50 + 23) + "");
		LogUtil.info("饰品:" + (holder.row + 1000 + 50 + 23));

	    }
	}
    }

}
