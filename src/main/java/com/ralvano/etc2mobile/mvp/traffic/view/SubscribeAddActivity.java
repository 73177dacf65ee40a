/*
 * Lets the user build a new highway subscription by picking an entry station, then an exit
 * station, a reminder day and time, and whether to push. The presenter answers requests through
 * the view callbacks: station lists, saved route preferences, card numbers, and a success signal.
 * Every picker is an OptionsPickerPopup kept in optionsPicker, so at most one is open; any
 * previous one is dismissed before a new one is built. The window dims to 0.7 while a picker is
 * open and returns to 1 on dismiss. Submit checks the chosen values, packs them into a
 * SubmitSubscriptionBean and hands it to the presenter.
 */
package com.ralvano.etc2mobile.mvp.traffic.view;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import butterknife.BindView;

import com.ralvano.etc2mobile.data.entity.SubmitSubscriptionBean;
import com.ralvano.etc2mobile.data.entity.SubscriptionPreferenceBean;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ralvano.etc2mobile.view.ui.SwitchButton;
import com.ixvedor.mobile.R;

import app.schedule.ScheduleUtils;

import java.util.ArrayList;
import java.util.List;

import subscribe.PreferenceAdapter;
import subscription2.SubscriptionPresenter;
import subscription3.SubscriptionView;

import app.util.PopupHelper;

import wheelpicker.OptionsPickerPopup;

public class SubscribeAddActivity extends BaseMvpActivity<SubscriptionPresenter> implements SubscriptionView, View.OnClickListener {
    /**
     * The one picker popup currently shown, if any; each show path dismisses it before replacing
     * it, and onDestroy dismisses it.
     */
    private OptionsPickerPopup optionsPicker;
    /**
     * Code from ScheduleUtils.toDayTypeCode for the chosen day label; submit is refused while this
     * is empty.
     */
    private String dayType;
    /**
     * Set in the same selection callback as dayType, so a non-empty dayType means this has been
     * assigned.
     */
    private String pushTime;
    /**
     * Mirrors the switch state; starts true and is sent as "1" or "0".
     */
    private boolean pushEnabled = true;
    /**
     * Card numbers delivered by showList and forwarded as the "etcCardNos" extra; null until
     * showList runs.
     */
    private ArrayList<String> cardNos;
    @BindView(R.id.lv_subscribe_add_preference)
    ListView preferenceLv;
    @BindView(R.id.rl_enter_station)
    RelativeLayout enterStationRL;
    @BindView(R.id.tv_submit)
    TextView submitTv;
    @BindView(R.id.tv_enter_station)
    TextView enterStationTv;
    @BindView(R.id.tv_exit_stations)
    TextView exitStationsTv;
    @BindView(R.id.tv_subscribe_hint_time) TextView hintTimeTv;
    @BindView(R.id.sb_add_subscription_switch) SwitchButton switchButton;
    @BindView(R.id.tv_preference) TextView preferenceTv;
    @BindView(R.id.cv_preference) CardView preferenceCv;

    @Override
    protected SubscriptionPresenter createPresenter() {
        return new subscription.SubscriptionPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter.initialize();
        submitTv.setOnClickListener(this);
        enterStationTv.setOnClickListener(this);
        exitStationsTv.setOnClickListener(this);
        hintTimeTv.setOnClickListener(this);
        // Makes the switch match the default flag, so the screen and the submitted push value
        // start the same.
        switchButton.setOpened(pushEnabled);
        switchButton.setOnStateChangedListener(new SwitchButton.OnStateChangedListener() {
            @Override
            public void toggleToOff(SwitchButton sbView) {
                // The listener sets the visual state itself and updates the flag in the same step,
                // keeping both in line.
                sbView.setOpened(false);
                pushEnabled = false;
            }

            @Override
            public void toggleToOn(SwitchButton sbView) {
                sbView.setOpened(true);
                pushEnabled = true;
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Dismisses an open popup so it does not outlive the activity window.
        if (optionsPicker != null) optionsPicker.dismiss();
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_subscribe_add;
    }

    /**
     * Shows the given list in a single-column picker; the chosen entry becomes the exit-station
     * text.
     */
    @Override
    public void showOptions(final List<String> options) {
        if (optionsPicker != null)
            optionsPicker.dismiss();
        optionsPicker = new OptionsPickerPopup(SubscribeAddActivity.this);
        optionsPicker.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        // Raw cast: the list must be an ArrayList at runtime, or this throws ClassCastException.
        optionsPicker.setPicker((ArrayList) options);
        optionsPicker.showAtLocation(myActionBar, Gravity.BOTTOM, 0, 0);
        // Dims the activity while the popup is open; the dismiss listener below restores full
        // opacity.
        PopupHelper.setWindowAlpha(getWindow(), 0.7f);
        optionsPicker.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                PopupHelper.setWindowAlpha(getWindow(), 1f);
            }
        });
        optionsPicker.setOnoptionsSelectListener(new OptionsPickerPopup.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // options1 indexes the same list that was shown, which is why the parameter is
                // final and captured here.
                exitStationsTv.setText(options.get(options1));
            }
        });
    }

    /**
     * Same flow as showOptions, but the chosen entry fills the entry-station text.
     */
    @Override
    public void showSelected(final List<String> options) {
        if (optionsPicker != null)
            optionsPicker.dismiss();
        optionsPicker = new OptionsPickerPopup(SubscribeAddActivity.this);
        optionsPicker.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        optionsPicker.setPicker((ArrayList) options);
        optionsPicker.showAtLocation(myActionBar, Gravity.BOTTOM, 0, 0);
        PopupHelper.setWindowAlpha(getWindow(), 0.7f);
        optionsPicker.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                PopupHelper.setWindowAlpha(getWindow(), 1f);
            }
        });
        optionsPicker.setOnoptionsSelectListener(new OptionsPickerPopup.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                enterStationTv.setText(options.get(options1));
            }
        });
    }

    @Override
    public void showPreference(SubscriptionPreferenceBean bean) {
        // A null bean, or one with a null or empty path list, hides both the preference label and
        // its card.
        if (bean == null) {
            preferenceTv.setVisibility(View.GONE);
            preferenceCv.setVisibility(View.GONE);
            return;
        }
        List<SubscriptionPreferenceBean.PathListBean> lists = bean.getPathList();
        if (lists != null && lists.size() > 0) {
            // This activity is passed both as the context and as the adapter's third argument.
            PreferenceAdapter arrayAdapter = new PreferenceAdapter(this, lists, this);
            preferenceLv.setAdapter(arrayAdapter);
        } else {
            preferenceTv.setVisibility(View.GONE);
            preferenceCv.setVisibility(View.GONE);
        }
    }

    @Override
    public void showPreferenceResult(String inStation, String outStation) {
        // Overwrites both stations at once, replacing whatever was picked by hand.
        enterStationTv.setText(inStation);
        exitStationsTv.setText(outStation);
    }

    @Override
    public void showProgress() {
        // Runs after a successful submit: opens the manage screen with the card numbers, shows the
        // success toast, and finishes so Back does not return to the filled form.
        Intent intent = new Intent(this, SubscribeManageActivity.class);
        intent.putStringArrayListExtra("etcCardNos", cardNos);
        startActivity(intent);
        showToast("添加订阅成功");
        finish();
    }

    @Override
    public void showList(ArrayList<String> cardNos) {
        this.cardNos = cardNos;
    }

    @Override
    public void onActionBarClick(View view, int action) {
        super.onActionBarClick(view, action);
        // Action 4 opens the manage screen with the same card numbers but keeps this screen on the
        // stack.
        if (action == 4) {
            Intent intent = new Intent(this, SubscribeManageActivity.class);
            intent.putStringArrayListExtra("etcCardNos", cardNos);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_enter_station:
                presenter.requestData();
                break;
            // An exit station can only be requested once an entry station is set, since the
            // request is keyed by the entry text.
            case R.id.tv_exit_stations:
                String inStation = enterStationTv.getText().toString();
                if (!inStation.isEmpty()) {
                    presenter.requestDetail(inStation);
                } else {
                    Toast.makeText(this, "请选择高速入站口", Toast.LENGTH_SHORT).show();
                }
                break;
            // Checks entry, exit and day type in that order; the first missing value shows its
            // toast and stops the submit.
            case R.id.tv_submit:
                inStation = enterStationTv.getText().toString();
                if (TextUtils.isEmpty(inStation)) {
                    showToast("请选择高速入站口");
                    return;
                }
                String outStation = exitStationsTv.getText().toString();
                if (TextUtils.isEmpty(outStation)) {
                    showToast("请选择高速出站口");
                    return;
                }
                if (TextUtils.isEmpty(dayType)) {
                    showToast("请选择提示时间");
                    return;
                }
                SubmitSubscriptionBean bean = new SubmitSubscriptionBean();
                bean.setStationIn(inStation);
                bean.setStationOut(outStation);
                bean.setPush(pushEnabled ? "1" : "0");
                bean.setDayType(dayType);
                bean.setPushTime(pushTime);
                // A newly added subscription is always sent as active.
                bean.setActive("1");
                presenter.submitSubscription(bean);
                break;
            case R.id.tv_subscribe_hint_time:
                if (optionsPicker != null)
                    optionsPicker.dismiss();
                optionsPicker = new OptionsPickerPopup(SubscribeAddActivity.this);
                optionsPicker.setBackgroundDrawable(new ColorDrawable(0xb0000000));
                // Index 0 holds the day labels, 1 the hour labels and 2 the minute labels, nested
                // as linked picker levels.
                List<Object> objects = ScheduleUtils.buildTimeOptions();
                final ArrayList dayOptions = (ArrayList) objects.get(0),
                        hourOptions = (ArrayList) objects.get(1),
                        minuteOptions = (ArrayList) objects.get(2);
                optionsPicker.setLinkedPicker(dayOptions, hourOptions,
                        minuteOptions, true);
                optionsPicker.showAtLocation(myActionBar, Gravity.BOTTOM, 0, 0);
                PopupHelper.setWindowAlpha(getWindow(), 0.7f);
                optionsPicker.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        PopupHelper.setWindowAlpha(getWindow(), 1f);
                    }
                });
                optionsPicker.setOnoptionsSelectListener(new OptionsPickerPopup.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3) {
                        dayType = ScheduleUtils.toDayTypeCode((String) dayOptions.get(options1));
                        // "HH:mm" from the first two characters of the hour and minute labels
                        pushTime = ((String)((ArrayList) hourOptions.get(0)).get(option2)).substring(0, 2) + ":" + ((String) ((ArrayList) ((ArrayList) minuteOptions.get(0)).get(0)).get(options3)).substring(0, 2);
                        // Displays the day label followed by the time, for example a day label, a
                        // space, then "08:30".
                        String tv = ((String) dayOptions.get(options1)) + " " + pushTime;
                        hintTimeTv.setText(tv);
                    }
                });
                break;
        }
    }
}
