/*
 * Fills a grid with the InvitationPresenter's share items, each cell an image and a text, recycled
 * through InvitationPrizeViewHolder. Each item is a SizeBean whose two int fields are used as
 * resource ids.
 */
package com.garrato.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrato.beans.SizeBean;
import com.garrato.kaka.app.R;
import com.garrato.presenter.InvitationPresenter;

public class InvitationPrizeAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private InvitationPresenter presenter;

    public InvitationPrizeAdapter(Context context, InvitationPresenter presenter) {
        inflater = LayoutInflater.from(context);
        this.presenter = presenter;
    }

    @Override
    public int getCount() {
        return presenter.getShareItems().size();
    }

    @Override
    public Object getItem(int position) {
        return presenter.getShareItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InvitationPrizeViewHolder holder;
        if (convertView == null) {
            // Inflated with a null parent, so root layout parameters in the item layout are
            // ignored.
            convertView = inflater.inflate(R.layout.activity_invitation_prize_grid_item, null);
            holder = new InvitationPrizeViewHolder(this);
            holder.image = (ImageView) convertView.findViewById(R.id.tv_invitation_image);
            holder.text = (TextView) convertView.findViewById(R.id.tv_invitation_text);
            convertView.setTag(holder);
        } else {
            holder = (InvitationPrizeViewHolder) convertView.getTag();
        }
        SizeBean bean = presenter.getShareItem(position);
        // getWidth supplies the drawable resource id for the cell image.
        holder.image.setImageResource(bean.getWidth());
        // setText with an int loads the string resource with that id, so getHeight must hold a
        // string resource id, not a number to print.
        holder.text.setText(bean.getHeight());
        return convertView;
    }
}
