/*
 * Loads the charge-change records of one order and pushes them to the view. setArguments reads
 * orderNo; start prepares the list and spinner and requests the records; loadDatas repeats the
 * request on each pull. In the JsonCallback, a success with items hides the marker and hands the
 * list to the adapter, an empty or null list shows the marker, and onAfter stops the spinner. An
 * "order.canceled" error closes the screen.
 */
package com.mirera.ontheway.order.record.charge;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.mirera.ontheway.entity.ApplyModifyChargeModeAck;
import com.mirera.ontheway.entity.ApplyModifyChargeModeBean;
import com.mirera.ontheway.http.JsonCallback;
import com.mirera.ontheway.picture.IPictureModel;
import com.mirera.ontheway.picture.PictureModelImpl;

import java.util.List;

import okhttp3.Request;

public class ChargeRecordPresenter implements IChargeRecordContract.Presenter {

    private final IPictureModel pictureModel;
    private final IChargeRecordContract.View view;
    private String orderNo;
    private List<ApplyModifyChargeModeBean> chargeModeList;

    public ChargeRecordPresenter(@NonNull IChargeRecordContract.View view) {
        this.view = view;
        // Registering in the constructor links the view to this presenter at once; the activity
        // keeps no reference to the presenter itself.
        this.view.setPresenter(this);

        // The record request goes through this model's detailModifyRecordChargeMode.
        pictureModel = new PictureModelImpl();
    }

    @Override
    public void start() {
        if (null != view || TextUtils.isEmpty(orderNo)) {
            // chargeModeList is null for a new presenter, so the recycler starts empty until the
            // first success arrives.
            view.initRecycler(chargeModeList);

            view.initSwipeRefreshLayout();
            view.startRefresh();

            loadChargeRecords();
        }
    }

    @Override
    public void destroy() {

    }

    @Override
    public void setArguments(Bundle arguments) {
        if (null != arguments) {
            // The key matches the extra the activity forwards. If the key is missing,
            // Bundle.getString yields null and orderNo stays null.
            orderNo = arguments.getString("orderNo");
        }
    }

    @Override
    public void loadDatas() {
        loadChargeRecords();
    }

    private void loadChargeRecords() {
        pictureModel.detailModifyRecordChargeMode(orderNo, new JsonCallback<ApplyModifyChargeModeAck>
                (ApplyModifyChargeModeAck.class) {

            @Override
            public void onBefore(Request request, int id) {
                if (null == view) {
                    return;
                }
            }

            @Override
            public void onSuccess(ApplyModifyChargeModeAck applyModifyChargeModeAck) {
                if (null != view) {
                    // The latest response list replaces the stored one and becomes the adapter's
                    // list through setAdapter.
                    chargeModeList = applyModifyChargeModeAck.getItems();

                    if (null != chargeModeList && chargeModeList.size() > 0) {
                        view.hideMarker();
                        view.setAdapter(chargeModeList);
                    } else {
                        view.showMarker();
                    }
                }
            }

            @Override
            public void onAfter(int id) {
                if (null != view) {
                    view.stopRefresh();
                }
            }

            @Override
            public void showErrorToast(String errorCode, String errorMsg, String ackInfo) {
                // The base toast is shown first; only then is the cancelled-order case checked.
                super.showErrorToast(errorCode, errorMsg, ackInfo);

                // 不可用状态
                if ("order.canceled".equals(errorCode)) {
                    // finishActivity comes from the base view interface; it closes the screen
                    // because a cancelled order has no records left to act on.
                    view.finishActivity();
                }
            }
        });
    }
}
