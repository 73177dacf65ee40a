/*
 * Butter Knife binding for AccountManageActivity. The constructor finds list_actions in the source
 * view and assigns it to the activity's field, failing if the view is missing or of another type.
 * unbind clears that field and then the base bindings; a second unbind throws, because target is
 * nulled the first time.
 */
package com.ralvano.etc2mobile.mvp.setting.view.impl;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;
import com.ixvedor.mobile.R;

public class AccountManageActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
    private AccountManageActivity target;

    @UiThread
    public AccountManageActivity_ViewBinding(AccountManageActivity target, View source) {
        super(target, source);
        this.target = target;

        target.mListActions = Utils.findRequiredViewAsType(source, R.id.list_actions, "field 'mListActions'", ListView.class);
    }

    @Override
    public void unbind() {
        AccountManageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListActions = null;

        super.unbind();
    }
}
