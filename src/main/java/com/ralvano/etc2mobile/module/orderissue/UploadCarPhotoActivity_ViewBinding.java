/*
 * Connects the upload screen's two Butterknife-bound fields to views in the inflated layout and
 * clears them again. The constructor looks up the list and the commit button by id, failing if
 * either is missing or of the wrong type; unbind nulls them before the base class clears its own
 * bindings, and a second unbind throws.
 */
package com.ralvano.etc2mobile.module.orderissue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;
import com.ixvedor.mobile.R;

public class UploadCarPhotoActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
    private UploadCarPhotoActivity target2;

    @UiThread
    public UploadCarPhotoActivity_ViewBinding(UploadCarPhotoActivity target2, View view) {
        super(target2, view);
        this.target2 = target2;
        target2.mCarListView = Utils.findRequiredViewAsType(view, R.id.lv_car_list, "field 'mCarListView'", ListView.class);
        target2.mCommitBtn = Utils.findRequiredViewAsType(view, R.id.tv_vehicle_commit, "field 'mCommitBtn'", TextView.class);
    }

    @Override
    public void unbind() {
        UploadCarPhotoActivity target2 = this.target2;
        if (target2 == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing target2 first is what lets a repeated unbind be detected by the null check
            // above.
            this.target2 = null;
            target2.mCarListView = null;
            target2.mCommitBtn = null;
            super.unbind();
        }
    }
}
