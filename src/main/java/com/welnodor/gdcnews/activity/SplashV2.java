/*
 * Runs the launch sequence: shows a splash image, asks for phone-state and accounts permissions,
 * then checks connectivity and the privacy-policy flag before opening ExoPlayerV2. Everything past
 * the permission request happens in the listener's granted callback; a denial only shows a toast
 * and leaves the splash up. When connected, the player opens after a 5000 ms delay, either
 * directly or once the user picks CONTINUE on the privacy dialog, and those delayed starts go
 * through the handler field so onDestroy can cancel them.
 */
package com.welnodor.gdcnews.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;
import com.crashlytics.android.Crashlytics;
import com.danimahardhika.cafebar.CafeBar;
import com.danimahardhika.cafebar.CafeBarCallback;
import com.danimahardhika.cafebar.CafeBarGravity;
import com.danimahardhika.cafebar.CafeBarTheme;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.welnodor.gdcnews.R;
import com.welnodor.gdcnews.app.SessionManagerV2;
import com.welnodor.gdcnews.others.Connectivity;
import com.sdsmdg.tastytoast.TastyToast;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;

public class SplashV2 extends AppCompatActivity {
    SessionManagerV2 session;
    /**
     * Created along with the activity on the main thread, so its posted runnables run there and
     * can start activities.
     */
    Handler handler = new Handler();
    public String Image_URL = "http://www.media.example/XML/GDCNEWS/splash.png";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_v2);

        Fabric.with(this, new Crashlytics());
        session = new SessionManagerV2(this);

        ImageView img = findViewById(R.id.splash_img);
        if(!Image_URL.isEmpty()){
            // Disk and memory caching are off and the signature changes every millisecond, so each
            // launch fetches the image from the network again instead of showing an older copy.
            Glide.with(this)
                    .load(Image_URL)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .signature(new StringSignature(String.valueOf(System.currentTimeMillis())))
                    .skipMemoryCache(true)
                    .placeholder(R.drawable.br_tr)
                    .crossFade()
                    .into(img);
        }

        PermissionListener permissionlistener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                // Reached only after both permissions are granted; the connected branch continues
                // the launch, the other stops at a banner.
                if (Connectivity.isConnected(SplashV2.this)) {

                    // A slow mobile connection gets a warning banner that stays until OK is
                    // pressed, but the launch continues below without waiting for it.
                    if (Connectivity.isConnectedMobile(SplashV2.this) && !Connectivity.isConnectedFast(SplashV2.this)) {
                                CafeBar.builder(SplashV2.this)
                                        .icon(R.drawable.wifi)
                                        .theme(new CafeBarTheme.Custom(Color.parseColor("#FFF380")))
                                        .content("WIFI/3G/4G Connection Is Recommended")
                                        .autoDismiss(false)
                                        .neutralText("OK")
                                        .neutralColor(R.color.colorPrimary)
                                        .onNeutral(new CafeBarCallback() {
                                            @Override
                                            public void OnClick(@NonNull CafeBar cafeBar) {
                                                cafeBar.dismiss();
                                            }
                                        })
                                        .show();
                            }
                    // The flag stays false until either dialog button records acceptance; later
                    // launches then skip the dialog and go straight to the delayed start.
                    if (!session.isPrivacy()) {

                        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(SplashV2.this);
                        // Not cancelable, so back or a touch outside cannot dismiss it; the user
                        // must pick one of the two buttons.
                        alertDialogBuilder.setCancelable(false);

                        alertDialogBuilder.setTitle("Privacy & Policy");
                        alertDialogBuilder.setMessage("Click OK Check Our Privacy & Policy!");
                        alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Intent i = new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("http://www.privacy.example/gdcnews.html"));
                                startActivity(i);
                                // This path records acceptance and closes the splash without
                                // starting the player; the next launch, with the flag set, goes
                                // straight to the delayed start.
                                session.createisPrivacy(true);
                                finish();
                            }
                        });

                        alertDialogBuilder.setNegativeButton("CONTINUE", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                session.createisPrivacy(true);
                                // The flag is saved before the wait, so a launch interrupted
                                // during these 5000 ms still skips the dialog next time.
                                handler.postDelayed(
                                        new Runnable() {
                                            public void run() {

                                                Intent i = new Intent(SplashV2.this, ExoPlayerV2.class);
                                                startActivity(i);
                                                finish();
                                            }
                                        }, 5000);
                            }
                        });
                        alertDialogBuilder.create().show();
                    }
                else {
                    // Splash stays 5000 ms, then opens the player and finishes so back does not
                    // return here.
                    handler.postDelayed(
                            new Runnable() {
                                public void run() {
                                    Intent i = new Intent(SplashV2.this, ExoPlayerV2.class);
                                    startActivity(i);
                                    finish();
                                }
                            }, 5000);
                }

                }
                else {
                    // No connection: a centered banner that never dismisses itself; CHECK opens
                    // wireless settings and closes the splash, so the user must launch again after
                    // connecting.
                    CafeBar.builder(SplashV2.this)
                            .content("No Internet Connection Found!")
                            .theme(new CafeBarTheme.Custom(Color.parseColor("#F44336")))
                            .floating(false)
                            .gravity(CafeBarGravity.CENTER)
                            .autoDismiss(false)
                            .maxLines(1)
                            .neutralText("CHECK")
                            .neutralColor(Color.parseColor("#FFFFFF"))
                            .onNeutral(new CafeBarCallback() {
                                @Override
                                public void OnClick(@NonNull CafeBar cafeBar) {
                                    Intent intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
                                    startActivity(intent);
                                    cafeBar.dismiss();
                                    finish();
                                }
                            })
                            .show();
                }
            }

            @Override
            public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                // Lists the denied permissions; nothing else happens, so the splash stays without
                // moving on.
                TastyToast.makeText(SplashV2.this, "Permission Denied\n" + deniedPermissions.toString(), 1, 2).show();
            }
        };

        // Obtain permissions if they have not been requested to be granted by the user.
        TedPermission.with(this)
                .setPermissionListener(permissionlistener)
                .setDeniedMessage("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]")
                .setPermissions(Manifest.permission.READ_PHONE_STATE,Manifest.permission.GET_ACCOUNTS)
                .check();
    }

    // A wait still pending when the splash closes, e.g. on back, must not open the player.
    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
