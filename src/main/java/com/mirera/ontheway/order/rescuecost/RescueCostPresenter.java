/*
 * Drives the rescue cost screen from an OrderBasic. setArguments stores the order from the bundle
 * and asks the detail model to reload it; start, called right after, fills the view from the
 * stored copy. The reload's reply replaces the stored order and fills the tip field. commitPayment
 * later validates the tip and either creates a payment or modifies the order's existing one. Every
 * network callback shows a progress view before its request and hides it after, and skips UI work
 * once destroy has cleared the view.
 */
package com.mirera.ontheway.order.rescuecost;

import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.location.Address;
import com.baidu.location.BDLocation;
import com.mirera.clmutils.ResUtil;
import com.mirera.clmutils.StrUtil;
import com.mirera.ontheway.R;
import com.mirera.ontheway.base.BaseResponse;
import com.mirera.ontheway.document.DocumentModel;
import com.mirera.ontheway.document.IDocumentModel;
import com.mirera.ontheway.entity.DocumentAck;
import com.mirera.ontheway.entity.OrderBasic;
import com.mirera.ontheway.entity.Payment;
import com.mirera.ontheway.global.MyApplication;
import com.mirera.ontheway.http.JsonCallback;
import com.mirera.ontheway.order.OrderNavigator;
import com.mirera.ontheway.order.OrderType;
import com.mirera.ontheway.order.PayStatus;
import com.mirera.ontheway.order.detail.IHistoryOrderDetailModel;
import com.mirera.ontheway.order.detail.OrderDetailModel;

import okhttp3.Request;

public class RescueCostPresenter implements RescueCostContract.Presenter {

    private RescueCostContract.View view;
    private IPaymentModel paymentModel;
    private IHistoryOrderDetailModel orderDetailModel;
    private IDocumentModel documentModel;

    private OrderBasic orderBasic;

    /**
     * Creates its three models itself; only the view is supplied from outside.
     */
    public RescueCostPresenter(RescueCostContract.View view) {
        this.view = view;
        this.paymentModel = new PaymentModelImpl();
        this.orderDetailModel = new OrderDetailModel();
        this.documentModel = new DocumentModel();
    }

    /**
     * Reply to a newly added payment. Success shows the payment message and closes the screen; the
     * progress text is payment_ing.
     */
    private JsonCallback<Payment> paymentCallback = new JsonCallback<Payment>(Payment.class) {

        @Override
        public void onSuccess(Payment payment) {
            if (view != null) {
                view.showToast(R.string.payment_success);
                view.finishActivity();
            }
        }

        @Override
        public void onBefore(Request request, int id) {
            if (view != null) {
                view.showProgressView(ResUtil.getStringByResId(MyApplication.getContext(),
                        R.string.payment_ing));
            }
        }

        @Override
        public void onAfter(int id) {
            if (view != null) {
                view.hideProgressView();
            }
        }
    };

    /**
     * Handles the modify request the same way as paymentCallback, but that request replies with a
     * plain BaseResponse instead of a Payment.
     */
    private JsonCallback<BaseResponse> modifyPaymentCallback = new JsonCallback<BaseResponse>(BaseResponse.class) {

        @Override
        public void onSuccess(BaseResponse payment) {
            if (view != null) {
                view.showToast(R.string.payment_success);
                view.finishActivity();
            }
        }

        @Override
        public void onBefore(Request request, int id) {
            if (view != null) {
                view.showProgressView(ResUtil.getStringByResId(MyApplication.getContext(),
                        R.string.payment_ing));
            }
        }

        @Override
        public void onAfter(int id) {
            if (view != null) {
                view.hideProgressView();
            }
        }
    };

    /**
     * Reply to the reload begun in setArguments. It replaces the bundle's order, so a later
     * commitPayment chooses between adding and modifying from the server copy. start is not rerun,
     * so the shown details stay those of the bundle.
     */
    private JsonCallback<OrderBasic> orderBasicCallback = new JsonCallback<OrderBasic>(OrderBasic.class) {
        @Override
        public void onSuccess(OrderBasic order) {
            orderBasic = order;
            if (view != null) {
                setTipsPriceFromPayment(orderBasic.getPayment());
            }
        }

        @Override
        public void onBefore(Request request, int id) {
            if (view != null) {
                view.showProgressView(ResUtil.getStringByResId(MyApplication.getContext(),
                        R.string.loading));
            }
        }

        @Override
        public void onAfter(int id) {
            if (view != null) {
                view.hideProgressView();
            }
        }
    };

    private JsonCallback<DocumentAck> documentAckCallback = new JsonCallback<DocumentAck>(DocumentAck.class) {
        @Override
        public void onSuccess(DocumentAck documentAck) {
            if (view != null) {
                // A null reply or an empty object string counts as no document and shows the
                // not-available message; otherwise the object string is opened as the page URL.
                if (null == documentAck || TextUtils.isEmpty(documentAck.getObject())) {
                    view.showToast(R.string.not_look_price_stardard);
                } else {
                    view.intoWebViewActivity(documentAck.getObject());
                }
            }
        }

        @Override
        public void onBefore(Request request, int id) {
            if (view != null) {
                view.showProgressView(ResUtil.getStringByResId(MyApplication.getContext(),
                        R.string.loading));
            }
        }

        @Override
        public void onAfter(int id) {
            if (view != null) {
                view.hideProgressView();
            }
        }
    };

    @Override
    public void start() {
        if (view == null && orderBasic == null) {
            return;
        }
        String type = orderBasic.getOrderType();
        String orderTypeDesc = orderBasic.getOrderTypeDesc();
        String orderType = StrUtil.getValidString(orderTypeDesc);
        // Accident orders show the accident block and hide the non-accident one. Other orders
        // always show the non-accident block, and add the accident block only when
        // isDisplayFixAddress is true.
        if (OrderType.isAccidentType(type)) {
            view.showAccidentLayout();
            view.hideNonAccidentLayout();
        } else {
            view.showNonAccidentLayout();
            if (orderBasic.isDisplayFixAddress()) {
                view.showAccidentLayout();
            } else {
                view.hideAccidentLayout();
            }
        }

        int rescueType = orderBasic.getRescueType();
        String remark = orderBasic.getRemark();
        String rescueTypeDesc = orderBasic.getRescueTypeDesc();
        String rescueContent = OrderNavigator.buildDetailText(rescueType, remark, rescueTypeDesc);

        view.showOrderType(orderType);
        view.showAccidentSite(orderBasic.getAccidentAddress());
        view.showDestination(orderBasic.getFixAddress());
        view.showPhoneUserInfo(orderBasic.getAccidentDriverName(), orderBasic.getAccidentDriverPhone());
        view.showRescueContent(rescueContent);
        String roleDesc = StrUtil.getValidString(orderBasic.getCreateRoleDesc());
        view.showPhoneAddOrderPeople(roleDesc, orderBasic.getAccidentDriverPhone());
    }

    @Override
    public void destroy() {
        paymentModel = null;
        view = null;
        orderDetailModel = null;
    }

    // 编辑框设置默认的小费
    private void setTipsPriceFromPayment(Payment payment) {
        if (payment != null && PayStatus.hadPayment(payment.getPayStatus())) {
            String price = StrUtil.cent2YuanStr(payment.getTipsPrice());
            view.setTipsPrice(price);
        } else {
            view.setTipsPrice("");
        }
    }

    @Override
    public void setArguments(Bundle bundle) {
        // The bundle must hold an OrderBasic under "OrderBasic", because its order number is read
        // at once for the reload.
        orderBasic = (OrderBasic) bundle.getSerializable("OrderBasic");

        orderDetailModel.loadOrder(orderBasic.getOrderNo(), orderBasicCallback);
    }

    @Override
    public void commitPayment() {
        // The field's text is checked in order. Empty text gives the enter-price message.
        // Otherwise StrUtil.yuanStr2Cent converts it, and the result must lie between 1 and
        // 20000000. So 20000000 passes, 20000001 shows the over-limit message, and 0 shows the
        // low-limit message.
        String tipsPriceStr = view.getTipsPrice();

        if (StrUtil.isEmpty(tipsPriceStr)) {
            view.showToast(R.string.please_input_price);
        } else {
            long tipPrice = StrUtil.yuanStr2Cent(tipsPriceStr);
            if (tipPrice > 20000000) {
                view.showToast(R.string.payment_over_limit);
            } else if (tipPrice <= 0) {
                view.showToast(R.string.payment_low_limit);
            } else {
                // An order without a payment gets a new one; otherwise the existing payment's id
                // is patched with the new tip.
                if (orderBasic.getPayment() == null) {
                    paymentModel.addPagment(orderBasic.getOrderNo(), tipPrice, paymentCallback);
                } else {
                    paymentModel.modifyPagment(orderBasic.getPayment().getId(), tipPrice, modifyPaymentCallback);
                }
            }
        }
    }

    @Override
    public void queryPriceStandard() {
        // The city comes from the app-wide last known location. With no location, the
        // location-failure message is shown. A location without an address sends no request;
        // otherwise the reply goes to documentAckCallback.
        BDLocation location = MyApplication.curLocation;
        if (location == null) {
            view.showToast(R.string.location_failure_not_look);
        } else {
            Address address = location.getAddress();
            if (address != null) {
                documentModel.queryDocument("PRICEBUREAU", address.city, null, documentAckCallback);
            }
        }
    }
}
