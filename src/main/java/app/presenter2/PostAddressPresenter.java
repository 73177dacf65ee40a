/*
 * Keeps one postal address for its screen and acts on it. showAddress stores the address and hands
 * it to the view, and that stored address then drives deleting, editing, setting it as the default
 * and going back. Deleting and setting the default both call the server and show the view's
 * loading state while waiting. Each outcome also updates the default-address string saved in
 * shared preferences.
 */
package app.presenter2;

import android.app.Activity;
import android.content.Intent;

import com.ralvano.etc2mobile.LeSuTongApplication;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.PostAddressInfo;
import com.ralvano.etc2mobile.mvp.other.view.impl.PostAddressEditActivity;

import app.presenter.AddressPresenter;

import app.http.HttpRequestDao;
import app.http.RequestParams;
import app.http.ResponseObjectCallback;
import app.session.ApiUrls;

import app.util.SharedPrefsUtils;

import com.google.gson.Gson;

import org.apache.http.Header;

public class PostAddressPresenter extends AddressPresenter {

  /**
   * Current address. It is set only through showAddress and read by goBack, deleteAddress,
   * editAddress and setAsDefault, so showAddress must run before those.
   */
  private PostAddressInfo addressInfo;

  @Override
  public void goBack() {
    // Returns the stored address to the view; this is null if showAddress was given null.
    getView().saveAddress(addressInfo);
  }

  @Override
  public void deleteAddress() {
    getView().showLoading();
    // The id is appended as a path segment, e.g. id 42 gives DELETE_POST_ADDRESS + "/42". If
    // addressInfo was never set, this line throws.
    HttpRequestDao.getWithoutParams(context, ApiUrls.DELETE_POST_ADDRESS + "/" + addressInfo.id,
        new ResponseObjectCallback<Object>(Object.class) {
          @Override
          public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
              Throwable throwable) {
            if (getView() != null) {
              getView().hideLoading();
              getView().showToast("获取数据失败，请稍后重试！");
            }
          }

          @Override
          public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo,
              Object o) {
            // The view may be gone by the time the response arrives, and then nothing is updated.
            if (getView() == null) return;
            getView().hideLoading();
            if (errorInfo.errorCode == 0) {
              getView().showToast("删除邮寄地址成功！");
              // Passes null so the view drops the deleted address; the field in this presenter
              // keeps its old value.
              getView().saveAddress(null);
              // The saved default string is emptied only when the deleted address was the default.
              if (addressInfo.is_default) {
                SharedPrefsUtils.putString(LeSuTongApplication.getAppContext(), "defultAddressInfo",
                    "");
              }
            } else {
              getView().showToast(errorInfo.errorInfo);
            }
          }
        });
  }

  @Override
  public void showAddress(PostAddressInfo addressInfo) {
    this.addressInfo = addressInfo;
    getView().deleteAddress(addressInfo);
  }

  @Override
  public void editAddress(Activity activity) {
    // Request code 101 is the one onActivityResult checks to pick up the edited address.
    activity.startActivityForResult(PostAddressEditActivity.createIntent(context, addressInfo),
        101);
  }

  @Override
  public void setAsDefault() {
    getView().showLoading();
    // Works on a copy, so the shown address is not marked as default unless the server accepts the
    // change.
    final PostAddressInfo address = (PostAddressInfo) addressInfo.clone();
    address.is_default = true;

    RequestParams requestParams = new RequestParams();
    requestParams.setJsonBody(address, "application/json");

    HttpRequestDao.post(context, ApiUrls.SAVE_POST_ADDRESS, requestParams,
        new ResponseObjectCallback<PostAddressInfo>(PostAddressInfo.class) {
          @Override
          public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo,
              PostAddressInfo postAddressInfo) {
            if (getView() == null) return;
            getView().hideLoading();
            if (errorInfo.errorCode == 0) {
              getView().showToast("设置默认邮寄地址成功！");
              // Shows the address the server returned, which also replaces the stored field.
              showAddress(postAddressInfo);
              // 如果为北京的地址，则在post请求成功后将其封装成string存入 shareprefsutils
              if ("北京市".equals(address.province)) {
                Gson gson = new Gson();
                // Serializes the local copy sent in the request, not the server's reply.
                String priamryAddress = gson.toJson(address);
                SharedPrefsUtils.putString(LeSuTongApplication.getAppContext(), "defultAddressInfo",
                    priamryAddress);
              } else {
                // Any other province clears the saved default, so this presenter only ever saves a
                // Beijing address there.
                SharedPrefsUtils.putString(LeSuTongApplication.getAppContext(), "defultAddressInfo",
                    "");
              }
            } else {
              getView().showToast(errorInfo.errorInfo);
            }
          }

          @Override
          public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
            if (getView() != null) {
              getView().hideLoading();
              getView().showToast("获取数据失败，请稍后重试！");
            }
          }
        });
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // All three checks must pass. A cancelled edit or a missing intent leaves the current address
    // unchanged.
    if (requestCode == 101 &&
        resultCode == Activity.RESULT_OK &&
        data != null) {
      final PostAddressInfo addressInfo =
          (PostAddressInfo) data.getSerializableExtra("addressInfo");
      // The edited address from the extra replaces the stored one; if the extra is missing, the
      // address becomes null.
      showAddress(addressInfo);
    }
  }
}
