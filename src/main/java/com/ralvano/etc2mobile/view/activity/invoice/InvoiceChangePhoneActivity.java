/*
 * Asks for a new mobile number, checks it, and sends the user through SMS-code verification before
 * handing the number back. initLayout shows the current number masked, and a text watcher enables
 * the next button and the clear icon only while the field has text. onClick validates the number
 * when next is pressed and starts the verification screen with request code 1. onActivityResult
 * returns the typed number under the same "Phone" key it came in with.
 */
package com.ralvano.etc2mobile.view.activity.invoice;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvano.etc2mobile.mvp.special.view.impl.SpecialVerifySmsCodeActivity;
import com.ralvano.etc2mobile.view.activity.base.BaseActivity;
import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.ixvedor.mobile.R;

import app.util.CardUtils;

/**
 * 文件描述：更换手机号
 */
public class InvoiceChangePhoneActivity extends BaseActivity {

    @BindView(R.id.text_mobile_no)
    TextView text_mobile_no;
    @BindView(R.id.edit_mobile_no)
    EditText edit_mobile_no;
    @BindView(R.id.image_mobile_no_delete)
    ImageView image_mobile_no_delete;
    @BindView(R.id.btn_next)
    Button btn_next;

    /**
     * Number passed in under "Phone". It may be null; that only skips the masked label and makes
     * the equality check in onClick false.
     */
    private String originalPhone;
    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_invoice_change_phone);
        ButterKnife.bind(this);
        MyActionBar action_bar =  findViewById(R.id.action_bar);
        action_bar.setOnActionBarClickListener(this);

        originalPhone = getIntent().getStringExtra("Phone");
        if (!TextUtils.isEmpty(originalPhone)){
            // Keeps the first three and last four digits of an 11-digit run, e.g. 12345678901
            // becomes 123****8901; text with no such run is shown unchanged.
            String hidePhone = originalPhone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
            text_mobile_no.setText(String.format("当前手机号：%s",hidePhone));
        }

        // Must come after ButterKnife.bind: setting the @OnClick listener makes the button
        // clickable, so it is turned off here until there is text.
        btn_next.setClickable(false);

        edit_mobile_no.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // True when the field has any text; it drives both the clear icon and the button
                // state.
                boolean isDelete = !TextUtils.isEmpty(s);

                image_mobile_no_delete.setVisibility(isDelete? View.VISIBLE : View.GONE);

                btn_next.setClickable(isDelete);
                btn_next.setBackgroundColor(getResources().getColor(isDelete?R.color.green01:R.color.black20));
            }
        });
    }

    @OnClick({R.id.btn_next, R.id.image_mobile_no_delete})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //下一步
            case R.id.btn_next:
                // The format check comes first, so an invalid number never reaches the comparison
                // with originalPhone.
                if (!CardUtils.isMobileNo(edit_mobile_no.getText().toString())) {
                    Toast.makeText(this, "请输入正确的手机号码！", Toast.LENGTH_SHORT).show();
                } else if (edit_mobile_no.getText().toString().equals(originalPhone)) {
                    Toast.makeText(this, "手机号和绑定的一致！", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = SpecialVerifySmsCodeActivity.createIntent(this,edit_mobile_no.getText().toString(),0);
                    // Request code 1 is matched in onActivityResult.
                    startActivityForResult(intent,1);
                }
                break;
            //清除输入框
            case R.id.image_mobile_no_delete:
                edit_mobile_no.setText("");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful verification that carries result data returns a number; a cancel or
        // failure leaves this screen open.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null){
            Intent intent = new Intent();
            // The number is read from the field again when the result arrives, not saved at launch
            // time.
            intent.putExtra("Phone",edit_mobile_no.getText().toString());
            setResult(RESULT_OK,intent);
            finish();
        }
    }
}
