/*
 * Presenter contract, extending MvpPresenter, that binds a view of type V with a Context and
 * receives activity results, permission results and loading changes.
 */
package app.ui.base2;

import android.content.Context;
import android.content.Intent;

public interface BaseView<V extends app.ui.base.BaseView> extends presenter.MvpPresenter {
    void bindView(V view, Context context);

    void onActivityResult(int requestCode, int resultCode, Intent data);
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    void showLoading(boolean loading);
}
