package app.base;

import android.content.Context;
import android.content.Intent;

import presenter.MvpPresenter;

/**
 * Base of the screen presenters: holds the bound view and its context.
 */
public class BasePresenter2<V> implements MvpPresenter {
    protected V view;
    protected Context context;

    @SuppressWarnings("unchecked")
    @Override
    public void bindView(Context context, app.ui.base.BaseView view) {
        bindView((V) view, context);
    }

    /** The form of view presenters bound to the plain BaseView (BasePresenter2<Object>) implement. */
    public void bindView(app.ui.base.BaseView view, Context context) {
        bindView(context, view);
    }

    public void bindView(V view, Context context) {
        this.view = view;
        this.context = context;
    }

    public V getView() {
        return view;
    }

    public V view() {
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void showLoading(boolean loading) {
    }
}
