/*
 * Forwards register, unregister and post to the default greenrobot EventBus, so every caller
 * shares one bus and a registered context receives posted events through its subscriber methods.
 */
package com.mirera.ontheway.utils;

import android.content.Context;

import org.greenrobot.eventbus.EventBus;

public class EventBusHelper {

    private static EventBus getBus() {
        return EventBus.getDefault();
    }

    public static void register(Context context) {
        getBus().register(context);
    }

    public static void unregister(Context context) {
        getBus().unregister(context);
    }

    public static void post(Object event) {
        getBus().post(event);
    }

}
