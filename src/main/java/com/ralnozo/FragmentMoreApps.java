/*
 * Screen that lists other apps and opens the chosen one's link. onCreate loads a banner ad, then
 * builds three Viewers from the parallel Utils arrays. Each one takes a name, a URL stored as its
 * id, and an icon, and the list goes to a CardArrayAdapter. A tap reads the tapped item's id and
 * passes it to openUrl.
 */
package com.ralnozo;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class FragmentMoreApps extends Activity {
    private static final String TAG = "CardListActivity";
    private CardArrayAdapter cardArrayAdapter;
    private ListView listView;
    AdView adView;
    AdRequest adRequest;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tab_moreapps);
        adRequest = new AdRequest.Builder().build();
        // The layout must contain adView_1, or loadAd fails on null.
        adView=findViewById(R.id.adView_1);
        adView.loadAd(adRequest);

        listView = findViewById(R.id.card_listView);
        cardArrayAdapter = new CardArrayAdapter(this, R.layout.list_item_card);
        int[] icons = Utils.ITEMS_ICONS;
        String[] names = Utils.APPS;
        String[] ids = Utils.URLS;
        // Reads indexes 0 to 2 of the three Utils arrays, so each must hold at least three
        // entries.
        for(int index=0;index<3;index++){
            Viewers viewers = new Viewers();
            viewers.setFirstname(names[index]);
            viewers.setId(ids[index]);
            viewers.setIcon(icons[index]);
            cardArrayAdapter.add(viewers);
        }

        listView.setAdapter(cardArrayAdapter);
listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int pos, long id) {
        // Every item's URL is opened exactly as stored.
        if (pos == 0) {
            // The item comes back through the ListView's adapter, which is the CardArrayAdapter
            // filled above.
            Viewers  item = (Viewers) parent.getAdapter().getItem(pos);
            String url = item.getId();
            openUrl(url);
        }
      else
        {
            Viewers  item = (Viewers) parent.getAdapter().getItem(pos);
            String url = item.getId();
            openUrl(url);
      }
    }
});

     }
/**
 * Opens the URL in whatever app handles ACTION_VIEW for it; with none, a dialog says so.
 */
public void openUrl(String url){

    try {
        Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Throws ActivityNotFoundException when no installed app accepts the VIEW intent.
        this.startActivity(open);
    } catch (ActivityNotFoundException e){
        Utils.SetDiolog(this, "No app found to open this link");
    }
}
}
