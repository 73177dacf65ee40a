/*
 * Star-rating evaluation screen. initLayout inflates the layout, binds views with ButterKnife and
 * wires the action bar, submit button and rating bar to this activity. initData attaches a watcher
 * that keeps a remaining-character counter in step with the text box. Rating changes, submit taps
 * and action-bar button 1 each only show a toast.
 */
package com.ralvano.etc2mobile.view.activity.other;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvano.etc2mobile.view.activity.base.BaseActivity;
import com.ralvano.etc2mobile.view.ui.CustomRatingBar;
import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.ixvedor.mobile.R;

/**
 * 星级评价
 *
 */
public class EvaluationActivity extends BaseActivity implements CustomRatingBar.OnRatingChangeListener {

	@BindView(R.id.action_bar) MyActionBar actionBar;
	@BindView(R.id.rb_evaluate) CustomRatingBar rbEvaluate;
	@BindView(R.id.et_evaluate) EditText etEvaluate;
	@BindView(R.id.btn_submit_evaluate) Button btnSubmitEvaluate;
	@BindView(R.id.tv_num) TextView tvNum;

	private WordCountWatcher wordCountWatcher = new WordCountWatcher();

	class WordCountWatcher implements TextWatcher{
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) { }

		@Override
		public void afterTextChanged(Editable s) {
            // Remaining count against a 300-character budget: 120 characters show 180/300; the
            // value is not clamped, so 310 characters would show -10/300.
            int num = 300 - s.length();
            tvNum.setText(num + "/" + 300);
		}
	}
	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_evaluate);
		// Binding must follow setContentView so the fields are set before listeners are attached
		// to them.
		ButterKnife.bind(this);
        actionBar.setOnActionBarClickListener(this);

		//点击事件
		btnSubmitEvaluate.setOnClickListener(this);
		//评论点击事件
		rbEvaluate.setOnRatingChangeListener(this);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// Needs etEvaluate already bound by initLayout.
		etEvaluate.addTextChangedListener(wordCountWatcher);
	}

	@Override
	public void onActionBarClick(View v, int buttonId) {
		switch (buttonId) {
			case 1:
				Toast.makeText(this,"返回！",Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_submit_evaluate:
				Toast.makeText(this,"提交！",Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
		}
	}

	/*
	评论点击事件
	 */
	@Override
	public void onRatingChange(float rating) {
		Toast.makeText(this,rating+"",Toast.LENGTH_SHORT).show();
	}
}
