/*
 * Wraps a LoadingView in a full-width popup that starts in the loading state with a message from
 * the caller. The constructor inflates the popup layout and stores the message, then switches the
 * view to NETWORK_LOADING, which is the step that puts the text on screen; an empty message falls
 * back to the loading string resource.
 */
package com.ralvano.etc2mobile.view.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.ixvedor.mobile.R;

public class LoadingViewPop extends PopupWindow {

    public LoadingViewPop(Activity context, String message) {
        super(context);

        LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = mLayoutInflater.inflate(R.layout.pop_load_view, null);
        LoadingView loadingView = contentView.findViewById(R.id.load_view);
        loadingView.setNetworkLoadingDesc(message);
        loadingView.setErrorType(LoadingView.NETWORK_LOADING);

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A fully transparent background, so only the inflated layout is visible.
        setBackgroundDrawable(new ColorDrawable(0x00000000));

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });

    }

    /**
     * Sets the alpha of the whole activity window and turns on dimming behind it; nothing shown
     * here clears the dim flag again.
     */
    public void backGroundAlpha(Activity context, float alpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = alpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }


    /**
     * Only stores the text in the LoadingView; the visible text changes the next time that view
     * runs setErrorType(NETWORK_LOADING).
     */
    public void setMessage(String msg) {
        View contentView = getContentView();
        LoadingView loadingView = contentView.findViewById(R.id.load_view);
        loadingView.setNetworkLoadingDesc(msg);
    }
}
