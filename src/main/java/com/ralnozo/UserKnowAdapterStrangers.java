/*
 * Feeds a list of Viewers into rows built from list_item_strangers and numbers each row from 1.
 * Each row shows either the viewer's name with a Glide-loaded image, or a lock icon with an unlock
 * prompt, depending on the viewer's show flag. Views are recycled through a holder kept in the
 * view tag, so findViewById runs only when a new row is inflated.
 */
package com.ralnozo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class UserKnowAdapterStrangers extends BaseAdapter {

	ArrayList<Viewers> viewers = new ArrayList<>();
	LayoutInflater inflater;
	NaviActivityWithStrangers context;
	String label = "";
	SharePreference sharePreference;

	public UserKnowAdapterStrangers(NaviActivityWithStrangers context, ArrayList<Viewers> viewers) {
		sharePreference = new SharePreference(context);

		this.viewers = viewers;
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		System.out.println("stranger size" + this.viewers.size());

	}

	@Override
	public int getCount() {
		return viewers.size();
	}

	@Override
	public Viewers getItem(int position) {
		return viewers.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the item id, so an id does not stay with a viewer if the list
		// changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		MyViewHolder mViewHolder;

		if (convertView == null) {
			mViewHolder = new MyViewHolder();
			convertView = inflater.inflate(R.layout.list_item_strangers, null);
			mViewHolder.nameView = convertView.findViewById(R.id.user_txtname);
			mViewHolder.imageView = convertView.findViewById(R.id.imageview_player);

			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (MyViewHolder) convertView.getTag();
		}

		if (this.viewers.size() > 0) {

			// Both branches set the text and the image, so a recycled row keeps nothing from its
			// previous position. For example, an unshown viewer at position 2 reads "3 Buy to
			// Unlock" next to the lock icon.
			if (!viewers.get(position).show) {

				mViewHolder.nameView.setText((position + 1) + " " + "Buy to Unlock");
				mViewHolder.imageView.setImageResource(R.drawable.lock_icon);

			} else {

				mViewHolder.nameView.setText((position + 1) + " " + viewers.get(position).getName());

				Glide.with(context).load(viewers.get(position).getImage()).into(mViewHolder.imageView);
				System.out.println("stranger image:-" + mViewHolder.imageView);
				System.out.println("stranger name:-" + viewers.get(position).getName());

			}

		}

		return convertView;
	}

	private class MyViewHolder {
		TextView nameView;
		ImageView imageView;
	}

}
