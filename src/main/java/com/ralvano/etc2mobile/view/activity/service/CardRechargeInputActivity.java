/*
 * Lets the user enter or pick an ETC card number and sends them to the next recharge step. On
 * startup the user's own cards are fetched from the card-list endpoint and kept in allCardNumbers.
 * The text watcher filters that list by prefix into matchedCardNumbers, which backs the suggestion
 * list. The watcher and the notice toggle in myClick together decide whether submit is enabled. On
 * submit, a card already in the user's list goes straight to CardRechargePayActivity; any other
 * number is first checked by the server and then opens CardRechargeVerifyActivity with the
 * returned registration token.
 */
package com.ralvano.etc2mobile.view.activity.service;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvano.etc2mobile.data.entity.ETCCardInfo;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.mvp.login.view.activity.LoginActivity;
import com.ralvano.etc2mobile.view.activity.base.BaseActivity;
import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.ixvedor.mobile.R;

import adapter.AccountListAdapter;
import adapter.ViewHolder;
import app.http.HttpRequestDao;
import app.http.RequestParams;
import app.http.ResponseListCallback;
import app.http.ResponseObjectCallback;
import app.session.ApiUrls;
import app.session.AppSession;
import app.util.CardUtils;
import app.util.CommonUtils;
import app.util.NetworkUtils;
import app.util.PopupHelper;
import app.util.PrefsHelper;
import app.util.ToastUtil;

import org.apache.http.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CardRechargeInputActivity extends BaseActivity {
    private EditText cardNoInput;
    private View deleteButton;
    private ListView cardListView;
    private View submitButton;
    private ImageView noticeIcon;
    private View contentGroup;
    private PopupWindow helpPopup;
    private final ArrayList<String> allCardNumbers = new ArrayList<>();
    /**
     * Holds exactly the items last handed to the adapter, so a list position maps straight to an
     * index here; onCardItemSelected depends on this.
     */
    ArrayList<String> matchedCardNumbers = new ArrayList<>();
    private AccountListAdapter<String> cardAdapter;
    /**
     * Submit is enabled only when this and hasInput are both true. The watcher and the notice
     * toggle each check the other flag before enabling the button.
     */
    private boolean noticeAgreed = false;
    /**
     * True while the input is non-empty. The watcher keeps it current so the notice toggle can
     * decide on submit without reading the text.
     */
    private boolean hasInput = false;
    private String activityName;

    // 输入框监听，根据输入内容动态显示卡列表，控制提交按钮状态
    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // 输入前不做任何操作
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // On empty text the suggestions reset to the full card list, and matchedCardNumbers is
            // refilled too so list positions keep matching it. Submit is greyed out whatever
            // noticeAgreed is.
            if (s == null || s.length() == 0) {
                matchedCardNumbers.clear();
                matchedCardNumbers.addAll(allCardNumbers);
                showCardSuggestions(allCardNumbers);
                hasInput = false;
                deleteButton.setVisibility(View.GONE);
                submitButton.setClickable(false);
                submitButton.setBackgroundColor(getResources().getColor(R.color.black20));
                return;
            }
            hasInput = true;
            deleteButton.setVisibility(View.VISIBLE);
            if (noticeAgreed) {
                submitButton.setClickable(true);
                submitButton.setBackgroundColor(getResources().getColor(R.color.green01));
            } else {
                submitButton.setClickable(false);
                submitButton.setBackgroundColor(getResources().getColor(R.color.black20));
            }
            // Matching is a plain case-sensitive prefix test against each stored number. For
            // example, with cards "3201A", "3201B" and "3302C", typing "32" keeps the first two
            // and typing "33" keeps only the last.
            matchedCardNumbers.clear();
            for (String card : allCardNumbers) {
                if (card.startsWith(s.toString())) {
                    matchedCardNumbers.add(card);
                }
            }
            // When the only match is the text itself, the list is hidden because there is nothing
            // left to suggest. Typing the full "3201A" above hides the list. A longer number such
            // as "3201AX" matches nothing, so an empty list is still shown.
            if (matchedCardNumbers.size() == 1 && matchedCardNumbers.get(0).equals(s.toString())) {
                cardListView.setVisibility(View.GONE);
            } else {
                showCardSuggestions(matchedCardNumbers);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // 输入后不做任何操作
        }
    };

    // 卡列表item点击事件
    private void onCardItemSelected(AdapterView parent, View view, int position, long id) {
        // setText fires the watcher. A full card number normally leaves a single exact match, so
        // the list stays hidden. setSelection then puts the cursor after the last character.
        cardListView.setVisibility(View.GONE);
        cardNoInput.setText(matchedCardNumbers.get(position));
        cardNoInput.setSelection(cardNoInput.getText().length());
    }

    // 第一次进入空卡充值功能提示
    private void checkFirstRechargeHint() {
        // The hint shows only when the stored flag is true, and the flag is cleared before
        // showing, so it appears at most once per time the flag is set.
        boolean isFirst = PrefsHelper.getBooleanOrDefault("isFirstNoCardRecharge", false);
        if (isFirst) {
            PrefsHelper.putBoolean("isFirstNoCardRecharge", false);
            showHelpPopup();
        }
    }

    private void dismissHelpPopup(View view) {
        helpPopup.dismiss();
    }

    // 弹框提示
    private void showHelpPopup() {
        // The keyboard is hidden first so the full-screen popup is not drawn under it.
        CommonUtils.hideSoftKeyboard(cardNoInput);
        // The popup is built once and reused. Later calls, such as from the action-bar help
        // button, only show it again.
        if (helpPopup == null) {
            View contentView = View.inflate(app, R.layout.shade_card_recharge2, null);
            View submit = contentView.findViewById(R.id.group_content);
            submit.setOnClickListener(this::dismissHelpPopup);

            View shardView = contentView.findViewById(R.id.sv_shard_card_help);
            // The blur is applied from contentGroup at the time the popup is first built, and the
            // result is not recomputed on later shows.
            PopupHelper.blurBackground(app, contentGroup, shardView);

            // The popup takes the smaller screen side as width and the larger as height, and the
            // true argument makes it focusable.
            helpPopup = new PopupWindow(contentView, AppSession.minScreenSide, AppSession.maxScreenSide, true);
            @SuppressLint("UseCompatLoadingForDrawables") Drawable trans = getResources().getDrawable(R.color.background_color);
            // Giving the popup a background drawable together with outside-touchable lets a touch
            // outside the popup dismiss it, in addition to the tap on group_content.
            helpPopup.setBackgroundDrawable(trans);
            helpPopup.setOutsideTouchable(true);
        }

        helpPopup.showAtLocation(cardNoInput, Gravity.LEFT, 0, 0);
    }

    // 无卡充值
    private void checkCardAndRecharge(final String cardNoInputText) {
        // With no network the method returns before any progress dialog is shown, so nothing needs
        // to be dismissed.
        if (!NetworkUtils.isNetworkAvailable(app)) {
            ToastUtil.showLong(app, "网络未连接，请检查网络");
            return;
        }
        // A null accountInfo is treated as logged out. The card check is skipped and the login
        // screen is opened instead.
        if (AppSession.accountInfo != null) {
            showProgress("正在加载，请稍候", false);
            RequestParams params = new RequestParams();
            params.put("etcCardNo", cardNoInputText);
            HttpRequestDao.get2(app, ApiUrls.CHECK_RECHARGE_CARD, params, new ResponseObjectCallback<HashMap>(HashMap.class) {
                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    dismissProgress();
                    ToastUtil.showLong(app, "获取数据失败，请稍后重试！");
                }

                @Override
                public void handleResponse(int statusCode, Header[] headers, ErrorInfo error, HashMap response) {
                    dismissProgress();
                    // Error code 0 means the server accepted the card. Codes 4003 to 4006 each get
                    // their own message, and any other code gets the generic retry message.
                    int errorCode = error.errorCode;
                    if (errorCode == 0) {
                        // The token from the check response is passed on with the card number and
                        // channel type "4" to the verification screen.
                        String registTokenId = (String) response.get("registTokenId");
                        Intent intent = new Intent(app, CardRechargeVerifyActivity.class);
                        intent.putExtra("cardNumber", cardNoInputText);
                        intent.putExtra("registTokenId", registTokenId);
                        intent.putExtra("channelType", "4");
                        startActivity(intent);
                    } else if (errorCode == 4003) {
                        ToastUtil.showLong(app, "无效的速通卡");
                    } else if (errorCode == 4004) {
                        ToastUtil.showLong(app, "请输入低碳畅行卡号");
                    } else if (errorCode == 4005) {
                        ToastUtil.showLong(app, "速通卡格式不正确");
                    } else if (errorCode == 4006) {
                        ToastUtil.showLong(app, "银行联名记账卡无法充值");
                    } else {
                        ToastUtil.showLong(app, "获取数据失败，请稍后重试！");
                    }
                }
            });
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        }
    }

    // 填充卡列表
    public void showCardSuggestions(List<String> cards) {
        // The adapter is created and attached on first use only. Later calls just swap its data
        // and make the list visible again.
        if (cardAdapter == null) {
            cardAdapter = new AccountListAdapter<String>(app, R.layout.item_recharge_etc_card_list) {
                @Override
                protected void convert(ViewHolder holder, String s) {
                    holder.setText(R.id.tv_account_name, s);
                }
            };
            cardListView.setAdapter(cardAdapter);
        }
        cardAdapter.setData(cards);
        cardListView.setVisibility(View.VISIBLE);
    }

    // 加载用户已有的卡
    public void loadUserCards() {
        if (!NetworkUtils.isNetworkAvailable(app)) {
            ToastUtil.showLong(app, "网络未连接，请检查网络");
            return;
        }
        showProgress("正在加载，请稍候", true);
        HttpRequestDao.getWithoutParams(CardRechargeInputActivity.this, ApiUrls.ETC_CARD_LIST, new ResponseListCallback<ETCCardInfo>(ETCCardInfo.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseString, Throwable throwable) {
                dismissProgress();
                ToastUtil.showLong(app, "获取数据失败，请稍后重试！");
            }

            @Override
            public void handleResponse(int responseCode, Header[] headers, ErrorInfo info, List<ETCCardInfo> array) {
                dismissProgress();
                int errorCode = info.errorCode;
                if (errorCode == 0) {
                    // The input is filled with the first card's network number followed by its
                    // card number. Because setText runs the watcher before the loop below appends
                    // the numbers, that first filter sees allCardNumbers as it was before this
                    // response.
                    if (!array.isEmpty()) {
                        cardNoInput.setText(String.format("%s%s", array.get(0).cardNetNo, array.get(0).cardNo));
                        cardNoInput.setSelection(cardNoInput.getText().length());
                        // Each stored entry is cardNetNo concatenated with cardNo, the same format
                        // the input and the submit lookup use.
                        for (ETCCardInfo cardInfo : array) {
                            allCardNumbers.add(cardInfo.cardNetNo + cardInfo.cardNo);
                        }
                    }
                } else if (errorCode == 6002) {
                    Toast.makeText(CardRechargeInputActivity.this, info.errorInfo, Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(CardRechargeInputActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtil.showLong(app, "获取数据失败，请稍后重试！");
                }
            }
        });
    }

    // 视图内部按钮点击事件
    @Override
    @SuppressLint("NonConstantResourceId")
    public void myClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_delete) {
            cardNoInput.setText("");
        } else if (id == R.id.btn_submit) {
            // getCardKindCode returning 3 stops the submit with a toast before any known-card
            // lookup or network call.
            String cardNoInputText = cardNoInput.getEditableText().toString();
            // 非本系统卡，不能进行充值操作
            if (3 == CardUtils.getCardKindCode(cardNoInputText)) {
                ToastUtil.showLong(app, "非本系统卡不能进行充值操作！");
                return;
            }
            // An exact match against the user's own cards skips the server check. The pay screen
            // receives the card number, isNoCard true and channel "4" inside a nested "bundle"
            // extra, and the originating activityName is passed through.
            if (allCardNumbers.contains(cardNoInputText)) {
                Intent intent = new Intent(app, CardRechargePayActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("cardNumber", cardNoInputText);
                bundle.putBoolean("isNoCard", true);
                bundle.putString("channelType", "4");
                intent.putExtra("bundle", bundle);
                intent.putExtra("activityName", activityName);
                startActivity(intent);
            } else {
                checkCardAndRecharge(cardNoInputText);
            }
        } else if (id == R.id.group_notice) {
            // Each press flips noticeAgreed and the icon's selected state. Submit is enabled only
            // if a card number has also been entered.
            if (noticeAgreed) {
                noticeIcon.setSelected(false);
                noticeAgreed = false;
                // 又变回没阅读时的状态，点击无效，背景为灰色
                submitButton.setClickable(false);
                submitButton.setBackgroundColor(getResources().getColor(R.color.black20));
            } else {
                noticeIcon.setSelected(true);
                noticeAgreed = true;
                if (hasInput) {
                    // 也输入了卡号
                    submitButton.setClickable(true);
                    submitButton.setBackgroundColor(getResources().getColor(R.color.green01));
                } else {
                    // 没输入卡号
                    submitButton.setClickable(false);
                    submitButton.setBackgroundColor(getResources().getColor(R.color.black20));
                }
            }
        }

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        loadUserCards();
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_card_recharge_input);
        contentGroup = findViewById(R.id.group_content);
        cardNoInput = findViewById(R.id.input_card_no);
        // The watcher is attached before loadUserCards runs from initData, so filling in the first
        // card on load also updates the delete button, submit state and suggestions.
        cardNoInput.addTextChangedListener(textWatcher);
        deleteButton = findViewById(R.id.iv_delete);
        cardListView = findViewById(R.id.list_etc_card);
        submitButton = findViewById(R.id.btn_submit);
        View notice = findViewById(R.id.group_notice);
        noticeIcon = findViewById(R.id.notice);
        TextView noticeTextView = findViewById(R.id.tv_notice);
        noticeTextView.setText(Html.fromHtml(getResources().getString(R.string.recharge_no_card_notice)));

        deleteButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        notice.setOnClickListener(this);

        MyActionBar actionBar = findViewById(R.id.action_bar);
        actionBar.setOnActionBarClickListener(this);

        cardListView.setOnItemClickListener(this::onCardItemSelected);
        // Posting delays the first-use hint until the list view is attached. A PopupWindow cannot
        // be shown at a location before the window is attached.
        cardListView.post(this::checkFirstRechargeHint);
        CommonUtils.hideSoftKeyboard(cardNoInput);

        // 记录从哪个页面跳过来的
        Intent intent = getIntent();
        // activityName is kept only to forward it to the pay screen.
        activityName = intent.getStringExtra("activityName");
    }

    // 顶栏帮助按钮点击事件
    @Override
    public void onActionBarClick(View view, int resId) {
        // Action-bar id 5 opens the help popup; every other id is handled by the base class.
        if (resId == 5) {
            showHelpPopup();
        } else {
            super.onActionBarClick(view, resId);
        }
    }

    // 隐藏卡列表
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // This runs only for touches that no child view consumed. Lifting a finger on empty space
        // hides an open suggestion list, and the event is still passed on.
        if (event.getAction() == MotionEvent.ACTION_UP && cardListView.getVisibility() == View.VISIBLE) {
            cardListView.setVisibility(View.GONE);
        }
        return super.onTouchEvent(event);
    }

}
