/*
 * Static helpers shared across the app: URL-encoding text, copying streams, showing a one-button
 * message dialog, applying a font from assets and checking for a mobile or Wi-Fi connection. It
 * also holds mutable static fields that other classes read and write, plus constant arrays of
 * labels, store links and icons.
 */
package com.ralnozo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Button;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class Utils {

	public static int LOGIN = -1;
	public static boolean FILTER = true;
	public static float LATITUDE = 0.0f, LONGITUDE = 0.0f;

	/**
	 * Holds the most recent dialog from SetDiolog. Each call replaces the reference without
	 * touching any dialog shown before.
	 */
	public static AlertDialog mAlertDialog;

	/**
	 * Form-encodes the text as UTF-8, so spaces become '+' and reserved characters become percent
	 * escapes; for example, "a b&c" gives "a+b%26c". If encoding fails, the initial value "" is
	 * returned.
	 */
	public static String ConvertToUtf(String ConvertMessage) {
		String Message = "";
		try {
			Message = URLEncoder.encode(ConvertMessage, "utf-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		return Message;
	}

	/**
	 * Copies in 1024-byte chunks until read returns -1. Neither stream is closed here. A read or
	 * write error ends the copy with an UncheckedIOException, leaving in os what was written so far.
	 */
	public static void CopyStream(InputStream is, OutputStream os) {
		try {
			final int buffer_size = 1024;
			byte[] bytes = new byte[buffer_size];
			for (;;) {
				int count = is.read(bytes, 0, buffer_size);
				if (count == -1)
					break;
				os.write(bytes, 0, count);
			}
		} catch (IOException ex) {
			throw new UncheckedIOException(ex);
		}
	}

	public static void SetDiolog(Activity activity, String Message) {

		mAlertDialog = new AlertDialog.Builder(activity).create();
		mAlertDialog.setMessage(Message);
		// The listener does nothing, so pressing OK only closes the dialog, since AlertDialog
		// buttons dismiss it by default.
		mAlertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {}
		});
		mAlertDialog.show();
	}

	public static void SetFont(Button btn, Activity activity) {
		// The typeface is read from the asset file on every call, with no caching.
		Typeface tf = Typeface.createFromAsset(activity.getAssets(), "rrr.ttf");
		btn.setTypeface(tf);
	}

	public static boolean isInternetConnected(Context context) {
		boolean isSet = false;
		NetworkInfo mobileInfo = null;
		try {
			ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connMgr != null) {
				mobileInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				NetworkInfo wifiInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

				// Mobile is checked before Wi-Fi, and either being connected is enough. A missing
				// ConnectivityManager or any exception leaves the result false.
				if (mobileInfo != null && mobileInfo.isConnected()) {
					isSet = true;
				} else if (wifiInfo != null) {
					if (wifiInfo.isConnected()) {
						isSet = true;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isSet;
	}

	public static final String[] APPS = {"Arrange your photo in Amazing Frame ?", "Amazing Live Wallpaper for your display", "Amazing Wallpaper for your display"};

	public static final String[] URLS = {"https://play.google.com/store/apps/developer?id=Sample+Studio+One", "https://play.google.com/store/apps/developer?id=Sample+Studio+Two", "https://play.google.com/store/apps/developer?id=Sample+Studio+Three"};

	public static final int[] ITEMS_ICONS = {R.drawable.app_photo, R.drawable.app_edu, R.drawable.app_live, R.drawable.app_wall};

}
