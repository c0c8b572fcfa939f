// Stand-in for RxGalleryFinal's RxBusSubscriber (not served): an rx Subscriber that hands each event to onEvent and survives its failures.
package cn.finalteam.rxgalleryfinal.rxbus;

import android.util.Log;

import rx.Subscriber;

public abstract class RxBusSubscriber<T> extends Subscriber<T> {
    private static final String TAG = "RxBusSubscriber";

    @Override
    public void onNext(T event) {
        try {
            onEvent(event);
        } catch (Exception e) {
            Log.e(TAG, "event handler failed", e);
        }
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Log.e(TAG, "event stream failed", e);
    }

    protected abstract void onEvent(T event) throws Exception;
}
