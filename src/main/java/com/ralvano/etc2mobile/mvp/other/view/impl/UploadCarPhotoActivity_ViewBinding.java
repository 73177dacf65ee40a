/*
 * Butter Knife binding that assigns the list and commit views by id when the screen is built.
 * unbind clears both fields and then the base bindings. A second unbind throws because target is
 * already cleared.
 */
package com.ralvano.etc2mobile.mvp.other.view.impl;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;
import com.ixvedor.mobile.R;

public class UploadCarPhotoActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
    private UploadCarPhotoActivity target;

    @UiThread
    public UploadCarPhotoActivity_ViewBinding(UploadCarPhotoActivity target, View source) {
        super(target, source);
        this.target = target;

        target.mCarListView = Utils.findRequiredViewAsType(source, R.id.lv_car_list, "field 'mCarListView'", ListView.class);
        target.mCommitBtn = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_commit, "field 'mCommitBtn'", TextView.class);
    }

    @Override
    public void unbind() {
        UploadCarPhotoActivity target = this.target;
        // target doubles as the bound/unbound flag.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mCarListView = null;
        target.mCommitBtn = null;

        super.unbind();
    }
}
