/*
 * Lets a user book a service-hall appointment for one vehicle, or cancel the one it already has,
 * and returns the outcome to the calling screen. initLayout binds the views and then calls
 * loadIntentData, which chooses cancel mode or booking mode from the vehicle passed in. In booking
 * mode the user picks a hall from a wheel, then a date, then a time slot. Those steps call the
 * server in that order: hall list, then book rules for the hall and date, then submission.
 * updateConfirmState is called after almost every step to reset which panels are visible and
 * whether the confirm button is enabled.
 */
package com.ralvano.etc2mobile.view.activity.mine;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvano.etc2mobile.data.entity.BookResultInfo;
import com.ralvano.etc2mobile.data.entity.BookRuleInfo;
import com.ralvano.etc2mobile.data.entity.BusinessHall;
import com.ralvano.etc2mobile.data.entity.CommonJson4List;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.OrderInfoOld;
import com.ralvano.etc2mobile.view.activity.base.BaseActivity;
import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.ixvedor.mobile.R;

import app.session.ApiUrls;
import app.session.AppSession;

import app.http.HttpRequestDao;
import app.http.RequestParams;
import app.http.ResponseCallback;
import app.http.ResponseObjectCallback;

import app.util.DialogUtils;
import com.ralvano.etc2mobile.util.LogUtil;
import app.util.ToastUtil;

import wheelpicker.OnWheelClickListener;
import wheeladapter.TextWheelAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import kankan.wheel.widget.WheelView;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.codehaus.jackson.type.TypeReference;
import org.json.JSONObject;

public class OrderAppointmentSelectActivity extends BaseActivity {

	/**
	 * Row index received from the caller under the "postion" key and passed back unchanged in the
	 * result intent.
	 */
	private int position;
	private OrderInfoOld.CarNumber carNumber;

	private RelativeLayout hallLayout;
	private TextView hallText;
	private RelativeLayout dateLayout;
	private TextView dateText;

	private RelativeLayout bookRuleLayout;
	private TextView bookDateText;
	private LinearLayout bookContentLayout;
	private RelativeLayout confirmLayout;
	private Button confirmButton;

	private WheelView hallWheel;
	/**
	 * Static, so every instance of this screen shares it and the hall list is fetched only while
	 * it is empty.
	 */
	private static List<BusinessHall> businessHalls = new ArrayList<BusinessHall>();
	/**
	 * Id of the hall last chosen on the wheel; it is still null before the first choice, so the
	 * first pick never clears a chosen time.
	 */
	private String businessHallId;
	/**
	 * Chosen date in dateFormat's pattern, set by loadBookRules and sent in the submission body.
	 */
	private String bookTime;
	private String bookRuleId;

	private String tokenId;
	private String appointmentOrderNo;

	/**
	 * Both selections must be true before updateConfirmState enables the button in booking mode.
	 */
	private boolean hallSelected;
	private boolean timeSelected;

	private String bookRuleDetailId;
	/**
	 * Set when the vehicle already has a booking result; the button then cancels it instead of
	 * submitting.
	 */
	private boolean cancelMode;
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	private SimpleDateFormat displayDateFormat = new SimpleDateFormat("MM月dd日");

	/**
	 * Shows each hall's name in the wheel; a null list counts as zero items.
	 */
	public class HallWheelAdapter extends TextWheelAdapter {
		private List<BusinessHall> halls;

		public HallWheelAdapter(Context context, List<BusinessHall> halls) {
			super(context);
			this.halls = halls;
			this.setTextColor(getResources().getColor(R.color.black));
			this.setItemTextResource(R.id.tv_item);
			this.setItemResource(R.layout.item_wheel_hall);
		}

		@Override
		public int getItemsCount() {
			return null == halls ? 0 : halls.size();
		}

		@Override
		protected CharSequence getItemText(int index) {
			return halls.get(index).name;
		}

		@Override
		protected void configureTextView(TextView view) {
		}

	}

	/**
	 * Only reached in cancel mode, so carNumber.bookResult is non-null here.
	 */
	private void submitCancelAppointment() {
		showProgress("正在加载数据", false);
		RequestParams params = new RequestParams();
		params.putHeader("tokenId", AppSession.appChannel);
		params.put("bookResultId", carNumber.bookResult.id);
		params.put("orderNo", appointmentOrderNo);
		HttpRequestDao.get2(this, ApiUrls.URL_CANCEL_APPOINTMENT, params,
				new ResponseObjectCallback<Object>(Object.class) {

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable e) {
						dismissProgress();
						ToastUtil.showLong(app, "获取数据失败，请稍后重试！");
					}

					@Override
					public void handleResponse(int statusCode, Header[] headers,
							ErrorInfo error, Object cancelAppointResult) {
						dismissProgress();
						if (error.errorCode == 0) {

							// On success the caller gets RESULT_OK with the row index but no
							// booking, and this screen closes.
							Intent intent = new Intent();
							intent.putExtra("postion", position);
							setResult(Activity.RESULT_OK, intent);
							ToastUtil.showLong(app, "取消预约成功！");
							finish();
						} else {
							ToastUtil.showLong(app, "获取数据失败，请稍后重试！");
						}

					}

				});
	}

	/**
	 * The order number goes in a header while the selections travel as a JSON body.
	 */
	private void submitAppointment() {

		showProgress("正在加载数据", false);

		RequestParams params = new RequestParams();
		params.putHeader("tokenId", AppSession.appChannel);
		params.putHeader("orderNo", appointmentOrderNo);

		JSONObject data = new JSONObject();
		try {
			data.put("from", "在线办理");
			data.put("bookTime", bookTime);
			data.put("content", carNumber.car_NO);
			data.put("bookRuleId", bookRuleId);
			data.put("bookRuleDetailId", bookRuleDetailId);
			data.put("bookHallId", businessHallId);
			String jsonString = data.toString();
			StringEntity entity = new StringEntity(jsonString, "UTF-8");
			params.setEntity(entity, "application/json");
			LogUtil.info("orderNo: " + appointmentOrderNo + ", jsonString: " + jsonString);
		} catch (Exception e) {
			e.printStackTrace();
		}

		HttpRequestDao.post(this, ApiUrls.URL_SUBMIT_APPOINTMENT, params,
				new ResponseObjectCallback<BookResultInfo>(BookResultInfo.class) {

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable e) {
						dismissProgress();
						ToastUtil.showLong(app, "获取数据失败，请稍后重试！");
					}

					@Override
					public void handleResponse(int statusCode, Header[] headers,
							ErrorInfo error, BookResultInfo resultInfo) {
						dismissProgress();

						// 0 returns the new booking to the caller and closes. 4007 means the slot
						// is full; the screen stays open so the user can pick again.
						switch (error.errorCode) {
						case 0: {
							Intent intent = new Intent();
							intent.putExtra("postion", position);
							intent.putExtra("bookResult", resultInfo);
							setResult(Activity.RESULT_OK, intent);
							finish();
							break;
						}
						case 4007: {
							ToastUtil.showLong(app, "预约名额已满！");
							break;
						}
						default: {
							ToastUtil.showLong(app, "获取数据失败，请稍后重试！");
						}
						}
					}

				});
	}

	private void loadBusinessHalls() {

		showProgress("正在加载数据", false);

		HttpRequestDao.getWithoutParams(this, ApiUrls.URL_BUSINESS_HALLS,
				new ResponseCallback<CommonJson4List<BusinessHall>>() {

					@Override
					public TypeReference<CommonJson4List<BusinessHall>> getTypeReference() {
						return new TypeReference<CommonJson4List<BusinessHall>>() {
						};
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString, CommonJson4List<BusinessHall> result) {
						dismissProgress();
						if (null != result.error && result.error.errorCode == 0) {
							// Replaces the shared cached list and rebuilds the wheel adapter so
							// the wheel shows the new entries.
							businessHalls = result.data;
							hallWheel.setViewAdapter(new HallWheelAdapter(getApplicationContext(), businessHalls));
						} else {
							ToastUtil.showLong(app, "获取数据失败，请稍后重试！");
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable e) {
						dismissProgress();
						ToastUtil.showLong(app, "获取数据失败，请稍后重试！");
					}
				});
	}

	/**
	 * "Choose again" reopens the picker on the rejected date. Cancelling, or dismissing the
	 * dialog, restores the normal panel state.
	 */
	private void showDateErrorDialog(String tip, final Date date) {

		DialogUtils.createFullAlertDialog(this, "提示", tip, true, "重新选择",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						showDatePicker(date);
						dialog.dismiss();
					}
				}, "取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						updateConfirmState();
					}
				}, new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						updateConfirmState();
					}
				}).show();
	}

	private void showDatePicker(final Date date) {
		Calendar calendar = Calendar.getInstance();
		if (date == null) {
			// 86,400,000 ms ahead, so the picker opens on tomorrow at the current time of day.
			calendar.setTime(new Date(new Date().getTime() + 24 * 3600 * 1000));// 第二天
		} else {
			calendar.setTime(date);
		}
		// A new listener is built for each dialog, so its click counter starts at zero every time.
		new DatePickerDialog(this, new DateChangeListener(),
				calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH)) {
			// Restores the panels whenever the dialog stops, whether or not a date was set.
			@Override
			protected void onStop() {
				updateConfirmState();
			}
		}.show();
	}

	protected void showBookRules(final BookRuleInfo ruleInfo,
			final String displayDate) {

		// Rules with a null or empty detail list are treated as "no slots".
		if (null != ruleInfo && null != ruleInfo.detail && ruleInfo.detail.size() != 0) {

			bookRuleId = ruleInfo.id;

			// Called first because it hides the rule panel; the two lines after it then swap to
			// showing the rule panel and hiding the confirm bar.
			updateConfirmState();
			confirmLayout.setVisibility(View.GONE);
			bookRuleLayout.setVisibility(View.VISIBLE);
			bookContentLayout.removeAllViews();

			bookDateText.setText(displayDate);

			for (int i = 0; i < ruleInfo.detail.size(); i++) {
				final BookRuleInfo.BookRuleDetail ruleDetail = ruleInfo.detail.get(i);
				View timeView = View.inflate(getApplicationContext(), R.layout.item_order_rule, null);

				TextView timeText = timeView.findViewById(R.id.tv_time);
				TextView numText = timeView.findViewById(R.id.tv_num);
				timeText.setText(ruleDetail.start + "---" + ruleDetail.end);
				// Shows the remaining places, for example available 10 and used 3 show 7.
				numText.setText(String.valueOf(ruleDetail.available - ruleDetail.used));

				bookContentLayout.addView(timeView);

				timeView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Picking a slot records its id and fills the date row with the date and
						// time range. updateConfirmState then hides the slot list and can enable
						// the button.
						timeSelected = true;
						bookRuleDetailId = ruleDetail.id;
						dateText.setText(displayDate + " " + ruleDetail.start + "---" + ruleDetail.end);
						updateConfirmState();
					}
				});
			}
		} else {
			Toast.makeText(app, "没有可预约信息！", Toast.LENGTH_LONG).show();
			updateConfirmState();
		}
	}

	/**
	 * Always hides the hall wheel and shows the confirm bar. In cancel mode the button stays
	 * enabled and both selection rows stop responding to taps.
	 */
	protected void updateConfirmState() {

		hallWheel.setVisibility(View.GONE);
		confirmLayout.setVisibility(View.VISIBLE);

		if (cancelMode) {
			confirmButton.setClickable(true);
			confirmButton.setBackgroundResource(R.drawable.wd_tjd2);
			confirmButton.setText("取消");
			hallLayout.setClickable(false);
			dateLayout.setClickable(false);
		} else {
			confirmButton.setText("确定");
			if (timeSelected && hallSelected) {
				confirmButton.setClickable(true);
				confirmButton.setBackgroundResource(R.drawable.wd_tjd2);
			} else {
				confirmButton.setClickable(false);
				confirmButton.setBackgroundResource(R.drawable.wd_h);
			}
			confirmLayout.setVisibility(View.VISIBLE);
			bookRuleLayout.setVisibility(View.GONE);
			hallWheel.setVisibility(View.GONE);
		}
	}

	protected void loadIntentData() {
		// Defaults to -1 when the caller passed no index.
		position = getIntent().getIntExtra("postion", -1);
		tokenId = getIntent().getStringExtra("tokenId");
		appointmentOrderNo = getIntent().getStringExtra("orderNo");
		carNumber = (OrderInfoOld.CarNumber) getIntent().getSerializableExtra("carNumber");

		// Without a vehicle there is nothing to book or cancel, so the screen closes at once.
		if (null == carNumber) {
			finish();
			return;
		}

		setActionBarTitle(carNumber.car_NO);

		if (null != carNumber.bookResult) {
			cancelMode = true;
			hallText.setText(carNumber.bookResult.bookHallName);
			// bookTime is treated as epoch milliseconds and shown with the month/day pattern,
			// followed by the stored time slot.
			dateText.setText(displayDateFormat.format(new Date(carNumber.bookResult.bookTime)) + " "
					+ carNumber.bookResult.timeSlot);
		}

		updateConfirmState();

		// Uses whatever halls are already cached; the fetch below runs only when the cache is
		// empty.
		hallWheel.setViewAdapter(new HallWheelAdapter(getApplicationContext(), businessHalls));

		if (businessHalls.size() == 0) {
			loadBusinessHalls();
		}
	}

	@Override
	protected void myClick(View v) {
		switch (v.getId()) {
		case R.id.bt_confirm: {

			if (cancelMode) {
				submitCancelAppointment();
			} else {
				submitAppointment();
			}
			break;
		}
		// The first tap on an empty cache only fetches halls, so a second tap is needed to open
		// the wheel.
		case R.id.rl_business_hall: {
			if (businessHalls.size() == 0) {
				loadBusinessHalls();
			} else {
				updateConfirmState();
				confirmLayout.setVisibility(View.GONE);
				hallWheel.setVisibility(View.VISIBLE);
			}
			break;
		}
		case R.id.rl_appointment_date: {

			// A hall must be chosen first, because the book-rule request sends businessHallId.
			if (!hallSelected) {
				Toast.makeText(app, "请先选择营业厅！", Toast.LENGTH_SHORT).show();
			} else {
				updateConfirmState();
				confirmLayout.setVisibility(View.GONE);
				showDatePicker(null);
			}
			break;
		}
		}
	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_order_appointment_select);

		hallLayout = findViewById(R.id.rl_business_hall);
		hallLayout.setOnClickListener(this);

		hallText = findViewById(R.id.tv_business_hall);

		dateLayout = findViewById(R.id.rl_appointment_date);
		dateLayout.setOnClickListener(this);
		dateText = findViewById(R.id.tv_appointment_date);

		bookRuleLayout = findViewById(R.id.ll_book_rule);
		bookDateText = findViewById(R.id.tv_book_date);
		bookContentLayout = findViewById(R.id.ll_book_content);
		confirmLayout = findViewById(R.id.rl_confirm);
		confirmButton = findViewById(R.id.bt_confirm);
		confirmButton.setOnClickListener(this);

		hallWheel = findViewById(R.id.wheel_view);

		hallWheel.addClickingListener(new OnWheelClickListener() {

			@Override
			public void onClicked(WheelView wheel, int item) {
				// A tap on an item that is not centred only scrolls it into the centre; a second
				// tap on the centred item selects it.
				if (item == hallWheel.getCurrentItem()) {
					hallSelected = true;

					// Switching to a different hall clears the chosen time, because slots belong
					// to one hall.
					if (null != businessHallId &&
							!businessHallId.equals(businessHalls.get(item).id)) {
						timeSelected = false;
						dateText.setText("选择时间");
					}

					businessHallId = businessHalls.get(item).id;
					hallText.setText(businessHalls.get(item).name);
					updateConfirmState();
				} else {
					hallWheel.setCurrentItem(item);
				}
			}
		});

		// 色彩搭配
		hallWheel.setShadowColor(0xefe9e9e9, 0xcfe9e9e9, 0x00e9e9e9);

		MyActionBar myActionBar = findViewById(R.id.action_bar);
		myActionBar.setOnActionBarClickListener(this);

		// Runs last because loadIntentData writes to the views bound above.
		loadIntentData();
	}

	public class DateChangeListener implements
			android.app.DatePickerDialog.OnDateSetListener {

		public int clickCount = 0;

		@SuppressWarnings("deprecation")
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {

			// only every other call is handled
			if ((clickCount++ % 2) == 1)
				return;

			confirmLayout.setVisibility(View.GONE);

			// Built at local midnight of the picked day from the deprecated year-1900 constructor.
			// Picking today therefore falls before now and is rejected.
			Date date = new Date(year - 1900, monthOfYear, dayOfMonth);
			long now = new Date().getTime();
			// 86,400,000 × 30L is computed as a long (2,592,000,000 ms), which is too large for an
			// int.
			long thirtyDaysLater = now + 24 * 3600 * 1000 * 30L;
			long selectDay = date.getTime();

			if (selectDay < now) {
				showDateErrorDialog("最早可查询第二天的可预约信息！", date);
				return;
			} else if (selectDay > thirtyDaysLater) {
				showDateErrorDialog("最多可查询30天之内的预约信息！", date);
				return;
			}

			// Sends the date to the server in dateFormat's pattern and keeps the month/day text
			// for display.
			loadBookRules(dateFormat.format(date), displayDateFormat.format(date));
		}
	}

	public void loadBookRules(final String dateString, final String displayDate) {
		showProgress("正在加载数据", false);

		// The date and a cleared time are stored before the request, so a failed load leaves no
		// slot selected.
		this.bookTime = dateString;
		timeSelected = false;
		dateText.setText("选择时间");

		RequestParams params = new RequestParams();
		params.putHeader("tokenId", AppSession.appChannel);
		params.put("businessHallId", businessHallId);
		params.put("bookTime", dateString);

		HttpRequestDao.get2(this, ApiUrls.URL_BOOK_RULES, params,
				new ResponseObjectCallback<BookRuleInfo>(BookRuleInfo.class) {

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable e) {
						dismissProgress();
						updateConfirmState();
						ToastUtil.showLong(app, "获取数据失败，请稍后重试！");
					}

					@Override
					public void handleResponse(int statusCode, Header[] headers,
							ErrorInfo error, BookRuleInfo bookRuleInfo) {
						dismissProgress();

						switch (error.errorCode) {
						case 0: {
							showBookRules(bookRuleInfo, displayDate);
							break;
						}
						// 4004 means the hall has no bookable slots on that date.
						case 4004: {
							updateConfirmState();
							ToastUtil.showLong(app, "没有可预约信息！");
							break;
						}
						default: {
							updateConfirmState();
							ToastUtil.showLong(app, "获取数据失败，请稍后重试！");
						}
						}
					}
				});
	}
}
