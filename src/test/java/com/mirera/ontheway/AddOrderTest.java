package com.mirera.ontheway;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.MapView;
import com.mirera.ontheway.baidu.location.LocationDemo;
import com.mirera.ontheway.main.MainActivity;
import com.mirera.ontheway.order.add.AddOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Creating orders. */
@RunWith(RobolectricTestRunner.class)
public class AddOrderTest extends BackendTestBase {

    @Test
    public void accidentOrderWithFixAddressReachesNewOrders() throws Exception {
        ActivityController<MainActivity> main = startBossMain();
        AddOrderActivity add = openAddOrder(main.get());
        View form = add.getSupportFragmentManager().findFragmentByTag("addorder_fragment").getView();
        pick(add, form.findViewById(R.id.et_fix), "修理厂");
        // the boss drags the fix marker about 100 px north on the map
        MapView map = find(add.getWindow().getDecorView(), MapView.class);
        float x = map.getWidth() / 2f;
        float y = map.getHeight() / 2f;
        // Down, move and up share x and step y down by 50 then 100 px, so the drag points straight
        // up the screen; the checks below expect the fix latitude to rise above the picked place's
        // and the longitude to stay put.
        touch(map, MotionEvent.ACTION_DOWN, x, y);
        touch(map, MotionEvent.ACTION_MOVE, x, y - 50);
        touch(map, MotionEvent.ACTION_UP, x, y - 100);
        pick(add, form.findViewById(R.id.et_accident), "国贸");
        ((EditText) form.findViewById(R.id.et_name)).setText("赵先生");
        ((EditText) form.findViewById(R.id.et_mobile)).setText("13900000009");
        ((EditText) form.findViewById(R.id.et_case_no)).setText("CASE2024009");
        ((EditText) form.findViewById(R.id.et_case_source)).setText("车损险");
        form.findViewById(R.id.btn_add_order).performClick();
        assertTrue(idleUntil(add::isFinishing));
        assertEquals(add.getString(R.string.add_order_success), ShadowToast.getTextOfLatestToast());

        JSONObject order = newest();
        assertEquals("1", order.getString("orderType"));
        assertEquals("国贸大厦", order.getString("accidentAddress"));
        assertEquals(39.9153, order.getDoubleValue("accidentLatitude"), 1e-6);
        assertEquals("顺达汽车修理厂", order.getString("fixAddress"));
        // The picked fix place lies at latitude 39.8973, as the picker test shows; the drag must
        // add more than 1e-4, so 39.8975 passes and 39.89735 fails.
        assertTrue(order.getDoubleValue("fixLatitude") > 39.8973 + 1e-4);
        // The drag was vertical, so the longitude must equal the picked one to within 1e-6.
        assertEquals(116.4701, order.getDoubleValue("fixLongitude"), 1e-6);
        assertEquals("13900000009", order.getString("accidentDriverPhone"));
        assertEquals("CASE2024009", order.getString("caseNo"));
        assertEquals(1, order.getIntValue("status"));
        assertCardShown(main, "国贸大厦");
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void nonAccidentOrderWithRescueTypeReachesNewOrders() throws Exception {
        ActivityController<MainActivity> main = startBossMain();
        AddOrderActivity add = openAddOrder(main.get());
        // a finger taps the middle of the tab where the phone-sized screen's layout put it
        View tab = add.findViewById(R.id.rb_unaccident_order);
        // getLocationInWindow gives the tab's top-left corner, and adding half the size aims at
        // its centre: a 100x40 tab at (20, 60) is tapped at (70, 80).
        int[] at = new int[2];
        tab.getLocationInWindow(at);
        float x = at[0] + tab.getWidth() / 2f, y = at[1] + tab.getHeight() / 2f;
        // The taps go to the decor view, so they reach the tab only if nothing laid over that spot
        // takes them first.
        touch(add.getWindow().getDecorView(), MotionEvent.ACTION_DOWN, x, y);
        touch(add.getWindow().getDecorView(), MotionEvent.ACTION_UP, x, y);
        idle();
        View form = add.getSupportFragmentManager().findFragmentByTag("unaccident_fragment").getView();
        // Checks that the tap brought the non-accident form up.
        assertTrue(form.isShown());
        View addButton = form.findViewById(R.id.btn_add_order);
        // performClick works on views of zero size, so this checks that both views were really
        // laid out on the small screen.
        assertTrue(tab.getWidth() > 0 && tab.getHeight() > 0 && addButton.getWidth() > 0 && addButton.getHeight() > 0);
        pick(add, form.findViewById(R.id.et_accident), "中关村");
        form.findViewById(R.id.gb_take_electricity).performClick();
        assertTrue(texts(form).contains(add.getString(R.string.non_accident_electricity_detail)));
        ((EditText) form.findViewById(R.id.et_name)).setText("钱女士");
        ((EditText) form.findViewById(R.id.et_mobile)).setText("13900000010");
        addButton.performClick();
        assertTrue(idleUntil(add::isFinishing));

        JSONObject order = newest();
        assertEquals("2", order.getString("orderType"));
        assertEquals(4, order.getIntValue("rescueType"));
        assertEquals("中关村", order.getString("accidentAddress"));
        assertEquals("钱女士", order.getString("accidentDriverName"));
        // The non-accident form sends no fix address key at all, not even an empty one.
        assertFalse(order.containsKey("fixAddress"));
        assertCardShown(main, "中关村");
    }

    @Test
    public void emptyRequiredFieldShowsItsMessageAndSendsNothing() throws Exception {
        signIn("13800000001");
        AddOrderActivity add = Robolectric.buildActivity(AddOrderActivity.class).setup().get();
        // Order count before the clicks; it must be unchanged at the end.
        int orders = server.store.orders.size();
        View form = add.getSupportFragmentManager().findFragmentByTag("addorder_fragment").getView();
        // Each click's latest toast names the first field still missing, here the accident
        // address, then the customer mobile, then the fix address.
        form.findViewById(R.id.btn_add_order).performClick();
        assertEquals(add.getString(R.string.please_input_address), ShadowToast.getTextOfLatestToast());
        pick(add, form.findViewById(R.id.et_accident), "国贸");
        ((EditText) form.findViewById(R.id.et_name)).setText("赵先生");
        form.findViewById(R.id.btn_add_order).performClick();
        assertEquals(add.getString(R.string.please_input_customer_mobile), ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_mobile)).setText("13900000009");
        form.findViewById(R.id.btn_add_order).performClick();
        assertEquals(add.getString(R.string.please_input_fix_address), ShadowToast.getTextOfLatestToast());

        // Switched by performClick, unlike the touch-driven switch in the small-screen test.
        add.findViewById(R.id.rb_unaccident_order).performClick();
        idle();
        View other = add.getSupportFragmentManager().findFragmentByTag("unaccident_fragment").getView();
        pick(add, other.findViewById(R.id.et_accident), "中关村");
        ((EditText) other.findViewById(R.id.et_mobile)).setText("13900000010");
        other.findViewById(R.id.btn_add_order).performClick();
        assertEquals(add.getString(R.string.please_select_rescue_type), ShadowToast.getTextOfLatestToast());
        other.findViewById(R.id.gb_other).performClick();
        other.findViewById(R.id.btn_add_order).performClick();
        assertEquals(add.getString(R.string.unaccident_remark), ShadowToast.getTextOfLatestToast());
        // Gives any request sent by mistake time to land before the store is counted.
        idle();
        assertFalse(add.isFinishing());
        assertEquals(orders, server.store.orders.size());
    }

    @Test
    public void pickerReturnsChosenPlaceToOrderForm() throws Exception {
        signIn("13800000001");
        AddOrderActivity add = Robolectric.buildActivity(AddOrderActivity.class).setup().get();
        View form = add.getSupportFragmentManager().findFragmentByTag("addorder_fragment").getView();
        // Tapping the fix field starts the picker for a result instead of editing text.
        form.findViewById(R.id.et_fix).performClick();
        ShadowActivity.IntentForResult request = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(LocationDemo.class.getName(), request.intent.getComponent().getClassName());

        LocationDemo picker = Robolectric.buildActivity(LocationDemo.class, request.intent).setup().get();
        // the places around the device's position are listed first
        assertTrue(idleUntil(() -> texts(picker.getWindow().getDecorView()).contains("天安门")));
        ((EditText) picker.findViewById(R.id.etMLCityPoi)).setText("修理厂");
        ListView found = picker.findViewById(R.id.lvMLCityPoi);
        // The search must narrow the list to exactly one place before it is chosen.
        assertTrue(idleUntil(() -> found.isShown() && found.getCount() == 1));
        shadowOf(found).performItemClick(0);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        // The default of 0 makes a result without the Type extra fail.
        assertEquals(1, result.getIntExtra("Type", 0));

        // The two activities are built separately, so the picker's result is handed to the form by
        // hand.
        shadowOf(add).receiveResult(request.intent, Activity.RESULT_OK, result);
        idle();
        assertEquals("顺达汽车修理厂", ((EditText) form.findViewById(R.id.et_fix)).getText().toString());
        // The form shows the place as latitude and longitude with six decimals, followed by its
        // name.
        assertTrue(texts(add.getWindow().getDecorView()).contains("39.897300, 116.470100 顺达汽车修理厂"));
    }

    // ---- helpers ----

    private ActivityController<MainActivity> startBossMain() throws Exception {
        signIn("13800000001");
        // Granted up front so the main screen can ask for a location without a permission prompt.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Advances the main looper's clock by 200 ms so tasks posted with short delays at start-up
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(idleUntil(() -> texts(main.get().getWindow().getDecorView()).contains("北京市东城区东长安街1号")));
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        // A dialog may or may not be up after start-up; either way, none is left open.
        if (alert != null) {
            alert.dismiss();
        }
        return main;
    }

    /** The function bar's add button opens the order form. */
    private static AddOrderActivity openAddOrder(MainActivity main) {
        main.findViewById(R.id.btn_add).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AddOrderActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(AddOrderActivity.class, next).setup().get();
    }

    /** Back on the boss's main screen, the new orders list shows the added order. */
    private static void assertCardShown(ActivityController<MainActivity> main, String address) throws Exception {
        // A pause and resume runs the main screen's resume path again, which is where the test
        // expects the new order to show.
        main.pause().resume();
        assertTrue(idleUntil(() -> texts(main.get().getWindow().getDecorView()).contains(address)));
    }

    /** Taps an address field, searches the picker for the keyword and takes its first place. */
    private static void pick(AddOrderActivity add, View field, String keyword) throws Exception {
        field.performClick();
        ShadowActivity.IntentForResult request = shadowOf(add).getNextStartedActivityForResult();
        LocationDemo picker = Robolectric.buildActivity(LocationDemo.class, request.intent).setup().get();
        ((EditText) picker.findViewById(R.id.etMLCityPoi)).setText(keyword);
        ListView found = picker.findViewById(R.id.lvMLCityPoi);
        // Waits for at least one hit, not exactly one, then takes the first.
        assertTrue(idleUntil(() -> found.getCount() > 0));
        shadowOf(found).performItemClick(0);
        shadowOf(add).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
    }

    private JSONObject newest() {
        JSONObject last = null;
        // Keeps the last value the store's iteration gives; the assert fails if the store is
        // empty.
        for (JSONObject o : server.store.orders.values()) {
            last = o;
        }
        assertNotNull(last);
        return last;
    }

    private static void touch(View v, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, and the coordinates are relative to v.
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /**
     * Depth-first search that returns the first view of the type, checking v itself before its
     * children, or null if none matches.
     */
    private static <T> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T r = find(((ViewGroup) v).getChildAt(i), type);
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }
}
