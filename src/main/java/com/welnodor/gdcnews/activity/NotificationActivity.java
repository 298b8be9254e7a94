/*
 * Shows a pushed message's title, text and optional image, and lets the user open the image full
 * screen or share the message. onCreate takes title, text and image address from the launching
 * intent; a non-empty address loads the image and shows the full-screen button, an empty one hides
 * it. Sharing sends the downloaded image file with the text when there is an image, or plain text
 * otherwise. Going back relaunches ExoPlayerV2 with a stream URL from the session when the
 * session's status says it is not running.
 */
package com.welnodor.gdcnews.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.welnodor.gdcnews.R;
import com.welnodor.gdcnews.app.SessionManagerV2;

import java.io.File;
import java.util.HashMap;

public class NotificationActivity extends AppCompatActivity {

    TextView _title;
    TextView _msg;
    SessionManagerV2 session;
    HashMap<String, String> app;
    String streamUrl;
    ImageView _imgView;
    ImageButton _shareBtn;
    String imgUri;
    String ttl;
    String msg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        setTitle(Html.fromHtml("<font color='#d0474b'>NS Gujarat News</font>"));
        ImageButton fullscreen = findViewById(R.id.full_screen);
        session = new SessionManagerV2(this);
        app = session.getUrl();
        // Read once here, so onBackPressed uses the URL stored when this screen was created.
        streamUrl = app.get("url");

        _imgView = findViewById(R.id.placeholder);
        _shareBtn = findViewById(R.id.shareBtn);
        _title = findViewById(R.id.textView);
        _msg = findViewById(R.id.textView2);
        Intent i = getIntent();
        ttl = i.getStringExtra("ttl");
        msg = i.getStringExtra("msg");
        imgUri = i.getStringExtra("img");

        // The image address decides all image behavior below: loading, the full-screen button's
        // visibility, and which share path runs.
        if(!imgUri.isEmpty()){
            Glide.with(this)
                    .load(imgUri)
                    .placeholder(R.drawable.br_tr)
                    .into(_imgView);
            fullscreen.setVisibility(View.VISIBLE);
        }
        else{
            fullscreen.setVisibility(View.GONE);
        }

        _title.setText(ttl);
        _msg.setText(msg);

        fullscreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!imgUri.isEmpty()){
                    Intent intent = new Intent(NotificationActivity.this, FullScreenActivity.class);
                    intent.putExtra("img", imgUri);
                    intent.putExtra("msg", msg);
                    startActivity(intent);
                }
            }
        });
        _shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!imgUri.isEmpty()){
                    // With an image, sharing waits for a background download; the text is attached
                    // later in ShareTask.share.
                    new ShareTask(NotificationActivity.this).execute(imgUri);
                }
                else{
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT,ttl);
                    sharingIntent.putExtra(Intent.EXTRA_TEXT,msg);
                    startActivity(Intent.createChooser(sharingIntent, "Share"));
                }

            }
        });
    }
    /**
     * Inner rather than static, so share can read the outer activity's msg; the context passed in
     * is this activity.
     */
    private class ShareTask extends AsyncTask<String, Void, File> {

        private final Context context;

        public ShareTask(final Context context) {
            this.context = context;
        }

        @Override
        protected File doInBackground(final String... strings) {
            final String url = strings[0];
            if (url != null) {
                try {
                    // call .get() on your own thread
                    return Glide.with(context).load(url).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                } catch (final Exception e) {
                    return null;
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(final File file) {
            if (file == null) {
                Toast.makeText(context, "Image could not be downloaded", Toast.LENGTH_SHORT).show();
                return;
            }
            // The absolute path of the downloaded file is mapped to a content URI under the
            // package name plus ".share" authority.
            File imageFile = file.getAbsoluteFile();
            final Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".share", imageFile);
            share(uri);
        }

        private void share(final Uri uri) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/jpeg");
            intent.putExtra(Intent.EXTRA_SUBJECT, "Share");
            intent.putExtra(Intent.EXTRA_TEXT, msg);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            context.startActivity(Intent.createChooser(intent, "Share"));
        }
    }
    @Override
    public void onBackPressed() {
        // super.onBackPressed and finish close this screen, but the rest of this method still
        // runs, since finishing does not end it.
        super.onBackPressed();
        finish();
        app = session.getAppStatus();
        // parseBoolean returns true only for "true" in any letter case, so a missing or other
        // "Running" value counts as not running and leads to relaunching the player.
        boolean active = Boolean.parseBoolean(app.get("Running"));
        if(!active) {
            // With no URL ever saved, the screen only closes.
            if (streamUrl != null && !streamUrl.isEmpty()) {
                Intent intent = new Intent(this, ExoPlayerV2.class);
                intent.putExtra("isActive", "false");
                // Passes isActive as the string "false" and the saved stream URL as extras.
                intent.putExtra("streamUrl", streamUrl);
                startActivity(intent);
            }
        }
    }
}
