/*
 * Three-step recharge progress indicator built from an inflated layout. The constructor reads the
 * current step and the no-card flag from XML attributes. It then inflates and attaches the child
 * layout and applies both values through setProcess and setNoCardStyle, which must run after the
 * views are found. Later calls to those setters restyle the same views in place.
 */
package com.ralvano.etc2mobile.view.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvedor.mobile.R;

/**
 * 充值过程组件。
 * 根据不同充值方式显示不同的文字。不同的充值过程样式，无卡和有卡
 * <p/>
 */
public class RechargeProcessView extends RelativeLayout {

    /**
     * Current step, which is 0, 1 or 2, or -1, drawn like 0. Any other value makes setProcess
     * throw.
     */
    private int mProcess;

    /**
     * Chooses which set of step descriptions setNoCardStyle applies.
     */
    private boolean isNoCard;

    private TextView tvProcess1;

    private TextView tvProcess2;

    private TextView tvProcess3;

    private ImageView line1;

    private ImageView line2;

    private TextView mProcessDesc1;

    private TextView mProcessDesc2;

    private TextView mProcessDesc3;

    public RechargeProcessView(Context context) {
        this(context, null);
    }

    public RechargeProcessView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RechargeProcessView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // With the one-argument constructor, attrs is null and defStyle is 0, so the defaults
        // below apply.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
                com.ralvano.etc2mobile.R.styleable.RechargeProcessView, defStyle, 0);
        // Attribute index 1 is the step, defaulting to -1, and index 0 is the no-card flag,
        // defaulting to false.
        mProcess = a.getInt(1, -1);
        isNoCard = a.getBoolean(0, false);
        a.recycle();

        initRechargeProcessView();
        initRechargeProcessData();
    }

    private void initRechargeProcessView() {
        // The layout is inflated without a parent, so its root layout parameters are dropped and
        // addView gives it default ones.
        View view = LayoutInflater.from(getContext()).inflate(
                R.layout.view_recharge_process, null);

        tvProcess1 = view.findViewById(R.id.tv_process_1);
        tvProcess2 = view.findViewById(R.id.tv_process_2);
        tvProcess3 = view.findViewById(R.id.tv_process_3);

        line1 = view.findViewById(R.id.view_line_1);
        line2 = view.findViewById(R.id.view_line_2);

        mProcessDesc1 = view.findViewById(R.id.process_desc_1);
        mProcessDesc2 = view.findViewById(R.id.process_desc_2);
        mProcessDesc3 = view.findViewById(R.id.process_desc_3);

        this.addView(view);

    }


    private void initRechargeProcessData() {
        setProcess(mProcess);
        setNoCardStyle(isNoCard);
    }

    /**
     * Resets the step numbers and replaces all three descriptions, overwriting any text set
     * through the setProcessDesc methods.
     */
    public void setNoCardStyle(boolean model) {
        isNoCard = model;
        tvProcess1.setText("1");
        tvProcess2.setText("2");
        tvProcess3.setText("3");
        /** 无卡充值*/
        if (isNoCard) {
            mProcessDesc1.setText(getResources().
                    getString(R.string.recharge_no_card_p1));
            mProcessDesc2.setText(getResources().
                    getString(R.string.recharge_no_card_p2));
            mProcessDesc3.setText(getResources().
                    getString(R.string.recharge_no_card_p3));
        } else { /** 有卡充值*/
            mProcessDesc1.setText(getResources().
                    getString(R.string.recharge_card_p1));
            mProcessDesc2.setText(getResources().
                    getString(R.string.recharge_card_p2));
            mProcessDesc3.setText(getResources().
                    getString(R.string.recharge_card_p3));
        }
    }

    @SuppressLint("NewApi")
    public void setProcess(int process) {
        this.mProcess = process;
        if (mProcess == 0) {
            tvProcess1
                    .setBackgroundResource(R.drawable.recharge_step_finishing);
            tvProcess2.setBackgroundResource(R.drawable.recharge_step_unfinish);
            tvProcess3.setBackgroundResource(R.drawable.recharge_step_unfinish);
            line1.setSelected(false);
            line2.setSelected(false);
            mProcessDesc1.setSelected(true);
            mProcessDesc2.setSelected(false);
            mProcessDesc3.setSelected(false);

        } else if (mProcess == 1) {
            tvProcess1.setBackgroundResource(R.drawable.recharge_step_finished);
            tvProcess2
                    .setBackgroundResource(R.drawable.recharge_step_finishing);
            tvProcess3.setBackgroundResource(R.drawable.recharge_step_unfinish);
            line1.setSelected(true);
            line2.setSelected(false);

            mProcessDesc1.setSelected(true);
            mProcessDesc2.setSelected(true);
            mProcessDesc3.setSelected(false);
        } else if (mProcess == 2) {
            tvProcess1.setBackgroundResource(R.drawable.recharge_step_finished);
            tvProcess2.setBackgroundResource(R.drawable.recharge_step_finished);
            tvProcess3
                    .setBackgroundResource(R.drawable.recharge_step_finishing);
            line1.setSelected(true);
            line2.setSelected(true);

            mProcessDesc1.setSelected(true);
            mProcessDesc2.setSelected(true);
            mProcessDesc3.setSelected(true);
        } else if (mProcess == -1) {
            // -1, the default when no step attribute is set, is styled exactly like step 0.
            tvProcess1
                    .setBackgroundResource(R.drawable.recharge_step_finishing);
            tvProcess2.setBackgroundResource(R.drawable.recharge_step_unfinish);
            tvProcess3.setBackgroundResource(R.drawable.recharge_step_unfinish);
            line1.setSelected(false);
            line2.setSelected(false);

            mProcessDesc1.setSelected(true);
            mProcessDesc2.setSelected(false);
            mProcessDesc3.setSelected(false);
        } else {
            // Thrown for any step outside -1 to 2, including values read from XML.
            throw new RuntimeException("process only is 0 or 1 or 2.");
        }
    }

    /**
     * Overrides the first description, and a later setNoCardStyle call replaces it again.
     */
    public void setProcessDesc1(String mProcessDesc1) {
        this.mProcessDesc1.setText(mProcessDesc1);
    }

    public void setProcessDesc2(String mProcessDesc2) {
        this.mProcessDesc2.setText(mProcessDesc2);
    }

    /**
     * Same as the first-description setter, for the third step.
     */
    public void setProcessDesc3(String mProcessDesc3) {
        this.mProcessDesc3.setText(mProcessDesc3);
    }

}
