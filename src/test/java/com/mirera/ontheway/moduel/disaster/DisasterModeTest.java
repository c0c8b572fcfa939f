package com.mirera.ontheway.moduel.disaster;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.mirera.ontheway.BackendTestBase;
import com.mirera.ontheway.R;
import com.mirera.ontheway.global.MyApplication;
import com.mirera.ontheway.main.MainActivity;
import com.mirera.ontheway.moduel.disaster.disasterdriveruifirst.DisasterConfirmActivity;
import com.mirera.ontheway.moduel.disaster.disasterinfo.DisasterInfoActivity;
import com.mirera.ontheway.moduel.disaster.disasterlist.DisasterListActivity;
import com.mirera.ontheway.moduel.disaster.dispatcheddriver.DispatchedDriverActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 10: disaster mode (jobs J30, J36, J38, J39). */
@RunWith(RobolectricTestRunner.class)
public class DisasterModeTest extends BackendTestBase {

    /** J30: the boss lists disasters, opens one, sends an available driver and releases one. */
    @Test
    public void bossSendsAndReleasesDrivers() throws Exception {
        signIn("13800000001");
        Activity list = Robolectric.buildActivity(DisasterListActivity.class,
                new Intent(MyApplication.getContext(), DisasterListActivity.class)).setup().get();
        final RecyclerView disasters = list.findViewById(R.id.recycler_view);
        assertTrue(idleUntil(() -> row(disasters, "顺安救援车队") != null));
        row(disasters, "顺安救援车队").performClick();
        Intent infoIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(DisasterInfoActivity.class.getName(), infoIntent.getComponent().getClassName());

        Activity info = Robolectric.buildActivity(DisasterInfoActivity.class, infoIntent).setup().get();
        final RecyclerView sent = info.findViewById(R.id.recycler_view);
        assertTrue(idleUntil(() -> row(sent, "张师傅") != null));
        info.findViewById(R.id.tv_right_title).performClick();
        Intent dispatchIntent = shadowOf(info).getNextStartedActivity();
        assertEquals(DispatchedDriverActivity.class.getName(), dispatchIntent.getComponent().getClassName());

        Activity dispatch = Robolectric.buildActivity(DispatchedDriverActivity.class, dispatchIntent).setup().get();
        final RecyclerView available = dispatch.findViewById(R.id.recycler_view);
        assertTrue(idleUntil(() -> row(available, "赵师傅") != null));
        row(available, "赵师傅").findViewById(R.id.mDriverStateTextView).performClick();
        assertTrue(idleUntil(() -> hasText(row(available, "赵师傅"), "已参与")));
        assertNotNull(server.store.dispatchOf(4));

        row(sent, "张师傅").findViewById(R.id.mDriverStateTextView).performClick();
        assertTrue(idleUntil(() -> hasText(row(sent, "张师傅"), "审核中")));
        assertNull(server.store.dispatchOf(3));
    }

    /** J38: a driver sent to a disaster and not yet there confirms arrival and enters disaster mode. */
    @Test
    public void driverConfirmsArrivalInDisasterArea() throws Exception {
        signIn("13800000003");
        MainActivity main = startMain();
        final Intent confirmIntent = nextActivity(main);
        assertEquals(DisasterConfirmActivity.class.getName(), confirmIntent.getComponent().getClassName());

        DisasterConfirmActivity confirm = Robolectric.buildActivity(DisasterConfirmActivity.class, confirmIntent).setup().get();
        idle();
        assertEquals("北京市", ((TextView) confirm.findViewById(R.id.tv_disaster_city)).getText().toString());
        confirm.findViewById(R.id.btn_confirm_start).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(idleUntil(() -> confirm.isFinishing()));
        assertEquals(1, server.store.dispatchOf(3).getIntValue("isArrived"));
        assertEquals(MainActivity.class.getName(), shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
        assertTrue(idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("main_fragment")
                .getChildFragmentManager().findFragmentByTag("disaster_driver_fragment") != null));
    }

    /** Starts the home screen as the login does, with location granted, and lets it settle. */
    private MainActivity startMain() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Intent intent = new Intent(MyApplication.getContext(), MainActivity.class).putExtra("isFromDriverMode", false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return main;
    }

    /** Waits for the activity to start another screen and returns its intent. */
    private static Intent nextActivity(Activity activity) throws Exception {
        final Intent[] next = new Intent[1];
        assertTrue(idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null));
        return next[0];
    }

    /** The list row holding a view with the text, or null. */
    private static View row(RecyclerView list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (hasText(child, text)) {
                return child;
            }
        }
        return null;
    }

    private static boolean hasText(View v, String text) {
        if (v == null) {
            return false;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return true;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (hasText(g.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
