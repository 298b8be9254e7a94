package com.welnodor.gdcnews.activity;

import android.net.Uri;
import android.support.v4.content.FileProvider;

/**
 * File provider that reports every shared file as a JPEG image.
 */
public class ImageFileProvider extends FileProvider {

    /**
     * Every URI is reported as image/jpeg, whatever the file holds.
     */
    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }
}
