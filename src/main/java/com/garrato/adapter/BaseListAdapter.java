/*
 * Generic list adapter that holds a list of items and one row layout id. getView asks ViewHolder
 * for a holder: a new row inflates layoutId, and a recycled row reuses the holder stored in its
 * tag. It then passes that holder and the item to the subclass's convert and returns the holder's
 * view.
 */
package com.garrato.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 适配器基类
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
	protected Context context;
	protected LayoutInflater inflater;
	/**
	 * The caller's list is stored by reference, so changes made to it appear after
	 * notifyDataSetChanged.
	 */
	protected List<T> items;
	protected final int layoutId;

	/**
	 * 初始化
	 */
	public BaseListAdapter(Context context, List<T> items, int layoutId) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.items = items;
		this.layoutId = layoutId;
	}

	/**
	 * 获取item总数
	 */
	@Override
	public int getCount() {
		return items.size();
	}

	/**
	 * 获取item对应的数据项
	 */
	@Override
	public T getItem(int position) {
		return items.get(position);
	}

	/**
	 * 获取item的id，position作为id
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 获取item的视图
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = obtainViewHolder(position, convertView, parent);
		// convert must reset every view it touches, because a recycled row still shows whatever
		// was last bound to it.
		convert(viewHolder, getItem(position));
		return viewHolder.getConvertView();
	}

	/**
	 * 获取ViewHolder
	 */
	private ViewHolder obtainViewHolder(int position, View convertView, ViewGroup parent) {
		return ViewHolder.get(context, convertView, parent, layoutId, position);
	}

	/**
	 * 绑定视图
	 */
	public abstract void convert(ViewHolder holder, T item);
}
