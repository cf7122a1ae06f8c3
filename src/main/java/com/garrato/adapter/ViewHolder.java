/*
 * Row holder used by BaseListAdapter. A new row inflates the layout into convertView and tags it
 * with this holder, while a recycled row hands back its tagged holder with the position updated.
 * findView caches child views by id in a SparseArray, and the set and load helpers use it and
 * return the holder so calls can be chained.
 */
package com.garrato.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrato.util.ImageLoader;
import com.garrato.util.LoadOrder;

public class ViewHolder {
	@SuppressWarnings("unused")
	private int position;
	private final SparseArray<View> views;
	private View convertView;

	private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
		this.position = position;
		this.views = new SparseArray<View>();
		// Inflating with attachToRoot false applies the parent's layout parameters without adding
		// the view to the parent, because the list adds it.
		convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		convertView.setTag(this);
	}

	public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder(context, parent, layoutId, position);
		} else {
			// Assumes the recycled view came from this class, so its tag is a ViewHolder.
			holder = (ViewHolder) convertView.getTag();
			holder.position = position;
		}

		return holder;
	}

	public View getConvertView() {
		return convertView;
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T findView(int viewId) {
		View view = views.get(viewId);
		if (view == null) {
			view = convertView.findViewById(viewId);
			views.put(viewId, view);
		}
		return (T) view;
	}

	public ViewHolder setText2(int viewId, String text) {
		TextView view = findView(viewId);
		view.setText(text);
		return this;
	}

	public ViewHolder setImageResource2(int viewId, int resId) {
		ImageView view = findView(viewId);
		view.setImageResource(resId);
		return this;
	}

	public ViewHolder loadImage(int viewId, String imagePath) {
		ImageLoader imageLoader = ImageLoader.getInstance(3, LoadOrder.LIFO);
		imageLoader.loadImage(imagePath, (ImageView) findView(viewId));
		return this;
	}
}
