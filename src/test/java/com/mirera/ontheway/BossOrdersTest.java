/*
 * Robolectric tests that drive the boss side of the app against the backend the base class
 * provides. Each test signs in with the boss number, builds a screen with Robolectric, taps views
 * and waits with idleUntil until the shown text or the server store reaches the expected state.
 * Assertions check both the text gathered from the decor view and records in server.store, such as
 * order status, assignments, payments and stored objects. Started activities are not launched by
 * Robolectric, so tests read the intent from the shadow and build the next screen from it. The
 * helpers at the end turn stored orders into OrderBasic extras, open the driver selection and
 * assign screens in order, and walk view trees for visible views.
 */
package com.mirera.ontheway;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.mirera.audio.AudioBar;
import com.mirera.ontheway.order.assign.AssignActivity;
import com.mirera.ontheway.document.WebViewActivity;
import com.mirera.ontheway.entity.OrderBasic;
import com.mirera.ontheway.main.MainActivity;
import com.mirera.ontheway.order.detail.OrderDetailActivity;
import com.mirera.ontheway.order.driver.select.SelectDriverActivity;
import com.mirera.ontheway.order.rescuecost.RescueCostActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The boss's orders. */
@RunWith(RobolectricTestRunner.class)
public class BossOrdersTest extends BackendTestBase {

    @Test
    public void bossSeesNewAndDoingOrdersOnMapCards() throws Exception {
        // The map opens on the new segment: the first two addresses are shown and the doing
        // order's address is not, until the doing segment is tapped and the two sets swap.
        MainActivity main = startBossMain();
        String shown = texts(main.getWindow().getDecorView());
        assertTrue(shown.contains("北京市东城区东长安街1号"));
        assertTrue(shown.contains("北京市西城区金融大街9号"));
        assertFalse(shown.contains("北京市朝阳区建国路88号"));

        // R1003 waits for the boss and has no payment yet: the alert leads to the rescue cost
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        // This is the dialog raised while startBossMain loads the orders; the test relies on no
        // later dialog replacing it as the latest one.
        assertTrue(alert.isShowing());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // getNextStartedActivity removes the intent it returns, so later checks in the same test
        // see only later starts.
        assertEquals(RescueCostActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        main.findViewById(R.id.rb_doing_order).performClick();
        // idleUntil is needed because the doing orders come from the server after the tap, not at
        // once.
        assertTrue(idleUntil(() -> texts(main.getWindow().getDecorView()).contains("北京市朝阳区建国路88号")));
        assertFalse(texts(main.getWindow().getDecorView()).contains("北京市东城区东长安街1号"));
    }

    @Test
    public void bossSeesOrdersAsListsAndOpensOne() throws Exception {
        MainActivity main = startBossMain();
        // btn_mode switches the home page from map cards to lists, which start on the new orders.
        main.findViewById(R.id.btn_mode).performClick();
        assertTrue(idleUntil(() -> texts(main.getWindow().getDecorView()).contains("北京市西城区金融大街9号")));
        assertFalse(texts(main.getWindow().getDecorView()).contains("北京市朝阳区建国路88号"));
        // the list mode has its own bar: its doing segment shows the doing list
        shownView(main.getWindow().getDecorView(), R.id.rb_doing_order).performClick();
        assertTrue(idleUntil(() -> texts(main.getWindow().getDecorView()).contains("北京市朝阳区建国路88号")));
        assertFalse(texts(main.getWindow().getDecorView()).contains("北京市西城区金融大街9号"));
        // The shadow clock moves on a second before the row tap, as DriverTaskTest.click does
        // before each tap, so the tap does not land at the same clock time as the earlier one.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        View row = viewWithText(main.getWindow().getDecorView(), "北京市朝阳区建国路88号");
        // Climbs from the address TextView to the row that is a direct child of the RecyclerView,
        // since the row is what gets tapped; if no RecyclerView is above it, the climb reaches the
        // decor view, whose parent is not a View, and the cast throws.
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void grabbingMovesOrderOnAndOpensDriverSelection() throws Exception {
        MainActivity main = startBossMain();
        // Closes the start-up alert, when there is one, before the cards are tapped.
        dismissAlert();
        grabButtonOf(main, "北京市东城区东长安街1号").performClick();
        // Grabbing raises the stored status of the first new order to 2; its next screen is driver
        // selection marked as the first assignment.
        assertTrue(idleUntil(() -> server.store.orders.get("R1001").getIntValue("status") == 2));
        // The server record changes before the app handles the reply, so one more idle lets the
        // callback start the next screen.
        idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SelectDriverActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("IsFirstAssign", false));

        // The second new order takes a different path after the same grab: it leads to the rescue
        // cost screen instead of driver selection.
        grabButtonOf(main, "北京市西城区金融大街9号").performClick();
        assertTrue(idleUntil(() -> server.store.orders.get("R1002").getIntValue("status") == 2));
        idle();
        next = shadowOf(main).getNextStartedActivity();
        assertEquals(RescueCostActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void detailShowsOrderWithItsDrivers() throws Exception {
        signIn("13800000001");
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, detailIntent("R1004")).setup().get();
        View root = detail.getWindow().getDecorView();
        // Waits on a driver's name because the assigned drivers arrive after the order itself;
        // once it shows, the rest of the detail is in place.
        assertTrue(idleUntil(() -> texts(root).contains("李师傅")));
        String shown = texts(root);
        assertTrue(shown.contains("北京市朝阳区建国路88号"));
        assertTrue(shown.contains("北京市丰台区南四环西路188号"));
        assertTrue(shown.contains("小拖车"));
        // With an active assignment on R1004 the detail offers cancelling the assignment and hides
        // the finish button.
        assertFalse(detail.findViewById(R.id.finish_order).isShown());
        assertTrue(detail.findViewById(R.id.btn_cancel_assign).isShown());
    }

    @Test
    public void cancellingAssignmentRemovesIt() throws Exception {
        signIn("13800000001");
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, detailIntent("R1004")).setup().get();
        assertTrue(idleUntil(() -> detail.findViewById(R.id.btn_cancel_assign).isShown()));
        detail.findViewById(R.id.btn_cancel_assign).performClick();
        // After cancelling, the buttons swap, the store holds no assignments for the order and the
        // success toast is shown.
        assertTrue(idleUntil(() -> detail.findViewById(R.id.finish_order).isShown()));
        assertTrue(server.store.assignmentsOf("R1004").isEmpty());
        assertEquals(detail.getString(R.string.cancle_assign_suc), ShadowToast.getTextOfLatestToast());
        assertFalse(detail.findViewById(R.id.btn_cancel_assign).isShown());
    }

    @Test
    public void finishingEndsOrder() throws Exception {
        signIn("13800000001");
        // Setting taskFlag to "0" on the order's first assignment before the screen opens is what
        // makes the detail show the finish button here.
        server.store.assignmentsOf("R1004").get(0).put("taskFlag", "0");
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, detailIntent("R1004")).setup().get();
        assertTrue(idleUntil(() -> detail.findViewById(R.id.finish_order).isShown()));
        detail.findViewById(R.id.finish_order).performClick();
        assertTrue(idleUntil(detail::isFinishing));
        // Finishing sets the stored status to 4 and closes the detail screen.
        assertEquals(4, server.store.orders.get("R1004").getIntValue("status"));
        assertEquals(detail.getString(R.string.finish_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void assigningDriverWithCarTypeStoresAssignment() throws Exception {
        signIn("13800000001");
        SelectDriverActivity selectDriver = selectDriver("R1004");
        // Row 3 of the driver list is the driver picked; assignTo scrolls to it before tapping.
        AssignActivity assign = assignTo(selectDriver, 3, "赵师傅");
        assertTrue(texts(assign.getWindow().getDecorView()).contains("赵师傅"));
        // The big trailer choice is stored as carType "2", with the big_trailer string as
        // carRemark.
        assign.findViewById(R.id.rb_trainer_big).performClick();
        ((EditText) assign.findViewById(R.id.et_remark)).setText("走辅路");
        // the recorder leaves a voice file on the bar
        File voice = new File(RuntimeEnvironment.getApplication().getCacheDir(), "remark.aac");
        // The bytes written here must come back unchanged from ossObjects under the key the
        // assignment stores as remarkOfVoice.
        Files.write(voice.toPath(), "voice remark bytes".getBytes(StandardCharsets.UTF_8));
        ((AudioBar) assign.findViewById(R.id.mAudioBar)).audioPath(voice.getAbsolutePath()).audioLength(3).build();
        assign.findViewById(R.id.btn_assign).performClick();
        // Confirms the question the assign button raises; the assignment is sent only after this.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // activeAssignment is looked up with the same arguments as in the assertions below, so the
        // wait ends once the record they read exists.
        assertTrue(idleUntil(() -> server.store.activeAssignment("R1004", 4) != null));
        JSONObject stored = server.store.activeAssignment("R1004", 4);
        assertEquals("2", stored.getString("carType"));
        assertEquals(assign.getString(R.string.big_trailer), stored.getString("carRemark"));
        assertEquals("走辅路", stored.getString("remark"));
        assertEquals("voice remark bytes", new String(server.store.ossObjects.get(stored.getString("remarkOfVoice")), StandardCharsets.UTF_8));
        // A second dialog follows the stored assignment; its positive button closes both the
        // assign screen and the driver selection below it.
        assertTrue(idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog().isShowing()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(assign.isFinishing());
        assertTrue(selectDriver.isFinishing());
    }

    @Test
    public void rescueCostIsStoredAsTip() throws Exception {
        signIn("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RescueCostActivity.class).putExtra("OrderBasic", order("R1003"));
        RescueCostActivity cost = Robolectric.buildActivity(RescueCostActivity.class, intent).setup().get();
        idle();
        assertTrue(texts(cost.getWindow().getDecorView()).contains("北京市海淀区中关村大街27号"));
        EditText price = cost.findViewById(R.id.et_payment);
        // Each pair is an input and the name of the string resource its toast must show: an empty
        // field, "0" under the lower limit and "200000.01" over the upper one; names are resolved
        // with getIdentifier.
        String[][] refused = {{"", "please_input_price"}, {"0", "payment_low_limit"}, {"200000.01", "payment_over_limit"}};
        for (String[] r : refused) {
            price.setText(r[0]);
            cost.findViewById(R.id.btn_commit).performClick();
            assertEquals(cost.getString(cost.getResources().getIdentifier(r[1], "string", cost.getPackageName())), ShadowToast.getTextOfLatestToast());
        }
        idle();
        // None of the refused inputs may create a payment record.
        assertTrue(server.store.payments.isEmpty());
        // the price standard opens in a web page
        cost.findViewById(R.id.btn_charge_detail).performClick();
        assertTrue(idleUntil(() -> shadowOf(cost).peekNextStartedActivity() != null));
        Intent page = shadowOf(cost).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The price standard page is the server URL followed by /doc/PRICEBUREAU, possibly with
        // more after it.
        assertTrue(page.getStringExtra("url").startsWith(server.url() + "/doc/PRICEBUREAU"));

        price.setText("150.5");
        cost.findViewById(R.id.btn_commit).performClick();
        assertTrue(idleUntil(cost::isFinishing));
        assertEquals(cost.getString(R.string.payment_success), ShadowToast.getTextOfLatestToast());
        // The order carries the id of its payment record, used to read the tip and to check the
        // second visit updates the same record.
        int paymentId = server.store.orders.get("R1003").getIntValue("paymentId");
        // The tip is stored in hundredths: 150.5 becomes 15050, and 200 below becomes 20000.
        assertEquals(15050, server.store.payments.get(paymentId).getLongValue("tipsPrice"));

        // a second visit shows the tip and changes it
        RescueCostActivity again = Robolectric.buildActivity(RescueCostActivity.class, intent).setup().get();
        EditText price2 = again.findViewById(R.id.et_payment);
        // The stored 15050 comes back into the field as "150.50", with two decimals.
        assertTrue(idleUntil(() -> "150.50".equals(price2.getText().toString())));
        price2.setText("200");
        again.findViewById(R.id.btn_commit).performClick();
        assertTrue(idleUntil(again::isFinishing));
        assertEquals(20000, server.store.payments.get(paymentId).getLongValue("tipsPrice"));
        // One payment record after two commits shows the second visit changes the existing tip
        // instead of adding one.
        assertEquals(1, server.store.payments.size());
    }

    @Test
    public void cancelledOrderClosesAssignScreens() throws Exception {
        signIn("13800000001");
        SelectDriverActivity selectDriver = selectDriver("R1004");
        AssignActivity assign = assignTo(selectDriver, 2, "张师傅");
        // The status changes on the server after the assign screen opened, so the app learns of it
        // only when it submits.
        server.store.setStatus(server.store.orders.get("R1004"), 8);
        assign.findViewById(R.id.rb_trainer_small).performClick();
        assign.findViewById(R.id.btn_assign).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(idleUntil(assign::isFinishing));
        idle();
        assertTrue(selectDriver.isFinishing());
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        // After the refusal both screens close, the order-cancelled toast is shown and the active
        // assignment lookup with 3 finds nothing.
        assertEquals(null, server.store.activeAssignment("R1004", 3));
    }

    @Test
    public void nonAccidentOrderShowsItsRescueContentOnAssign() throws Exception {
        signIn("13800000001");
        AssignActivity assign = assignTo(selectDriver("R1003"), 2, "张师傅");
        TextView content = assign.findViewById(R.id.tv_non_accident_content);
        // R1003's assign screen ends its non-accident text with the oil detail string.
        assertTrue(content.getText().toString().endsWith(assign.getString(R.string.non_accident_oil_detail)));
    }

    // ---- helpers ----

    private SelectDriverActivity selectDriver(String orderNo) throws Exception {
        // IsFirstAssign is false here, unlike the intent that grabbing starts.
        Intent select = new Intent(RuntimeEnvironment.getApplication(), SelectDriverActivity.class)
                .putExtra("OrderBasic", order(orderNo)).putExtra("IsFirstAssign", false);
        SelectDriverActivity selectDriver = Robolectric.buildActivity(SelectDriverActivity.class, select).setup().get();
        ListView drivers = selectDriver.findViewById(R.id.listview);
        // Waits until all 4 drivers of the list have loaded before any row is tapped.
        assertTrue(idleUntil(() -> drivers.getCount() == 4));
        return selectDriver;
    }

    /** Scrolls to the driver's row, taps its assign button and opens the screen it starts. */
    private AssignActivity assignTo(SelectDriverActivity selectDriver, int position, String name) throws Exception {
        View list = selectDriver.getWindow().getDecorView();
        ((ListView) selectDriver.findViewById(R.id.listview)).setSelection(position);
        assertTrue(idleUntil(() -> texts(list).contains(name)));
        ((View) viewWithText(list, name).getParent()).findViewById(R.id.btn_assign).performClick();
        // The name's TextView sits directly in the row that holds btn_assign, so its parent is
        // searched for the button.
        Intent next = shadowOf(selectDriver).getNextStartedActivity();
        assertEquals(AssignActivity.class.getName(), next.getComponent().getClassName());
        AssignActivity assign = Robolectric.buildActivity(AssignActivity.class, next).setup().get();
        assertTrue(texts(assign.getWindow().getDecorView()).contains(name));
        return assign;
    }

    private OrderBasic order(String orderNo) {
        // Renders the stored order and parses the JSON into OrderBasic, the same shape the app
        // reads from the server.
        return JSON.parseObject(server.store.render(server.store.orders.get(orderNo)).toJSONString(), OrderBasic.class);
    }

    /** The intent OrderNavigator.openOrderDetail builds for a listed order. */
    private Intent detailIntent(String orderNo) {
        // Builds the order the same way as order, but passes it as a Serializable in a Bundle.
        OrderBasic order = JSON.parseObject(server.store.render(server.store.orders.get(orderNo)).toJSONString(), OrderBasic.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("OrderBasic", order);
        return new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtras(bundle);
    }

    private MainActivity startBossMain() throws Exception {
        signIn("13800000001");
        // Location is granted before setup, so the home page goes on without stopping at a
        // permission request.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs 200 ms of queued main-thread work before waiting for the first new order's address
        // to show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(idleUntil(() -> texts(main.getWindow().getDecorView()).contains("北京市东城区东长安街1号")));
        idle();
        return main;
    }

    /**
     * getLatestAlertDialog is null when no alert was shown, so there is nothing to close then.
     */
    private static void dismissAlert() {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        if (alert != null) {
            alert.dismiss();
        }
    }

    /** The bottom button of the order card that shows the address. */
    private static View grabButtonOf(Activity a, String address) {
        View v = viewWithText(a.getWindow().getDecorView(), address);
        // Climbs from the address to its card; the cast throws if no view with the cardView id is
        // above it.
        while (v.getId() != R.id.cardView) {
            v = (View) v.getParent();
        }
        return v.findViewById(R.id.btn_bottom);
    }

    /**
     * Depth-first search returning the first view in child order with the id that is also shown;
     * the map and list modes both have rb_doing_order, and findViewById could return the hidden
     * one. Null when none matches.
     */
    private static View shownView(View v, int id) {
        if (v.getId() == id && v.isShown()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View r = shownView(((ViewGroup) v).getChildAt(i), id);
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    /**
     * Matches the whole text exactly and only on views that are shown; depth-first, first match
     * wins, null if none.
     */
    private static View viewWithText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View r = viewWithText(((ViewGroup) v).getChildAt(i), text);
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }
}
