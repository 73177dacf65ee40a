package com.rennobex.smartcard.client.response;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.rennobex.smartcard.service.ServiceResult;

/**
 * Brings a request's result from the worker thread to the main thread: message 1 carries the
 * ServiceResult to onResult.
 */
public abstract class BaseResponseHandle extends Handler {

    protected BaseResponseHandle() {
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            onResult((ServiceResult) msg.obj);
        }
    }

    protected abstract void onResult(ServiceResult serviceResult);
}
