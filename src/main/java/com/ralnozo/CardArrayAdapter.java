package com.ralnozo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps its own list next to ArrayAdapter's storage.
 */
public class CardArrayAdapter extends ArrayAdapter<Viewers> {

    private static final String TAG = "CardArrayAdapter";


    private List<Viewers> cardList = new ArrayList<Viewers>();




    public CardArrayAdapter(Context context, int textViewResourceId) {
        super(context, textViewResourceId);
    }



    @Override
    public void add(Viewers object) {
        // getCount and getItem read only cardList, so only items added through this method are
        // counted or returned.
        cardList.add(object);
        super.add(object);
    }

    @Override
    public int getCount() {
        return this.cardList.size();
    }

    @Override
    public Viewers getItem(int index) {
        return this.cardList.get(index);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView;
    }

    static class CardViewHolder {
    }



}
