/*
 * Binds Viewers to list_item rows and decides for each row whether to reveal the viewer's name and
 * image or to show an unlock prompt. The choice depends on the row's viewid and on flags read from
 * SharePreference: a timer flag, purchase flags for 10, 25, 50, 100 and 200, and whether the user
 * has rated or shared. getView runs several condition chains in sequence, and each one sets the
 * name and image again, so the last block that matches decides what appears. At the end it fills
 * in the time and prefixes the row number.
 */
package com.ralnozo;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class UsersAdapterViewers extends BaseAdapter {

	ArrayList<Viewers> viewers;
	LayoutInflater inflater;
	NaviActivityWithStrangers context;

	SharePreference sharePreference;

	/**
	 * Constructing the adapter clears the purchase-200 flag in SharePreference. The
	 * isPuchaseItem200 checks in getView therefore take effect only if something sets that flag
	 * true again after this adapter is built.
	 */
	public UsersAdapterViewers(NaviActivityWithStrangers context, ArrayList<Viewers> viewers) {
		sharePreference = new SharePreference(context);
		sharePreference.setPuchaseItem200(false);
		this.viewers = viewers;
		this.context = context;
		System.out.println("Friend size" + this.viewers.size());
		inflater = LayoutInflater.from(this.context);

	}

	@Override
	public int getCount() {

		return viewers.size();
	}

	@Override
	public Viewers getItem(int position) {

		// getItem and getView index the list directly, so a position outside the list throws
		// IndexOutOfBoundsException.
		return viewers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		MyViewHolder mViewHolder;
		// A new row is inflated only when there is no view to recycle. The holder cached in the
		// tag saves the three findViewById lookups on later binds.
		if (convertView == null) {
			mViewHolder = new MyViewHolder();
			convertView = inflater.inflate(R.layout.list_item, null);
			mViewHolder.timeView = convertView.findViewById(R.id.txt_time);
			mViewHolder.nameView = convertView.findViewById(R.id.user_txtname);
			mViewHolder.imageView = convertView.findViewById(R.id.imageview_player);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (MyViewHolder) convertView.getTag();
		}

		// First pass over the viewid tiers. Each branch sets both the name and the image, which
		// matters because the number prefix at the end builds on whatever text is left.
		if (viewers.get(position).getViewid() <= 9) {

			// For viewid up to 9, the timer flag decides. When it is off, every such row is
			// revealed. When it is on, a row is revealed by the 10-item purchase or by its own
			// show flag, and otherwise it shows the lock prompt.
			if (sharePreference.isTime24()) {
				if (sharePreference.isPuchaseItem10()) {
					Glide.with(context).load(viewers.get(position).getImage()).placeholder(R.drawable.lock_icon).into(mViewHolder.imageView);
					System.out.println("profile image" + viewers.get(position).getImage());
					mViewHolder.nameView.setText(viewers.get(position).getName());
				} else {
					if (viewers.get(position).isShow()) {
						Glide.with(context).load(viewers.get(position).getImage()).placeholder(R.drawable.lock_icon).into(mViewHolder.imageView);
						mViewHolder.nameView.setText(viewers.get(position).getName());
					} else {
						// A locked row sets the prompt text and passes the lock drawable as
						// placeholder instead of the viewer's image URL, so the viewer's picture
						// is not requested for that row.
						mViewHolder.nameView.setText("Buy to unlock");
						Glide.with(context).load("https://").placeholder(R.drawable.lock_icon).into(mViewHolder.imageView);
					}
				}
			} else {
				Glide.with(context).load(viewers.get(position).getImage()).placeholder(R.drawable.lock_icon).into(mViewHolder.imageView);
				mViewHolder.nameView.setText(viewers.get(position).getName());
			}

		} else if (viewers.get(position).getViewid() >= 10 && viewers.get(position).getViewid() < 15) {

			if (!sharePreference.isRateus()) {

				if (!sharePreference.isPuchaseItem25()) {

					mViewHolder.nameView.setText("Rate 5 star");
					Glide.with(context).load("https://").placeholder(R.drawable.rate).into(mViewHolder.imageView);

				} else {
					Glide.with(context).load(viewers.get(position).getImage()).placeholder(R.drawable.lock_icon).into(mViewHolder.imageView);
					mViewHolder.nameView.setText(viewers.get(position).getName());
				}

			} else {
				if (!sharePreference.isPuchaseItem25()) {
					mViewHolder.nameView.setText("Buy to unlock");
					Glide.with(context).load("https://").placeholder(R.drawable.lock_icon).into(mViewHolder.imageView);
				} else {
					Glide.with(context).load(viewers.get(position).getImage()).placeholder(R.drawable.lock_icon).into(mViewHolder.imageView);
					mViewHolder.nameView.setText(viewers.get(position).getName());
				}
			}

		} else if (viewers.get(position).getViewid() >= 15 && viewers.get(position).getViewid() < 20) {

			if (!sharePreference.isShareFacebook()) {

				if (!sharePreference.isPuchaseItem25()) {

					mViewHolder.nameView.setText("Share Application");
					Glide.with(context).load("https://").placeholder(R.drawable.share).into(mViewHolder.imageView);
				} else {
					Glide.with(context).load(viewers.get(position).getImage()).placeholder(R.drawable.lock_icon).into(mViewHolder.imageView);
					mViewHolder.nameView.setText(viewers.get(position).getName());
				}

			} else {
				if (!sharePreference.isPuchaseItem25()) {
					mViewHolder.nameView.setText("Buy to unlock");
					Glide.with(context).load("https://").placeholder(R.drawable.lock_icon).into(mViewHolder.imageView);
				} else {
					Glide.with(context).load(viewers.get(position).getImage()).placeholder(R.drawable.lock_icon).into(mViewHolder.imageView);
					mViewHolder.nameView.setText(viewers.get(position).getName());
				}
			}
		} else {
			// In this first pass, rows from viewid 20 upward are revealed; the second pass below
			// applies their purchase checks.
			Glide.with(context).load(viewers.get(position).getImage()).placeholder(R.drawable.lock_icon).into(mViewHolder.imageView);
			mViewHolder.nameView.setText(viewers.get(position).getName());
		}

		// The branches of this second pass together cover every int viewid, so each row's name and
		// image are set here again after the first pass.
		if (viewers.get(position).getViewid() <= 9) {

			if (sharePreference.isTime24()) {

				if (sharePreference.isPuchaseItem10()) {
					Glide.with(context).load(viewers.get(position).getImage()).placeholder(R.drawable.lock_icon).into(mViewHolder.imageView);
					mViewHolder.nameView.setText(viewers.get(position).getName());
				} else {
					if (viewers.get(position).isShow()) {
						Glide.with(context).load(viewers.get(position).getImage()).placeholder(R.drawable.lock_icon).into(mViewHolder.imageView);
						mViewHolder.nameView.setText(viewers.get(position).getName());
					} else {
						mViewHolder.nameView.setText("Buy to unlock");
						Glide.with(context).load("https://").placeholder(R.drawable.lock_icon).into(mViewHolder.imageView);
					}
				}

			} else {
				Glide.with(context).load(viewers.get(position).getImage()).placeholder(R.drawable.lock_icon).into(mViewHolder.imageView);
				mViewHolder.nameView.setText(viewers.get(position).getName());

			}
		} else if (viewers.get(position).getViewid() >= 10 && viewers.get(position).getViewid() < 15) {

			// For viewid 10 to 14, the 25-item purchase reveals the row. Without it, a user who
			// has not rated sees the rate prompt with the rate drawable, and a user who has rated
			// sees the buy prompt instead; rating alone does not reveal the row.
			if (!sharePreference.isRateus()) {

				if (!sharePreference.isPuchaseItem25()) {

					mViewHolder.nameView.setText("Rate 5 star");
					Glide.with(context).load("https://").placeholder(R.drawable.rate).into(mViewHolder.imageView);

				} else {
					Glide.with(context).load(viewers.get(position).getImage()).placeholder(R.drawable.lock_icon).into(mViewHolder.imageView);
					mViewHolder.nameView.setText(viewers.get(position).getName());
				}

			} else {
				if (!sharePreference.isPuchaseItem25()) {
					mViewHolder.nameView.setText("Buy to unlock");
					Glide.with(context).load("https://").placeholder(R.drawable.lock_icon).into(mViewHolder.imageView);
				} else {
					Glide.with(context).load(viewers.get(position).getImage()).placeholder(R.drawable.lock_icon).into(mViewHolder.imageView);
					mViewHolder.nameView.setText(viewers.get(position).getName());
				}
			}

		} else if (viewers.get(position).getViewid() >= 15 && viewers.get(position).getViewid() < 20) {

			// The same scheme applies to viewid 15 to 19, with the share flag in place of rating
			// and the share drawable as the placeholder.
			if (!sharePreference.isShareFacebook()) {

				if (!sharePreference.isPuchaseItem25()) {

					mViewHolder.nameView.setText("Share Application");
					Glide.with(context).load("https://").placeholder(R.drawable.share).into(mViewHolder.imageView);
				} else {
					Glide.with(context).load(viewers.get(position).getImage()).placeholder(R.drawable.lock_icon).into(mViewHolder.imageView);
					mViewHolder.nameView.setText(viewers.get(position).getName());
				}

			} else {
				if (!sharePreference.isPuchaseItem25()) {
					mViewHolder.nameView.setText("Buy to unlock");
					Glide.with(context).load("https://").placeholder(R.drawable.lock_icon).into(mViewHolder.imageView);
				} else {
					Glide.with(context).load(viewers.get(position).getImage()).placeholder(R.drawable.lock_icon).into(mViewHolder.imageView);
					mViewHolder.nameView.setText(viewers.get(position).getName());
				}
			}
		} else if (viewers.get(position).getViewid() >= 20 && viewers.get(position).getViewid() < 25) {

			// Viewid 20 to 24 has no alternative to buying: only the 25-item purchase reveals it.
			if (!sharePreference.isPuchaseItem25()) {
				mViewHolder.nameView.setText("Buy to unlock");
				Glide.with(context).load("https://").placeholder(R.drawable.lock_icon).into(mViewHolder.imageView);
			} else {
				Glide.with(context).load(viewers.get(position).getImage()).placeholder(R.drawable.lock_icon).into(mViewHolder.imageView);
				mViewHolder.nameView.setText(viewers.get(position).getName());
			}

		} else if (viewers.get(position).getViewid() >= 25) {

			// buy to unlock 50 user
			Log.e(">25", ">25");
			// From 25 up, the tier sets the purchase needed: 25 to 49 need the 50-item purchase,
			// 50 to 99 the 100-item purchase, and 100 or more the 200-item purchase. For example,
			// viewid 60 stays locked until isPuchaseItem100 holds.
			if (viewers.get(position).getViewid() <= 49) {
				Log.e("49", "49");
				if (sharePreference.isPuchaseItem50()) {
					Glide.with(context).load(viewers.get(position).getImage()).placeholder(R.drawable.lock_icon).into(mViewHolder.imageView);
					mViewHolder.nameView.setText(viewers.get(position).getName());
				} else {
					mViewHolder.nameView.setText("Buy to unlock");
					Glide.with(context).load("https://").placeholder(R.drawable.lock_icon).into(mViewHolder.imageView);
				}
			}

			else if (viewers.get(position).getViewid() >= 50 && viewers.get(position).getViewid() < 100) {

				Log.e("50 to 100", "50 to 100");
				if (sharePreference.isPuchaseItem100()) {
					Glide.with(context).load(viewers.get(position).getImage()).placeholder(R.drawable.lock_icon).into(mViewHolder.imageView);
					mViewHolder.nameView.setText(viewers.get(position).getName());
				} else {
					mViewHolder.nameView.setText("Buy to unlock");
					Glide.with(context).load("https://").placeholder(R.drawable.lock_icon).into(mViewHolder.imageView);
				}

			}

			// over hundred
			else {

				// Without the 200-item purchase, rows at viewid 100 or more show the buy prompt.
				if (sharePreference.isPuchaseItem200()) {
					Log.e("100 to 200", "10 to 200");

					if (viewers.get(position).getViewid() >= 10 && viewers.get(position).getViewid() < 15) {
						if (!sharePreference.isRateus()) {
							mViewHolder.nameView.setText("Rate 5 star");
							Glide.with(context).load("https://").placeholder(R.drawable.rate).into(mViewHolder.imageView);
						} else {
							Glide.with(context).load(viewers.get(position).getImage()).placeholder(R.drawable.lock_icon).into(mViewHolder.imageView);
							mViewHolder.nameView.setText(viewers.get(position).getName());
						}
					} else if (viewers.get(position).getViewid() >= 15 && viewers.get(position).getViewid() < 20) {
						if (!sharePreference.isShareFacebook()) {
							mViewHolder.nameView.setText("Share Application");
							Glide.with(context).load("https://").placeholder(R.drawable.share).into(mViewHolder.imageView);
						} else {
							Glide.with(context).load(viewers.get(position).getImage()).placeholder(R.drawable.lock_icon).into(mViewHolder.imageView);
							mViewHolder.nameView.setText(viewers.get(position).getName());
						}
					} else {
						Glide.with(context).load(viewers.get(position).getImage()).placeholder(R.drawable.lock_icon).into(mViewHolder.imageView);
						mViewHolder.nameView.setText(viewers.get(position).getName());
					}
				} else {
					Log.e("else to 200", "else to 200");
					mViewHolder.nameView.setText("Buy to unlock");
					Glide.with(context).load("https://").placeholder(R.drawable.lock_icon).into(mViewHolder.imageView);

				}
			}

		}

		// Applied last, this block overrides the tiers above whenever the 200-item flag is set.
		// Rows 10 to 14 still show the rate prompt until the user has rated, and rows 15 to 19 the
		// share prompt until the user has shared. Every other row is revealed, so viewid 30 shows
		// its name even without the 50-item purchase.
		if (sharePreference.isPuchaseItem200()) {
			if (viewers.get(position).getViewid() >= 10 && viewers.get(position).getViewid() < 15) {

				if (!sharePreference.isRateus()) {

					mViewHolder.nameView.setText("Rate 5 star");
					Glide.with(context).load("https://").placeholder(R.drawable.rate).into(mViewHolder.imageView);

				} else {
					Glide.with(context).load(viewers.get(position).getImage()).placeholder(R.drawable.lock_icon).into(mViewHolder.imageView);
					mViewHolder.nameView.setText(viewers.get(position).getName());
				}
			} else if (viewers.get(position).getViewid() >= 15 && viewers.get(position).getViewid() < 20) {

				if (!sharePreference.isShareFacebook()) {

					mViewHolder.nameView.setText("Share Application");
					Glide.with(context).load("https://").placeholder(R.drawable.share).into(mViewHolder.imageView);
				} else {
					Glide.with(context).load(viewers.get(position).getImage()).placeholder(R.drawable.lock_icon).into(mViewHolder.imageView);
					mViewHolder.nameView.setText(viewers.get(position).getName());
				}

			} else {
				Glide.with(context).load(viewers.get(position).getImage()).placeholder(R.drawable.lock_icon).into(mViewHolder.imageView);
				mViewHolder.nameView.setText(viewers.get(position).getName());
			}
		}

		// The time comes straight from the viewer with no lock check, so locked rows still show
		// it.
		mViewHolder.timeView.setText(viewers.get(position).getTime());
		// The prefix reads back the text set above, so a locked row at position 4 reads "5 Buy to
		// unlock". Every path above resets nameView first, so a recycled row never gets a second
		// number.
		mViewHolder.nameView.setText(String.valueOf(position + 1) + " " + mViewHolder.nameView.getText().toString());
		return convertView;
	}

	private class MyViewHolder {
		TextView nameView, timeView;
		ImageView imageView;
	}
}
