/*
 * Robolectric tests that drive the main screen against the server that BackendTestBase provides,
 * covering a boss landing on the map view, the toolbar switch between the boss and driver screens,
 * the map/list toggle, and the location reports of GetAssignOrderService. Each test signs in, then
 * openMain builds MainActivity with location permissions granted and waits until its
 * "main_fragment" exists. mainChild looks up the screens nested inside that fragment by tag. tap
 * advances the fake clock before each click and drains the main looper, so fragment transactions
 * and posted work finish before the assertions read views or preferences.
 */
package com.mirera.ontheway.main;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mirera.clmutils.SharedPreferenceUtil;
import com.mirera.ontheway.BackendTestBase;
import com.mirera.ontheway.R;
import com.mirera.ontheway.base.ActivityNavigator;
import com.mirera.ontheway.service.GetAssignOrderService;
import com.mirera.ontheway.user.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen and the location report of GetAssignOrderService. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenJobsTest extends BackendTestBase {

    @Test
    public void bossWhoLogsInSeesDispatcherMapScreen() throws Exception {
        SharedPreferenceUtil.putList(RuntimeEnvironment.getApplication(), "had_disclaimer", Collections.singletonList("1"));
        final Activity login = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
        ((EditText) login.findViewById(R.id.et_name)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("123456");
        tap(login.findViewById(R.id.btn_login));
        // Login answers asynchronously, so the test polls until an activity start is queued. peek
        // does not consume the intent, so getNextStartedActivity on the next line still returns
        // it.
        assertTrue(idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null));
        Intent toMain = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());

        // The login's own intent is reused, so MainActivity receives exactly the extras the login
        // sent.
        MainActivity main = openMain(toMain).get();
        Fragment normal = mainChild(main, "normal_fragment");
        assertNotNull(normal);
        assertTrue(normal.isVisible());
        assertNotNull(normal.getChildFragmentManager().findFragmentByTag("map_fragment"));
        assertTrue(main.findViewById(R.id.iv_toolbar_right_button).isShown());
        assertTrue(normal.getView().findViewById(R.id.fl_container1).isShown());
        // The new-order cards are a ViewPager inside "new_order_fragment", which is itself a child
        // of the normal screen's fragment manager.
        ViewPager cards = (ViewPager) normal.getChildFragmentManager().findFragmentByTag("new_order_fragment").getView().findViewById(R.id.viewPager);
        assertTrue(cards.isShown());
        // The expected page count is the number of stored orders with status 1. For example, two
        // such orders in server.store must give an adapter count of 2.
        long fresh = server.store.orders.values().stream().filter(o -> o.getIntValue("status") == 1).count();
        assertEquals(fresh, cards.getAdapter().getCount());
    }

    @Test
    public void toolbarSwitchTakesBossToDriverScreenAndBack() throws Exception {
        signIn("13800000001");
        ActivityController<MainActivity> controller = openMain(new Intent());
        MainActivity main = controller.get();
        assertNotNull(mainChild(main, "normal_fragment"));

        tap(main.findViewById(R.id.iv_toolbar_right_button));
        assertTrue(mainChild(main, "driver_fragment").isVisible());
        assertNull(mainChild(main, "normal_fragment"));
        // The default is the opposite of the expected value, so a key that was never written fails
        // the assertion.
        assertFalse(SharedPreferenceUtil.getBoolean(main, "boss_role_mode", true));
        assertEquals(main.getString(R.string.app_normal_grab_client), ((TextView) main.findViewById(R.id.tv_title)).getText().toString());
        assertFalse(main.findViewById(R.id.layout_gathering_management).isShown());

        tap(main.findViewById(R.id.iv_toolbar_right_button));
        assertTrue(mainChild(main, "normal_fragment").isVisible());
        assertNull(mainChild(main, "driver_fragment"));
        assertTrue(SharedPreferenceUtil.getBoolean(main, "boss_role_mode", false));

        // The driver screens return with openMain(isFromDriverMode), which reaches the running MainActivity.
        tap(main.findViewById(R.id.iv_toolbar_right_button));
        assertNotNull(mainChild(main, "driver_fragment"));
        // openMain only queues an intent. controller.newIntent hands it to the existing activity,
        // and the 200 ms advance plus idle lets the delayed screen swap run.
        ActivityNavigator.openMain(main, true);
        controller.newIntent(shadowOf(main).getNextStartedActivity());
        ShadowSystemClock.advanceBy(Duration.ofMillis(200));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(mainChild(main, "normal_fragment").isVisible());
        assertNull(mainChild(main, "driver_fragment"));
        // A singleTask launch mode is what lets a real device deliver that intent to the running
        // instance, as newIntent simulates above.
        ActivityInfo info = main.getPackageManager().getActivityInfo(new ComponentName(main, MainActivity.class), 0);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);
    }

    @Test
    public void modeButtonSwitchesMapAndList() throws Exception {
        signIn("13800000001");
        MainActivity main = openMain(new Intent()).get();
        Fragment normal = mainChild(main, "normal_fragment");
        // btn_mode replaces the normal screen with "list_fragment" and records the choice in
        // "boss_main_list".
        tap(normal.getView().findViewById(R.id.btn_mode));
        Fragment list = mainChild(main, "list_fragment");
        assertTrue(list.isVisible());
        assertNull(mainChild(main, "normal_fragment"));
        assertTrue(SharedPreferenceUtil.getBoolean(main, "boss_main_list", false));
        Button back = (Button) list.getView().findViewById(R.id.btn_mode);
        assertEquals(main.getString(R.string.normal_mode), back.getText().toString());

        tap(back);
        assertTrue(mainChild(main, "normal_fragment").isVisible());
        assertNull(mainChild(main, "list_fragment"));
        assertFalse(SharedPreferenceUtil.getBoolean(main, "boss_main_list", true));
    }

    @Test
    public void modeButtonStillSwitchesAfterRecreation() throws Exception {
        signIn("13800000001");
        // recreate() destroys and rebuilds the activity, so fragments must be looked up again
        // through controller.get() rather than through a stored reference.
        ActivityController<MainActivity> controller = openMain(new Intent()).recreate();
        ShadowSystemClock.advanceBy(Duration.ofMillis(200));
        idle();
        tap(mainChild(controller.get(), "normal_fragment").getView().findViewById(R.id.btn_mode));
        assertTrue(mainChild(controller.get(), "list_fragment").isVisible());
    }

    @Test
    public void serviceReportsLocationToStandIn() throws Exception {
        signIn("13800000004");
        // The position the service reports is taken from this "lat,lng" property, as the
        // assertions below show. The finally block clears it so later tests do not inherit it.
        System.setProperty("ontheway.location", "39.9,116.3");
        try {
            MainActivity main = openMain(new Intent()).get();
            // Robolectric only records the service start that MainActivity makes, so the test
            // builds and starts GetAssignOrderService itself from that intent.
            Intent start = shadowOf(main).getNextStartedService();
            assertEquals(GetAssignOrderService.class.getName(), start.getComponent().getClassName());
            Robolectric.buildService(GetAssignOrderService.class, start).create().startCommand(0, 1);
            assertTrue(idleUntil(() -> server.store.positions.containsKey(4)));
            assertEquals(39.9, server.store.positions.get(4).getDoubleValue("latitude"), 1e-9);
            assertEquals(116.3, server.store.positions.get(4).getDoubleValue("longitude"), 1e-9);

            System.setProperty("ontheway.location", "39.95,116.35");
            // Running a minute of main-looper time lets the service send another report, which
            // must pick up the changed property. The poll then waits until the stored latitude
            // becomes 39.95.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
            assertTrue(idleUntil(() -> server.store.positions.get(4).getDoubleValue("latitude") == 39.95));
            assertEquals(116.35, server.store.positions.get(4).getDoubleValue("longitude"), 1e-9);
        } finally {
            System.clearProperty("ontheway.location");
        }
    }

    private static void tap(View v) {
        // Clicks pass the double-click guard a second apart.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        // performClick returns true only when a click listener ran, so a button left without a
        // handler fails here. The idle that follows runs whatever the click posted.
        assertTrue(v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Permissions are granted before the activity is built, so they already hold while setup()
     * runs create, start and resume.
     */
    private static ActivityController<MainActivity> openMain(Intent intent) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        final MainActivity main = controller.get();
        // "main_fragment" is added after a delay, so the clock is moved 200 ms and the looper
        // polled until it appears. The extra idle drains work that the fragment posts once it is
        // attached.
        ShadowSystemClock.advanceBy(Duration.ofMillis(200));
        assertTrue(idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("main_fragment") != null));
        idle();
        return controller;
    }

    /**
     * Throws NullPointerException if "main_fragment" is absent. It returns null for a tag that is
     * not attached, which the tests use to prove that a screen was removed.
     */
    private static Fragment mainChild(FragmentActivity main, String tag) {
        return main.getSupportFragmentManager().findFragmentByTag("main_fragment").getChildFragmentManager().findFragmentByTag(tag);
    }
}
