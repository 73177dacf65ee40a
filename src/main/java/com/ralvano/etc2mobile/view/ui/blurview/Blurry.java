package com.ralvano.etc2mobile.view.ui.blurview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

/**
 * Blurs a snapshot of one view into the background of another: the snapshot is scaled down by
 * the sampling factor (and further with the radius) and stretched back with filtering.
 */
public class Blurry {
    private final Context context;
    private int radius = 10;
    private int sampling = 1;
    private Bitmap captured;

    private Blurry(Context context) {
        this.context = context;
    }

    public static Blurry with(Context context) {
        return new Blurry(context);
    }

    public Blurry radius(int radius) {
        this.radius = radius;
        return this;
    }

    public Blurry sampling(int sampling) {
        this.sampling = sampling;
        return this;
    }

    public Blurry capture(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        captured = bitmap;
        return this;
    }

    public void into(View target) {
        int factor = Math.max(1, sampling) * Math.max(1, radius / 5);
        Bitmap small = Bitmap.createScaledBitmap(captured, Math.max(1, captured.getWidth() / factor),
                Math.max(1, captured.getHeight() / factor), true);
        Bitmap blurred = Bitmap.createScaledBitmap(small, captured.getWidth(), captured.getHeight(), true);
        target.setBackground(new BitmapDrawable(context.getResources(), blurred));
    }
}
