/*
 * Lets the user split an invoice into rows and attach an invoice title to each row. initData seeds
 * the list with two placeholder rows, and the adapter shows them with swipeable row layouts.
 * Tapping a row's content opens InvoiceTitleManagementActivity for a result and remembers that row
 * in selectedInfo. onActivityResult then writes the chosen title onto that row and refreshes the
 * list. Across recreation the remembered row is kept as its index in the list.
 */
package com.ralvano.etc2mobile.view.activity.invoice;

import android.content.Intent;
import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvano.etc2mobile.R;
import com.ralvano.etc2mobile.data.entity.ApplyInvoiceTitleBean;
import com.ralvano.etc2mobile.data.entity.InvoiceSplitInfo;
import com.ralvano.etc2mobile.data.entity.InvoiceTitleManagementInfo;
import com.ralvano.etc2mobile.view.activity.base.BaseActivity;
import com.ralvano.etc2mobile.view.adapter.InvoiceSplitAdapter;
import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.ralvano.etc2mobile.view.ui.SwipeListLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class InvoiceSplitActivity extends BaseActivity {
    @BindView(R.id.lv_invoice_split)
    ListView lv_invoice_split;
    @BindView(R.id.btn_next)
    Button mNext;

    /**
     * Backing list shared with the adapter by reference, so rows added in initData appear without
     * handing the adapter a new list.
     */
    private List<InvoiceSplitInfo> invoices;
    private InvoiceSplitAdapter adapter;
    /**
     * Shared with the adapter; the scroll listener closes and removes every entry.
     */
    private Set<SwipeListLayout> swipeLayouts = new HashSet<>();
    public static final int REQUESTCODE = 1;

    /**
     * Row whose content was last tapped; onActivityResult writes the returned title into this
     * object.
     */
    private InvoiceSplitInfo selectedInfo;
    private static final String KEY_SELECTED_INDEX = "selectedIndex";

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_invoice_split);
        ButterKnife.bind(this);

        MyActionBar myActionBar = findViewById(R.id.action_bar);
        myActionBar.setOnActionBarClickListener(this);

        invoices = new ArrayList<>();
        adapter = new InvoiceSplitAdapter(invoices, swipeLayouts);
        lv_invoice_split.setAdapter(adapter);
        lv_invoice_split.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only the start of a finger-driven scroll closes open rows; flings and idle
                // states leave them as they are.
                if(scrollState == SCROLL_STATE_TOUCH_SCROLL){
                    if (swipeLayouts.size() > 0) {
                        // Loops over a copy because removing from the set while iterating the set
                        // directly would throw ConcurrentModificationException.
                        for (SwipeListLayout s : new ArrayList<>(swipeLayouts)) {
                            s.setStatus(SwipeListLayout.Status.Close, true);
                            swipeLayouts.remove(s);
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        adapter.setOnItemContentClickListener(new InvoiceSplitAdapter.OnItemContentClickListener() {
            @Override
            public void onItemDeleted() {

            }

            @Override
            public void onItemContentClick(InvoiceSplitInfo info) {
                Intent intent = new Intent(InvoiceSplitActivity.this, InvoiceTitleManagementActivity.class);
                // The title list returns the picked title as it does for the red-letter form.
                intent.putExtra("ChangeRed", true);
                startActivityForResult(intent, REQUESTCODE);
                // Set right after starting the title screen; the result arrives later, so the row
                // is known by the time onActivityResult runs.
                selectedInfo = info;
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Seeds two identical rows, each built from "2000", "1", an empty string and a title with
        // empty text and both flags false.
        for (int i = 0; i < 2; i++) {
            InvoiceSplitInfo invoiceSplitInfo = new InvoiceSplitInfo("2000", "1", "", new InvoiceTitleManagementInfo("", "", false, false));
            invoices.add(invoiceSplitInfo);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Rows are matched by identity, so -1 is saved when no row was tapped; e.g. tapping the
        // second row saves 1.
        int index = -1;
        for (int i = 0; i < invoices.size(); i++) {
            if (invoices.get(i) == selectedInfo) {
                index = i;
                break;
            }
        }
        outState.putInt(KEY_SELECTED_INDEX, index);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        int index = savedInstanceState.getInt(KEY_SELECTED_INDEX, -1);
        // The index is looked up in the list as it stands at restore time, and an out-of-range or
        // -1 value leaves selectedInfo unchanged.
        if (index >= 0 && index < invoices.size()) {
            selectedInfo = invoices.get(index);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to this request is applied. The title is read from the
        // "InvoiceTitleManagementInfo" extra and stored on the tapped row, and a cancelled return
        // leaves the row unchanged.
        if (requestCode == REQUESTCODE && resultCode == RESULT_OK) {
            ApplyInvoiceTitleBean.DataBean title = (ApplyInvoiceTitleBean.DataBean) data.getSerializableExtra("InvoiceTitleManagementInfo");
            // The third argument is true unless the buyer type code is "1", and the fourth is true
            // only when the default flag is "1", e.g. type "1" with flag "1" gives false and true.
            selectedInfo.setInvoiceTitleManagementInfo(new InvoiceTitleManagementInfo(title.getBuyerName(), title.getPayerTaxCode(),
                    !"1".equals(title.getBuyerTypeCode()), "1".equals(title.getDefaultFlag())));
            // Redraws the rows so the tapped row shows its new title.
            adapter.notifyDataSetChanged();
        }

    }
}
