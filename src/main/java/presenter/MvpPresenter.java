package presenter;

import android.content.Context;
import android.content.Intent;

import app.ui.base.BaseView;

/**
 * The presenter side of a screen: BaseMvpActivity binds itself to it and forwards results.
 */
public interface MvpPresenter {
    void bindView(Context context, BaseView view);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void showLoading(boolean loading);
}
