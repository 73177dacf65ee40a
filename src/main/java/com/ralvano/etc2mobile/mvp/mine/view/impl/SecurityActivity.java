/*
 * Menu screen with two rows. The password row opens ModifyPassWordActivity and the logout row
 * opens UserLogoutAgreementActivity, both through launch. The activity itself is the click
 * listener and chooses what to do by view id.
 */
package com.ralvano.etc2mobile.mvp.mine.view.impl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ixvedor.mobile.R;

import contract.EmptyContract;
import app.presenter5.EmptyPresenter;

public class SecurityActivity extends BaseMvpActivity<EmptyContract>
    implements View.OnClickListener {
  @BindView(R.id.rl_modify_pw) RelativeLayout rlModifyPw;
  @BindView(R.id.rl_logout) RelativeLayout rl_logout;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_security;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // This relies on both bound fields being non-null once super.onCreate returns.
    super.onCreate(savedInstanceState);
    rlModifyPw.setOnClickListener(this);
    rl_logout.setOnClickListener(this);
  }

  @Override
  protected EmptyContract createPresenter() {
    return new EmptyPresenter();
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.rl_modify_pw:
        launch(new Intent(this, ModifyPassWordActivity.class));
        break;
      case R.id.rl_logout:
        launch(new Intent(this, UserLogoutAgreementActivity.class));
        break;
      // Clicks from any other view are ignored.
      default:
        break;
    }
  }
}
