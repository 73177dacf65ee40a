/*
 * Runs a feedback form that collects name, phone, email, gender, a suggestion category and a
 * message whose remaining length out of 200 is shown, and sends it through a
 * FeedbackPresenterImpl. onCreate turns the right action-bar button into the submit control and
 * wires the clicks; gender and category are stored in fields as the user picks them. Tapping
 * submit passes the field texts and those two values to the presenter's onFormSubmit. The
 * presenter answers through showSubmitResult: success shows a dialog that closes the screen, and
 * failure shows a long toast.
 */
package com.ralvano.etc2mobile.mvp.setting.view.impl;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;

import com.ralvano.etc2mobile.data.entity.SuggestionType;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ralvano.etc2mobile.view.ui.ActionSheet;
import com.ixvedor.mobile.R;

import java.util.ArrayList;

import app.util.DialogUtils;
import app.util.SoftKeyboardResizer;
import app.util.ToastUtil;

import app.presenter4.FormPresenter;

import presenterimpl.FeedbackPresenterImpl;

import app.view.FeedbackView;

public class FeedbackActivity extends BaseMvpActivity<FormPresenter>
        implements FeedbackView, View.OnClickListener {


    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_email)
    EditText et_email;
    @BindView(R.id.et_feed)
    EditText et_feed;

    @BindView(R.id.tv_number)
    TextView number;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.rb_man)
    RadioButton rbMan;
    @BindView(R.id.rb_woman)
    RadioButton rbWoman;
    @BindView(R.id.cv_type)
    CardView cvType;

    @BindView(R.id.tv_suggestion_type)
    TextView tvSuggestionType;
    @BindView(R.id.tv_left_num)
    TextView tv_left_num;
    @BindView(R.id.fl_feed)
    FrameLayout fl_feed;


    private String gender = "1";
    private String selectedOption;

    /**
     * Builds one sheet row that shows the category name, with the layout_sheet part hidden.
     */
    private View createTypeItemView(SuggestionType suggestionType) {
        View view = LayoutInflater.from(this).inflate(R.layout.item_sheet_type2, null);
        TextView tvType = view.findViewById(R.id.text_sheet_content);
        tvType.setText(suggestionType.getName());
        view.findViewById(R.id.layout_sheet).setVisibility(View.GONE);
        return view;
    }

    /**
     * Creates one row per suggestionTypes entry in list order, so a row's position equals its
     * entry's index.
     */
    private ArrayList<View> buildTypeItems() {
        ArrayList<View> items = new ArrayList<>();
        for (SuggestionType suggestionType : suggestionTypes) {
            items.add(createTypeItemView(suggestionType));
        }
        return items;
    }

    /**
     * Each entry pairs the option value sent on submit (getOption) with the label shown to the
     * user (getName); the list is filled once when the class loads.
     */
    public static ArrayList<SuggestionType> suggestionTypes = new ArrayList<SuggestionType>();

    static {
        suggestionTypes.add(new SuggestionType("APPLY_CARD_CLASS", "新办ETC"));
        suggestionTypes.add(new SuggestionType("RECHARGE_CLASS", "在线充值"));
        suggestionTypes.add(new SuggestionType("QUERY_CLASS", "查询类"));
        suggestionTypes.add(new SuggestionType("INVOICES_CLASS", "发票索要"));
        suggestionTypes.add(new SuggestionType("SPECIAL_BUSI_CLASS", "特殊业务"));
        suggestionTypes.add(new SuggestionType("FUNCTION_CLASS", "功能类"));
        suggestionTypes.add(new SuggestionType("INSTWAY_CLASS", "快递安装"));
        suggestionTypes.add(new SuggestionType("OTHER_CLASS", "其他"));
    }

    @Override
    public void onActionBarClick(View v, int buttonId) {
        // 4: right button (submit)
        if (buttonId == 4) {
            // selectedOption stays null until a category is picked, and gender stays "1" unless
            // rbWoman was tapped; both reach the presenter in whatever state they are in.
            presenter.onFormSubmit(et_name.getText().toString(), et_phone.getText().toString(), et_email.getText().toString(), et_feed.getText().toString(),selectedOption, gender);
        } else {
            super.onActionBarClick(v, buttonId);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rb_man:
                gender = "1";
                break;
            case R.id.rb_woman:
                gender = "2";
                break;
            case R.id.cv_type:
                ArrayList<String> names = new ArrayList<>();
                for (int i = 0; i < suggestionTypes.size(); i++) {
                    names.add(suggestionTypes.get(i).getName());
                }
                // A new sheet is built on every tap, so its rows are always rebuilt from
                // suggestionTypes.
                ActionSheet menuView = new ActionSheet(this);
                menuView.setCancelableOnTouchMenuOutside(true);
                menuView.setCancelButtonTitle("取消");
                menuView.addItems(buildTypeItems());
                menuView.setItemClickListener(new ActionSheet.MenuItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // position indexes suggestionTypes directly because buildTypeItems kept
                        // its order; for example, tapping the third row stores the QUERY_CLASS
                        // entry's option and shows its label.
                        selectedOption = suggestionTypes.get(position).getOption();
                        tvSuggestionType.setText(suggestionTypes.get(position).getName());
                    }
                });
                menuView.showMenu();
                break;
        }
    }

    @Override
    protected FormPresenter createPresenter() {
        return new FeedbackPresenterImpl();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, because presenter, myActionBar and the bound views are used
        // below.
        SoftKeyboardResizer.assistActivity(this);
        myActionBar.setRightText("提交");
        myActionBar.setRightVisibility(View.VISIBLE);
        myActionBar.setRightTextColor(getResources().getColor(R.color.new_select_icon_color_bj));
        presenter.onSubmit();
        //实时显示剩余可输入的字数
        et_feed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // The remaining count is 200 minus the current length, so 15 typed characters show
                // 185; until the first edit the label keeps its layout text.
                int ss = 200 - editable.length();

                tv_left_num.setText(String.valueOf(ss));
            }
        });

        // These listeners are set here and not by the binding class, so the three views route to
        // onClick only after onCreate.
        rbMan.setOnClickListener(this);
        rbWoman.setOnClickListener(this);
        cvType.setOnClickListener(this);
    }

    @Override
    public void showSubmitResult(boolean success, String message) {
        if (success) {
            // On success the user must press the button, which finishes the activity and then
            // dismisses the dialog.
            DialogUtils.createAlertDialog(this, null, message, false, "好", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    FeedbackActivity.this.finish();
                    dialog.dismiss();
                }
            });
        } else {
            // On failure the form stays open with its input kept, so the user can submit again.
            ToastUtil.showLong(this, message);
        }
    }


}
