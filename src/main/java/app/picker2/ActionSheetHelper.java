/*
 * Shows a bottom action sheet of text items and turns a tapped position into a position, value and
 * label for a SheetItemClickListener subclass. showSheet stores the labels and any values on the
 * listener before building the sheet, so taps are resolved from the same arrays the sheet shows.
 */
package app.picker2;

import android.app.Activity;

import com.ralvano.etc2mobile.view.ui.ActionSheet;

public class ActionSheetHelper {
    private ActionSheet sheet;

    public abstract static class SheetItemClickListener implements ActionSheet.MenuItemClickListener {
        private String[] itemLabels;
        private int[] itemValues;

        @Override
        public void onItemClick(int itemPosition) {
            // A position past either array yields value 0 or an empty label; with labels {"A","B"}
            // and no values, tapping 1 gives (1, 0, "B").
            final int itemValue = (itemValues != null && itemPosition < itemValues.length)
                    ? itemValues[itemPosition] : 0;
            final String itemLabel = (itemLabels != null && itemPosition < itemLabels.length)
                    ? itemLabels[itemPosition] : "";
            onItemSelected(itemPosition, itemValue, itemLabel);
        }

        public abstract void onItemSelected(int itemPosition, int itemValue, String itemLabel);
    }

    public void showSimpleSheet(Activity activity, String[] labels,
                                SheetItemClickListener listener) {
        showSheet(activity, null, labels, listener);
    }

    public void showSheet(Activity activity, Integer[] values, String[] labels,
                          SheetItemClickListener listener) {
        // Only one sheet is shown at a time, and a null or empty label list shows nothing.
        if (sheet != null && sheet.isShowing())
            return;
        if (labels == null || labels.length < 1)
            return;
        listener.itemLabels = labels;
        if (values != null) {
            // Integer values are unboxed into an int array, so each element must be non-null.
            listener.itemValues = new int[values.length];
            for (int i = 0; i < values.length; i++)
                listener.itemValues[i] = values[i];
        }

        sheet = new ActionSheet(activity);
        sheet.setCancelableOnTouchMenuOutside(true);
        sheet.setCancelButtonTitle("取消");
        if (listener.itemValues == null)
            sheet.addItems(listener.itemLabels);
        else
            sheet.addItems(listener.itemValues, formatLabels(listener.itemLabels));
        sheet.setItemClickListener(listener);
        sheet.showMenu();
    }

    public static String[] formatLabels(String[] labels) {
        final String[] array = new String[labels.length];
        for (int i = 0; i < labels.length; i++) {
            // Pads and then cuts every label to exactly three characters: "AB" gets one padding
            // character, and "ABCD" becomes "ABC".
            array[i] = (labels[i] + "　　　").substring(0, 3);
        }
        return array;
    }
}
