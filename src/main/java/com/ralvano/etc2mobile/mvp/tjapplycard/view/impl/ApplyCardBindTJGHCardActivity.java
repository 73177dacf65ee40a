/*
 * Asks the user to enter a card number for the batch card order and passes it on to
 * VerifySmsCodeTJGHActivity. initLayout reads the order from OrderInfoCache and fills in the
 * holder name and ID number. A TextWatcher enables the next button only while the number field is
 * non-empty. On next, the number goes into the intent as tjghCardNo and onto the order as
 * bankCardNo, and the cache is saved. Action bar position 4 offers to leave for MainActivity, and
 * every action bar click resets the tjghFlagName preference to "0".
 */
package com.ralvano.etc2mobile.mvp.tjapplycard.view.impl;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralvano.etc2mobile.R;
import com.ralvano.etc2mobile.data.entity.BatchApplyCardOrderInfo;
import com.ralvano.etc2mobile.mvp.main.view.impl.MainActivity;
import com.ralvano.etc2mobile.mvp.service.cache.OrderInfoCache;
import com.ralvano.etc2mobile.util.StatusBarUtil;
import com.ralvano.etc2mobile.util.PreferenceUtil;
import com.ralvano.etc2mobile.util.StringUtil;
import com.ralvano.etc2mobile.util.DialogUtil;
import com.ralvano.etc2mobile.view.activity.base.BaseActivity;
import com.ralvano.etc2mobile.view.ui.MyActionBar;

public class ApplyCardBindTJGHCardActivity extends BaseActivity {
    private Unbinder unbinder;

    @BindView(R.id.tv_BJAccountHolder)
    TextView tvBJAccountHolder;

    @BindView(R.id.tv_BJIDCard)
    TextView tvBJIDCard;

    @BindView(R.id.et_BJCardNo)
    EditText etBJCardNo;

    @BindView(R.id.btn_next_step)
    Button btnNextStep;

    private BatchApplyCardOrderInfo orderInfo;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_apply_card_bind_tjgh_card);
        // Binding must happen before any @BindView field below is used; onDestroy releases it.
        unbinder = ButterKnife.bind(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarUtil.setTranslucentStatus(this);
        }

        MyActionBar myActionBar = findViewById(R.id.action_bar);
        myActionBar.setOnActionBarClickListener(this);

        orderInfo = (BatchApplyCardOrderInfo) getIntent().getSerializableExtra("batchApplyCardOrderInfo");

        // The cached order replaces the one read from the intent extra, so the labels and the next
        // screen use the cached copy; it must not be null here.
        orderInfo= OrderInfoCache.getOrderInfo();
        tvBJAccountHolder.setText(orderInfo.applyCardInfo.accountHolderInfo.name);
        tvBJIDCard.setText(orderInfo.applyCardInfo.accountHolderInfo.identityCard.identityNo);
        // Starts disabled because the card field is empty; the watcher below turns it on.
        btnNextStep.setEnabled(false);
        btnNextStep.setOnClickListener(this);

        // 增加文本监听，在卡号变化后更新下一步按钮状态
        etBJCardNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Checks the whole field text, so pasting or deleting every character updates the
                // button just as typing does.
                if (StringUtil.isNotEmpty(etBJCardNo.getText().toString())) {
                    btnNextStep.setEnabled(true);
                    return;
                }

                btnNextStep.setEnabled(false);

            }
        });

    }

    @Override
    public void onActionBarClick(View v, int position){
        // Position 4 shows a confirm dialog: confirming opens MainActivity and cancel does
        // nothing. Other positions keep the base class behaviour.
        if(position == 4){

            DialogUtil.createTwoButtonDialog(this,"提示","选择稍后办理后您可在\"我的订单\"中继续办理",
                    true,"确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            //点击 确定
                            Intent intent = new Intent(ApplyCardBindTJGHCardActivity.this, MainActivity.class);

                            startActivity(intent);

                        }
                    },"取消",null,null).show();

        }
        else
        //super表示系统执行默认事件
            super.onActionBarClick(v, position);
        // Runs after either branch, so the flag is reset on every action bar click.
        PreferenceUtil.putString(this, "tjghFlagName", "0");
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.btn_next_step})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btn_next_step:
                // Repeats the watcher's check so an empty number never reaches the next screen.
                if (StringUtil.isNotEmpty(etBJCardNo.getText().toString())) {
                    btnNextStep.setEnabled(true);
                    Intent intent = new Intent(ApplyCardBindTJGHCardActivity.this, VerifySmsCodeTJGHActivity.class);
                    intent.putExtra("batchApplyCardOrderInfo", orderInfo);
                    intent.putExtra("tjghCardNo", etBJCardNo.getText().toString());

                    intent.putExtra("flagName", "0");
                    ApplyCardBindTJGHCardActivity.this.startActivity(intent);

                    // The number is stored on the order and the cache saved only after the next
                    // screen is started; the intent already carries it separately as tjghCardNo.
                    orderInfo.bankCardNo = etBJCardNo.getText().toString();
                    // 保存信息到缓存
                    OrderInfoCache.saveOrderInfo(ApplyCardBindTJGHCardActivity.this);
                }
                else {
                    btnNextStep.setEnabled(false);
                }
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife binding made in initLayout, after the base class has handled
        // destroy.
        unbinder.unbind();
    }
}
