/*
 * Shows a two-level expandable list of invoiceable items with a select-all check box, a balance
 * text and buttons for the next step and for splitting. createContentView binds the views, builds
 * sample data, attaches an InvoiceDeductibleAdapter that is handed the balance text, the check box
 * and the next button, and wires the two click listeners. The select-all box toggles a local flag
 * and pushes it through setAllChecked to every group and child of the sample list before asking
 * the adapter to redraw. The split button opens InvoiceSplitActivity with no extras.
 */
package com.ralvano.etc2mobile.view.fragment.invoice;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.ralvano.etc2mobile.R;
import com.ralvano.etc2mobile.data.entity.InvoiceDeductibleFirstModel;
import com.ralvano.etc2mobile.data.entity.InvoiceDeductibleSecondModel;
import com.ralvano.etc2mobile.view.activity.invoice.InvoiceSplitActivity;
import com.ralvano.etc2mobile.view.adapter.InvoiceDeductibleAdapter;
import com.ralvano.etc2mobile.view.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 可开具发票条目
 */

public class InvoiceDeductibleFragment extends BaseFragment {
    private Button nextButton;
    private TextView balanceText;
    private ExpandableListView expandableListView;
    private InvoiceDeductibleAdapter adapter;
    private List<InvoiceDeductibleFirstModel> firstLevelModels;
    /**
     * Tracks the select-all state by itself, toggled on each click rather than read from the check
     * box; it starts false, so the first click checks everything.
     */
    private boolean allSelected;
    private CheckBox selectAllCheckBox;
    private Button splitButton;

    /**
     * Builds 20 groups with 6 children each, 120 children in all. The counter is read for the
     * title before it is bumped and for the money after, so group 0 is titled 第一级0 with money "1"
     * and its six children, 第二级0 to 第二级5, also carry "1"; the last group is 第一级19 with money "20".
     */
    private void fillSampleData() {

        int index = 0;
        firstLevelModels = new ArrayList<InvoiceDeductibleFirstModel>();
        for (int i = 0; i < 20; i++) {
            InvoiceDeductibleFirstModel firstModel = new InvoiceDeductibleFirstModel();
            List<InvoiceDeductibleSecondModel> secondModels = new ArrayList<InvoiceDeductibleSecondModel>();
            firstModel.setCheck(false);
            firstModel.setTitle("第一级" + index);
            index++;
            firstModel.setMoney(index+"");
            firstModel.setListSecondModel(secondModels);
            firstLevelModels.add(firstModel);
            for (int j = 0; j < 6; j++) {
                InvoiceDeductibleSecondModel secondModel = new InvoiceDeductibleSecondModel();
                secondModel.setCheck(false);
                secondModel.setTitle("第二级" + j);
                secondModel.setMoney(index+"");
                secondModel.setTime("2017-10-10");
                secondModels.add(secondModel);
            }
        }
    }


    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_invoice_apply, null);
        balanceText = rootView.findViewById(R.id.text_balance);
        nextButton = rootView.findViewById(R.id.btn_next);
        selectAllCheckBox = rootView.findViewById(R.id.cb_selected_all);
        expandableListView = rootView.findViewById(R.id.expandablelistview);
        splitButton = rootView.findViewById(R.id.btn_split);
        // A plain color resource serves as the drawable drawn between child rows.
        expandableListView.setChildDivider(getResources().getDrawable(R.color.gray13));
        fillSampleData();
        // The adapter lists the server's trip groups; the sample rows are of another type, so it starts empty.
        adapter = new InvoiceDeductibleAdapter(getActivity(), null, balanceText, selectAllCheckBox, nextButton);
        expandableListView.setAdapter(adapter);
        selectAllCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (allSelected) {
                    allSelected = false;

                } else {
                    allSelected = true;

                }
                setAllChecked(allSelected);

            }
        });
        splitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(),InvoiceSplitActivity.class);
                startActivity(intent);
            }
        });
        return rootView;
    }

    /**
     * Walks firstLevelModels, the list fillSampleData built, giving the group flag and every child
     * flag the same value, so it relies on fillSampleData having run first. The flags are changed
     * on the models directly, which is why the adapter is told to rebind afterwards and refresh is
     * then called on it too.
     */
    private void setAllChecked(boolean isCheck) {
        for (int i = 0; i < firstLevelModels.size(); i++) {
            firstLevelModels.get(i).setCheck(isCheck);
            for (int j = 0; j < firstLevelModels.get(i).getListSecondModel().size(); j++) {
                firstLevelModels.get(i).getListSecondModel().get(j).setCheck(isCheck);
            }
        }
        adapter.notifyDataSetChanged();
        adapter.refresh();
    }


}
