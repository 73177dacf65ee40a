package app.mvp2;

import java.util.HashMap;

import app.base.BasePresenter2;
import base.FormView;

/**
 * Presenter of a form screen (BaseFormActivity): keeps the text or chosen option of each
 * registered field and enables the next button once every required field has a value.
 */
public class BasePresenter<V> extends BasePresenter2<V> {
    /** Current text of each field, by field id. */
    protected HashMap<Integer, String> inputTexts = new HashMap<>();
    /** Chosen option index of each field, by field id. */
    protected HashMap<Integer, Integer> selectedOptions = new HashMap<>();
    /** Fields the presenter itself marks as filled (a choice made on another screen). */
    protected HashMap<Integer, Boolean> fieldStates = new HashMap<>();
    /** Whether a registered field must have a value before the form can go on. */
    private final HashMap<Integer, Boolean> requiredFields = new HashMap<>();

    private FormView formView() {
        return view instanceof FormView ? (FormView) view : null;
    }

    /**
     * Registers a field. A field marked optional (a single-choice field shown with its value) or
     * allowed to stay empty does not hold the next button back.
     */
    public void registerField(int fieldId, boolean optional, boolean mayBeEmpty) {
        requiredFields.put(fieldId, !(optional || mayBeEmpty));
    }

    public void removeField(int fieldId) {
        requiredFields.remove(fieldId);
        inputTexts.remove(fieldId);
        selectedOptions.remove(fieldId);
    }

    /** Enables the next button when every required field has text or a chosen option. */
    public void checkFields() {
        boolean complete = true;
        for (Integer fieldId : requiredFields.keySet()) {
            if (requiredFields.get(fieldId) && !hasValue(fieldId)) {
                complete = false;
                break;
            }
        }
        if (formView() != null) {
            formView().setNextEnabled(complete);
        }
    }

    private boolean hasValue(int fieldId) {
        String text = inputTexts.get(fieldId);
        return (text != null && text.length() > 0) || selectedOptions.containsKey(fieldId)
                || Boolean.TRUE.equals(fieldStates.get(fieldId));
    }

    /** Re-checks the form after fieldStates changed. */
    protected void refreshSubmitState() {
        checkFields();
    }

    /** A click on a choice field opens its options, when the presenter has any for it. */
    public void onFieldClick(int fieldId) {
        String[] options = getOptions(fieldId);
        if (options != null && formView() != null) {
            formView().showOptionSheet(fieldId, options);
        }
    }

    public void onFieldTextChanged(int fieldId, String text) {
        onInputChanged(fieldId, text);
    }

    /** Stores the text, shows the clear button while there is text, and re-checks the form. */
    public void onInputChanged(int fieldId, String text) {
        inputTexts.put(fieldId, text);
        if (formView() != null) {
            formView().setExtraViewVisible(fieldId, text != null && text.length() > 0);
        }
        checkFields();
    }

    /** The clear button shows only while the field has focus and text. */
    public void onFieldFocusChanged(int fieldId, boolean hasFocus, String text) {
        if (formView() != null) {
            formView().setExtraViewVisible(fieldId, hasFocus && text != null && text.length() > 0);
        }
    }

    /** Stores the chosen option and shows its text in the field. */
    public void onOptionSelected(int fieldId, int option) {
        selectedOptions.put(fieldId, option);
        String[] options = getOptions(fieldId);
        if (options != null && option >= 0 && option < options.length) {
            inputTexts.put(fieldId, options[option]);
            if (formView() != null) {
                formView().setFieldText(fieldId, options[option]);
            }
        }
        checkFields();
    }

    public void onOptionsSelected(int fieldId, int option) {
        onOptionSelected(fieldId, option);
    }

    /** The options of a choice field; null for a field without options. */
    protected String[] getOptions(int fieldId) {
        return null;
    }
}
