/*
 * Drives the quote and payment screens under Robolectric against the backend from BackendTestBase,
 * whose in-memory store (server.store) the tests both seed and inspect. Each test signs in a seed
 * account, builds an activity with an orderNo extra, and waits for that order's plate or address.
 * It then asserts on the visible text gathered by texts, and follows each started Intent by
 * building the next screen itself. Amounts are typed in yuan and kilometres but checked in the
 * store as integer hundredths and metres, so 350 becomes 35000 and 12.5 becomes 12500.
 */
package com.mirera.ontheway;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.mirera.ontheway.moduel.gathering.GatheringActivity;
import com.mirera.ontheway.moduel.gathering.cashdetail.offerdetail.CashDetailActivity;
import com.mirera.ontheway.moduel.gathering.costdetail.CostDetailActivity;
import com.mirera.ontheway.moduel.gathering.gatherdetail.GatherDetailActivity;
import com.mirera.ontheway.moduel.gathering.offer.OfferActivity;
import com.mirera.ontheway.moduel.gathering.offerdetail.OfferDetailActivity;
import com.mirera.ontheway.moduel.gathering.waitgathering.WaitGatheringFragment;
import com.mirera.ontheway.moduel.gathering.waitgathering.WaitGatheringPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Quotes and payments. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class QuotesPaymentsTest extends BackendTestBase {

    /** G3 as OfferHttpModel sends it: R1004 towed 12.5 km for 350 yuan, plus a 20 yuan toll. */
    private static final String QUOTE = "{\"orderNo\":\"R1004\",\"rescueFee\":\"37000\",\"assignFeeList\":[{\"assignId\":1,"
            + "\"carTypeDesc\":\"拖车\",\"carRemark\":\"小拖车\",\"distance\":12500,\"fee\":35000}],"
            + "\"otherFeeList\":[{\"feeName\":\"路桥费\",\"fee\":2000}]}";

    /** The quote list filters by status; a quote to redo opens the offer, a quoted one its detail. */
    @Test
    public void quoteListFiltersByStatusAndOpensTheRightScreen() throws Exception {
        String token = signIn("13800000001").getString("token");
        // QUOTE is posted before the review so the store holds a quote for R1004 that the false
        // flag can turn down, with the reason the offer screen shows later.
        post(token, "v1/order-quote", QUOTE);
        server.store.reviewQuote("R1004", false, "路桥费无票据");

        final Activity list = Robolectric.buildActivity(GatheringActivity.class, new Intent()).setup().get();
        // Both orders must be listed before any filter is used; the address that disappears after
        // pick(2) belongs to R1005, the other one to R1004.
        assertTrue(idleUntil(() -> texts(list).contains("王府井大街255号") && texts(list).contains("建国路88号")));
        assertTrue(texts(list).contains("重新报价") && texts(list).contains("已报价"));

        list.findViewById(R.id.tv_order_status).performClick();
        // The filter choice is made through pick; the wait below ends only once R1005's row is
        // gone, which leaves R1004 as row 0.
        pick(2);
        assertTrue(idleUntil(() -> !texts(list).contains("王府井大街255号")));
        // A quote sent back for redo must lead to OfferActivity, and the Intent carries the order
        // number as orderNo.
        Intent next = clickFirstRow(list);
        assertEquals(OfferActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("R1004", next.getStringExtra("orderNo"));
        // The offer is built from the very Intent the row started, so it loads R1004 by its extra.
        // Its total 370.00 is QUOTE's 35000 + 2000 divided by 100.
        final Activity offer = Robolectric.buildActivity(OfferActivity.class, next).setup().get();
        assertTrue(idleUntil(() -> texts(offer).contains("路桥费无票据")));
        assertTrue(texts(offer).contains("370.00"));

        list.findViewById(R.id.tv_order_status).performClick();
        // The second filter choice must hide R1004's row, leaving the already quoted R1005 first,
        // which opens the read-only detail instead of the offer.
        pick(4);
        assertTrue(idleUntil(() -> !texts(list).contains("建国路88号")));
        next = clickFirstRow(list);
        assertEquals(OfferDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("R1005", next.getStringExtra("orderNo"));
    }

    /** Fees typed into the offer are submitted; the stand-in holds the quote under review. */
    @Test
    public void quoteWithFeesIsSubmittedForReview() throws Exception {
        signIn("13800000001");
        final OfferActivity offer = Robolectric.buildActivity(OfferActivity.class,
                new Intent().putExtra("orderNo", "R1004")).setup().get();
        // The plate appears once R1004 has loaded, and only then does the assign list have a child
        // 0 to type into.
        assertTrue(idleUntil(() -> texts(offer).contains("京D45678")));
        // 12.5 km and 350 typed here reach the store as 12500 and 35000.
        View row = ((RecyclerView) offer.findViewById(R.id.mAssignFeeRecycleView)).getChildAt(0);
        ((TextView) row.findViewById(R.id.et_distance)).setText("12.5");
        ((TextView) row.findViewById(R.id.et_fee)).setText("350");
        // Adds an extra-fee row; idle lets the list bind it before child 0 is read.
        offer.findViewById(R.id.mAddPriceTextView).performClick();
        idle();
        View fee = ((RecyclerView) offer.findViewById(R.id.mAddFeeRecycleView)).getChildAt(0);
        ((TextView) fee.findViewById(R.id.mAddFeeNameEditText)).setText("路桥费");
        ((TextView) fee.findViewById(R.id.mPriceEditText)).setText("20");
        // The total follows the fields as they change, with no submit: 350 + 20 = 370.00.
        assertTrue(texts(offer).contains("370.00"));

        offer.findViewById(R.id.btn_ok).performClick();
        // A successful submit closes the offer and toasts 提交成功, then starts the quote detail.
        assertTrue(idleUntil(offer::isFinishing));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(offer).getNextStartedActivity();
        assertEquals(OfferDetailActivity.class.getName(), next.getComponent().getClassName());
        JSONObject quote = server.store.quotes.get("R1004");
        // The stored quote is marked 审核中 and keeps every amount in hundredths: 350 + 20 yuan gives
        // rescueFee 37000.
        assertEquals("审核中", quote.getString("settleStatusDesc"));
        assertEquals(37000, quote.getIntValue("rescueFee"));
        assertEquals(35000, quote.getJSONArray("assignFeeList").getJSONObject(0).getIntValue("fee"));
        assertEquals(12500, quote.getJSONArray("assignFeeList").getJSONObject(0).getIntValue("distance"));
        assertEquals("路桥费", quote.getJSONArray("otherFeeList").getJSONObject(0).getString("feeName"));
        assertEquals(2000, quote.getJSONArray("otherFeeList").getJSONObject(0).getIntValue("fee"));
    }

    /** The offer refuses a fee left empty: submit stays off while a field is blank, and a zero fee is not sent. */
    @Test
    public void emptyFeeIsRefused() throws Exception {
        signIn("13800000001");
        final OfferActivity offer = Robolectric.buildActivity(OfferActivity.class,
                new Intent().putExtra("orderNo", "R1004")).setup().get();
        assertTrue(idleUntil(() -> texts(offer).contains("京D45678")));
        // Only the fee is typed in the assign row; the distance field is left as loaded.
        View row = ((RecyclerView) offer.findViewById(R.id.mAssignFeeRecycleView)).getChildAt(0);
        ((TextView) row.findViewById(R.id.et_fee)).setText("350");
        offer.findViewById(R.id.mAddPriceTextView).performClick();
        idle();
        View fee = ((RecyclerView) offer.findViewById(R.id.mAddFeeRecycleView)).getChildAt(0);
        ((TextView) fee.findViewById(R.id.mAddFeeNameEditText)).setText("路桥费");
        ((TextView) fee.findViewById(R.id.mPriceEditText)).setText("");
        // A blank price in the extra-fee row keeps submit disabled.
        assertFalse(offer.findViewById(R.id.btn_ok).isEnabled());

        ((TextView) fee.findViewById(R.id.mPriceEditText)).setText("0");
        // A typed 0 counts as filled, so submit turns on again.
        assertTrue(offer.findViewById(R.id.btn_ok).isEnabled());
        offer.findViewById(R.id.btn_ok).performClick();
        idle();
        // The zero fee is refused at send time with the offer_fail toast; the offer stays open and
        // no R1004 quote reaches the store.
        assertEquals(offer.getString(R.string.offer_fail), ShadowToast.getTextOfLatestToast());
        assertFalse(offer.isFinishing());
        assertFalse(server.store.quotes.containsKey("R1004"));
    }

    /** The quote detail shows the fees the stand-in holds. */
    @Test
    public void quoteDetailShowsItsFees() throws Exception {
        // The posted QUOTE is the only source of the fees the detail reads back by orderNo.
        post(signIn("13800000001").getString("token"), "v1/order-quote", QUOTE);
        final Activity detail = Robolectric.buildActivity(OfferDetailActivity.class,
                new Intent().putExtra("orderNo", "R1004")).setup().get();
        assertTrue(idleUntil(() -> texts(detail).contains("京D45678")));
        String shown = texts(detail);
        // Stored values are shown converted: distance 12500 as 12.5, fee 35000 as 350.00, toll
        // 2000 as 20.00 and total 37000 as 370.00.
        assertTrue(shown.contains("小拖车") && shown.contains("12.5") && shown.contains("350.00"));
        assertTrue(shown.contains("路桥费") && shown.contains("20.00"));
        assertTrue(shown.contains("370.00") && shown.contains("审核中"));
    }

    /** The cash detail asks the stand-in for a WeChat order; without WeChat the bill stays unpaid. */
    @Test
    public void cashDetailAsksForWeChatOrderAndBillStaysUnpaid() throws Exception {
        signIn("13800000001");
        // the customer is to pay this order's bill
        server.store.quotes.get("R1005").put("settleStatusDesc", "待收现");
        final Activity cash = Robolectric.buildActivity(CashDetailActivity.class,
                new Intent().putExtra("orderNo", "R1005")).setup().get();
        assertTrue(idleUntil(() -> texts(cash).contains("京E56789")));
        // The 300.00 shown here is what arrives as totalFee 30000 in the pay order.
        assertTrue(texts(cash).contains("300.00") && texts(cash).contains("待收现"));

        cash.findViewById(R.id.btn_help_pay).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The help-pay button only opens a confirm dialog; its positive button is what sends the
        // pay-order request.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The store appends each pay-order request to payOrders, so the first entry is this one.
        assertTrue(idleUntil(() -> !server.store.payOrders.isEmpty()));
        idle();
        JSONObject order = server.store.payOrders.get(0);
        assertEquals("R1005", order.getString("orderNo"));
        assertEquals(30000, order.getIntValue("totalFee"));
        // No screen starts and the store status stays 待收现, so the help-pay button must still be
        // shown.
        assertNull(shadowOf(cash).getNextStartedActivity());
        assertEquals("待收现", server.store.quotes.get("R1005").getString("settleStatusDesc"));
        assertTrue(cash.findViewById(R.id.btn_help_pay).isShown());

        // Opened again, the detail knows a pay request was made: review is off and a press pays at once.
        final Activity again = Robolectric.buildActivity(CashDetailActivity.class,
                new Intent().putExtra("orderNo", "R1005")).setup().get();
        assertTrue(idleUntil(() -> texts(again).contains("京E56789")));
        // On the second opening, btn_ok is disabled.
        assertFalse(again.findViewById(R.id.btn_ok).isEnabled());
        again.findViewById(R.id.btn_help_pay).performClick();
        // This single press, with no dialog confirmed, makes the second pay-order request, and the
        // bill is still unpaid.
        assertTrue(idleUntil(() -> server.store.payOrders.size() == 2));
        assertEquals("待收现", server.store.quotes.get("R1005").getString("settleStatusDesc"));
    }

    /** On a turned screen the restored cash detail keeps its presenter and loads the order. */
    @Test
    public void cashDetailSurvivesRecreation() throws Exception {
        signIn("13800000001");
        // recreate() rebuilds the activity after setup, and get() returns the rebuilt instance, so
        // the wait checks that the new one loads R1005.
        final Activity cash = Robolectric.buildActivity(CashDetailActivity.class,
                new Intent().putExtra("orderNo", "R1005")).setup().recreate().get();
        assertTrue(idleUntil(() -> texts(cash).contains("京E56789")));
    }

    /** The unpaid bills list, a bill's orders and an order's cost detail show the stand-in's bills. */
    @Test
    public void billsListAndBillDetailShowTheStandInsBills() throws Exception {
        signIn("13800000001");
        // the bills fragment GatheringActivity keeps but never attaches, hosted as its initWaitGatheringFragment builds it
        GatheringActivity host = Robolectric.buildActivity(GatheringActivity.class, new Intent()).setup().get();
        WaitGatheringFragment bills = WaitGatheringFragment.newInstance();
        // The presenter is built with the fragment and not kept; the test holds no other reference
        // to it.
        new WaitGatheringPresenter(bills);
        // commitNow attaches the fragment synchronously, so getView is non-null for the waits
        // below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, bills).commitNow();
        assertTrue(idleUntil(() -> texts(bills.getView()).contains("人保财险北京分公司")));
        // The bill row shows R1005's total, 300.00.
        assertTrue(texts(bills.getView()).contains("300.00"));

        // The clock moves on a second before the row click, as clickFirstRow also does.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        ((RecyclerView) bills.getView().findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        final Activity bill = Robolectric.buildActivity(GatherDetailActivity.class, next).setup().get();
        assertTrue(idleUntil(() -> texts(bill).contains("王府井大街255号")));
        // The bill detail counts its single order (1单) and sums it to 300.00元, R1005's total.
        assertTrue(texts(bill).contains("人保财险北京分公司") && texts(bill).contains("1单") && texts(bill).contains("300.00元"));

        next = clickFirstRow(bill);
        // The bill's only order row passes R1005 on to the cost detail.
        assertEquals("R1005", next.getStringExtra("orderNo"));
        final Activity cost = Robolectric.buildActivity(CostDetailActivity.class, next).setup().get();
        assertTrue(idleUntil(() -> texts(cost).contains("京E56789")));
        // The cost detail lists the 拖车费用 line at the same 300.00.
        assertTrue(texts(cost).contains("拖车费用") && texts(cost).contains("300.00"));
    }

    /** Clicks the first row of the activity's list and returns the screen it starts. */
    private static Intent clickFirstRow(Activity a) {
        // Advances Robolectric's clock a second before each click. Row 0 must already be bound, or
        // findViewHolderForAdapterPosition returns null and the click throws.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        ((RecyclerView) a.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(0).itemView.performClick();
        // Returns null when the click started nothing; callers read the component and extras
        // straight from it.
        return shadowOf(a).getNextStartedActivity();
    }
}
