// Stand-in for the Simple Facebook library's SimpleFacebook: no Facebook service is reached. The
// signed-in account is the one given to setAccount by whoever runs the app (a test or the start
// command); with none, every login fails.
package com.sromku.simple.fb;

import android.app.Activity;
import android.content.Intent;

import com.sromku.simple.fb.entities.Profile;
import com.sromku.simple.fb.listeners.OnLoginListener;
import com.sromku.simple.fb.listeners.OnLogoutListener;
import com.sromku.simple.fb.listeners.OnProfileListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

public class SimpleFacebook {

    private static SimpleFacebookConfiguration configuration;
    private static Profile account;
    private static final SimpleFacebook instance = new SimpleFacebook();

    public static void setConfiguration(SimpleFacebookConfiguration simpleFacebookConfiguration) {
        configuration = simpleFacebookConfiguration;
    }

    /** Sets the account that login signs in as; null leaves none. */
    public static void setAccount(Profile profile) {
        account = profile;
    }

    public static SimpleFacebook getInstance(Activity activity) {
        return instance;
    }

    /**
     * Answers at once with no login screen: a random token, every configured permission accepted,
     * none declined.
     */
    public void login(OnLoginListener listener) {
        if (account == null) {
            listener.onFail("no account to sign in with");
            return;
        }
        listener.onLogin(UUID.randomUUID().toString(),
                new ArrayList<Permission>(Arrays.asList(configuration.getPermissions())),
                new ArrayList<Permission>());
    }

    /**
     * Ignores the requested properties and hands back the set account, which is null if none is
     * set.
     */
    public void getProfile(Profile.Properties properties, OnProfileListener listener) {
        listener.onComplete(account);
    }

    public void logout(OnLogoutListener listener) {
        listener.onLogout();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
