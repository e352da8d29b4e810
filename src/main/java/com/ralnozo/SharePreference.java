/*
 * Persists user details, purchase and unlock flags, a first-launch timestamp and a few status
 * values in one private SharedPreferences file named by SHAREPREFERENCE. Every setter follows the
 * same order: open_editor replaces the shared editor field with a fresh Editor, the value is put
 * under its key, and commit() writes it before the setter returns. Getters read straight from the
 * preferences object with a fixed default, so a value written through one instance is visible to
 * every other instance on the same file. The public fields beside some setters only mirror what
 * this instance last wrote, and no getter reads them.
 */
package com.ralnozo;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreference {

    /**
     * Name of the preferences file; every key below lives in it, and clearData empties all of them
     * together.
     */
    public static String SHAREPREFERENCE = "UserDetail";
    public static String FACEBOOKSHARE = "facebookshare";
    public static String RATE = "rate";
    public static String USERNAME = "username";
    public static String USEREMAIL = "useremail";
    public static String USERID = "userid";
    public static String FACEBOOKTOKEN = "facebooktoken";
    /**
     * Reassigned by open_editor before each write; it is null until the first setter or clearData
     * runs, so a put must never come before open_editor.
     */
    SharedPreferences.Editor editor;
    /**
     * This and the following string and boolean fields mirror values written through this instance
     * only; they start empty or false, are not loaded from storage, and the getters ignore them.
     */
    public String mStringUserName = "";
    public String mStringUserEmail = "";
    public String mStringUserId = "";
    public String mStringFacebookToken = "";
    public boolean shareFacebook = false;
    public boolean rateus = false;
    public boolean ads = false;
    public static String PURCHASEADS = "purchaseads";
    public static String PURCHASE = "purchase";
    public static String PURCHASE_50 = "purchase50";
    public static String PURCHASE_100 = "purchase100";
    public static String PURCHASE_200 = "purchase200";
    public static String PURCHASE_10 = "purchase10";
    public static String TIME24 = "time24";
    public static String ADMIRE = "admire";
    public static String STALKERS = "stalkers";
    public boolean puchaseItem = false;
    public static String TIME = "time";
    public static String STALKERS_10 = "stalkers_10";
    public static String STALKERS_25 = "stalkers_25";
    public static String STALKERS_50 = "stalkers_50";
    public static String STALKERS_100 = "stalkers_100";
    public static String STALKERS_200 = "stalkers_200";
    public static String ADMIRE_10 = "admire_10";
    public static String ADMIRE_25 = "admire_25";
    public static String ADMIRE_50 = "admire_50";
    public static String ADMIRE_100 = "admire_100";
    public static String ADMIRE_200 = "admire_200";
    /**
     * Last value passed to setTime on this instance, in the same seconds unit; getTime reads
     * storage instead.
     */
    public long time = 0;

    Context context;
    SharedPreferences preferences;

    /**
     * The framework returns the same SharedPreferences object for the same file name within the
     * process, so separate instances of this class see each other's writes.
     */
    public SharePreference(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences(SHAREPREFERENCE,
                Context.MODE_PRIVATE);
    }

    /**
     * Removes every key in the file, the stored launch time included, so afterwards getTime
     * returns 0 and each flag reads false; the public mirror fields keep their old values.
     */
    public void clearData() {
        editor = preferences.edit();
        editor.clear();
        editor.commit();

    }

    /**
     * Writes the name under USERNAME and commits at once; commit() blocks the calling thread until
     * the write finishes, and its boolean result is dropped.
     */
    public void setmStringUserName(String mStringUserName) {
        open_editor();
        editor.putString(USERNAME, mStringUserName).commit();
        this.mStringUserName = mStringUserName;
    }

    public void setmStringUserEmail(String mStringUserEmail) {
        open_editor();
        editor.putString(USEREMAIL, mStringUserEmail).commit();

        this.mStringUserEmail = mStringUserEmail;
    }

    public void setmStringUserId(String mStringUserId) {
        open_editor();
        editor.putString(USERID, mStringUserId).commit();
        this.mStringUserId = mStringUserId;
    }

    public void setmStringFacebookToken(String mStringFacebookToken) {
        open_editor();
        editor.putString(FACEBOOKTOKEN, mStringFacebookToken).commit();
        this.mStringFacebookToken = mStringFacebookToken;
    }


    public void setShareFacebook(boolean shareFacebook) {
        open_editor();
        editor.putBoolean(FACEBOOKSHARE, shareFacebook).commit();
        this.shareFacebook = shareFacebook;
    }

    /**
     * Returns false when the key was never written or after clearData.
     */
    public boolean isShareFacebook() {
        return preferences.getBoolean(FACEBOOKSHARE, false);

    }

    public boolean isRateus() {
        return preferences.getBoolean(RATE, false);

    }

    public void setRateus(boolean rateus) {
        open_editor();
        editor.putBoolean(RATE, rateus).commit();
        this.rateus = rateus;
    }


    public boolean isAds() {
        return preferences.getBoolean(PURCHASEADS, false);

    }

    public void setAds(boolean ads) {
        open_editor();
        editor.putBoolean(PURCHASEADS, ads).commit();

    }

    /**
     * The 25 variant is kept under the plain PURCHASE key rather than a numbered one, so changing
     * PURCHASE would make the stored flag unreachable.
     */
    public boolean isPuchaseItem25() {
        return preferences.getBoolean(PURCHASE, false);
    }

    public void setPuchaseItem25(boolean puchaseItem) {
        open_editor();
        editor.putBoolean(PURCHASE, puchaseItem).commit();
        this.puchaseItem = puchaseItem;
    }

    public boolean isPuchaseItem50() {
        return preferences.getBoolean(PURCHASE_50, false);
    }

    public void setPuchaseItem50(boolean puchaseItem) {
        open_editor();
        editor.putBoolean(PURCHASE_50, puchaseItem).commit();

    }

    public boolean isPuchaseItem100() {
        return preferences.getBoolean(PURCHASE_100, false);
    }

    public void setPuchaseItem100(boolean puchaseItem) {
        open_editor();
        editor.putBoolean(PURCHASE_100, puchaseItem).commit();

    }

    public boolean isPuchaseItem200() {
        return preferences.getBoolean(PURCHASE_200, false);
    }

    public void setPuchaseItem200(boolean puchaseItem) {
        open_editor();
        editor.putBoolean(PURCHASE_200, puchaseItem).commit();

    }

    public boolean isPuchaseItem10() {
        return preferences.getBoolean(PURCHASE_10, false);
    }

    public void setPuchaseItem10(boolean puchaseItem) {
        open_editor();
        editor.putBoolean(PURCHASE_10, puchaseItem).commit();

    }


    /**
     * Some keys are inline string literals rather than constants; each setter must repeat its
     * getter's literal exactly, or the two would address different entries.
     */
    public boolean isPuchasePeople25() {
        return preferences.getBoolean("PURCHASE_PEOPLE_25", false);
    }

    public void setPuchasePeople25(boolean puchasePeople) {
        open_editor();
        editor.putBoolean("PURCHASE_PEOPLE_25", puchasePeople).commit();

    }

    public boolean isPuchasePeople50() {
        return preferences.getBoolean("PURCHASE_PEOPLE_50", false);
    }

    public void setPuchasePeople50(boolean puchasePeople) {
        open_editor();
        editor.putBoolean("PURCHASE_PEOPLE_50", puchasePeople).commit();

    }

    /**
     * Set by SplashActivity once at least 23 hours have passed since the first launch; false until
     * then.
     */
    public boolean isTime24() {
        return preferences.getBoolean(TIME24, false);
    }

    public void setTime24(boolean isTime24) {
        open_editor();
        editor.putBoolean(TIME24, isTime24).commit();

    }

    /**
     * Seconds since the epoch of the first recorded launch; 0 means nothing is stored yet, which
     * SplashActivity uses as its first-run test.
     */
    public long getTime() {
        return preferences.getLong(TIME, 0);
    }

    /**
     * Callers pass seconds, as getTime expects; storing 0 would look the same as no time stored.
     */
    public void setTime(long time) {
        open_editor();
        editor.putLong(TIME, time).commit();
        this.time = time;
    }

    public boolean isPuchasePeople15() {
        return preferences.getBoolean("PURCHASE15", false);
    }

    public void setPuchasePeople15(boolean puchasePeople) {
        open_editor();
        editor.putBoolean("PURCHASE15", puchasePeople).commit();

    }

    public boolean isPuchasePeople() {
        return preferences.getBoolean("PURCHASE_PEOPLE", false);
    }

    public void setPuchasePeople(boolean puchasePeople) {
        open_editor();
        editor.putBoolean("PURCHASE_PEOPLE", puchasePeople).commit();

    }

    public boolean isKnow() {
        return preferences.getBoolean("KNOW", false);
    }

    public void setKnow(boolean isKnow) {
        open_editor();
        editor.putBoolean("KNOW", isKnow).commit();

    }

    public String getToken() {
        return preferences.getString("TOKEN", "");
    }

    public void setToken(String token) {
        open_editor();
        editor.putString("TOKEN", token).commit();

    }

    public boolean isServiceCalled() {
        return preferences.getBoolean("SERVICECALLED", false);
    }

    public void setServiceCall(boolean isCalled) {
        open_editor();
        editor.putBoolean("SERVICECALLED", isCalled).commit();

    }

    /**
     * Each Admire and Stalkers pair reads and writes one boolean under its own numbered key,
     * defaulting to false.
     */
    public boolean isAdmire25() {
        return preferences.getBoolean(ADMIRE_25, false);
    }

    public void setAdmire25(boolean time25) {
        open_editor();
        editor.putBoolean(ADMIRE_25, time25).commit();

    }

    public boolean isAdmire50() {
        return preferences.getBoolean(ADMIRE_50, false);
    }

    public void setAdmire50(boolean time25) {
        open_editor();
        editor.putBoolean(ADMIRE_50, time25).commit();

    }

    public boolean isAdmire100() {
        return preferences.getBoolean(ADMIRE_100, false);
    }

    public void setAdmire100(boolean time25) {
        open_editor();
        editor.putBoolean(ADMIRE_100, time25).commit();

    }

    public boolean isAdmire200() {
        return preferences.getBoolean(ADMIRE_200, false);
    }

    public void setAdmire200(boolean time25) {
        open_editor();
        editor.putBoolean(ADMIRE_200, time25).commit();

    }

    public boolean isStalkers25() {
        return preferences.getBoolean(STALKERS_25, false);
    }

    public void setStalkers25(boolean time25) {
        open_editor();
        editor.putBoolean(STALKERS_25, time25).commit();

    }

    public boolean isStalkers50() {
        return preferences.getBoolean(STALKERS_50, false);
    }

    public void setStalkers50(boolean time25) {
        open_editor();
        editor.putBoolean(STALKERS_50, time25).commit();

    }


    public boolean isStalkers100() {
        return preferences.getBoolean(STALKERS_100, false);
    }

    public void setStalkers100(boolean time25) {
        open_editor();
        editor.putBoolean(STALKERS_100, time25).commit();

    }

    public boolean isStalkers200() {
        return preferences.getBoolean(STALKERS_200, false);
    }

    public void setStalkers200(boolean time25) {
        open_editor();
        editor.putBoolean(STALKERS_200, time25).commit();

    }

    public boolean isStalkers10() {
        return preferences.getBoolean(STALKERS_10, false);
    }

    public void setStalkers10(boolean stalker) {
        open_editor();
        editor.putBoolean(STALKERS_10, stalker).commit();

    }

    /**
     * Unlike the other string getters, a missing email or gender reads as the text "not available"
     * instead of an empty string, so callers cannot test these for emptiness.
     */
    public String getmStringUserEmail() {

        return preferences.getString(USEREMAIL, "not available");
    }

    public void setmStringGender(String mStringGender) {
        open_editor();
        editor.putString("gender", mStringGender).commit();

    }

    public String getmStringGender() {

        return preferences.getString("gender", "not available");
    }

    /**
     * A missing token and, below, a missing user id both read as an empty string.
     */
    public String getmStringFacebookToken() {
        return preferences.getString(FACEBOOKTOKEN, "");
    }

    public String getmStringUserId() {
        return preferences.getString(USERID, "");
    }

    /**
     * Each call creates a new Editor and drops the previous one; edits made on a dropped editor
     * and not yet committed are lost.
     */
    public void open_editor() {
        editor = preferences.edit();
    }

}
