/*
 * Declares form-view callbacks for loading state, addresses, a region picker fed by nested
 * province, city and area lists, invoices, received codes, per-position flags, a toggle, errors
 * and an empty state.
 */
package view;

import java.util.ArrayList;
import java.util.List;

import base.FormView;

public interface ListDataView extends FormView {
    void showLoading();

    void hideLoading();

    void showAddresses(List addresses);

    void showRegions(ArrayList<String> provinces, ArrayList<ArrayList<String>> cities, ArrayList<ArrayList<ArrayList<String>>> areas);

    void showInvoices(List invoices);

    void showError(String message);

    void showArea(String area);

    void onCodeMessage(int code, String msg);

    void onCodesReceived(int total, String[] datas);

    void onFlagChanged(int position, boolean checked);

    void onToggled(boolean on);

    void showEmptyState();
}
