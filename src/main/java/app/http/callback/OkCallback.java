/*
 * Turns a Retrofit callback for OkResponse bodies into three outcomes: success with the payload,
 * an error with a code and message, or cancellation. Only an HTTP success whose body has code 0
 * reaches onSuccess. A non-zero body code passes the server's code and message on, while a missing
 * body or an HTTP failure reports the HTTP status with the generic network string resource.
 */
package app.http.callback;

import androidx.annotation.NonNull;

import com.ralvano.etc2mobile.LeSuTongApplication;
import com.ralvano.etc2mobile.http.data.OkResponse;
import com.ixvedor.mobile.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 自定义Retrofit2回调
 */
public abstract class OkCallback<T> implements Callback<OkResponse<T>> {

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
    public void onResponse(@NonNull Call<OkResponse<T>> call, @NonNull Response<OkResponse<T>> response) {
        if (response.isSuccessful()) {
            OkResponse<T> okResponse = response.body();
            if (okResponse != null && okResponse.getCode() == 0) {
                onSuccess(okResponse.getData());
            } else if (okResponse != null){
                onError(okResponse.getCode(), okResponse.getMsg());
            } else {
                onError(response.code(), LeSuTongApplication.getInstance().getString(R.string.on_network));
            }
        } else {
            onError(response.code(), LeSuTongApplication.getInstance().getString(R.string.on_network));
        }
    }

    @Override
    public void onFailure(@NonNull Call<OkResponse<T>> call, @NonNull Throwable t) {
        if (call.isCanceled()) {
            onCancel();
        } else {
            // A failure that was not a cancellation has no HTTP status, so -1 is used as the error
            // code.
            onError(-1, LeSuTongApplication.getInstance().getString(R.string.on_network));
        }
    }
}
