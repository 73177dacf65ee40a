package com.ralvano.etc2mobile.view.ui;

import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

/**
 * Loads a Banner page's image with Glide, bound to the fragment's lifecycle. A path is a URL
 * string or a drawable resource id.
 */
public class GlideImageLoader {
    private final Fragment fragment;

    public GlideImageLoader(Fragment fragment) {
        this.fragment = fragment;
    }

    public void displayImage(Object path, ImageView imageView) {
        Glide.with(fragment).load(path).into(imageView);
    }
}
