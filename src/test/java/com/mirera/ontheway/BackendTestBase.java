package com.mirera.ontheway;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.mirera.clmutils.MD5Util;
import com.mirera.clmutils.SharedPreferenceUtil;
import com.mirera.ontheway.global.MyApplication;

import org.junit.After;
import org.junit.Before;

import java.util.Collections;
import java.util.concurrent.Callable;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/** Starts the backend stand-in on a free port and points the app's backend setting at it. */
public abstract class BackendTestBase {

    protected BackendServer server;

    @Before
    public void startBackend() {
        server = BackendServer.start(0);
        System.setProperty("ontheway.backend", server.url());
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /**
     * Signs in a seed account (password 123456) at the stand-in and keeps the session in the
     * preferences the way LoginPresenter does, so that a job can start behind the login.
     */
    protected JSONObject signIn(String phone) throws Exception {
        String body = JSON.toJSONString(new JSONObject()
                .fluentPut("phone", phone).fluentPut("password", MD5Util.getMD5("123456")));
        Request request = new Request.Builder().url(server.url() + "/extrication/login/action/token")
                .post(RequestBody.create(MediaType.parse("application/json"), body)).build();
        JSONObject ack = JSON.parseObject(new OkHttpClient().newCall(request).execute().body().string());
        android.content.Context c = MyApplication.getContext();
        SharedPreferenceUtil.putString(c, "phone", phone);
        SharedPreferenceUtil.putInt(c, "userId", ack.getIntValue("userId"));
        SharedPreferenceUtil.putInt(c, "fleetId", ack.getIntValue("fleetId"));
        SharedPreferenceUtil.putString(c, "token", ack.getString("token"));
        SharedPreferenceUtil.putBoolean(c, "role", ack.getBooleanValue("boss"));
        SharedPreferenceUtil.putBoolean(c, "boss_role_mode", ack.getBooleanValue("boss"));
        SharedPreferenceUtil.putString(c, "name", ack.getString("name"));
        SharedPreferenceUtil.putString(c, "imuser", ack.getString("imUser"));
        SharedPreferenceUtil.putString(c, "impwd", ack.getString("imPwd"));
        SharedPreferenceUtil.putString(c, "disasterId", ack.getString("disasterId"));
        SharedPreferenceUtil.putInt(c, "disasterMode", ack.getIntValue("disasterMode"));
        SharedPreferenceUtil.putList(c, "had_disclaimer", Collections.singletonList(ack.getString("userId")));
        return ack;
    }

    /** Runs the main looper until the condition holds (the stand-in answered) or 5 s pass. */
    protected static boolean idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }

    /** Lets pending requests answer and their callbacks run. */
    protected static void idle() throws Exception {
        long end = System.currentTimeMillis() + 300;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
