/*
 * Robolectric tests of the launcher screen, started as a user would start the app. They cover the
 * first-run privacy dialog and both of its answers, the five-second delay before the player opens,
 * the bars shown for a slow or missing connection, a refused permission, and the Connectivity
 * checks themselves. Each test starts on connected Wi-Fi and grants permissions before launch. The
 * network, the granted permissions and the privacy flag in the session decide which path the
 * screen takes.
 */
package com.welnodor.gdcnews;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welnodor.gdcnews.activity.ExoPlayerV2;
import com.welnodor.gdcnews.app.SessionManagerV2;
import com.welnodor.gdcnews.others.Connectivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashV2Test {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Connected Wi-Fi is the default, so a connectivity bar appears only in the tests that
        // change the network.
        network(ConnectivityManager.TYPE_WIFI, 0);
    }

    private void network(int type, int subtype) {
        // A negative type means no active network at all; otherwise the shadow reports a
        // connected, available network of the given type and subtype.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(type < 0 ? null
                : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subtype, true,
                NetworkInfo.State.CONNECTED));
    }

    /** Starts the launcher activity from the manifest, with the given permissions granted. */
    private Activity launch(String... granted) throws Exception {
        shadowOf(app).grantPermissions(granted);
        return StartApp.launch(app);
    }

    private Activity launchGranted() throws Exception {
        return launch(Manifest.permission.READ_PHONE_STATE, Manifest.permission.GET_ACCOUNTS);
    }

    /**
     * Depth-first search for a TextView whose text matches exactly; since Button extends TextView
     * it also finds buttons by label, and it returns null when no attached view matches.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void assertPlayerOpensAfterFiveSeconds(Activity splash) {
        // Nothing may start within 4.9 s of looper time, and the player must start within the next
        // 0.1 s, which pins the delay at five seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(ExoPlayerV2.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void firstRunContinueSavesTheFlagAndOpensThePlayer() throws Exception {
        Activity splash = launchGranted();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The negative button is the continue choice: it closes the dialog and saves the privacy
        // flag.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(new SessionManagerV2(app).isPrivacy());
        assertPlayerOpensAfterFiveSeconds(splash);
    }

    @Test
    public void firstRunYesOpensThePrivacyPageAndCloses() throws Exception {
        Activity splash = launchGranted();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://www.privacy.example/gdcnews.html", browser.getDataString());
        assertTrue(new SessionManagerV2(app).isPrivacy());
        assertTrue(splash.isFinishing());
        // The finished splash is destroyed before the clock moves on, and six seconds later
        // nothing may have started, so the delayed player start must not outlive the activity.
        new Instrumentation().callActivityOnDestroy(splash);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void laterRunOpensThePlayerWithoutTheDialog() throws Exception {
        // Setting the flag beforehand stands for a later run, so no dialog appears.
        new SessionManagerV2(app).createisPrivacy(true);
        Activity splash = launchGranted();
        assertNull(ShadowDialog.getLatestDialog());
        assertPlayerOpensAfterFiveSeconds(splash);
    }

    @Test
    public void slowMobileLinkShowsTheRecommendationBarAndGoesOn() throws Exception {
        network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE);
        Activity splash = launchGranted();
        View content = splash.findViewById(android.R.id.content);
        // An EDGE mobile link counts as slow, so the bar is shown, and once OK removes it the
        // privacy dialog still shows.
        assertTrue(findText(content, "WIFI/3G/4G Connection Is Recommended").isShown());
        findText(content, "OK").performClick();
        assertNull(findText(content, "WIFI/3G/4G Connection Is Recommended"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void noConnectionShowsTheCheckBarThatOpensWirelessSettings() throws Exception {
        network(-1, 0);
        Activity splash = launchGranted();
        View content = splash.findViewById(android.R.id.content);
        assertTrue(findText(content, "No Internet Connection Found!").isShown());
        findText(content, "CHECK").performClick();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        assertTrue(splash.isFinishing());
        // After opening the wireless settings, the CHECK bar is gone from the content.
        assertNull(findText(content, "CHECK"));
    }

    @Test
    public void refusedPermissionShowsPermissionDeniedAndStartsNothing() throws Exception {
        Activity splash = launch(Manifest.permission.READ_PHONE_STATE);
        // With GET_ACCOUNTS refused, the toast names it in brackets on a second line, and neither
        // the dialog nor the timer follows.
        assertEquals("Permission Denied\n[" + Manifest.permission.GET_ACCOUNTS + "]", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void connectivityTellsConnectedMobileAndFastLinks() {
        network(-1, 0);
        assertFalse(Connectivity.isConnected(app));
        assertFalse(Connectivity.isConnectedFast(app));
        network(ConnectivityManager.TYPE_WIFI, 0);
        // Wi-Fi counts as connected and fast, but not as mobile.
        assertTrue(Connectivity.isConnected(app) && Connectivity.isConnectedFast(app));
        assertFalse(Connectivity.isConnectedMobile(app));
        network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE);
        assertTrue(Connectivity.isConnectedMobile(app) && Connectivity.isConnectedFast(app));
        // EDGE is mobile but slow, while LTE above counts as fast.
        network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE);
        assertTrue(Connectivity.isConnectedMobile(app));
        assertFalse(Connectivity.isConnectedFast(app));
    }
}
