/*
 * Shows one image full screen and lets the user share it. onCreate reads the image address and
 * message text from the launching intent, loads the image with Glide, and hands the address to a
 * background task when share is pressed. That task downloads the original-size image file, turns
 * it into a content URI through a FileProvider, and opens a send chooser carrying the image and
 * the message.
 */
package com.welnodor.gdcnews.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.welnodor.gdcnews.R;

import java.io.File;

public class FullScreenActivity extends AppCompatActivity {

    ImageView _imgView;
    ImageButton _shareBtn;
    String imgUri;
    /**
     * Static so the static ShareTask can read it when building the intent; each onCreate
     * overwrites it, so a running task uses the message of the most recently created screen.
     */
    static String msg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen);
        _imgView = findViewById(R.id.imageView2);
        _shareBtn = findViewById(R.id.shareBtn);
        Intent i = getIntent();
        imgUri = i.getStringExtra("img");
        msg = i.getStringExtra("msg");
        // An empty address leaves the view unloaded; otherwise the placeholder shows until Glide
        // finishes.
        if(!imgUri.isEmpty()){
            Glide.with(this)
                    .load(imgUri)
                    .placeholder(R.drawable.br_tr)
                    .into(_imgView);
        }

        _shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new ShareTask(FullScreenActivity.this).execute(imgUri);
            }
        });
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private static class ShareTask extends AsyncTask<String, Void, File> {

        private final Context context;

        private ShareTask(final Context context) {
            this.context = context;
        }

        @Override
        protected File doInBackground(final String... strings) {
            final String url = strings[0];
            if (url != null) {
                try {
                    // get() blocks until the download completes, which is why this runs in
                    // doInBackground; the result is a file, not a decoded bitmap.
                    return Glide.with(context)
                            .load(url)
                            .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                            .get();
                } catch (final Exception e) {
                    // Any failure yields null, which onPostExecute treats as nothing to share,
                    // silently.
                    return null;
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(final File file) {
            if (file == null) {
                return;
            }
            // The authority, package name plus ".share", must match a declared FileProvider, or
            // getUriForFile throws.
            final Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".share", file);
            share(uri);

        }

        private void share(final Uri uri) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/jpeg");
            intent.putExtra(Intent.EXTRA_SUBJECT, "Shared image");
            intent.putExtra(Intent.EXTRA_TEXT, msg);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            context.startActivity(Intent.createChooser(intent, "Share image"));
        }
    }
}
