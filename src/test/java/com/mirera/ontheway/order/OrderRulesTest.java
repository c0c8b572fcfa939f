/*
 * Checks the order, task, car-type and payment code helpers, MainOrderQueryHelper's split of
 * waiting and paying orders, OrderNavigator's driver lookups and text building, and
 * SwitchDriverPresenter's label paging. It runs under Robolectric so that expected labels come
 * from the app's string resources through s(). Most tests call static helpers directly. The driver
 * test first writes userId 2 into shared preferences and then checks that OrderNavigator picks the
 * driver with that id. The presenter test records view calls through a dynamic proxy and collects
 * the TrackIndexEvent indexes that the default EventBus delivers while this instance is
 * registered.
 */
package com.mirera.ontheway.order;

import android.os.Bundle;
import android.view.View;

import com.mirera.clmutils.SharedPreferenceUtil;
import com.mirera.ontheway.R;
import com.mirera.ontheway.entity.AssignDriver;
import com.mirera.ontheway.entity.OrderBasic;
import com.mirera.ontheway.event.TrackIndexEvent;
import com.mirera.ontheway.global.MyApplication;
import com.mirera.ontheway.main.MainOrderQueryHelper;
import com.mirera.ontheway.order.driver.track.ISwitchDriverContract;
import com.mirera.ontheway.order.driver.track.SwitchDriverPresenter;
import com.mirera.ontheway.user.UserType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The order codes and decisions the order screens, lists and driver tasks rest on. */
@RunWith(RobolectricTestRunner.class)
public class OrderRulesTest {

    /**
     * Filled by onTrackIndex only while this instance is registered on the default EventBus, in
     * the order the events arrive.
     */
    private final List<Integer> trackEvents = new ArrayList<>();

    /**
     * Resolves a string resource through the application context, so assertions compare against
     * whatever text the app's resources hold rather than hard-coded copies.
     */
    private static String s(int id) {
        return MyApplication.getContext().getString(id);
    }

    /**
     * The name and phone are derived from userId, so userId 3 gives "driver3" and "13800000003";
     * the switch-driver test reads the name back to tell which driver is on screen.
     */
    private static AssignDriver driver(int userId, String taskFlag, int status, String carType) {
        AssignDriver d = new AssignDriver();
        d.setDriverUserId(userId);
        d.setTaskFlag(taskFlag);
        d.setStatus(status);
        d.setCarType(carType);
        d.setDriverName("driver" + userId);
        d.setPhone("1380000000" + userId);
        return d;
    }

    @Test
    public void orderStatusCodesDecideProgressCancellingAndLabels() {
        // Codes 2 and 3 count as in progress, while 1 and 4 do not.
        assertTrue(OrderStatus.isDoing(2) && OrderStatus.isDoing(3));
        assertFalse(OrderStatus.isDoing(1) || OrderStatus.isDoing(4));
        // Cancelling is allowed for code 3 but refused for 4, 7 and 8, and only 7 and 8 count as
        // cancelled.
        assertFalse(OrderStatus.isCanCancel(4) || OrderStatus.isCanCancel(7) || OrderStatus.isCanCancel(8));
        assertTrue(OrderStatus.isCanCancel(3));
        assertTrue(OrderStatus.isCancle(7) && OrderStatus.isCancle(8) && !OrderStatus.isCancle(4));
        // Code 9 and code 4 are not unfinished, but 2 is.
        assertFalse(OrderStatus.isUnfinishedOrder(9) || OrderStatus.isUnfinishedOrder(4));
        assertTrue(OrderStatus.isUnfinishedOrder(2));
        // The customer's waiting order is a price to pay; roleId codes come from UserType.
        assertEquals(4, UserType.Customer.ordinal());
        assertEquals(1, UserType.Driver.ordinal());
        // The same code 2 gives a different label by role: price_order for the customer role and
        // waitting_order for Boss. Codes 7 and 9 go through the one-argument overload.
        assertEquals(s(R.string.price_order), OrderStatus.getOrderStatusStr(2, UserType.Customer.ordinal()));
        assertEquals(s(R.string.waitting_order), OrderStatus.getOrderStatusStr(2, UserType.Boss.ordinal()));
        assertEquals(s(R.string.cancel_order), OrderStatus.getOrderStatusStr(7));
        assertEquals(s(R.string.history_unfinished_order), OrderStatus.getOrderStatusStr(9));
        // Code 5 has no label, so an empty string comes back rather than null.
        assertEquals("", OrderStatus.getOrderStatusStr(5));
    }

    @Test
    public void orderCarAndPaymentCodesMapToTheirMeaning() {
        // Only "2" is the non-accident type, and both null and "" fall through to the accident
        // type and label.
        assertEquals(s(R.string.unaccident_order), OrderType.getOrderTypeStr("2"));
        assertEquals(s(R.string.accident_order), OrderType.getOrderTypeStr(null));
        assertTrue(OrderType.isNonAccidentType("2") && !OrderType.isAccidentType("2"));
        assertTrue(OrderType.isAccidentType("") && !OrderType.isNonAccidentType(""));
        assertEquals(s(R.string.rescue_crane), CarType.getCarTypeStr("1"));
        assertEquals(s(R.string.rescue_trailer), CarType.getCarTypeStr("2"));
        assertEquals(s(R.string.rescue_car_other), CarType.getCarTypeStr("3"));
        assertEquals(s(R.string.rescue_trailer_crane), CarType.getCarTypeStr("4"));
        assertEquals(s(R.string.rescue_car_nonaccident), CarType.getCarTypeStr("5"));
        // Text that is not a known code is returned unchanged as its own label.
        assertEquals("拖车", CarType.getCarTypeStr("拖车"));
        // isCrane accepts both the string "1" and the int 1, and null is false rather than an
        // error.
        assertTrue(CarType.isCrane("1") && !CarType.isCrane(null) && CarType.isCrane(1));
        assertTrue(CarType.isCraneBothTrainer(2) && !CarType.isCraneBothTrainer(4));
        // "0" counts as paid and "4" as having a payment; null and "" satisfy neither check.
        assertTrue(PayStatus.isPay("0") && !PayStatus.isPay("4") && !PayStatus.isPay(null));
        assertTrue(PayStatus.hadPayment("4") && !PayStatus.hadPayment(""));
        assertEquals(1, ChargeMode.cash.type);
        assertEquals(2, ChargeMode.free.type);
    }

    /**
     * Sets only the creator role and payment status, which are the two fields the waiting and
     * paying split depends on.
     */
    private static OrderBasic order(String no, int createRoleId, String payStatus) {
        OrderBasic o = new OrderBasic();
        o.setOrderNo(no);
        o.setCreateRoleId(createRoleId);
        o.setPayStatus(payStatus);
        return o;
    }

    @Test
    public void waitingOrdersSplitOnCreatorAndPayment() {
        // The role-2 order stays waiting even with payStatus "4", while the role-4 order with "4"
        // moves to paying. Role-4 orders with "" or "0" stay waiting, and input order is kept.
        List<OrderBasic> orders = Arrays.asList(order("boss", 2, "4"), order("customerNoPayment", 4, ""),
                order("customerPaid", 4, "0"), order("customerPaying", 4, "4"));
        MainOrderQueryHelper helper = new MainOrderQueryHelper();
        List<String> waiting = new ArrayList<>();
        for (OrderBasic o : helper.getWaitingOrders(orders)) {
            waiting.add(o.getOrderNo());
        }
        assertEquals(Arrays.asList("boss", "customerNoPayment", "customerPaid"), waiting);
        assertEquals(1, helper.getPayingOrders(orders).size());
        assertEquals("customerPaying", helper.getPayingOrders(orders).get(0).getOrderNo());
        // A null list yields an empty result instead of throwing.
        assertTrue(helper.getWaitingOrders(null).isEmpty());
    }

    @Test
    public void taskFlagAndReviewStatusDecideTheDriverState() {
        // Flags "6" and "8" share the task_cancle label, and a null flag gives "".
        assertEquals(s(R.string.task_finish), TaskFlag.getTaskFlagStr("0"));
        assertEquals(s(R.string.task_to_fix), TaskFlag.getTaskFlagStr("2"));
        assertEquals(s(R.string.task_to_accident), TaskFlag.getTaskFlagStr("5"));
        assertEquals(s(R.string.task_check_refuse), TaskFlag.getTaskFlagStr("4"));
        assertEquals(s(R.string.task_cancle), TaskFlag.getTaskFlagStr("8"));
        assertEquals(s(R.string.task_cancle), TaskFlag.getTaskFlagStr("6"));
        assertEquals("", TaskFlag.getTaskFlagStr(null));
        // Flags 1, 2 and 5 count as an assignment in progress; 0, 9 and null do not.
        assertTrue(TaskFlag.isAssignDoing("1") && TaskFlag.isAssignDoing("2") && TaskFlag.isAssignDoing("5"));
        assertFalse(TaskFlag.isAssignDoing("0") || TaskFlag.isAssignDoing("9") || TaskFlag.isAssignDoing(null));
        assertTrue(TaskFlag.isTaskCancled("7") && TaskFlag.isTaskCancled("9") && !TaskFlag.isTaskCancled("1"));
        assertTrue(TaskFlag.isTaskWaittingGo("5") && !TaskFlag.isTaskWaittingGo("1"));
        assertTrue(TaskFlag.isTaskToAccident("1") && TaskFlag.isTaskToFix("2") && TaskFlag.isTaskFinished("0"));
        // The cancel constant's int value, 9, is one of the flags that isTaskCancled accepts.
        assertEquals(9, TaskFlag.cancel.getIntValue());
        assertEquals(s(R.string.task_checking), TaskStatus.getTaskStatusStr(1));
        assertEquals(s(R.string.task_to_accident), TaskStatus.getTaskStatusStr(2));
        assertTrue(TaskStatus.isTaskCheckPassed(2) && !TaskStatus.taskNotRefused(3) && TaskStatus.taskNotRefused(0));
    }

    @Test
    public void activeTaskAndCurrentDriverFollowFlagsAndLoggedInUser() {
        // A null list has no active task, and flags 0 and 9 never do.
        assertFalse(OrderNavigator.hasActiveTask(null));
        assertFalse(OrderNavigator.hasActiveTask(Arrays.asList(driver(3, "0", 2, "2"), driver(4, "9", 2, "2"))));
        // Flag "5" with status 3 is not active, while the same flag with status 1 is, so the
        // status also filters. A single active driver in a list is enough for true.
        assertFalse(OrderNavigator.hasActiveTask(Collections.singletonList(driver(3, "5", 3, "2"))));
        assertTrue(OrderNavigator.hasActiveTask(Collections.singletonList(driver(3, "5", 1, "2"))));
        assertTrue(OrderNavigator.hasActiveTask(Arrays.asList(driver(3, "0", 2, "2"), driver(4, "2", 2, "2"))));

        // findCurrentDriver is expected to match this stored id, 2, against each driver's user id.
        SharedPreferenceUtil.putInt(MyApplication.getContext(), "userId", 2);
        AssignDriver other = driver(3, "1", 2, "1");
        AssignDriver me = driver(2, "1", 2, "2");
        me.setRemarkOfVoice("voice2");
        OrderBasic order = new OrderBasic();
        order.setAssignDriverses(Arrays.asList(other, me));
        assertSame(me, OrderNavigator.findCurrentDriver(order.getAssignDriverses()));
        assertEquals("voice2", OrderNavigator.findCurrentDriverVoiceRemark(order.getAssignDriverses()));
        // With only the other driver present, there is no match and the result is null.
        assertNull(OrderNavigator.findCurrentDriver(Collections.singletonList(other)));
        // Another driver's crane does not make this driver a crane driver.
        assertFalse(OrderNavigator.hasCraneOrNonAccidentDriver(order));
        // Before this line, only the other driver had the crane type "1" and "me" had "2". Giving
        // the current driver type "5" turns the answer to true.
        me.setCarType("5");
        assertTrue(OrderNavigator.hasCraneOrNonAccidentDriver(order));
    }

    @Test
    public void detailTextAndDateFollowRescueTypeAndTimestamp() {
        // For rescue types 2 and 8, the description is followed by a blank line and the matching
        // detail text, and the remark is ignored. Type 0 returns the remark, falling back to the
        // description when the remark is empty. Type 1 with an empty description returns "", not
        // the remark.
        assertEquals("oil\n\n" + s(R.string.non_accident_oil_detail), OrderNavigator.buildDetailText(2, "r", "oil"));
        assertEquals("tire\n\n" + s(R.string.non_accident_tire_detail), OrderNavigator.buildDetailText(8, "r", "tire"));
        assertEquals("my remark", OrderNavigator.buildDetailText(0, "my remark", "d"));
        assertEquals("d", OrderNavigator.buildDetailText(0, "", "d"));
        assertEquals("", OrderNavigator.buildDetailText(1, "r", ""));
        // A zero timestamp formats as "". The second check leaves the day's last digit, the hour
        // and the minute open, because formatting follows the default time zone; only the seconds
        // are fixed at 00.
        assertEquals("", OrderNavigator.formatDateTime(0));
        assertTrue(OrderNavigator.formatDateTime(1721012700000L).matches("2024-07-1\\d \\d\\d:\\d\\d:00"));
    }

    /**
     * Receives events only between the register and unregister calls in the switch-driver test.
     */
    @Subscribe
    public void onTrackIndex(TrackIndexEvent event) {
        trackEvents.add(event.getIndex());
    }

    @Test
    public void switchDriverLabelsRunFromFleetThroughPinnedDriverStringsToNumbers() {
        OrderBasic order = new OrderBasic();
        List<AssignDriver> drivers = new ArrayList<>();
        // Ten drivers with user ids 10 to 19, so their names run from "driver10" to "driver19".
        for (int i = 0; i < 10; i++) {
            drivers.add(driver(10 + i, "1", 2, "2"));
        }
        order.setAssignDriverses(drivers);
        order.setGrabFleetName("fleet");
        order.setGrabPhone("010-1");
        final Map<String, Object> shown = new HashMap<>();
        // Each view call stores its first argument under the method name, or null when there are
        // no arguments. Later calls overwrite earlier ones, so every assertion sees the latest
        // value.
        ISwitchDriverContract.View view = (ISwitchDriverContract.View) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{ISwitchDriverContract.View.class}, (proxy, method, args) -> {
                    shown.put(method.getName(), args == null ? null : args[0]);
                    return null;
                });
        // For index i from 0 to 8, the centre label is "司机" + (i + 1). The left label is the fleet
        // label at index 0 and "司机" + i otherwise. After the last pass, at i = 8, the right label
        // reads "司机10".
        for (int i = 0; i < 9; i++) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("OrderBasic", order);
            bundle.putInt("CurrentIndex", i);
            new SwitchDriverPresenter(view, bundle).start();
            assertEquals("司机" + (i + 1), shown.get("setLabel2"));
            assertEquals(i == 0 ? s(R.string.track_fleet_label) : "司机" + i, shown.get("setLabel1"));
            assertEquals("driver" + (10 + i), shown.get("setNameText"));
        }
        assertEquals("司机10", shown.get("setLabel3"));

        // Registered before the presenter is built, so events from start() and every swipe are
        // captured.
        EventBus.getDefault().register(this);
        Bundle bundle = new Bundle();
        bundle.putSerializable("OrderBasic", order);
        // No CurrentIndex is put in this bundle, so the presenter starts from its default index.
        SwitchDriverPresenter presenter = new SwitchDriverPresenter(view, bundle);
        presenter.start();
        presenter.swipeRight();
        presenter.swipeRight();
        // Index -1 is the fleet entry: after two right swipes, the left side is hidden and the
        // fleet name and phone are shown.
        assertEquals(View.INVISIBLE, shown.get("setLeftLayoutVisibility"));
        assertEquals(s(R.string.track_fleet_label), shown.get("setLabel2"));
        assertEquals("fleet", shown.get("setNameText"));
        assertEquals("010-1", shown.get("setTel"));
        // Eleven left swipes are more than enough to run past the last driver, which hides the
        // right side.
        for (int i = 0; i < 11; i++) {
            presenter.swipeLeft();
        }
        // Unregistered so this instance stops receiving events from the shared default bus.
        EventBus.getDefault().unregister(this);
        assertEquals("司机10", shown.get("setLabel2"));
        assertEquals(View.INVISIBLE, shown.get("setRightLayoutVisibility"));
        // The events run from -1 through 9 with no repeats, so no index is reported twice even
        // when a swipe is already at an end.
        assertEquals(Arrays.asList(-1, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9), trackEvents);
    }
}
