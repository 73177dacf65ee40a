/*
 * Fetches invoice data for an order from a download URL whose last path segment is the order
 * number encrypted by DesCipher with the native secret key, then reports it to an InvoiceCallback
 * view. downloadInvoice stores the caller's context for toasts and, on success, keeps the result
 * as an InvoiceChannelChangeOrder. onInvoiceConfirmed later passes that stored order to the view,
 * so it forwards null unless a download has succeeded first.
 */
package app.presenter5;

import android.content.Context;
import android.widget.Toast;

import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.InvoiceChannelChangeOrder;
import com.ralvano.etc2mobile.data.entity.OrderInfo;
import com.ralvano.etc2mobile.jni.NativeUtils;

import java.io.File;
import java.net.URLEncoder;

import org.apache.http.Header;

import app.base.BasePresenter2;
import app.http.HttpRequestDao;
import app.http.ResponseObjectCallback;
import app.session.ApiUrls;
import presenter2.InvoiceInfoPresenter;
import app.util.DesCipher;
import app.ui.listener.InvoiceCallback;

public class InvoiceChannelPresenter extends BasePresenter2<InvoiceCallback> implements InvoiceInfoPresenter {

	/**
	 * Context from the latest downloadInvoice call; both callbacks read it when they show a toast.
	 */
	private Context callerContext;
	/**
	 * Set only by a successful download and read by onInvoiceConfirmed.
	 */
	private InvoiceChannelChangeOrder invoiceOrder;
	
	
	@Override
	public void downloadInvoice(Context callerContext, String orderNo) {
    	this.callerContext = callerContext;
        getView().showLoading();
        
        // URLEncoder.encode("+") yields "%2B", so every plus sign in the encrypted text is sent
        // percent-encoded in the path instead of as a literal '+'; File.separator supplies the
        // path slash.
        String downloadUrl = ApiUrls.invoiceDownloadUrl + File.separator + DesCipher.encryptUrlSafe(NativeUtils.getSecretKey(), orderNo).replace("+", URLEncoder.encode("+"));
		HttpRequestDao.getWithoutParams(this.callerContext, downloadUrl,
	               new ResponseObjectCallback<OrderInfo>(OrderInfo.class){
			@Override
			public void onFailure(int statusCode,
					Header[] headers, byte[] body, Throwable error) {
				if (getView() == null) {
					return;
				}
				getView().dismissProgress();
				// Toasts here go through the context passed to downloadInvoice rather than through
				// a view method.
				Toast.makeText(InvoiceChannelPresenter.this.callerContext, "获取数据失败，请稍后重试！", Toast.LENGTH_SHORT).show();
				}
			@Override
			public void handleResponse(int statusCode,
					Header[] headers, ErrorInfo errorInfo,
					OrderInfo result) {
                if (getView() == null) {
                    return;
                }
                getView().dismissProgress();
				if (errorInfo.errorCode == 0 && result != null) {
					getView().onInvoiceOrderLoaded(result);
					// The view is notified before the order is stored, so if the result is not an
					// InvoiceChannelChangeOrder the cast throws only after onInvoiceOrderLoaded
					// has run.
					invoiceOrder = (InvoiceChannelChangeOrder) result;
				}else {
				    Toast.makeText(InvoiceChannelPresenter.this.callerContext, errorInfo.errorInfo, Toast.LENGTH_SHORT).show();
				}
			}
		});
	}


	@Override
	public void onInvoiceConfirmed() {
		
		// Forwards whatever the last successful download stored, or null if none has completed.
		getView().onChannelChanged(invoiceOrder);
	}
	
}
