package com.welnodor.gdcnews.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.VideoView;

import com.welnodor.gdcnews.R;
import com.welnodor.gdcnews.app.SessionManagerV2;

/**
 * The stream player: plays the "streamUrl" extra, else the saved URL, else the default one, and
 * saves it. The app is marked running while this screen exists.
 */
public class ExoPlayerV2 extends AppCompatActivity {
    SessionManagerV2 session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exo_player_v2);
        session = new SessionManagerV2(this);
        // The flag stays "true" until onDestroy writes "false", so any screen that reads it sees
        // the player as running for this activity's whole life.
        session.createAppStatus("true");

        String streamUrl = getIntent().getStringExtra("streamUrl");
        if (streamUrl == null || streamUrl.isEmpty()) {
            // An empty saved URL counts as none, the same as an empty or missing extra.
            streamUrl = session.getUrl().get(SessionManagerV2.VIDEO_URL);
        }
        if (streamUrl == null || streamUrl.isEmpty()) {
            streamUrl = getString(R.string.default_stream_url);
        }
        // Saves whichever URL won, even the saved or default one, so a later start with no extra
        // plays it again.
        session.createUrlSession(streamUrl);

        VideoView videoView = findViewById(R.id.videoView);
        videoView.setVideoURI(Uri.parse(streamUrl));
        videoView.start();
    }

    @Override
    protected void onDestroy() {
        // Cleared before super.onDestroy, so a destroyed player never stays marked running.
        session.createAppStatus("false");
        super.onDestroy();
    }
}
