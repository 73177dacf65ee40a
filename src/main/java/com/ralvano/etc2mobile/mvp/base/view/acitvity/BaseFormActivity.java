/*
 * Base screen for forms whose fields are keyed by integer ids. Subclasses bind each field's view
 * through the bind methods, which store the view in a map, register the id with the presenter, and
 * attach listeners that report clicks, text edits and focus changes back to the presenter with
 * that id. The presenter then drives the screen through the FormView calls here: setting text,
 * toggling extra views, opening an option sheet, and enabling or disabling a next control. The
 * bind methods call the presenter, so they must run after onCreate has created it, for example
 * from initData.
 */
package com.ralvano.etc2mobile.mvp.base.view.acitvity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvano.etc2mobile.view.ui.ActionSheet;
import com.ixvedor.mobile.R;

import java.util.HashMap;

import app.mvp2.BasePresenter;
import base.FormView;

public abstract class BaseFormActivity<P extends BasePresenter> extends BaseMvpActivity<P>
        implements FormView {

    /**
     * Maps a field id to the view that shows its value. A key may map to null after hideField or
     * updateFieldVisibility, and setFieldText skips those ids.
     */
    protected HashMap<Integer, View> textViews = new HashMap<>();
    /**
     * Maps a field id to the clear button of an edit field, and holds null when no button was
     * given.
     */
    protected HashMap<Integer, View> extraViews = new HashMap<>();
    private TextView nextTextView;
    /**
     * When both next controls are set, setNextEnabled uses this one and ignores nextTextView.
     */
    private View nextView;


    /**
     * The next control starts disabled with grey text until the presenter calls
     * setNextEnabled(true).
     */
    public void setNextTextView(TextView nextTextView) {
        this.nextTextView = nextTextView;
        this.nextTextView.setClickable(false);
        this.nextTextView.setTextColor(getResources().getColor(R.color.black20));
    }

    @Override
    public void setFieldText(int fieldId, String content) {
        if (textViews.get(fieldId) != null) {
            // The cast holds for both kinds of stored view, since EditText extends TextView.
            TextView tv = (TextView) textViews.get(fieldId);
            tv.setText(content);
        }
    }

    @Override
    public void showOptionSheet(final int fieldId, String[] datas) {

        ActionSheet actionSheet = new ActionSheet(BaseFormActivity.this);
        actionSheet.setCancelableOnTouchMenuOutside(true);
        actionSheet.setCancelButtonTitle("取消");
        actionSheet.addItems(datas);

        // Reports the tapped row's index into datas. For example, tapping the second of three
        // options sends position 1 together with the captured fieldId.
        actionSheet.setItemClickListener(new ActionSheet.MenuItemClickListener() {

            @Override
            public void onItemClick(int itemPosition) {
                presenter.onOptionSelected(fieldId, itemPosition);
            }
        });

        actionSheet.showMenu();
    }

    @Override
    public void setExtraViewVisible(int fieldId, boolean visible) {
        View vi = extraViews.get(fieldId);
        if (vi != null) {
            vi.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setNextEnabled(boolean available) {

        // If neither next control has been set, the call does nothing.
        if (nextView != null) {
            nextView.setClickable(available);
            nextView.setBackgroundColor(getResources().getColor(
                    available ? R.color.green01 : R.color.black20));
        } else if (nextTextView != null) {
            nextTextView.setClickable(available);
            nextTextView.setTextColor(getResources().getColor(
                    available ? R.color.green01 : R.color.black20));
        }
    }

    public void setNextView(View next) {
        nextView = next;
        nextView.setClickable(false);
        nextView.setBackgroundColor(getResources().getColor(R.color.black20));
    }

    protected void clearField(int fieldId) {
        textViews.remove(fieldId);
        extraViews.remove(fieldId);
        presenter.removeField(fieldId);
        // The check runs after the removal, so the presenter re-evaluates the form without this
        // field.
        presenter.checkFields();
    }

    protected void bindTextField(int fieldId, View fieldContainer, TextView tv) {
        textViews.put(fieldId, tv);
        // Text fields pass their flag as the second registerField argument, while edit fields pass
        // it as the third. bindTextField is the same as bindTextFieldState with false.
        presenter.registerField(fieldId, false, false);
        fieldContainer.setOnClickListener(new FormClickListener(fieldId, this.presenter));
    }

    protected void bindTextFieldState(int fieldId, View fieldContainer, TextView tv, boolean onlyOne) {
        textViews.put(fieldId, tv);
        presenter.registerField(fieldId, onlyOne, false);
        fieldContainer.setOnClickListener(new FormClickListener(fieldId, this.presenter));
    }

    protected void bindEditField(int fieldId, final EditText et, View hideBtn) {
        bindEditFieldState(fieldId, et, hideBtn, false);
    }

    protected void bindEditFieldState(int fieldId, final EditText et, View hideBtn, boolean onlyOne) {
        textViews.put(fieldId, et);
        extraViews.put(fieldId, hideBtn);
        this.presenter.registerField(fieldId, false, onlyOne);
        // Every text change, including the clear done by hideBtn, is reported as the full current
        // text.
        et.addTextChangedListener(new FormTextWatcher(fieldId, this.presenter));
        et.setOnFocusChangeListener(new FormFocusListener(fieldId, this.presenter));
        if (hideBtn != null) {
            hideBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Clearing goes through the text watcher, so the presenter receives an empty
                    // string for this field.
                    et.setText("");
                }
            });
        }
    }

    protected void hideField(int fieldId) {
        // Keeps the key with a null view instead of removing it, so setFieldText ignores the id
        // while the presenter still has it registered.
        textViews.put(fieldId, null);
        presenter.registerField(fieldId, false, false);
    }

    protected void updateFieldVisibility(int fieldId, boolean visibility) {
        textViews.put(fieldId, null);
        // Works like hideField, but passes the visibility flag as the second registerField
        // argument.
        presenter.registerField(fieldId, visibility, false);
    }

    /**
     * Each listener carries its own field id, so one presenter method serves every field.
     */
    protected static class FormClickListener implements View.OnClickListener {

        private int fieldId;
        private BasePresenter presenter;

        public FormClickListener(int fieldId, BasePresenter presenter) {
            this.fieldId = fieldId;
            this.presenter = presenter;
        }

        @Override
        public void onClick(View v) {
            presenter.onFieldClick(fieldId);
        }
    }

    protected static class FormTextWatcher implements TextWatcher {

        private int fieldId;
        private BasePresenter presenter;

        public FormTextWatcher(int fieldId, BasePresenter presenter) {
            this.fieldId = fieldId;
            this.presenter = presenter;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            presenter.onFieldTextChanged(fieldId, s.toString());
        }
    }

    protected static class FormFocusListener implements View.OnFocusChangeListener {

        private int fieldId;
        private BasePresenter presenter;

        public FormFocusListener(int fieldId, BasePresenter presenter) {
            this.fieldId = fieldId;
            this.presenter = presenter;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // The cast relies on this listener being attached only to EditTexts, in
            // bindEditFieldState.
            String value = ((EditText) v).getText().toString();
            presenter.onFieldFocusChanged(fieldId, hasFocus, value);
        }
    }
}
