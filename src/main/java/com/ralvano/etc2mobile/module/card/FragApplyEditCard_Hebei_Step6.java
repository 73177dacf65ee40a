/*
 * Confirmation screen that ends the card-application flow with two exits, the order list or the
 * home page in MainActivity, each of which finishes the host activity.
 */
package com.ralvano.etc2mobile.module.card;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.ralvano.etc2mobile.core.MultiFragment;
import com.ralvano.etc2mobile.mvp.main.view.impl.MainActivity;
import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.ixvedor.mobile.R;

public class FragApplyEditCard_Hebei_Step6 extends MultiFragment implements View.OnClickListener {

    @Override
    public boolean interceptBack() {
        // The parent's result is ignored: back always finishes the whole host activity and reports
        // the press as consumed.
        super.interceptBack();
        getActivity().finish();
        return true;
    }

    @SuppressLint("InflateParams")
    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.module_frag_hebei_new_apply_card_step6, null);
    }

    @Override
    protected void onViewReady(View view, Bundle savedInstanceState) {
        super.onViewReady(view, savedInstanceState);

        contentView.findViewOfType(R.id.action_bar, MyActionBar.class).setOnActionBarClickListener(this);
        contentView.findView(R.id.btn_goto_order).setOnClickListener(this);
        contentView.findView(R.id.btn_goto_homepage).setOnClickListener(this);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.btn_goto_order:
                // Finishing after starting the new screen removes the host activity from the back
                // stack, so back from the order list does not reopen it.
                startActivity(MainActivity.orderListIntent(getActivity(), 0));
                getActivity().finish();
                break;
            case R.id.btn_goto_homepage:
                startActivity(MainActivity.homePageIntent(getActivity()));
                getActivity().finish();
                break;
            default:
                break;
        }
    }
}
