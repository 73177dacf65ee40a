/*
 * Shows a list of images in a ViewPager, with a row of dot ImageViews laid over its bottom centre.
 * The setters only store values; start builds a fresh adapter and one dot per image from the
 * stored list, so it must run after setImages (update does both). Page changes, by swipe or by the
 * timer, repaint the dots through showIndicator. Auto-play is a Runnable on a main-thread Handler
 * that reposts itself every three seconds until stopAutoPlay removes it.
 */
package com.ralvano.etc2mobile.view.ui.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ralvano.etc2mobile.view.ui.GlideImageLoader;
import com.ralvano.etc2mobile.view.ui.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of images that turns to the next one every few seconds, with a dot per image. A tap on an
 * image tells the OnBannerListener its position.
 */
public class Banner extends FrameLayout {
    private static final long DELAY_MILLIS = 3000;

    private final ViewPager pager;
    private final LinearLayout indicator;
    /**
     * Filled from the caller's list by setImages; the adapter reads it live for its count and for
     * each page's image.
     */
    private final List<Object> images = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int indicatorResId;
    private int indicatorSelectedResId;
    private GlideImageLoader imageLoader;
    private OnBannerListener listener;

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            // Advances only with two or more images and wraps to the first; with 3 images, page 2
            // goes to (2 + 1) % 3 = 0.
            if (images.size() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % images.size());
            }
            // Reposts even when no page turned, so the loop keeps running until stopAutoPlay.
            handler.postDelayed(this, DELAY_MILLIS);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        // Keeps the selected dot in step with the pager on every later page change.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
    }

    public Banner setImages(List<?> imageList) {
        images.clear();
        images.addAll(imageList);
        return this;
    }

    public Banner setIndicatorResouse(int normalResId, int selectedResId) {
        indicatorResId = normalResId;
        indicatorSelectedResId = selectedResId;
        return this;
    }

    public Banner setImageLoader(GlideImageLoader loader) {
        imageLoader = loader;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener bannerListener) {
        listener = bannerListener;
        return this;
    }

    public Banner start() {
        pager.setAdapter(new ImageAdapter());
        // Old dots are dropped first, so repeated start or update calls leave exactly one dot per
        // image.
        indicator.removeAllViews();
        for (int i = 0; i < images.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(4, 4, 4, 8);
            indicator.addView(dot);
        }
        // The page listener fires only on later changes, so the dot for the page shown now is set
        // here.
        showIndicator(pager.getCurrentItem());
        return this;
    }

    public void update(List<?> imageList) {
        setImages(imageList);
        start();
    }

    public void startAutoPlay() {
        // Removing first keeps repeated calls from stacking several loops that would turn pages
        // faster.
        handler.removeCallbacks(turnPage);
        handler.postDelayed(turnPage, DELAY_MILLIS);
    }

    public void stopAutoPlay() {
        handler.removeCallbacks(turnPage);
    }

    private void showIndicator(int position) {
        // The dot at position gets indicatorSelectedResId and the rest get indicatorResId; a
        // position past the last dot leaves every dot plain.
        for (int i = 0; i < indicator.getChildCount(); i++) {
            ((ImageView) indicator.getChildAt(i)).setImageResource(i == position ? indicatorSelectedResId : indicatorResId);
        }
    }

    private class ImageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page's key object is its own ImageView, as returned by instantiateItem.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (imageLoader != null) {
                imageLoader.displayImage(images.get(position), imageView);
            }
            // The lambda keeps this page's position, which is the value the listener receives.
            imageView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.OnBannerClick(position);
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
