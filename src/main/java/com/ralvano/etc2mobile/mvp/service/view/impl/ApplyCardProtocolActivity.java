/*
 * Displays a protocol's title and body, both passed through the intent as string resource ids.
 */
package com.ralvano.etc2mobile.mvp.service.view.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ixvedor.mobile.R;

import app.ui.base.BaseView;
import app.base.BasePresenter2;

public class ApplyCardProtocolActivity extends BaseMvpActivity<BasePresenter2> {
  @BindView(R.id.procotol_content)
  TextView mProtocolContent;

  @BindView(R.id.protocol_subject)
  TextView mProtocolSubject;
  /**
   * Both arguments are resource ids, not text. The extra keys differ in case and must match the
   * keys read in onCreate.
   */
  public static Intent newIntent(Context context, int protocolSubject,
      int protocolContent) {
    return new Intent(context, ApplyCardProtocolActivity.class)
        .putExtra("protocolSubject", protocolSubject).putExtra("ProtocolContent", protocolContent);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_apply_card_protocol;
  }

  @Override
  protected BasePresenter2 createPresenter() {
    return new BasePresenter2<>();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // -1 is the default when the extra is absent, and it leaves the layout's own text in place.
    // Any other value goes to setText(int), which looks it up as a string resource and throws if
    // no such resource exists.
    int protocolSubject = getIntent().getIntExtra("protocolSubject", -1);
    if (protocolSubject != -1) {
      mProtocolSubject.setText(protocolSubject);
    }
    int protocolContent = getIntent().getIntExtra("ProtocolContent", -1);
    if (protocolContent != -1) {
      mProtocolContent.setText(protocolContent);
    }

  }
}
