/*
 * Turns a Retrofit callback for RetResponse bodies into success, error or cancellation, deciding
 * by the body's ret field. Only an HTTP success whose body has ret 0 calls onSuccess with the
 * payload. A non-zero ret passes that value and the body message to onError, while a null body or
 * an HTTP failure gives onError the HTTP status and the generic network string resource.
 */
package app.http.callback;

import androidx.annotation.NonNull;

import com.ralvano.etc2mobile.LeSuTongApplication;
import com.ralvano.etc2mobile.http.data.RetResponse;
import com.ixvedor.mobile.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 自定义Retrofit2回调
 */
public abstract class RetCallback<T> implements Callback<RetResponse<T>> {

    /**
     * 接口请求成功回调
     */
    public abstract void onSuccess(T data);

    /**
     * 接口请求失败回调
     */
    public abstract void onError(int errorCode, String errorMessage);

    /**
     * 接口请求取消回调
     */
    public void onCancel() {}

    @Override
    public void onResponse(@NonNull Call<RetResponse<T>> call, @NonNull Response<RetResponse<T>> response) {
        if (response.isSuccessful()) {
            RetResponse<T> retResponse = response.body();
            if (retResponse != null && retResponse.getRet() == 0) {
                onSuccess(retResponse.getData());
            } else if (retResponse != null){
                onError(retResponse.getRet(), retResponse.getMsg());
            } else {
                onError(response.code(), LeSuTongApplication.getInstance().getString(R.string.on_network));
            }
        } else {
            onError(response.code(), LeSuTongApplication.getInstance().getString(R.string.on_network));
        }
    }

    @Override
    public void onFailure(@NonNull Call<RetResponse<T>> call, @NonNull Throwable t) {
        if (call.isCanceled()) {
            onCancel();
        } else {
            // A transport failure that was not cancelled carries no HTTP status, so -1 stands in
            // as the error code.
            onError(-1, LeSuTongApplication.getInstance().getString(R.string.on_network));
        }
    }
}
