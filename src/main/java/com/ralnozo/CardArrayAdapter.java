/*
 * List adapter that shows Viewers as cards with an icon and a first name. Items added through add
 * are stored both in a local list and in the superclass. getCount and getItem read only the local
 * list, so it is the one that drives the ListView. getView reuses recycled rows through a holder
 * kept in each view's tag.
 */
package com.ralnozo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class CardArrayAdapter extends ArrayAdapter<Viewers> {

    private static final String TAG = "CardArrayAdapter";


    /**
     * The source of truth for count and item lookup; only add keeps it in step with the
     * superclass's own list.
     */
    private List<Viewers> cardList = new ArrayList<Viewers>();




    public CardArrayAdapter(Context context, int textViewResourceId) {
        super(context, textViewResourceId);
    }



    @Override
    public void add(Viewers object) {
        cardList.add(object);
        super.add(object);
    }

    @Override
    public int getCount() {
        return this.cardList.size();
    }

    @Override
    public Viewers getItem(int index) {
        // Throws IndexOutOfBoundsException for a position outside the local list.
        return this.cardList.get(index);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CardViewHolder viewHolder;
        // A new row is inflated and its child views are looked up once; the holder is stored in
        // the tag so recycled rows skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_card, parent, false);
            viewHolder = new CardViewHolder();
            viewHolder.icon = convertView.findViewById(R.id.card_icon);
            viewHolder.name = convertView.findViewById(R.id.card_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CardViewHolder) convertView.getTag();
        }
        Viewers card = getItem(position);
        viewHolder.icon.setImageResource(card.getIcon());
        viewHolder.name.setText(card.getFirstname());
        return convertView;
    }

    /**
     * Caches one row's child views.
     */
    static class CardViewHolder {
        ImageView icon;
        TextView name;
    }



}
