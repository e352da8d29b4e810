/*
 * Drives LoginActivity under Robolectric. The tests cover the onboarding pager and its indicator,
 * sign-in through a SimpleFacebook account set beforehand, the no-network dialog, the
 * returning-user jump to SplashActivity, the push token, logout and getDeviceName. Sign-in results
 * are read from SharePreference and from the next started intent.
 */
package com.ralnozo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sromku.simple.fb.SimpleFacebook;
import com.sromku.simple.fb.entities.Profile;

import java.util.concurrent.TimeUnit;

import me.relex.circleindicator.CircleIndicator;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

public class LoginActivityTest extends AppTestBase {

    @Test
    public void onboardingShowsThreePagesAndTheIndicatorFollowsThePager() {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        ViewPager pager = activity.findViewById(R.id.activity_main_viewPager);
        int[] texts = {R.string.login_msg_1, R.string.login_msg_2, R.string.login_msg_3};
        assertEquals(3, pager.getAdapter().getCount());
        for (int page = 0; page < 3; page++) {
            // Each page is built into a throwaway FrameLayout so its text and image can be checked
            // without a laid-out pager.
            View view = (View) pager.getAdapter().instantiateItem(new FrameLayout(activity), page);
            assertEquals(activity.getString(texts[page]), ((TextView) view.findViewById(R.id.text_desc)).getText().toString());
            assertEquals(LoginActivity.mThumbIds[page],
                    shadowOf(((ImageView) view.findViewById(R.id.view_pager_imageview)).getDrawable()).getCreatedFromResId());
        }
        CircleIndicator indicator = activity.findViewById(R.id.indicator);
        assertEquals(3, indicator.getChildCount());
        pager.setCurrentItem(2);
        // One second of looper time lets the page change and the dot animations finish.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        for (int dot = 0; dot < 3; dot++) {
            // The selected dot is fully opaque and the others are at half alpha.
            assertEquals(dot == 2 ? 1f : 0.5f, indicator.getChildAt(dot).getAlpha(), 0f);
        }
    }

    @Test
    public void signInStoresTheProfileAndOpensTheMainScreen() {
        // Set before the activity starts; without an account the sign-in fails, as the next test
        // shows.
        SimpleFacebook.setAccount(new Profile("100001", "Sam Reed", "male", "sam@example.com"));
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        click(activity, R.id.button_login);
        // The token's value is not fixed; the test only checks that one was stored.
        assertFalse(preferences.getmStringFacebookToken().isEmpty());
        assertEquals("100001", preferences.getmStringUserId());
        // The name is read straight from the preferences file by its key.
        assertEquals("Sam Reed", app.getSharedPreferences(SharePreference.SHAREPREFERENCE, 0).getString(SharePreference.USERNAME, ""));
        assertEquals("male", preferences.getmStringGender());
        assertEquals("sam@example.com", preferences.getmStringUserEmail());
        // Sign-in opens the main screen and finishes the login screen.
        assertEquals(NaviActivityWithStrangers.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedSignInHidesTheSpinnerAndStaysOnTheLoginScreen() {
        // resetApp has cleared the account, so this sign-in fails.
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        click(activity, R.id.button_login);
        assertEquals(View.GONE, activity.findViewById(R.id.progressBarFB).getVisibility());
        assertNull(nextStarted());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void offlineTapShowsTheConnectivityDialogAndDoesNotSignIn() {
        SimpleFacebook.setAccount(new Profile("100001", "Sam Reed", "male", "sam@example.com"));
        offline();
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        click(activity, R.id.button_login);
        // The connectivity check comes before sign-in, so nothing is stored.
        assertEquals("No connectivity kindly check your internet connection",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("", preferences.getmStringFacebookToken());
        assertNull(nextStarted());
    }

    @Test
    public void returningUserGoesToTheSplash() {
        preferences.setmStringUserId("100001");
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        // A stored user id makes onCreate go straight to SplashActivity.
        assertEquals(SplashActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startWithNoPushTokenStoresOne() throws Exception {
        Robolectric.setupActivity(LoginActivity.class);
        // The token arrives asynchronously, so the test waits up to 10 s for it.
        waitFor(() -> !preferences.getToken().isEmpty());
    }

    @Test
    public void logoutReachesItsListener() {
        Robolectric.setupActivity(LoginActivity.class).callFacebookLogout(app);
        // The logout listener logs under the tag "user".
        assertEquals("user logout", ShadowLog.getLogsForTag("user").get(0).msg);
    }

    @Test
    public void deviceNameSkipsAMakerTheModelAlreadyNames() {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        // The Build fields are replaced after setup, so getDeviceName reads them when it is
        // called.
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "acme");
        ReflectionHelpers.setStaticField(Build.class, "MODEL", "acme One");
        // A model that starts with the maker's name is used alone, capitalised; otherwise the
        // capitalised maker comes first, as in "Acme Phone 7".
        assertEquals("Acme One", activity.getDeviceName());
        ReflectionHelpers.setStaticField(Build.class, "MODEL", "Phone 7");
        assertEquals("Acme Phone 7", activity.getDeviceName());
    }
}
