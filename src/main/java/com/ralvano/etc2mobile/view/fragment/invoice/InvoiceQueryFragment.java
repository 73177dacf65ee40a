/*
 * Builds a list view for invoice queries and fills invoiceInfos with five sample records while the
 * content view is created. Once the root view is ready, queryAdapter is set on the list.
 */
package com.ralvano.etc2mobile.view.fragment.invoice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import app.adapter.PlaceholderAdapter;

import com.ralvano.etc2mobile.data.entity.InvoiceQueryInfo;
import com.ralvano.etc2mobile.view.fragment.BaseFragment;
import com.ixvedor.mobile.R;

import java.util.ArrayList;
import java.util.List;

public class InvoiceQueryFragment extends BaseFragment {

    //view
    ListView queryListView;
    //data
    private List<InvoiceQueryInfo> invoiceInfos;
    private PlaceholderAdapter queryAdapter;

    /**
     * Makes five records named "Test0" to "Test4" with amounts "5000" to "5004" and one fixed
     * date.
     */
    private void loadTestInvoices(){
        invoiceInfos = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            InvoiceQueryInfo btn=new InvoiceQueryInfo("Test"+i,"示例单位","500"+i,"2017-11-11");
            invoiceInfos.add(btn);
        }
    }

    @Override
    protected void onRootViewReady(Bundle savedInstanceState) {
        // Uses queryListView, which createContentView assigns.
        queryListView.setAdapter(queryAdapter);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_query_invoice, null);
        queryListView=view.findViewById(R.id.lv_query);
        loadTestInvoices();
        return view;
    }
}
