package com.mirera.ontheway;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.baidu.trace.LBSTraceClient;
import com.mirera.audio.AudioBar;
import com.mirera.clmutils.MD5Util;
import com.mirera.clmutils.SharedPreferenceUtil;
import com.mirera.clmutils.ViewUtil;
import com.mirera.ontheway.baidu.track.TraceManager;
import com.mirera.ontheway.global.MyApplication;
import com.mirera.ontheway.im.helper.YMLoginHelper;
import com.mirera.ontheway.picture.OssHelperNew2;
import com.mirera.ontheway.picture.OssHelperVideoNew2;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.Dispatcher;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend stand-in on a free port and points the app's backend setting at it. All tests run in one
 * process, so what the app and the stand-ins keep process-wide is put back after each test.
 */
public abstract class BackendTestBase {

    protected BackendServer server;

    @Before
    public void startBackend() {
        // The double-click guard keeps the last click time of the previous test, taken on that test's clock.
        ViewUtil.isFastDoubleClick();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        server = BackendServer.start(0);
        System.setProperty("ontheway.backend", server.url());
    }

    @After
    public void stopBackend() throws Exception {
        // Calls still in flight would answer in the next test: cancel them and wait until their callbacks are
        // posted to this test's main looper, which is emptied before the next test.
        Dispatcher calls = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        calls.cancelAll();
        awaitCalls(System.currentTimeMillis() + 5000);
        server.stop();
        // Screens of this test are gone: stop what they left running in the process-wide helpers.
        OssHelperNew2.getInstance().setListener(null);
        OssHelperNew2.getInstance().clearUploads();
        OssHelperVideoNew2.getInstance().setListener(null);
        OssHelperVideoNew2.getInstance().clearUploads();
        cn.finalteam.rxgalleryfinal.rxbus.RxBus.getDefault().clear();
        TraceManager.getInstance().unregisterReceivers();
        YMLoginHelper.getInstance().logout2();
        AudioBar.release();
        // The IM and trace stand-ins keep their data in the process, which the next test starts afresh.
        clearStatic(YWAPI.class, "KITS");
        clearStatic(YWIMKit.class, "PASSWORDS");
        clearStatic(LBSTraceClient.class, "POINTS");
    }

    private static void clearStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        Map<?, ?> map = (Map<?, ?>) field.get(null);
        synchronized (map) {
            map.clear();
        }
    }

    /**
     * Signs in a seed account (password 123456) at the stand-in and keeps the session in the
     * preferences the way LoginPresenter does, so that a job can start behind the login.
     */
    protected JSONObject signIn(String phone) throws Exception {
        JSONObject ack = post("", "login/action/token", JSON.toJSONString(new JSONObject()
                .fluentPut("phone", phone).fluentPut("password", MD5Util.getMD5("123456"))));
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

    /**
     * Runs the main looper until the condition holds (the stand-in answered) or 5 s pass. The stand-in holds a
     * change before its reply reaches the app, so the calls in flight then land too.
     */
    protected static boolean idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                awaitCalls(end);
                shadowOf(Looper.getMainLooper()).idle();
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }

    /** Waits until no backend call is in flight (its callback is then on the main looper) or the time is up. */
    private static void awaitCalls(long end) throws InterruptedException {
        Dispatcher calls = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        while (calls.runningCallsCount() + calls.queuedCallsCount() > 0 && System.currentTimeMillis() < end) {
            Thread.sleep(5);
        }
    }

    /** Lets pending requests answer and their callbacks run. */
    protected static void idle() throws Exception {
        long end = System.currentTimeMillis() + 300;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    protected static String texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /** The texts of the shown views, one a line. */
    protected static String texts(View v) {
        StringBuilder out = new StringBuilder();
        collect(v, out);
        return out.toString();
    }

    private static void collect(View v, StringBuilder out) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            out.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Calls the stand-in as the app does, with the session token. */
    protected JSONObject post(String token, String path, String json) throws Exception {
        Request request = new Request.Builder().url(server.url() + "/extrication/" + path).header("token", token)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        JSONObject ack = JSON.parseObject(new OkHttpClient().newCall(request).execute().body().string());
        assertEquals(ack.toJSONString(), 200, ack.getIntValue("http_status"));
        return ack;
    }

    /** Sets the wheels of the latest picker dialog and confirms. */
    protected static void pick(int... values) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        wheels(dialog.getWindow().getDecorView(), wheels);
        for (int i = 0; i < values.length; i++) {
            wheels.get(i).setValue(values[i]);
        }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    private static void wheels(View v, List<NumberPicker> out) {
        if (v instanceof NumberPicker) {
            out.add((NumberPicker) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                wheels(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
