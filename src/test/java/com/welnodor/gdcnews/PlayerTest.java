/*
 * Robolectric tests of the stream player and of going back from the notification screen, through
 * the app's own session store. They cover how the player chooses its URL among the extra, the
 * saved value and the default, its running flag across creation and destruction, and when back
 * reopens the player. The tests write to the store through their own SessionManagerV2 built on the
 * test application, so a value written before a screen is built is what that screen reads.
 */
package com.welnodor.gdcnews;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.welnodor.gdcnews.activity.ExitActivity;
import com.welnodor.gdcnews.activity.ExoPlayerV2;
import com.welnodor.gdcnews.activity.NotificationActivity;
import com.welnodor.gdcnews.app.SessionManagerV2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The stored values are checked through this object by the keys "url" and "Running".
     */
    private final SessionManagerV2 session = new SessionManagerV2(app);

    private ActivityController<ExoPlayerV2> player(Intent intent) {
        // setup() runs create, start and resume, so onCreate has already picked, saved and set a
        // URL when the controller comes back.
        return Robolectric.buildActivity(ExoPlayerV2.class, intent).setup();
    }

    private static String playing(ExoPlayerV2 player) {
        // Reads the URI that the VideoView shadow recorded from setVideoURI.
        return shadowOf((VideoView) player.findViewById(R.id.videoView)).getVideoURIString();
    }

    @Test
    public void freshInstallPlaysAndSavesTheDefaultUrlWhileMarkedRunning() {
        ActivityController<ExoPlayerV2> controller = player(null);
        String url = app.getString(R.string.default_stream_url);
        assertEquals(url, playing(controller.get()));
        assertEquals(url, session.getUrl().get("url"));
        assertEquals("true", session.getAppStatus().get("Running"));
        // Destroying through the controller runs onDestroy, which sets the flag back to "false".
        controller.destroy();
        assertEquals("false", session.getAppStatus().get("Running"));
    }

    @Test
    public void reopenedPlaysTheSavedUrl() {
        session.createUrlSession("http://live.example/saved.m3u8");
        assertEquals("http://live.example/saved.m3u8", playing(player(null).get()));
    }

    @Test
    public void streamUrlExtraIsPlayedAndSaved() {
        session.createUrlSession("http://live.example/saved.m3u8");
        Intent intent = new Intent(app, ExoPlayerV2.class).putExtra("streamUrl", "http://live.example/new.m3u8");
        assertEquals("http://live.example/new.m3u8", playing(player(intent).get()));
        assertEquals("http://live.example/new.m3u8", session.getUrl().get("url"));
    }

    private NotificationActivity backFromNotification() {
        Intent intent = new Intent(app, NotificationActivity.class).putExtra("ttl", "T").putExtra("msg", "M").putExtra("img", "");
        NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class, intent).setup().get();
        // Back is pressed at once, and the screen must finish in every case; any player start then
        // shows up as the application's next started activity.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        return screen;
    }

    @Test
    public void backReopensThePlayerOnlyWhenNotRunningAndAUrlWasSaved() {
        session.createUrlSession("http://live.example/saved.m3u8");
        session.createAppStatus("true");
        backFromNotification();
        // A "true" flag means the player is taken as already open, so back starts nothing.
        assertNull(shadowOf(app).getNextStartedActivity());

        session.createAppStatus("false");
        backFromNotification();
        // With the flag at "false" and a URL saved, back starts the player and passes the saved
        // URL as the "streamUrl" extra.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ExoPlayerV2.class.getName(), started.getComponent().getClassName());
        assertEquals("http://live.example/saved.m3u8", started.getStringExtra("streamUrl"));
    }

    @Test
    public void backWithNothingSavedOnlyCloses() {
        backFromNotification();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void exitActivityOpensItsLayout() {
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        // A single child in the content frame means the activity's layout was inflated.
        assertEquals(1, ((ViewGroup) exit.findViewById(android.R.id.content)).getChildCount());
    }
}
