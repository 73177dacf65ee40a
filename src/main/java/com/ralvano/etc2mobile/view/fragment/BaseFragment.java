/*
 * Inflates a fragment's content view once and returns that same view from every later
 * onCreateView, detaching it from any earlier parent first. onAttach keeps the host as a
 * FragmentActivity for subclasses, and onResume logs the concrete class name.
 */
package com.ralvano.etc2mobile.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ralvano.etc2mobile.util.LogUtil;

public abstract class BaseFragment extends Fragment {
    protected FragmentActivity hostActivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host activity is not a FragmentActivity.
        hostActivity = (FragmentActivity) activity;
    }

    /** 根视图布局。 */
    protected View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // createContentView and onRootViewReady run only on the first call; later calls reuse the
        // view and whatever state it holds.
        if (rootView == null) {
            rootView = createContentView(inflater, container, savedInstanceState);
            onRootViewReady(savedInstanceState);
        }
        // A view can have only one parent, so the cached view is removed from its old container
        // before the framework attaches it again.
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.errorWithTag("当前界面",this.getClass().getSimpleName());
    }

    protected abstract View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * 在根视图内容加载完毕后调用。
     */
    protected void onRootViewReady(Bundle savedInstanceState) {}
}
