/*
 * Help dialog that shows setup instructions for the card reader type chosen in settings. A radio
 * group offers four reader types, each with its own instruction layout, and exactly one layout is
 * visible at a time. onCreate binds the views, registers listeners and then fills the data, and
 * this order matters. Preselecting the radio button from the stored preference fires
 * onCheckedChanged, which swaps the visible layout and the title. Tapping any instruction layout
 * closes the dialog.
 */
package com.ralvano.etc2mobile.view.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.rennobex.smartcard.client.SmartCardConstants;
import com.ixvedor.mobile.R;

import app.util.PrefsHelper;

public class HelpViewDialog extends Dialog implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {

    private RadioGroup radioGroup;
    private View layoutNfc, layoutBle, layoutUsb, layoutAudio;
    private TextView tvAudioSpan, tvBleSpan, tvNfcSpan, tvUsb1Span, tvUsb2Span, tvType;

    public HelpViewDialog(Context context) {
        super(context, R.style.Dialog);
    }

    // 判断用户所选卡器类型
    private void autoHelp() {
        // The stored index selects from the array below by position: 0 NFC, 1 Bluetooth, 2 USB, 3
        // audio; with no stored value it falls back to 0, NFC.
        int index = PrefsHelper.getIntOrDefault("terminalModel", 0);
        SmartCardConstants.TerminalModel[] terminalModels = new SmartCardConstants.TerminalModel[]{SmartCardConstants.TerminalModel.NFC,
                SmartCardConstants.TerminalModel.BLUETOOTH, SmartCardConstants.TerminalModel.USB, SmartCardConstants.TerminalModel.AUDIO};
        // radioGroup.check notifies the listener registered in setListeners, so the matching
        // layout and title are shown without further calls here.
        if (terminalModels[index] == SmartCardConstants.TerminalModel.NFC) {
            radioGroup.check(R.id.rbNfc);
        } else if (terminalModels[index] == SmartCardConstants.TerminalModel.BLUETOOTH) {
            radioGroup.check(R.id.rbBle);
        } else if (terminalModels[index] == SmartCardConstants.TerminalModel.USB) {
            radioGroup.check(R.id.rbUsb);
        } else if (terminalModels[index] == SmartCardConstants.TerminalModel.AUDIO) {
            radioGroup.check(R.id.rbAudio);
        }
    }

    private void setAudioSpan() {
        // Span offsets are hard-coded character positions: [3,5) covers the two characters inside
        // the first pair of quotes and [10,12) those inside the second. Any edit to the text must
        // move these offsets too.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("在 “我的” - “设置” 里选择音频外接读卡器；");
        spannableStringBuilder.setSpan(new ForegroundColorSpan(0xFF32A238), 3, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(0xFF32A238), 10, 12, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tvAudioSpan.setText(spannableStringBuilder);
    }

    private void setBleSpan() {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("确保您的手机 “设置” - “蓝牙” 功能已开启；");
        spannableStringBuilder.setSpan(new ForegroundColorSpan(0xFF32A238), 8, 10, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(0xFF32A238), 15, 17, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tvBleSpan.setText(spannableStringBuilder);
    }

    private void setNfcSpan() {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("确认您的手机 “设置” - “NFC” 功能已开启；");
        spannableStringBuilder.setSpan(new ForegroundColorSpan(0xFF32A238), 8, 10, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // The second span is three characters long, [15,18), to cover the three letters of NFC,
        // where the other texts highlight two characters.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(0xFF32A238), 15, 18, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tvNfcSpan.setText(spannableStringBuilder);
    }

    private void setUsbSpan() {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("在 “我的” - “设置” 里选择USB外接读卡器；");
        spannableStringBuilder.setSpan(new ForegroundColorSpan(0xFF32A238), 3, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(0xFF32A238), 10, 12, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // One spanned text is set on both USB text views, so both show the same highlighted
        // instruction.
        tvUsb1Span.setText(spannableStringBuilder);
        tvUsb2Span.setText(spannableStringBuilder);
    }

    protected void findViews() {
        radioGroup = getView(R.id.radioGroup);
        layoutNfc = getView(R.id.layoutNfc);
        // Each instruction text view is looked up inside its own layout rather than from the
        // dialog root.
        tvNfcSpan = layoutNfc.findViewById(R.id.tvNfcSpan);
        layoutBle = getView(R.id.layoutBle);
        tvBleSpan = layoutBle.findViewById(R.id.tvBleSpan);
        layoutAudio = getView(R.id.layoutAudio);
        tvAudioSpan = layoutAudio.findViewById(R.id.tvAudioSpan);
        layoutUsb = getView(R.id.layoutUsb);
        tvUsb1Span = layoutUsb.findViewById(R.id.tvUsb1Span);
        tvUsb2Span = layoutUsb.findViewById(R.id.tvUsb2Span);
        tvType = getView(R.id.tvType);
    }

    /**
     * The return type is inferred from the assignment target; if the found view is a different
     * type, the assignment throws ClassCastException.
     */
    protected <T extends View> T getView(int id) {
        return findViewById(id);
    }

    protected void initData() {
        // The NFC layout is left visible so that the default matches index 0 before autoHelp runs.
        layoutBle.setVisibility(View.GONE);
        layoutAudio.setVisibility(View.GONE);
        layoutUsb.setVisibility(View.GONE);
        setNfcSpan();
        setBleSpan();
        setAudioSpan();
        setUsbSpan();
        autoHelp();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each case sets the title and makes only its own layout visible; unknown ids change
        // nothing.
        switch (checkedId) {
            case R.id.rbNfc:
                tvType.setText("手机自带NFC");
                layoutNfc.setVisibility(View.VISIBLE);
                layoutBle.setVisibility(View.GONE);
                layoutAudio.setVisibility(View.GONE);
                layoutUsb.setVisibility(View.GONE);
                break;
            case R.id.rbBle:
                tvType.setText("蓝牙读卡器");
                layoutNfc.setVisibility(View.GONE);
                layoutBle.setVisibility(View.VISIBLE);
                layoutAudio.setVisibility(View.GONE);
                layoutUsb.setVisibility(View.GONE);
                break;
            case R.id.rbUsb:
                tvType.setText("USB外接读卡器（接触式）");
                layoutNfc.setVisibility(View.GONE);
                layoutBle.setVisibility(View.GONE);
                layoutAudio.setVisibility(View.GONE);
                layoutUsb.setVisibility(View.VISIBLE);
                break;
            case R.id.rbAudio:
                tvType.setText("音频外接读卡器");
                layoutNfc.setVisibility(View.GONE);
                layoutBle.setVisibility(View.GONE);
                layoutAudio.setVisibility(View.VISIBLE);
                layoutUsb.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Every registered view is one of the instruction layouts, so a tap on any of them
        // dismisses the dialog.
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views exist only after setContentView, and listeners must be attached before initData so
        // that autoHelp's check reaches onCheckedChanged.
        setContentView(R.layout.layout_help_view);
        findViews();
        setListeners();
        initData();
    }

    protected void setListeners() {
        radioGroup.setOnCheckedChangeListener(this);
        layoutNfc.setOnClickListener(this);
        layoutBle.setOnClickListener(this);
        layoutAudio.setOnClickListener(this);
        layoutUsb.setOnClickListener(this);
    }
}
