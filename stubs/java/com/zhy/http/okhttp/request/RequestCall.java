// Stand-in for okhttputils (com.zhy.http.okhttp): runs a request and hands the result to the callback on the main thread.
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Has no cancel or per-call timeouts, unlike okhttputils; every call uses the shared client as
 * set.
 */
public class RequestCall {
    private final OkHttpRequest okHttpRequest;

    public RequestCall(OkHttpRequest request) {
        this.okHttpRequest = request;
    }

    /**
     * A null callback is not swapped for a do-nothing default as in okhttputils, so the first call
     * on it throws.
     */
    public void execute(final StringCallback callback) {
        final int id = okHttpRequest.getId();
        final Handler delivery = OkHttpUtils.getInstance().getDelivery();
        final Request request = okHttpRequest.generateRequest();
        Runnable before = new Runnable() {
            @Override
            public void run() {
                callback.onBefore(request, id);
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            before.run();
        } else {
            delivery.post(before);
        }
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(delivery, callback, call, e, id);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (call.isCanceled()) {
                        deliverError(delivery, callback, call, new IOException("Canceled!"), id);
                        return;
                    }
                    if (!callback.validateReponse(response, id)) {
                        deliverError(delivery, callback, call, new IOException("request failed, response code is " + response.code()), id);
                        return;
                    }
                    final String body = callback.parseNetworkResponse(response, id);
                    delivery.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(body, id);
                            callback.onAfter(id);
                        }
                    });
                } catch (Exception e) {
                    deliverError(delivery, callback, call, e, id);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void deliverError(Handler delivery, final StringCallback callback, final Call call, final Exception e, final int id) {
        delivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, id);
                callback.onAfter(id);
            }
        });
    }
}
