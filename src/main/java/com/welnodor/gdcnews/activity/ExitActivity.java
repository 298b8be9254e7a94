/*
 * Only inflates its layout; the activity adds no behavior of its own beyond what AppCompatActivity
 * provides.
 */
package com.welnodor.gdcnews.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.welnodor.gdcnews.R;

public class ExitActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
    }
}
