/*
 * Lists the banks held by the activity's presenter, with each row showing a logo and a name, and
 * returns a tapped row's bank to the caller. Rows reuse BankSelectionViewHolder tags. The adapter
 * is also each row's click listener: it reads the bank from the clicked view's tag, puts it under
 * the key "param" in the result Intent and then finishes the activity.
 */
package com.garrato.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.activity.persenter.ImagePresenter;
import com.app.model.protocol.bean.BankB;
import com.app.util.LogUtil;
import com.garrato.kaka.app.R;

class BankSelectionAdapter extends BaseAdapter implements OnClickListener {

    final BankSelectionActivity activity;
    /**
     * 布局转换器
     */
    private LayoutInflater inflater;

    /**
     * 图像展示器
     */
    private ImagePresenter presenter;

    public BankSelectionAdapter(BankSelectionActivity activity) {
	this.activity = activity;
	inflater = LayoutInflater.from(activity);
	presenter = new ImagePresenter(-1);
    }

    @Override
    public int getCount() {
	return activity.presenter.getBankList().size();
    }

    @Override
    public Object getItem(int position) {
	return activity.presenter.getBank(position);
    }

    @Override
    public long getItemId(int position) {
	return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
	BankSelectionViewHolder tag = null;
	if (convertView == null) {
	    tag = new BankSelectionViewHolder(this);
	    convertView = inflater.inflate(R.layout.item_bankselection, null);
	    tag.nameView = (TextView) convertView.findViewById(R.id.txt_bank);
	    tag.logoView = (ImageView) convertView.findViewById(R.id.imgView_bank);
	    convertView.setTag(tag);
	} else {
	    tag = (BankSelectionViewHolder) convertView.getTag();
	}

	BankB obj = activity.presenter.getBank(position);
	// The bank is bound again on every call, so a recycled row's tag points at the bank it now
	// shows, which is the one onClick reads.
	tag.bank = obj;
	presenter.displayImageWithCacheable(obj.logo_url, tag.logoView);
	tag.nameView.setText(obj.name);

	// The listener is set on the row view itself, because that view holds the tag onClick reads.
	convertView.setOnClickListener(this);

	return convertView;
    }

    @Override
    public void onClick(View v) {
	BankSelectionViewHolder holder = (BankSelectionViewHolder) v.getTag();
	if (holder != null) {
	    Intent data = new Intent();
	    Bundle bundle = new Bundle();
	    bundle.putSerializable("param", holder.bank);
	    data.putExtras(bundle);
	    // setResult has to run before finish so that the caller receives RESULT_OK with the chosen
	    // bank.
	    activity.setResult(Activity.RESULT_OK, data);
	    // The debug line is written only when LogUtil.enabled is set.
	    if (LogUtil.enabled) {
		Log.d("XX", "选中银行:" + holder.bank.name + ",ID:" + holder.bank.id);
	    }
	    activity.finish();
	}
    }
}
