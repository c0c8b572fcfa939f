/*
 * Runs the cancel-order screen. It reads the order from the launch bundle and fills the view with
 * that order's contacts and addresses. It also asks the model for the reason labels. On confirm it
 * collects the chosen labels and typed text, checks that at least one is present, and sends them
 * to the model. It then leaves for the main screen or shows a dialog, depending on the reply.
 * destroy() clears the view and model, and each callback checks for that before touching the view.
 */
package com.mirera.ontheway.moduel.disaster.cancelorder;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.mirera.clmutils.ResUtil;
import com.mirera.clmutils.StrUtil;
import com.mirera.ontheway.R;
import com.mirera.ontheway.base.BaseResponse;
import com.mirera.ontheway.entity.OrderBasic;
import com.mirera.ontheway.global.MyApplication;
import com.mirera.ontheway.http.JsonCallback;
import com.mirera.ontheway.moduel.disaster.bean.CancleLableAck;
import com.mirera.ontheway.moduel.disaster.cancelorder.interfaces.ICancelOrderContract;
import com.mirera.ontheway.moduel.disaster.cancelorder.interfaces.ICancelOrderModel;
import com.mirera.ontheway.user.UserType;

public class CancelOrderPresenter implements ICancelOrderContract.Presenter {

    private ICancelOrderContract.View mView;
    private ICancelOrderModel mModel;
    private OrderBasic mOrder;

    public CancelOrderPresenter(@NonNull ICancelOrderContract.View view, Bundle bundle) {
        mView = view;
        mView.setPresenter(this);
        mModel = new CancelOrderModel();
        // The order is read from the same OrderBasic key that intoOrderDetailActivity writes when
        // it opens the detail screen.
        mOrder = (OrderBasic) bundle.getSerializable("OrderBasic");
    }

    @Override
    public void start() {
        loadData();
    }

    @Override
    public void destroy() {
        // These are cleared so that late network callbacks and later clicks return early instead
        // of touching a finished view.
        mView = null;
        mModel = null;
    }

    private void loadData() {
        showOrderDetails();
        requestCancelLabels();
    }

    private void showOrderDetails() {
        // This single guard covers the four display helpers, which use mView and mOrder without
        // checking them again.
        if (mView == null || mOrder == null) return;
        showAccidentDriverInfo();
        showAccidentSiteAddress();
        showFixSiteAddress();
        showOrderPeople();
    }

    private void showOrderPeople() {
        // The section for the person who added the order is shown, with the creator's role
        // description as the name, only when the creator role equals the Surveyor ordinal. For any
        // other role the section is hidden.
        if (mOrder.getCreateRoleId() == UserType.Surveyor.ordinal()) {
            String phone = "";
            String name = StrUtil.getValidString(mOrder.getCreateRoleDesc());
            if (mOrder.getCreateRoleId() == UserType.Boss.ordinal()) {
                phone = mOrder.getGrabPhone();
            } else if (mOrder.getCreateRoleId() == UserType.Surveyor.ordinal()) {
                phone = mOrder.getInspectorPhone();
            } else if (mOrder.getCreateRoleId() == UserType.Customer.ordinal()) {
                phone = mOrder.getAccidentDriverPhone();
            } else if (mOrder.getCreateRoleId() == UserType.Insurance.ordinal()) {
                phone = "";
            } else if (mOrder.getCreateRoleId() == UserType.admin.ordinal()) {
                phone = mOrder.getInspectorPhone();
            }
            mView.setVisibility(View.VISIBLE);
            mView.showAddOrderPeople(name, phone, mOrder.getCreateUserId(), mOrder.getStatus());
        } else {
            mView.setVisibility(View.GONE);
        }
    }

    private void showFixSiteAddress() {
        String fixSite = StrUtil.getValidString(mOrder.getFixAddress());
        mView.showFixSite(fixSite);
    }

    private void showAccidentSiteAddress() {
        String accidentSite = StrUtil.getValidString(mOrder.getAccidentAddress());
        mView.showAccidentSite(accidentSite);
    }

    private void showAccidentDriverInfo() {
        String accidentDriverName = StrUtil.getValidString(mOrder.getAccidentDriverName());
        String accidentDriverPhone = StrUtil.getValidString(mOrder.getAccidentDriverPhone());
        mView.showUserInfo(accidentDriverName, accidentDriverPhone);
    }

    private void requestCancelLabels() {
        mModel.requestDisasterCancleTag(new JsonCallback<CancleLableAck>(CancleLableAck.class) {
            @Override
            public void onSuccess(CancleLableAck cancleLableAck) {
                // Nothing is shown if the reply, its item list or the view is missing. This leaves
                // the label grid empty and the adapter uncreated.
                if (mView == null || cancleLableAck == null || cancleLableAck.getItems() == null) return;
                mView.initRecyclerViewAndAdapter(cancleLableAck.getItems());
            }
        });
    }

    /**
     * 确认取消订单
     */
    @Override
    public void confirmCancle() {
        if (mModel == null || mOrder == null || mView == null) return;
        final String selectedCancleLableText = mView.getSelectedCancleLableText();
        String etCancleOrderCause = mView.getEtCancleOrderCause();
        // At least one reason is required, either a checked label or typed text. When both are
        // empty, a toast appears and no request is sent.
        if (TextUtils.isEmpty(selectedCancleLableText) && TextUtils.isEmpty(etCancleOrderCause)) {
            mView.showToast(ResUtil.getStringByResId(MyApplication.getContext(), R.string.empty_remark));
            return;
        }
        // The labels and the typed text are joined with a semicolon. For example, label "No need"
        // with empty text is sent as "No need;".
        mModel.cancleDisasterOrder(mOrder.getOrderNo(),
                selectedCancleLableText + ";" + etCancleOrderCause,
                new JsonCallback<BaseResponse>(BaseResponse.class) {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        if (mView == null) return;
                        mView.showToast("取消订单成功");
                        // After a successful cancel, the app returns to the main screen.
                        mView.intoMainActivity();

                    }

                    @Override
                    public void showErrorToast(String code, String msg, String requestApi) {
                        // A refusal code opens a dialog with the server message, and that dialog
                        // leads back to the main screen. Every other error falls back to the
                        // default error toast.
                        if ("order.cancel.forbidden".equals(code)) {
                            if (mView != null) mView.showErrAlertViewDialog(msg);
                        } else {
                            super.showErrorToast(code, msg, requestApi);
                        }
                    }
                });
    }

    /**
     * 跳转到订单详情界面
     */
    @Override
    public void intoOrderDetailActivity() {
        if (mModel == null || mOrder == null || mView == null) return;
        Bundle bundle = new Bundle();
        // The same order object is passed on, so the detail screen receives everything this screen
        // was given.
        bundle.putSerializable("OrderBasic", mOrder);
        mView.intoAccidentOrderDetail(bundle);
    }
}
