/*
 * Shows one row per issued invoice, with the buyer, seller, amount and time read straight from the
 * list it is given.
 */
package com.ralvano.etc2mobile.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvedor.mobile.R;
import com.ralvano.etc2mobile.data.entity.InvoiceQueryDataInfo;
import com.ralvano.etc2mobile.util.StringUtil;

import java.util.List;

/**
 * Issued invoices of InvoiceQueryFinishedFragment: buyer, seller, amount and time per row.
 */
public class InvoiceQueryAdapter extends BaseAdapter {
    /**
     * May be null, which gives an empty list. The caller's list is held by reference, not copied.
     */
    private List<InvoiceQueryDataInfo.DataBean> invoices;

    public InvoiceQueryAdapter(List<InvoiceQueryDataInfo.DataBean> invoices) {
        this.invoices = invoices;
    }

    /**
     * Swaps the list without redrawing, so the caller must call notifyDataSetChanged afterwards.
     */
    public void setData(List<InvoiceQueryDataInfo.DataBean> invoices) {
        this.invoices = invoices;
    }

    @Override
    public int getCount() {
        return invoices == null ? 0 : invoices.size();
    }

    @Override
    public InvoiceQueryDataInfo.DataBean getItem(int position) {
        return invoices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused, and all four texts are set again, so nothing from an earlier
        // invoice remains.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_invoice_query, parent, false);
        }
        // The position indexes the current list directly, so the list must match the count last
        // reported to the list view.
        InvoiceQueryDataInfo.DataBean invoice = invoices.get(position);
        ((TextView) convertView.findViewById(R.id.tv_query_buyer)).setText(invoice.getBuyerName());
        ((TextView) convertView.findViewById(R.id.tv_query_seller)).setText(invoice.getSellerName());
        ((TextView) convertView.findViewById(R.id.tv_query_amount)).setText(StringUtil.moneyPrefix() + invoice.getInvoiceAmount());
        ((TextView) convertView.findViewById(R.id.tv_query_time)).setText(invoice.getInvoiceTime());
        return convertView;
    }
}
