/*
 * Shows a popup holding up to three option wheels with submit and cancel buttons. The constructor
 * inflates the layout, wires both buttons to this popup's onClick, and hands the wheel container
 * to an OptionsPickerView, which owns the wheels. Callers load items with setPicker or
 * setLinkedPicker before setting positions; on submit the registered listener receives all three
 * wheel positions and the popup dismisses, while cancel only dismisses.
 */
package wheelpicker;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.ralvano.etc2mobile.view.ui.pickerview.lib.ScreenInfo;
import com.ixvedor.mobile.R;

import java.util.ArrayList;

public class OptionsPickerPopup extends PopupWindow implements View.OnClickListener {
    private View contentView;
    private View submitButton;
    private View cancelButton;
    OptionsPickerView pickerView;
    private OnOptionsSelectListener optionsListener;

    public OptionsPickerPopup(Context context) {
        super(context);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background lets the popup react to touches outside it, so setOutsideTouchable
        // can dismiss it.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setAnimationStyle(R.style.timepopwindow_anim_style);
        contentView = LayoutInflater.from(context).inflate(R.layout.shade_pickview_options2, null);

        submitButton = contentView.findViewById(R.id.btnSubmit);
        // The tags let onClick tell the buttons apart; any clicked view whose tag is not "cancel"
        // is handled as submit.
        submitButton.setTag("submit");
        cancelButton = contentView.findViewById(R.id.btnCancel);
        cancelButton.setTag("cancel");
        submitButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        View optionspickerView = contentView.findViewById(R.id.optionspicker);

        // The context must be an Activity, or this cast throws.
        ScreenInfo screenInfo = new ScreenInfo((Activity) context);
        pickerView = new OptionsPickerView(optionspickerView);
        pickerView.screenHeight = screenInfo.getHeight();
        setContentView(contentView);
    }

    public void setPicker(ArrayList<String> optionsItems) {
        // Null second and third lists hide those wheels, leaving only the first visible.
        pickerView.setItems(optionsItems, null, null, false);
    }

    public void setLinkedPicker(ArrayList<String> options1Items,
                                ArrayList<ArrayList<String>> options2Items,
                                ArrayList<ArrayList<ArrayList<String>>> options3Items,
                                boolean linkage) {
        pickerView.setItems(options1Items, options2Items, options3Items, linkage);
    }

    public void setCurrentPositions(int option1) {
        // The wheels are looked up in setItems, so this needs setPicker or setLinkedPicker to have
        // run first; the second and third wheels go back to 0.
        pickerView.setCurrentPositions(option1, 0, 0);
    }

    @Override
    public void onClick(View view) {
        String tag = (String) view.getTag();
        // A view without a tag would throw here; both buttons get one in the constructor.
        if (tag.equals("cancel")) {
            dismiss();
            return;
        } else {
            if (optionsListener != null) {
                // Hidden wheels still report their current item, which is 0 unless set otherwise.
                int[] options = pickerView.getCurrentPositions();
                optionsListener.onOptionsSelect(options[0], options[1], options[2]);
            }
            dismiss();
            return;
        }
    }

    public interface OnOptionsSelectListener {
        public void onOptionsSelect(int option1, int option2, int option3);
    }

    public void setOnoptionsSelectListener(
            OnOptionsSelectListener optionsListener) {
        this.optionsListener = optionsListener;
    }

}
