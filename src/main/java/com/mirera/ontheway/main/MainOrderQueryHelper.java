/*
 * Lazily creates an order query model for the main screen's three order-list requests and passes
 * each caller's callback straight to it. It splits a fetched order list into two complementary
 * groups by creator role and payment flags, and shows one confirmation dialog for a waiting order.
 * The dialog field is shared state: while it is set, further alert requests are ignored.
 */
package com.mirera.ontheway.main;

import android.app.Activity;
import android.view.View;

import com.mirera.clmdialog.DialogFactory;
import com.mirera.clmutils.AppUtil;
import com.mirera.ontheway.R;
import com.mirera.ontheway.base.BaseActivity;
import com.mirera.ontheway.entity.OrderBasic;
import com.mirera.ontheway.entity.OrderQueryAck;
import com.mirera.ontheway.global.MyApplication;
import com.mirera.ontheway.http.JsonCallback;
import com.mirera.ontheway.order.OrderNavigator;
import com.mirera.ontheway.order.PayStatus;
import com.mirera.ontheway.order.query.IOrderQueryModel;
import com.mirera.ontheway.order.query.OrderQueryModel;
import com.mirera.ontheway.user.UserType;
import com.mylhyl.superdialog.SuperDialog;

import java.util.ArrayList;
import java.util.List;

public class MainOrderQueryHelper implements IMainOrderQueryHelper {
    /**
     * Created on the first query by initQueryModel and reused for every later request from this
     * helper.
     */
    private IOrderQueryModel queryModel;
    /**
     * Set from the moment a dialog is built until its OK button is pressed while MainActivity is
     * current; showAlertView does nothing in between.
     */
    private SuperDialog.Builder dialog;

    private void initQueryModel() {
        if (queryModel == null) {
            queryModel = new OrderQueryModel();
        }
    }

    @Override
    public void queryNewOrderList(JsonCallback<OrderQueryAck> callBack) {
        initQueryModel();
        queryModel.reqNewOrderList(callBack);
    }

    @Override
    public void queryDoingOrderList(JsonCallback<OrderQueryAck> callBack) {
        initQueryModel();
        queryModel.reqDoingOrderList(callBack);
    }

    @Override
    public void queryWaittingOrderList(JsonCallback<OrderQueryAck> callBack) {
        initQueryModel();
        queryModel.reqWaittingOrderList(callBack);
    }

    @Override
    public List<OrderBasic> getPayingOrders(List<OrderBasic> orderList) {
        List<OrderBasic> itemList = new ArrayList<>();
        if (orderList != null && orderList.size() > 0) {
            for (OrderBasic order : orderList) {
                if (order.getCreateRoleId() == UserType.Customer.ordinal() && PayStatus.hadPayment(order.getPayStatus()) && !PayStatus.isPay(order.getPayStatus())) {
                    itemList.add(order);
                }
            }
        }
        return itemList;
    }

    @Override
    public List<OrderBasic> getWaitingOrders(List<OrderBasic> orderList) {
        List<OrderBasic> itemList = new ArrayList<>();
        if (orderList != null && orderList.size() > 0) {
            for (OrderBasic order : orderList) {
                if (order.getCreateRoleId() != UserType.Customer.ordinal()) {
                    itemList.add(order);
                } else {
                    //客户发布的待指派订单：需要判断是否已缴费
                    if (PayStatus.hadPayment(order.getPayStatus())) {
                        //已缴费
                        if (PayStatus.isPay(order.getPayStatus())) {
                            itemList.add(order);
                        }
                    } else {
                        itemList.add(order);
                    }
                }

            }
        }
        return itemList;
    }

    @Override
    public void showAlertView(final OrderBasic order) {
        // This check lets only one alert from this helper be on screen at a time.
        if (dialog == null) {
            final Activity activity = AppUtil.getCurrentActivity();
            // The alert is shown only over MainActivity; from any other activity the call is
            // dropped and nothing is remembered.
            if (activity != null && activity instanceof MainActivity) {
                int resId = R.string.has_waitting_order;
                final boolean isUnpaidCustomer;
                // A customer order with hadPayment false gets the payment message and, on OK, the
                // rescue-cost screen; every other order gets the waiting message and the
                // driver-selection screen.
                if (order.getCreateRoleId() == UserType.Customer.ordinal() && !PayStatus.hadPayment(order.getPayStatus())) {
                    isUnpaidCustomer = true;
                    resId = R.string.has_add_payment_order;
                } else {
                    isUnpaidCustomer = false;
                }
                String content = MyApplication.getContext().getString(resId);
                String title = MyApplication.getContext().getString(R.string.on_the_way_prompt);
                dialog = DialogFactory.buildPositiveDialog((BaseActivity) activity, title, content, activity.getString(R.string.ok), new SuperDialog.OnClickPositiveListener() {
                            @Override
                            public void onClick(View v) {
                                // The current activity is looked up again at click time because it
                                // may have changed since the dialog was built.
                                Activity currentActivity = AppUtil.getCurrentActivity();
                                if (currentActivity != null && currentActivity instanceof MainActivity) {
                                    if (isUnpaidCustomer) {
                                        //未缴费
                                        OrderNavigator.openRescueCost(currentActivity, order);
                                    } else {
                                        OrderNavigator.openSelectDriver(currentActivity, order, false);
                                    }
                                    // Clearing happens only on this path, which lets showAlertView
                                    // build a dialog again.
                                    dialog = null;
                                }
                            }
                        },
                        false, false);
                dialog.build();
            }
        }
    }
}
