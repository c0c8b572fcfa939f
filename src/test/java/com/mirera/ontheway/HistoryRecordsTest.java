/*
 * Drives whole screens against the backend using the inherited BackendTestBase helpers. Each test
 * signs in by phone number, seeds or changes data with HTTP posts or calls on server.store, builds
 * the activity with Robolectric and then polls with idleUntil until the expected text appears in
 * the view tree. When a tap starts another screen, the test reads the next started intent from the
 * shadow activity and builds the new activity from it, so the intent extras are what carry state
 * between screens. The qualifier gives a tall 400x1600 dp window, so long lists lay out enough
 * rows to be found by text or position.
 */
package com.mirera.ontheway;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.mirera.ontheway.baidu.track.TraceManager;
import com.mirera.ontheway.document.WebViewActivity;
import com.mirera.ontheway.entity.ListOrderBasic;
import com.mirera.ontheway.order.detail.HistoryOrderDetailActivity;
import com.mirera.ontheway.order.driver.track.DriverTrackActivity;
import com.mirera.ontheway.order.query.HistoryListActivity;
import com.mirera.ontheway.order.query.OrderQueryActivity;
import com.mirera.ontheway.order.record.DestinationActivity;
import com.mirera.ontheway.order.record.charge.ChargeRecordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Driver tracks, order records, the fleet's and a driver's order history. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class HistoryRecordsTest extends BackendTestBase {

    /** The boss opens a driver's track from the driver card; the map shows the points the driver's trace recorded. */
    @Test
    public void driverTrackShowsTracePointsOfChosenDriver() throws Exception {
        // The driver account records the trace; the boss account reads it later, so the sign-in
        // order matters.
        signIn("13800000002");
        TraceManager trace = TraceManager.getInstance();
        trace.updateEntityName();
        // The position comes from the ontheway.location property: the first value is set before
        // the receivers register, and the second while six seconds of main-looper time pass, so
        // the trace gets two points in that order.
        System.setProperty("ontheway.location", "39.920000,116.410000");
        trace.registerReceivers();
        idle();
        System.setProperty("ontheway.location", "39.930000,116.430000");
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        // Unregistering and clearing the property keeps later tests from picking up this position.
        trace.unregisterReceivers();
        System.clearProperty("ontheway.location");

        signIn("13800000001");
        // historyIntent carries only the order number; the plate appearing shows that the detail
        // page loaded the rest of the order.
        final Activity detail = Robolectric.buildActivity(HistoryOrderDetailActivity.class, historyIntent("R1004")).setup().get();
        assertTrue(idleUntil(() -> texts(detail).contains("京D45678")));
        detail.findViewById(R.id.btn_look_track).performClick();
        // The click does not open the track directly; the started intent is read back and built
        // into DriverTrackActivity so that its extras are passed on unchanged.
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(DriverTrackActivity.class.getName(), next.getComponent().getClassName());
        final Activity track = Robolectric.buildActivity(DriverTrackActivity.class, next).setup().get();
        // The newest point shows as plain text, while the first recorded point is listed with a
        // leading ▼ marker.
        assertTrue(idleUntil(() -> texts(track).contains("39.930000, 116.430000")));
        assertTrue(texts(track).contains("▼ 39.920000, 116.410000"));
        assertTrue(texts(track).contains("李师傅"));
    }

    /** Destination and charge-mode records list what the stand-in holds; the letter opens its page. */
    @Test
    public void orderRecordsListWhatTheStandInHoldsAndLetterOpens() throws Exception {
        // The token returned by sign-in authorizes the posts and also appears in the letter URL
        // checked at the end.
        String token = signIn("13800000002").getString("token");
        post(token, "v1/verifyaddress", "{\"orderNo\":\"R1005\",\"applyAddress\":\"北京市朝阳区望京街10号\","
                + "\"applyLatitude\":39.996,\"applyLongitude\":116.47}");
        // The destination request is approved with a remark, and the charge-mode request is
        // rejected with a reason, so both outcomes can be checked on their record pages.
        server.store.reviewDestination("R1005", true, "已核实");
        post(token, "v1/charge-mode-history", "{\"orderNo\":\"R1005\",\"chargeMode\":2}");
        server.store.reviewChargeMode("R1005", false, "需现场收费");

        final Activity detail = Robolectric.buildActivity(HistoryOrderDetailActivity.class, historyIntent("R1005")).setup().get();
        assertTrue(idleUntil(() -> texts(detail).contains("京E56789")));

        detail.findViewById(R.id.btn_destination_record).performClick();
        final Activity destination = Robolectric.buildActivity(DestinationActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        assertTrue(idleUntil(() -> texts(destination).contains("北京市朝阳区望京街10号")));
        // An approval is shown as 同意： followed by the review remark.
        assertTrue(texts(destination).contains("同意：已核实"));

        detail.findViewById(R.id.tv_charge_modify_record).performClick();
        final Activity charge = Robolectric.buildActivity(ChargeRecordActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        // The requested chargeMode 2 is displayed as 免费.
        assertTrue(idleUntil(() -> texts(charge).contains("申请收费方式：免费")));
        assertTrue(texts(charge).contains("审核未通过") && texts(charge).contains("需现场收费"));

        // The letter button must be enabled for this order before it is tapped.
        assertTrue(detail.findViewById(R.id.tv_impower_authorize).isEnabled());
        detail.findViewById(R.id.tv_impower_authorize).performClick();
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        WebView page = (WebView) ((ViewGroup) web.findViewById(R.id.fl_container)).getChildAt(0);
        // The letter page loads server.url()/auth.html with the signed-in user's id, the token and
        // the order number as query parameters, in that order.
        assertEquals(server.url() + "/auth.html?userId=2&token=" + token + "&orderNo=R1005", shadowOf(page).getLastLoadedUrl());
    }

    /** The charge-mode records of a cancelled order close their page. */
    @Test
    public void chargeRecordsOfCancelledOrderClose() throws Exception {
        String token = signIn("13800000001").getString("token");
        // The order is cancelled on the server first, so the charge-record page meets a cancelled
        // order when it loads.
        post(token, "v1/order/R1001/actions/cancel", "{\"cancelCause\":\"重复下单;\"}");
        Intent intent = new Intent().putExtra("orderNo", "R1001");
        final Activity charge = Robolectric.buildActivity(ChargeRecordActivity.class, intent).setup().get();
        // No record is expected; the page finishing is the whole outcome.
        assertTrue(idleUntil(charge::isFinishing));
    }

    /** The boss's history filters by driver, month and status and opens an order. */
    @Test
    public void bossHistoryFiltersByDriverMonthAndStatus() throws Exception {
        signIn("13800000001");
        final Activity query = Robolectric.buildActivity(OrderQueryActivity.class, new Intent()).setup().get();
        // With no filter, the boss sees orders from every driver, including one at 中关村大街27号 that
        // is not 李师傅's.
        assertTrue(idleUntil(() -> texts(query).contains("李师傅") && texts(query).contains("中关村大街27号")));
        assertTrue(texts(query).contains("建国路88号") && texts(query).contains("王府井大街255号"));

        RecyclerView drivers = (RecyclerView) query.findViewById(R.id.fl_driver_list).findViewById(R.id.recycler_view);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        // Every laid-out driver row whose text contains 李师傅 is tapped, so a duplicate row would be
        // tapped too.
        for (int i = 0; i < drivers.getChildCount(); i++) {
            if (texts(drivers.getChildAt(i)).contains("李师傅")) {
                drivers.getChildAt(i).performClick();
            }
        }
        // After the driver filter, 中关村大街27号 is gone while both of 李师傅's orders remain.
        assertTrue(idleUntil(() -> !texts(query).contains("中关村大街27号")));
        assertTrue(texts(query).contains("建国路88号") && texts(query).contains("王府井大街255号"));

        query.findViewById(R.id.tv_show_time).performClick();
        // A month with neither order removes both addresses; the next month brings both back, so
        // both orders fall in that month.
        pick(2024, 6);
        assertTrue(idleUntil(() -> !texts(query).contains("王府井大街255号")));
        assertFalse(texts(query).contains("建国路88号"));
        query.findViewById(R.id.tv_show_time).performClick();
        pick(2024, 7);
        assertTrue(idleUntil(() -> texts(query).contains("王府井大街255号") && texts(query).contains("建国路88号")));

        query.findViewById(R.id.tv_order_status).performClick();
        // Status choice 1 keeps the finished order at 王府井大街255号 and drops 建国路88号.
        pick(1);
        assertTrue(idleUntil(() -> !texts(query).contains("建国路88号")));
        assertTrue(texts(query).contains("王府井大街255号"));

        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        RecyclerView orders = (RecyclerView) query.findViewById(R.id.fl_order_query).findViewById(R.id.recycler_view);
        // After all three filters the first row is R1005, and its list row travels in the intent
        // as the ListOrderBasic extra.
        orders.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(query).getNextStartedActivity();
        assertEquals(HistoryOrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("R1005", ((ListOrderBasic) next.getSerializableExtra("ListOrderBasic")).getOrderNo());
    }

    /** A driver's history lists its orders, filters the finished ones and opens the detail. */
    @Test
    public void driverHistoryListsFinishedOrdersAndOpensDetail() throws Exception {
        signIn("13800000002");
        final Activity list = Robolectric.buildActivity(HistoryListActivity.class, new Intent()).setup().get();
        // A driver's history shows only that driver's orders, so 中关村大街27号 never appears.
        assertTrue(idleUntil(() -> texts(list).contains("王府井大街255号")));
        assertTrue(texts(list).contains("建国路88号"));
        assertFalse(texts(list).contains("中关村大街27号"));

        list.findViewById(R.id.tv_order_status).performClick();
        pick(1);
        assertTrue(idleUntil(() -> !texts(list).contains("建国路88号")));
        // After status choice 1 only finished orders remain, and their status text reads 已完成.
        assertTrue(texts(list).contains("已完成"));

        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.recycler_view);
        // Position 0 is the single finished order; its detail shows the full address, the customer
        // and the driver.
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(HistoryOrderDetailActivity.class.getName(), next.getComponent().getClassName());
        final Activity detail = Robolectric.buildActivity(HistoryOrderDetailActivity.class, next).setup().get();
        assertTrue(idleUntil(() -> texts(detail).contains("京E56789")));
        String shown = texts(detail);
        assertTrue(shown.contains("北京市东城区王府井大街255号") && shown.contains("郑先生") && shown.contains("李师傅"));
    }

    /** The intent OrderNavigator.openHistoryOrderDetail builds for an order. */
    private static Intent historyIntent(String orderNo) {
        // Only the order number is set; the detail page uses it to fetch the order.
        ListOrderBasic row = new ListOrderBasic();
        row.setOrderNo(orderNo);
        return new Intent().putExtra("ListOrderBasic", row);
    }
}
