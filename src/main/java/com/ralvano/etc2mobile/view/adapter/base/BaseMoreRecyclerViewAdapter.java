/*
 * Maps each FunctionModel's image key to a numeric label code and a drawable, then passes the row
 * to the subclass through bindFunctionItem. Each home_ key shares a branch with a shy_ key, so
 * both give the same code and icon. convert writes the code into the item itself before binding,
 * so the model carries it afterwards. Drag support comes from BaseItemDraggableAdapter, and
 * resetItemDrag drops that adapter's touch helper and toggle listener.
 */
package com.ralvano.etc2mobile.view.adapter.base;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvano.etc2mobile.data.entity.FunctionModel;
import com.ixvedor.mobile.R;

import listener.ItemEmptyListener;

import java.util.List;

public abstract class BaseMoreRecyclerViewAdapter extends BaseItemDraggableAdapter<FunctionModel, BaseViewHolder> {
    /**
     * Keys compared against FunctionModel.getImageResString in convert; each home_ key is paired
     * with one shy_ key in the same branch, except HBTXFBJ, which has no shy_ partner.
     */
    public static final String HBXB = "home_hbxb";
    public static final String SHYXB = "shy_shqbk";
    public static final String HBBQBX = "home_hbbqbx";
    public static final String SHYBQBX = "shy_bqbx";
    public static final String HBBQCXJH = "home_hbbqcxjh";
    public static final String SHY_LYECJH = "shy_lyecjh";
    public static final String HBYJFK = "home_hbyjfk";

    public static final String SHYYJFK = "shy_yjfk";

    public static final String HBTFJDCX = "home_hbtfjdcx";
    public static final String SHYTFJDCX = "shy_tfjdcx";
    public static final String HBSBJH = "home_hbsbjh";
    public static final String SHYSBJH = "shy_sbjh";
    public static final String HBJYMX = "home_hbjymx";
    public static final String SHYTXMX = "shy_txmx";
    public static final String HBYJD = "home_hbyjd";
    public static final String SHYYJD = "shy_yjd";
    public static final String HBTXFBJ = "home_hbtxfbj";
    public static final String HBCZQC = "home_hbczqc";
    public static final String SHYCHZH = "shy_chzh";

    /**
     * Label codes written into items by convert; the values are not consecutive (there is no 3,
     * and BQCXJH_CODE is 34), so compare against these constants rather than assume a range.
     */
    public static final int XB_CODE = 0;
    public static final int TXMX_CODE = 1;
    public static final int SBJH_CODE = 2;
    public static final int CZQC_CODE = 4;
    public static final int YJD_CODE = 5;
    public static final int YJFK_CODE = 6;
    public static final int BQBX_CODE = 7;
    public static final int TFJDCX_CODE = 8;
    public static final int TXFBJ_CODE = 9;
    public static final int BQCXJH_CODE = 34;


    /**
     * Set only through setEmptyStateShown; this class never reads it.
     */
    public boolean emptyStateShown = false;
    /**
     * This class only stores the listener and never calls it.
     */
    public ItemEmptyListener onItemIsEmptyListener;

    public BaseMoreRecyclerViewAdapter(int layoutResId, List<FunctionModel> data) {
        super(layoutResId, data);
    }

    /**
     * Resets the inherited fields mItemTouchHelper and mOnToggleViewTouchListener to null.
     */
    public void resetItemDrag() {
        mItemTouchHelper = null;
        mOnToggleViewTouchListener = null;
    }

    /**
     * Runs for each bound row. A null key makes the String switch throw NullPointerException. A
     * key that matches no case leaves the item's label code unchanged and binds nothing, so a
     * recycled holder may keep what it showed before.
     */
    @Override
    protected void convert(BaseViewHolder helper, FunctionModel item) {
        switch (item.getImageResString()) {
            case HBXB:
            case SHYXB:
                item.setLableCode(XB_CODE);
                bindFunctionItem(helper, item.getTitle(), R.drawable.icon_xb, item);
                break;
            // Gets its own code, TXFBJ_CODE, but uses the same icon as the TFJDCX branch.
            case HBTXFBJ:
                item.setLableCode(TXFBJ_CODE);
                bindFunctionItem(helper, item.getTitle(), R.drawable.icon_tfjdcx, item);
                break;
            case HBJYMX:
            case SHYTXMX:
                item.setLableCode(TXMX_CODE);
                bindFunctionItem(helper, item.getTitle(), R.drawable.icon_jymx, item);
                break;
            case HBSBJH:
            case SHYSBJH:
                item.setLableCode(SBJH_CODE);
                bindFunctionItem(helper, item.getTitle(), R.drawable.icon_sbjh, item);
                break;
            case HBYJFK:
            case SHYYJFK:
                item.setLableCode(YJFK_CODE);
                bindFunctionItem(helper, item.getTitle(), R.drawable.icon_home_yjfk, item);
                break;
            case HBBQBX:
            case SHYBQBX:
                item.setLableCode(BQBX_CODE);
                bindFunctionItem(helper, item.getTitle(), R.drawable.icon_bqbx, item);
                break;

            case HBBQCXJH:
            case SHY_LYECJH:
                item.setLableCode(BQCXJH_CODE);
                bindFunctionItem(helper, item.getTitle(), R.drawable.icon_re_active, item);
                break;

            case HBTFJDCX:
            case SHYTFJDCX:
                item.setLableCode(TFJDCX_CODE);
                bindFunctionItem(helper, item.getTitle(), R.drawable.icon_tfjdcx, item);
                break;
            case HBYJD:
            case SHYYJD:
                item.setLableCode(YJD_CODE);
                bindFunctionItem(helper, item.getTitle(), R.drawable.icon_yjd, item);
                break;
            case HBCZQC:
            case SHYCHZH:
                item.setLableCode(CZQC_CODE);
                bindFunctionItem(helper, item.getTitle(), R.drawable.icon_cz, item);
                break;
        }
    }

    /**
     * Receives the title, the icon chosen by convert and the item, whose label code is already
     * set; subclasses fill the row views from these.
     */
    public abstract void bindFunctionItem(BaseViewHolder helper, String title, int iconRes, FunctionModel item);

    public void setEmptyStateShown(boolean flag) {
        emptyStateShown = flag;
    }

    public void setOnItemIsEmptyListener(ItemEmptyListener onItemIsEmptyListener) {
        this.onItemIsEmptyListener = onItemIsEmptyListener;
    }
}
