/*
 * Declares form-view callbacks to add or update an address, report the result with an
 * added-or-updated flag, show messages or an empty state, and list invoice titles with a success
 * flag.
 */
package view;

import com.ralvano.etc2mobile.data.entity.InvoiceTitleInfo;
import com.ralvano.etc2mobile.data.entity.PostAddressInfo;

import java.util.ArrayList;

import base.FormView;

public interface PostAddressView extends FormView {
    void addAddress(PostAddressInfo addressInfo);

    void updateAddress(PostAddressInfo addressInfo);

    void showAddressResult(boolean isAdded, PostAddressInfo addressInfo);

    void showMessage(String message);

    void showEmpty();

    void showInvoiceTitles(boolean success, ArrayList<InvoiceTitleInfo> invoiceTitles);
}
