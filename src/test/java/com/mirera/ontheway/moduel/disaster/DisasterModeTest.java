/*
 * Robolectric tests of disaster mode against the server from BackendTestBase. The boss path lists
 * disasters, opens one, sends a driver and releases one. The driver paths confirm arrival, grab a
 * disaster order, cancel it, and route a towed car to a safe-keeping site, and one test checks
 * number formatting in a URL. Robolectric only records activity starts, so each screen is built by
 * hand from the intent the previous screen queued. Tests also set state directly on objects in
 * server.store (arrival, taskFlag), which changes what the server answers next. row and hasText
 * find list entries by their visible text after forcing a layout.
 */
package com.mirera.ontheway.moduel.disaster;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.mirera.ontheway.BackendTestBase;
import com.mirera.ontheway.R;
import com.mirera.ontheway.global.MyApplication;
import com.mirera.ontheway.http.ApiUrls;
import com.mirera.ontheway.main.MainActivity;
import com.mirera.ontheway.moduel.disaster.cancelorder.CancelOrderActivity;
import com.mirera.ontheway.moduel.disaster.preserveplace.PreservePlaceActivity;
import com.mirera.ontheway.order.trailer.TrailerAccidentActivity;
import com.mirera.ontheway.order.trailer.TrailerFixActivity;
import com.mirera.ontheway.service.GetAssignOrderService;
import com.mirera.ontheway.moduel.disaster.disasterdriveruifirst.DisasterConfirmActivity;
import com.mirera.ontheway.moduel.disaster.disasterexplain.DisasterExplainActivity;
import com.mirera.ontheway.moduel.disaster.disasterinfo.DisasterInfoActivity;
import com.mirera.ontheway.moduel.disaster.disasterlist.DisasterListActivity;
import com.mirera.ontheway.moduel.disaster.dispatcheddriver.DispatchedDriverActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Disaster mode. */
@RunWith(RobolectricTestRunner.class)
public class DisasterModeTest extends BackendTestBase {

    /** The boss lists disasters, opens one, sends an available driver and releases one. */
    @Test
    public void bossSendsAndReleasesDrivers() throws Exception {
        signIn("13800000001");
        MainActivity main = startMain();
        // The disaster configuration entry lives in the navigation drawer's header view, not in
        // the activity's main layout.
        View config = ((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.layout_disaster_config);
        assertTrue(config.getVisibility() == View.VISIBLE);
        config.performClick();
        Intent listIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(DisasterListActivity.class.getName(), listIntent.getComponent().getClassName());

        Activity list = Robolectric.buildActivity(DisasterListActivity.class, listIntent).setup().get();
        final RecyclerView disasters = list.findViewById(R.id.recycler_view);
        // The disaster list loads asynchronously from the server, so the test polls until the row
        // is bound before clicking it.
        assertTrue(idleUntil(() -> row(disasters, "顺安救援车队") != null));
        row(disasters, "顺安救援车队").performClick();
        Intent infoIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(DisasterInfoActivity.class.getName(), infoIntent.getComponent().getClassName());

        Activity info = Robolectric.buildActivity(DisasterInfoActivity.class, infoIntent).setup().get();
        final RecyclerView sent = info.findViewById(R.id.recycler_view);
        assertTrue(idleUntil(() -> row(sent, "张师傅") != null));
        info.findViewById(R.id.disasterInfo_layout).performClick();
        Intent explainIntent = shadowOf(info).getNextStartedActivity();
        assertEquals(DisasterExplainActivity.class.getName(), explainIntent.getComponent().getClassName());
        Activity explain = Robolectric.buildActivity(DisasterExplainActivity.class, explainIntent).setup().get();
        assertEquals("每单补贴200元", ((TextView) explain.findViewById(R.id.disaster_feeDesc)).getText().toString());
        // A second instance is built and recreated, to check that the fee text is restored after
        // recreation and not only on first creation.
        explain = Robolectric.buildActivity(DisasterExplainActivity.class, explainIntent).setup().recreate().get();
        assertEquals("每单补贴200元", ((TextView) explain.findViewById(R.id.disaster_feeDesc)).getText().toString());
        info.findViewById(R.id.tv_right_title).performClick();
        Intent dispatchIntent = shadowOf(info).getNextStartedActivity();
        assertEquals(DispatchedDriverActivity.class.getName(), dispatchIntent.getComponent().getClassName());

        Activity dispatch = Robolectric.buildActivity(DispatchedDriverActivity.class, dispatchIntent).setup().get();
        final RecyclerView available = dispatch.findViewById(R.id.recycler_view);
        assertTrue(idleUntil(() -> row(available, "赵师傅") != null));
        // Clicking the state label of an available driver sends him. The label then changes to
        // "已参与" once the server has answered.
        row(available, "赵师傅").findViewById(R.id.mDriverStateTextView).performClick();
        assertTrue(idleUntil(() -> hasText(row(available, "赵师傅"), "已参与")));
        // The send is confirmed on the server side: a dispatch now exists under key 4.
        assertNotNull(server.store.dispatchOf(4));

        // Tapping the state label of a driver who was already sent asks for his release. His row
        // then shows "审核中" instead of removing him from the list.
        row(sent, "张师傅").findViewById(R.id.mDriverStateTextView).performClick();
        assertTrue(idleUntil(() -> hasText(row(sent, "张师傅"), "审核中")));
        // Under review he stays sent and is not offered again; the review frees him.
        final RecyclerView offered = Robolectric.buildActivity(DispatchedDriverActivity.class, dispatchIntent).setup().get()
                .findViewById(R.id.recycler_view);
        // The test waits for another driver's row first, so the list is known to be loaded.
        // Otherwise the assertNull below would also pass on a list that is still empty.
        assertTrue(idleUntil(() -> row(offered, "李师傅") != null));
        assertNull(row(offered, "张师傅"));
        // Approving the release through the store removes the dispatch under key 3.
        server.store.reviewLeave(3, true);
        assertNull(server.store.dispatchOf(3));
    }

    /** A driver sent to a disaster and not yet there confirms arrival and enters disaster mode. */
    @Test
    public void driverConfirmsArrivalInDisasterArea() throws Exception {
        // This account has a dispatch that is not yet arrived, so MainActivity opens the
        // confirmation screen on its own.
        signIn("13800000003");
        MainActivity main = startMain();
        final Intent confirmIntent = nextActivity(main);
        assertEquals(DisasterConfirmActivity.class.getName(), confirmIntent.getComponent().getClassName());

        DisasterConfirmActivity confirm = Robolectric.buildActivity(DisasterConfirmActivity.class, confirmIntent).setup().get();
        // Lets the screen's data request finish before its city text is read.
        idle();
        assertEquals("北京市", ((TextView) confirm.findViewById(R.id.tv_disaster_city)).getText().toString());
        confirm.findViewById(R.id.btn_confirm_start).performClick();
        // The start button only opens a confirmation dialog. The arrival is sent only from the
        // dialog's positive button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The confirm screen finishes only after the server accepts the arrival, so finishing is
        // used as the completion signal.
        assertTrue(idleUntil(() -> confirm.isFinishing()));
        assertEquals(1, server.store.dispatchOf(3).getIntValue("isArrived"));
        assertEquals(39.915, server.store.dispatchOf(3).getDoubleValue("arriveLatitude"), 1e-6);
        assertEquals(MainActivity.class.getName(), shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
        // After the server acknowledges the arrival, the running main screen swaps its child
        // fragment for "disaster_driver_fragment".
        assertTrue(idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("main_fragment")
                .getChildFragmentManager().findFragmentByTag("disaster_driver_fragment") != null));
    }

    /** In disaster driver mode the first new order of the disaster is shown; grabbing it opens the accident step. */
    @Test
    public void disasterDriverGrabsFirstNewOrder() throws Exception {
        Intent next = grabFirstDisasterOrder();
        assertEquals(TrailerAccidentActivity.class.getName(), next.getComponent().getClassName());
        // Grabbing sets the order's status to 3 and creates an active assignment for key 3.
        assertEquals(3, server.store.orders.get("R1006").getIntValue("status"));
        assertNotNull(server.store.activeAssignment("R1006", 3));
        Activity accident = Robolectric.buildActivity(TrailerAccidentActivity.class, next).setup().get();
        assertTrue(accident.findViewById(R.id.btn_arrive_cancel).isShown());
    }

    /** Cancelling a disaster order en route needs a cause, is refused once the car is towed, and stores labels and text. */
    @Test
    public void driverCancelsDisasterOrderEnRoute() throws Exception {
        Activity accident = Robolectric.buildActivity(TrailerAccidentActivity.class, grabFirstDisasterOrder()).setup().get();
        // The clock is advanced a second before the click, as tap does in MainScreenJobsTest, so
        // the click is not dropped as a repeat.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        accident.findViewById(R.id.btn_arrive_cancel).performClick();
        Intent cancelIntent = shadowOf(accident).getNextStartedActivity();
        assertEquals(CancelOrderActivity.class.getName(), cancelIntent.getComponent().getClassName());

        Activity cancel = Robolectric.buildActivity(CancelOrderActivity.class, cancelIntent).setup().get();
        final RecyclerView labels = cancel.findViewById(R.id.rv);
        assertTrue(idleUntil(() -> row(labels, "车主已自行离开") != null));
        // Confirming with no label chosen and no text only shows the empty_remark toast.
        cancel.findViewById(R.id.btn_confirm_cancle).performClick();
        assertEquals(cancel.getString(R.string.empty_remark), ShadowToast.getTextOfLatestToast());

        row(labels, "车主已自行离开").performClick();
        row(labels, "重复下单").performClick();
        ((EditText) cancel.findViewById(R.id.cancel_order_info)).setText("路口积水");
        // task is the store's live object, so changing taskFlag here changes the server's next
        // answer. A value of "2" makes it refuse the cancel, and the order stays at status 3.
        JSONObject task = server.store.activeAssignment("R1006", 3);
        task.put("taskFlag", "2");
        cancel.findViewById(R.id.btn_confirm_cancle).performClick();
        assertTrue(idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()));
        assertEquals("车辆已拖离现场，订单不能取消", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(3, server.store.orders.get("R1006").getIntValue("status"));

        // Setting the flag back to "1" lets the cancel through, which moves the order to status 8.
        task.put("taskFlag", "1");
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        cancel.findViewById(R.id.btn_confirm_cancle).performClick();
        assertTrue(idleUntil(() -> "取消订单成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(8, server.store.orders.get("R1006").getIntValue("status"));
        // The cause is built from the labels in the order they were clicked, then the free text,
        // joined with semicolons.
        assertEquals("车主已自行离开;重复下单;路口积水", server.store.orders.get("R1006").getString("cancelCause"));
        assertEquals(MainActivity.class.getName(), shadowOf(cancel).getNextStartedActivity().getComponent().getClassName());
    }

    /** In disaster mode the destination opens the safe-keeping sites, nearest first; the pick fills the destination form. */
    @Test
    public void driverPicksSafeKeepingSite() throws Exception {
        // Marking the dispatch as arrived directly skips the confirmation screen when MainActivity
        // opens.
        server.store.dispatchOf(3).put("isArrived", 1);
        JSONObject ack = signIn("13800000003");
        // The order is grabbed over raw HTTP with the token from signIn, bypassing the UI. close()
        // releases the response.
        Request grab = new Request.Builder().url(server.url() + "/extrication/v1/order/grab/R1006").header("token", ack.getString("token"))
                .patch(RequestBody.create(MediaType.parse("application/json"), "{}")).build();
        new OkHttpClient().newCall(grab).execute().close();
        // With taskFlag "2" the main screen opens TrailerFixActivity instead of the accident step.
        server.store.activeAssignment("R1006", 3).put("taskFlag", "2");
        Intent fixIntent = nextActivity(startMain());
        assertEquals(TrailerFixActivity.class.getName(), fixIntent.getComponent().getClassName());

        Activity fix = Robolectric.buildActivity(TrailerFixActivity.class, fixIntent).setup().get();
        final TextView destination = fix.findViewById(R.id.et_case_no);
        idle();
        destination.performClick();
        Intent sitesIntent = shadowOf(fix).getNextStartedActivity();
        assertEquals(PreservePlaceActivity.class.getName(), sitesIntent.getComponent().getClassName());

        Activity sites = Robolectric.buildActivity(PreservePlaceActivity.class, sitesIntent).setup().get();
        final RecyclerView list = sites.findViewById(R.id.recycler_view);
        assertTrue(idleUntil(() -> row(list, "望京停车场") != null));
        // Child 0 is the top row, so the nearest site must be bound first.
        assertTrue(hasText(list.getChildAt(0), "朝阳公园停车场"));
        row(list, "望京停车场").performClick();
        // Picking a site finishes the list. The destination field receives the site's address
        // followed directly by its name.
        assertTrue(sites.isFinishing());
        assertEquals("北京市朝阳区望京街10号地面停车场望京停车场", destination.getText().toString());

        fix.findViewById(R.id.but_submit).performClick();
        assertTrue(idleUntil(() -> server.store.destinationRequests.size() == 1));
        // The submitted destination request carries the picked site's id, "2", in
        // disasterAddressId.
        assertEquals("2", server.store.destinationRequests.get(0).getString("disasterAddressId"));
    }

    /** On a phone set to a comma-decimal language the sites query still sends the position with dots. */
    @Test
    public void safeKeepingSitesQuerySendsDotDecimals() {
        // The default locale is saved and restored in finally, so other tests keep their own
        // locale.
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            // Under German formatting, %f would write "116,400000". The assertion requires dots
            // with six decimals, so the URL must be formatted independently of the default locale.
            assertTrue(ApiUrls.disasterLocationUrl("", "DS001", 0, 15, 116.4, 39.9).endsWith("&lng=116.400000&lat=39.900000"));
        } finally {
            Locale.setDefault(locale);
        }
    }

    /** Driver2, arrived in the disaster, grabs the first new order on the home screen; returns the screen it opens. */
    private Intent grabFirstDisasterOrder() throws Exception {
        server.store.dispatchOf(3).put("isArrived", 1);
        signIn("13800000003");
        MainActivity main = startMain();
        // The grab button appears only after the service and the main screen have loaded the
        // disaster's new orders, so the test polls for it.
        assertTrue(idleUntil(() -> {
            View grab = main.findViewById(R.id.btn_start);
            return grab != null && grab.isShown();
        }));
        assertEquals("北京市朝阳区东四环北路6号", ((TextView) main.findViewById(R.id.tv_accident_address)).getText().toString());
        assertEquals("钱先生", ((TextView) main.findViewById(R.id.tv_customer)).getText().toString());
        main.findViewById(R.id.btn_start).performClick();
        return nextActivity(main);
    }

    /** Starts the home screen as the login does, with location granted, runs the location service it starts, and lets it settle. */
    private MainActivity startMain() throws Exception {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Built the way the login starts it, with isFromDriverMode false, so MainActivity takes
        // its normal start path.
        Intent intent = new Intent(MyApplication.getContext(), MainActivity.class).putExtra("isFromDriverMode", false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Robolectric only records the service start, so the service is created and started here
        // from that recorded intent.
        Robolectric.buildService(GetAssignOrderService.class, app.getNextStartedService()).create().startCommand(0, 1);
        // 200 ms of looper time lets the activity's delayed setup and the service's first work
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return main;
    }

    /** Waits for the activity to start another screen and returns its intent. */
    private static Intent nextActivity(Activity activity) throws Exception {
        // A one-slot array carries the result out of the lambda. getNextStartedActivity consumes
        // the queued intent, so it is saved on the same poll that finds it.
        final Intent[] next = new Intent[1];
        assertTrue(idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null));
        return next[0];
    }

    /** The list row holding a view with the text, or null. */
    private static View row(RecyclerView list, String text) {
        // A forced 480×2000 layout makes the RecyclerView bind rows without a window. Only rows
        // that fit into that height are searched, and the first match is returned.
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

    /**
     * Depth-first search for a TextView whose whole text equals the given string. A partial match
     * does not count, and a null view returns false.
     */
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
