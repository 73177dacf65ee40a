/*
 * Drives three wheel views inside a given layout as a cascading option picker. setItems finds the
 * wheels, gives each an adapter over its list, hides wheels whose list is null, and with linkage
 * on adds change listeners so that a new choice on one wheel reloads the lists of the wheels below
 * it. Wheel references exist only after setItems, so getCurrentPositions and setCurrentPositions
 * must follow it. screenHeight is assigned by the owning popup.
 */
package wheelpicker;

import android.content.Context;
import android.view.View;

import com.ixvedor.mobile.R;

import java.util.ArrayList;

import kankan.wheel.widget.WheelView;
import wheeladapter.ArrayWheelAdapter;

public class OptionsPickerView {
    private View rootView;
    private WheelView wheelOne;
    private WheelView wheelTwo;
    private WheelView wheelThree;

    private Context context;
    //选项1
    private ArrayList<String> items1;
    //选项2
    private ArrayList<ArrayList<String>> items2;
    //选项3
    private ArrayList<ArrayList<ArrayList<String>>> items3;

    public int screenHeight;

    public OptionsPickerView(View view) {
        rootView = view;
        context = view.getContext();
        setRootView(view);
    }

    public int[] getCurrentPositions() {
        // Each entry is that wheel's current index, hidden wheels included.
        return new int[]{wheelOne.getCurrentItem(), wheelTwo.getCurrentItem(), wheelThree.getCurrentItem()};
    }

    public void setCurrentPositions(int option1, int option2, int option3) {
        // Wheel one is set first so that, with linkage on, the lists below it are reloaded before
        // option2 and option3 are applied.
        wheelOne.setCurrentItem(option1);
        wheelTwo.setCurrentItem(option2);
        wheelThree.setCurrentItem(option3);
    }

    public void setItems(ArrayList<String> items1,
                         ArrayList<ArrayList<String>> items2,
                         ArrayList<ArrayList<ArrayList<String>>> items3,
                         boolean linkage) {
        this.items1 = items1;
        this.items2 = items2;
        this.items3 = items3;


        // 选项1
        wheelOne = (WheelView) rootView.findViewById(R.id.options1);
        wheelOne.setViewAdapter(new ArrayWheelAdapter<>(rootView.getContext(), this.items1));
        wheelOne.setCurrentItem(0);// 初始化时显示的数据

        // 选项2
        wheelTwo = (WheelView) rootView.findViewById(R.id.options2);
        if (this.items2 != null) {
            // Wheel two starts on the first group, matching wheel one at index 0, so items2 must
            // not be empty.
            wheelTwo.setViewAdapter(new ArrayWheelAdapter<>(rootView.getContext(), this.items2.get(0)));
        }
        // wheelOne was just set to 0, so this also selects index 0.
        wheelTwo.setCurrentItem(wheelOne.getCurrentItem());

        // 选项3
        wheelThree = (WheelView) rootView.findViewById(R.id.options3);
        if (this.items3 != null) {
            // Wheel three starts on the list for the first entries of both wheels above it.
            wheelThree.setViewAdapter(new ArrayWheelAdapter<>(rootView.getContext(), this.items3.get(0).get(0)));
        }
        wheelThree.setCurrentItem(0);

        int textSize = screenHeight / 100;

        //隐藏items2或items3
        if (this.items2 == null) {
            // Hidden wheels keep their adapter and still report positions.
            wheelTwo.setVisibility(View.GONE);
        }
        if (this.items3 == null) {
            wheelThree.setVisibility(View.GONE);
        }

        /**
         * 联动：上一级选项变化时刷新下一级选项
         */
        final OnWheelChangedListener wheelListener_option1 = new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView view, int oldValue, int newValue) {
                if (OptionsPickerView.this.items2 != null) {
                    // Wheel two is reloaded from the group at wheel one's new index, so items2
                    // needs an entry for every index of items1; choosing index 2 shows
                    // items2.get(2).
                    wheelTwo.setViewAdapter(new ArrayWheelAdapter<>(context, OptionsPickerView.this.items2.get(wheelOne.getCurrentItem())));
                    wheelTwo.setCurrentItem(0);
                }
                if (OptionsPickerView.this.items3 != null) {
                    // Runs after wheel two was reset to 0, so choosing index 2 on wheel one shows
                    // items3.get(2).get(0).
                    wheelThree.setViewAdapter(new ArrayWheelAdapter<>(context, OptionsPickerView.this.items3.get(wheelOne.getCurrentItem()).get(wheelTwo.getCurrentItem())));
                    wheelThree.setCurrentItem(0);
                }
            }
        };
        final OnWheelChangedListener wheelListener_option2 = new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView view, int oldValue, int newValue) {
                if (OptionsPickerView.this.items3 != null) {
                    // Uses both current indexes, so items3 must hold a list for every pair that
                    // wheels one and two can show.
                    wheelThree.setViewAdapter(new ArrayWheelAdapter<>(context, OptionsPickerView.this.items3.get(wheelOne.getCurrentItem()).get(wheelTwo.getCurrentItem())));
                    wheelThree.setCurrentItem(0);
                }
            }
        };

        // Without linkage, or without a lower list, wheels two and three keep showing the first
        // group whatever wheel one selects.
        if (items2 != null && linkage) {
            wheelOne.addChangingListener(wheelListener_option1);
        }

        if (items3 != null && linkage) {
            wheelTwo.addChangingListener(wheelListener_option2);
        }

    }

    /**
     * Replaces only the stored root; wheels already found stay bound to the old layout until
     * setItems runs again.
     */
    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

}
