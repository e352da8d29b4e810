/*
 * Shows the people who viewed the signed-in user's profile, fetched once per process by
 * ViewersService and kept in the static TAGS.mKnowPeople, through one of two adapters chosen by
 * the static TAGS.userList flag. onCreate draws whatever list is already held, then starts the
 * fetch only while TAGS.LOADED is false, so a second launch in the same process reuses the list
 * with no network call. The buttons flip TAGS.userList and rebuild the adapter. In viewers mode,
 * row taps open the store or a share chooser and set a SharePreference flag before redrawing, so
 * the rebuilt rows can read the new flag.
 */
package com.ralnozo;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;

import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Main screen. Loads the people once per process into TAGS.mKnowPeople, then lists them as
 * viewers or as strangers; the third button opens FragmentMoreApps.
 */
public class NaviActivityWithStrangers extends Activity {

    /**
     * Found in onCreate; showList gives it a new adapter on every call rather than refreshing the
     * old one.
     */
    ListView listView;
    SharePreference preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navi);
        // Created before the listeners and ViewersService run, since both read or write the flags
        // and the user id through it.
        preferences = new SharePreference(NaviActivityWithStrangers.this);
        listView = findViewById(R.id.list_people);

        findViewById(R.id.button_viewers).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TAGS.userList is static, so the chosen mode also decides which adapter a later
                // instance of this screen shows.
                TAGS.userList = true;
                showList();
            }
        });
        findViewById(R.id.button_strangers).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TAGS.userList = false;
                showList();
            }
        });
        findViewById(R.id.button_more_apps).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(NaviActivityWithStrangers.this, FragmentMoreApps.class));
            }
        });

        // Only the viewers rows that ask for a rating or a share act on a tap; the app has no
        // billing, so "Buy to unlock" rows stay as SharePreference holds the purchases.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!TAGS.userList) {
                    return;
                }
                // The row text carries a position prefix, such as "6 Rate 5 star", so only its
                // ending is matched.
                String text = ((TextView) view.findViewById(R.id.user_txtname)).getText().toString();
                if (text.endsWith("Rate 5 star")) {
                    openStorePage();
                    // The flag is set as soon as the store opens, with no check that a rating was
                    // given; the redraw then builds fresh rows that read it.
                    preferences.setRateus(true);
                    showList();
                } else if (text.endsWith("Share Application")) {
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("text/plain");
                    share.putExtra(Intent.EXTRA_TEXT,
                            "http://play.google.com/store/apps/details?id=" + getPackageName());
                    // The chooser carries the send intent in Intent.EXTRA_INTENT instead of
                    // starting it directly.
                    startActivity(Intent.createChooser(share, "Share Application"));
                    preferences.setShareFacebook(true);
                    showList();
                }
            }
        });

        // Drawn before the fetch, so an empty or already loaded list appears at once;
        // onPostExecute redraws when data arrives.
        showList();
        if (!TAGS.LOADED) {
            // A failed fetch leaves TAGS.LOADED false, so the next onCreate tries again.
            new ViewersService().execute();
        }
    }

    /**
     * Sets a new adapter over TAGS.mKnowPeople, the viewers one while TAGS.userList is true.
     */
    void showList() {
        // Both adapters get the same shared list; only the way rows are drawn differs.
        if (TAGS.userList) {
            listView.setAdapter(new UsersAdapterViewers(NaviActivityWithStrangers.this, TAGS.mKnowPeople));
        } else {
            listView.setAdapter(new UserKnowAdapterStrangers(NaviActivityWithStrangers.this, TAGS.mKnowPeople));
        }
    }

    void openStorePage() {
        String packname = getPackageName();
        // The market scheme needs a store app; with none installed, startActivity throws
        // ActivityNotFoundException and the web page is opened instead.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse("market://details?id=" + packname)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id="
                            + packname)));
        }
    }

    /**
     * Asks the server for the people who viewed the stored user's profile, sorted with
     * MyComparator. A null result means no answer or no people array.
     */
    public class ViewersService extends AsyncTask<Void, Void, ArrayList<Viewers>> {

        @Override
        protected ArrayList<Viewers> doInBackground(Void... params) {
            try {
                // The stored user id is form-encoded first, so "a b&c" goes into the query string
                // as "a+b%26c".
                URL url = new URL("http://app-versions.example/applications/action.php?do=getViewers&user_id="
                        + Utils.ConvertToUtf(preferences.getmStringUserId()));
                HttpURLConnection urlConnection = (HttpURLConnection) url
                        .openConnection();
                urlConnection.setRequestMethod("POST");
                // For an HTTP error status getInputStream throws an IOException, which ends in the
                // null result.
                String response = IOUtils.toString(new BufferedInputStream(
                        urlConnection.getInputStream()), "UTF-8");

                // The body must be a JSON array; an object missing one of the six keys, or holding
                // the wrong type there, throws JSONException and the whole list is dropped.
                JSONArray people = new JSONArray(response);
                ArrayList<Viewers> list = new ArrayList<Viewers>();
                for (int index = 0; index < people.length(); index++) {
                    JSONObject person = people.getJSONObject(index);
                    Viewers viewers = new Viewers();
                    viewers.setId(person.getString("id"));
                    viewers.setName(person.getString("name"));
                    viewers.setImage(person.getString("image"));
                    viewers.setTime(person.getString("time"));
                    viewers.setViewid(person.getInt("viewid"));
                    viewers.setShow(person.getBoolean("show"));
                    list.add(viewers);
                }
                // Sorting here keeps that work off the main thread, and the list is in its final
                // order when it is returned.
                Collections.sort(list, new MyComparator());
                return list;
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Reached only after one of the caught exceptions.
            return null;
        }

        @Override
        protected void onPostExecute(ArrayList<Viewers> list) {
            super.onPostExecute(list);
            // A null result leaves the shared list and TAGS.LOADED as they were, so rows already
            // shown stay and the next screen start retries.
            if (list == null) {
                Utils.SetDiolog(NaviActivityWithStrangers.this, "The list of people could not be loaded.");
                return;
            }
            // Refilled in place, so the list object both adapters receive stays the same one.
            TAGS.mKnowPeople.clear();
            TAGS.mKnowPeople.addAll(list);
            // Set only after the list is filled; later onCreate calls then skip the fetch.
            TAGS.LOADED = true;
            showList();
        }
    }
}
