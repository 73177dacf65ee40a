/*
 * Base page for MultiActivity: subclasses build their layout in createView, which onCreateView
 * wraps in a ViewFinder and by default reuses when the page returns from the back stack.
 * Navigation goes through the host activity's startFragment, and the action bar's left button
 * routes to the activity's back handling, which in turn consults interceptBack.
 */
package com.ralvano.etc2mobile.core;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.ralvano.etc2mobile.view.ui.MyActionBar;

import permission.Presenter;
import permission.ViewFinder;

/**
 * 分页管理器 <br>
 * 特点 仅仅作为{@link MultiActivity}的子界面<br>
 */
public abstract class MultiFragment extends Fragment implements MyActionBar.OnActionBarClickListener {

	// 页面View持有,快捷查找
    //注意，不要在子类提前Findviewby不及时，会导致布局报空错误
    protected ViewFinder contentView;
    // 交互器，优先初始，避免复杂View为空空指针
    protected final Presenter presenter = Presenter.create(null);
    // 附加ActionBar
    protected boolean actionBarEnabled = true;

    // 为true时重用已创建的contentView
    protected boolean reuseContentView = true;

    public void navigate(MultiFragment fragment, Bundle args, boolean addToBackStack) {
        // When the host is not a MultiActivity the call does nothing.
        if (getActivity() instanceof MultiActivity) {
            ((MultiActivity) getActivity()).startFragment(fragment, args, addToBackStack);
        }
    }

    /**
     * 创建内容视图<br>
     * 通过contentView快捷操作View
     */
    public abstract View createView(LayoutInflater inflater);

    /**
     * 当页面创建时优先调用<br>
     * 为一些可分离的事务 爱提供接口
     */
    protected void onViewReady(View contentView, Bundle savedInstanceState) {
        // you can do nothing
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 触发返回事件<br>
     * 返回true 消耗该事件<br>
     * 返回false 任然上级页面执行
     * 
     * @return 消耗事件标志
     */
    public boolean interceptBack() {
        return false;
    }

    @Override
    public void onActionBarClick(View v, int action) {
        // 1: 返回
        if (action == POS_LEFT_IMAGE) {
            Activity targetActivity = getActivity();
            if (targetActivity == null) {
                return;
            }

            // Goes through MultiActivity.onBackPressed, so this page's interceptBack still gets
            // the first chance to consume the event.
            targetActivity.onBackPressed();
        }
    }

    @Deprecated
    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Checked on every view creation; a host of any other type fails at once.
        if (!(getActivity() instanceof MultiActivity)) {
            throw new RuntimeException("[MultiFragment] must be displayed in [MultiActivity] ! ");
        }

        // 创建或重用根布局
        if (!reuseContentView || contentView == null) {
            // With reuse on, createView and onViewReady run only for the first view; later calls
            // return the same root, so state set on its views persists.
            contentView = new ViewFinder(createView(inflater));
            onViewReady(contentView.getRootView(), savedInstanceState);
        }

        View root = contentView.getRootView();

        // 防止错误的父子关系
        if (root.getParent() instanceof ViewGroup) {
            // A reused root may still be attached to its old container; a View can have only one
            // parent, so adding it again without removal would throw.
            ViewGroup parent = (ViewGroup) root.getParent();
            parent.removeView(root);
        }

        return root;
    }

}
