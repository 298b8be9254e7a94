/*
 * Turns incoming push messages into system notifications that open NotificationActivity, and
 * reports refreshed push tokens to a server. A message with a data payload supplies title, text
 * and an optional image address; when an address is present the image is fetched as a bitmap first
 * so the notification can use big-picture style, otherwise big-text style. A message with an empty
 * data map uses the notification payload's title and body instead. Both notification paths post
 * under the same ID, so each new notification replaces the one before.
 */
package com.welnodor.gdcnews.activity;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.welnodor.gdcnews.R;
import com.welnodor.gdcnews.app.CallSoap;
import com.welnodor.gdcnews.app.SessionManagerV2;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "FirebaseMessageService";
    /**
     * Holds the latest data message's bitmap between fetching it and building the notification;
     * null selects the text layout.
     */
    Bitmap bitmap;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        /**
         *  Check if message contains a data payload
         */
        if(remoteMessage.getData().size() > 0){
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
            // Keys "ttl" and "msg" become title and text; either is null if the sender omits it.
            String title = remoteMessage.getData().get("ttl");
            String text = remoteMessage.getData().get("msg");
            // A missing "image" key counts as no image; NotificationActivity needs a non-null "img".
            String uri = remoteMessage.getData().get("image");
            if(uri == null)
                uri = "";
            // The download happens here, on the thread running this callback, before anything is
            // posted; a failed fetch gives null and the text layout.
            if(!uri.isEmpty())
                bitmap = getBitmapfromUrl(uri);
            else
                bitmap = null;
            sendNotification(title, text,bitmap,uri);
        }
        else {
            // Reached only when the data map is empty, so title and body come from the
            // notification payload.
            String title = remoteMessage.getNotification().getTitle();
            String body = remoteMessage.getNotification().getBody();
            sendNotification(title,body);
        }
        /**
         * Check if message contains a notification payload
         */
        if(remoteMessage.getNotification() != null)
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
    }

    @Override
    public void onNewToken(String token) {
        Log.d(TAG, "Refreshed token: " + token);
        sendRegistrationToServer(token);
    }

    /**
     * Sends the new token with the KEY_IMEINo, KEY_APPID and KEY_USERID values stored in the
     * session, so the server can link the token to this install.
     */
    private void sendRegistrationToServer(String token) {
        HashMap<String, String> user = new SessionManagerV2(this).getUserDetails();
        new CallSoap().UpdateFCMId(user.get(SessionManagerV2.KEY_IMEINo), token,
                user.get(SessionManagerV2.KEY_APPID), user.get(SessionManagerV2.KEY_USERID));
    }
    /**
     * Text-only variant; it passes an empty image address so NotificationActivity shows no image
     * and hides its full-screen button.
     */
    private void sendNotification(String messageTitle,String messageBody) {

        final int NOTIFY_ID = 1009;       // ID of notification

        Intent intent = new Intent(this,NotificationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("ttl",messageTitle);
        intent.putExtra("msg",messageBody);
        intent.putExtra("img","");
        // The same request code is used every time, so the pending intents share one slot; each
        // new message updates its extras, and it can fire only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, NOTIFY_ID,
                intent,PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        // The package name doubles as the channel ID; where channels exist, the notification
        // appears only if a channel with this ID does.
        String id = getApplicationContext().getPackageName();        // channel id
        // Sound is the app's raw resource named notif, addressed through an android.resource URI.
        Uri soundUri = Uri.parse("android.resource://"+ getApplicationContext().getPackageName() +"/raw/notif");
        NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
        bigText.bigText(messageBody);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, id)
                .setContentTitle(messageTitle)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentText(messageBody)
                .setStyle(bigText)
                .setAutoCancel(true)
                .setSound(soundUri)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(NOTIFY_ID, notificationBuilder.build());
    }

    /**
     * The image address reaches NotificationActivity even when its bitmap failed to download, so
     * that screen still loads the image itself.
     */
    private void sendNotification(String messageTitle,String messageBody,Bitmap bitmap,String uri) {

        final int NOTIFY_ID = 1009;       // ID of notification

        Intent intent = new Intent(this,NotificationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("ttl",messageTitle);
        intent.putExtra("msg",messageBody);
        intent.putExtra("img",uri);

        // Same request code as the text-only variant, so both share one pending-intent slot.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, NOTIFY_ID,
               intent ,PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        Uri soundUri = Uri.parse("android.resource://"+ getApplicationContext().getPackageName() +"/raw/notif");

        // A bitmap selects big-picture style; otherwise the body is shown in big-text style. These
        // builders pass no channel ID.
        if (bitmap != null) {
            //if there is image
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                    .setContentTitle(messageTitle)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentText(messageBody)
                    .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap))
                    .setAutoCancel(true)
                    .setSound(soundUri)
                    .setContentIntent(pendingIntent);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(NOTIFY_ID, notificationBuilder.build());
        }
        else{
            //if there is no attached image
            NotificationCompat.BigTextStyle bigStyle = new NotificationCompat.BigTextStyle();
            bigStyle.bigText(messageBody);

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                    .setContentTitle(messageTitle)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentText(messageBody)
                    .setStyle(bigStyle)
                    .setAutoCancel(true)
                    .setSound(soundUri)
                    .setContentIntent(pendingIntent);

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(NOTIFY_ID, notificationBuilder.build());
            }
    }

    /**
     * Opens an HTTP connection, decodes the response body directly into a bitmap and disconnects
     * in every case; any exception, such as a malformed URL or failed request, is printed and
     * gives null, and decodeStream also returns null for data it cannot decode.
     */
    public Bitmap getBitmapfromUrl(String imageUrl) {
        HttpURLConnection connection = null;
        try {
            URL url = new URL(imageUrl);
            connection = (HttpURLConnection) url
                    .openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            return BitmapFactory.decodeStream(input);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null)
                connection.disconnect();
        }
    }
}
