/*
 * Robolectric tests of push handling. The messaging service turns data or notification messages
 * into notification 1009; the notification screen shows a message and its image; the full-screen
 * view shows the image; and both screens share. Images come from a small HTTP server on the
 * loopback address that serves one PNG from the app's resources, so a good URL, a missing path and
 * an empty value can each be tried. Glide's process-wide state is cleared before each test, and
 * image loads finish on background threads, so tests pump the main looper while they poll.
 */
package com.welnodor.gdcnews;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.sun.net.httpserver.HttpServer;
import com.welnodor.gdcnews.activity.FullScreenActivity;
import com.welnodor.gdcnews.activity.MyFirebaseMessagingService;
import com.welnodor.gdcnews.activity.NotificationActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private static HttpServer images;
    private static byte[] png;
    private static String imageUrl;
    private final Application app = RuntimeEnvironment.getApplication();

    /** Serves a picture at /img.png on 127.0.0.1; any other path is not found. */
    @BeforeClass
    public static void startImageServer() throws Exception {
        // The served bytes are kept so that a shared file can be compared byte for byte with them.
        png = Files.readAllBytes(Paths.get("src/main/res/drawable/br_tr.png"));
        // Port 0 lets the system choose a free port; the real port is read back after start to
        // build imageUrl.
        images = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        images.createContext("/", exchange -> {
            boolean found = exchange.getRequestURI().getPath().equals("/img.png");
            // A length of -1 tells the JDK server that no body follows, which fits the 404 case.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? png.length : -1);
            if (found) {
                exchange.getResponseBody().write(png);
            }
            // Closing the exchange finishes the response for the client.
            exchange.close();
        });
        images.start();
        imageUrl = "http://127.0.0.1:" + images.getAddress().getPort() + "/img.png";
    }

    @AfterClass
    public static void stopImageServer() {
        // A delay of 0 stops the server at once, after every test in the class has run.
        images.stop(0);
    }

    /** Glide keeps one instance a process; each test has a new application with its own cache. */
    @Before
    public void forgetGlide() throws Exception {
        // Reflection clears Glide's static instance, so the next use builds a new one on the
        // current test application instead of the previous one.
        Field glide = Glide.class.getDeclaredField("glide");
        glide.setAccessible(true);
        glide.set(null, null);
        Field manager = RequestManagerRetriever.class.getDeclaredField("applicationManager");
        manager.setAccessible(true);
        // The retriever also keeps a request manager for the application, which still points at
        // the old Glide, so it is cleared too.
        manager.set(RequestManagerRetriever.get(), null);
    }

    private Notification receive(Map<String, String> data, RemoteMessage.Notification notification) {
        // Each call builds a fresh service and hands it the message directly, as delivery would.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data, notification));
        // Every check looks up id 1009, so the tests expect each message to be posted under that
        // one id, with each one replacing the last.
        return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1009);
    }

    /**
     * A null image leaves the "image" key out entirely, which is a different case from passing an
     * empty string.
     */
    private Notification receiveData(String image) {
        Map<String, String> data = new HashMap<>();
        data.put("ttl", "Title");
        data.put("msg", "Message");
        if (image != null) {
            data.put("image", image);
        }
        return receive(data, null);
    }

    private static void assertShows(Notification notification, String title, String text, String style) {
        assertEquals(title, notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(text, notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The template extra holds the style's class name, for example
        // android.app.Notification$BigPictureStyle when style is "BigPictureStyle".
        assertEquals("android.app.Notification$" + style, notification.extras.getString(Notification.EXTRA_TEMPLATE));
    }

    /** Runs the main looper until the condition holds, while downloads run on their own threads. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds with a 20 ms sleep give roughly ten seconds before the test fails.
        for (int i = 0; i < 500; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            // Idling the main looper runs the callbacks that the loading threads posted back, such
            // as the one that sets the image.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        fail("timed out");
    }

    private Intent nextStarted() throws InterruptedException {
        Intent[] started = new Intent[1];
        // The one-element array lets the lambda keep the intent it polled, since a lambda may not
        // assign a local variable.
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Checks a chooser of an image share: a content URI of the share provider that opens to the image. */
    private void assertSharesImage(Intent chooser, String text) throws Exception {
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", share.getType());
        assertEquals(text, share.getStringExtra(Intent.EXTRA_TEXT));
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals(app.getPackageName() + ".share", uri.getAuthority());
        // The provider itself must report the type, not only the share intent.
        assertEquals("image/jpeg", app.getContentResolver().getType(uri));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            in.transferTo(bytes);
        }
        // The shared file must hold exactly the served PNG bytes, so the share passes on the
        // downloaded image unchanged.
        assertArrayEquals(png, bytes.toByteArray());
    }

    private static boolean loaded(ImageView view) {
        // A view counts as loaded only when it holds a drawable that is not a BitmapDrawable; with
        // no drawable or a BitmapDrawable, waitFor keeps polling.
        return view.getDrawable() != null && !(view.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void dataMessageWithImageGivesPictureNotificationThatOpensTheNotificationScreen() {
        Notification notification = receiveData(imageUrl);
        assertShows(notification, "Title", "Message", "BigPictureStyle");
        // The saved intent is the one wrapped in the PendingIntent, and its extras are what the
        // notification screen receives on a tap.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(NotificationActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("Title", open.getStringExtra("ttl"));
        assertEquals("Message", open.getStringExtra("msg"));
        assertEquals(imageUrl, open.getStringExtra("img"));
    }

    @Test
    public void dataMessageWithMissingEmptyOrFailedImageGivesBigTextNotification() {
        Notification noImage = receiveData(null);
        assertShows(noImage, "Title", "Message", "BigTextStyle");
        // Even with no image key, the tap intent still carries "img", as an empty string.
        assertEquals("", shadowOf(noImage.contentIntent).getSavedIntent().getStringExtra("img"));
        assertShows(receiveData(""), "Title", "Message", "BigTextStyle");
        // The missing path returns 404, so a failed download falls back to the text style, just as
        // no image does.
        assertShows(receiveData(imageUrl.replace("img.png", "missing.png")), "Title", "Message", "BigTextStyle");
    }

    @Test
    public void notificationOnlyMessageGivesTextNotification() {
        // With an empty data map, title and text come from the notification part of the message.
        Notification notification = receive(new HashMap<>(), new RemoteMessage.Notification("Head", "Body"));
        assertShows(notification, "Head", "Body", "BigTextStyle");
        assertEquals("", shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("img"));
    }

    @Test
    public void eachNotificationOpensItsOwnMessage() {
        // A data message is received first, so this checks that the second notification's tap
        // intent carries its own title and text and not the earlier message's.
        receiveData("");
        Intent open = shadowOf(receive(new HashMap<>(), new RemoteMessage.Notification("Head", "Body")).contentIntent).getSavedIntent();
        assertEquals("Head", open.getStringExtra("ttl"));
        assertEquals("Body", open.getStringExtra("msg"));
    }

    private NotificationActivity openNotification(String image) {
        Intent intent = new Intent(app, NotificationActivity.class)
                .putExtra("ttl", "Title").putExtra("msg", "Message").putExtra("img", image);
        return Robolectric.buildActivity(NotificationActivity.class, intent).setup().get();
    }

    @Test
    public void notificationScreenWithImageLoadsItOpensFullScreenAndSharesTheFile() throws Exception {
        NotificationActivity screen = openNotification(imageUrl);
        assertEquals("Title", ((TextView) screen.findViewById(R.id.textView)).getText().toString());
        assertEquals("Message", ((TextView) screen.findViewById(R.id.textView2)).getText().toString());
        ImageView image = screen.findViewById(R.id.placeholder);
        // The image loads over HTTP off the main thread, so the test waits for it before it checks
        // the full-screen button.
        waitFor(() -> loaded(image));

        View fullScreen = screen.findViewById(R.id.full_screen);
        assertEquals(View.VISIBLE, fullScreen.getVisibility());
        fullScreen.performClick();
        // The full-screen start is checked at once, while the image share is awaited through
        // nextStarted, which polls.
        Intent full = shadowOf(app).getNextStartedActivity();
        assertEquals(FullScreenActivity.class.getName(), full.getComponent().getClassName());
        assertEquals(imageUrl, full.getStringExtra("img"));
        assertEquals("Message", full.getStringExtra("msg"));

        screen.findViewById(R.id.shareBtn).performClick();
        assertSharesImage(nextStarted(), "Message");
    }

    @Test
    public void notificationScreenWithoutImageHidesFullScreenAndSharesText() {
        NotificationActivity screen = openNotification("");
        // With an empty image the full-screen button is gone, and the share falls back to plain
        // text with the title as subject.
        assertEquals(View.GONE, screen.findViewById(R.id.full_screen).getVisibility());
        screen.findViewById(R.id.shareBtn).performClick();
        Intent share = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertEquals("Title", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Message", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void fullScreenLoadsTheImageAndSharesIt() throws Exception {
        Intent intent = new Intent(app, FullScreenActivity.class).putExtra("img", imageUrl).putExtra("msg", "Message");
        FullScreenActivity screen = Robolectric.buildActivity(FullScreenActivity.class, intent).setup().get();
        // This screen shows the image in imageView2 and is expected to share it the same way the
        // notification screen does.
        ImageView image = screen.findViewById(R.id.imageView2);
        waitFor(() -> loaded(image));
        screen.findViewById(R.id.shareBtn).performClick();
        assertSharesImage(nextStarted(), "Message");
    }
}
