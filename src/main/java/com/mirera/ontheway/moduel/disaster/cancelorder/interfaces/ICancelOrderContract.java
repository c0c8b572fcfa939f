/*
 * Pairs the order-cancellation screen's view with its presenter. The view sets up the label list,
 * returns the chosen labels and the typed cause, shows order, customer and site details, and
 * navigates or shows errors. The presenter confirms the cancellation or opens the order detail.
 */
package com.mirera.ontheway.moduel.disaster.cancelorder.interfaces;

import android.os.Bundle;

import com.mirera.ontheway.base.IPresenter;
import com.mirera.ontheway.base.IView;

import java.util.List;

public interface ICancelOrderContract {
    interface View extends IView<Presenter> {

        void initRecyclerViewAndAdapter(List<String> labels);

        String getSelectedCancleLableText();

        String getEtCancleOrderCause();

        void setVisibility(int visibility);

        void intoMainActivity();

        void showErrAlertViewDialog(String msg);

        void intoAccidentOrderDetail(Bundle bundle);

        void showAccidentSite(String accidentAddress);

        void showAddOrderPeople(String createRoleDesc, String remark, int canCall, int remarkVisiblity);

        void showUserInfo(String userName, String accidentDriverPhone);

        void showFixSite(String fixAddress);
    }

    interface Presenter extends IPresenter {

        void confirmCancle();

        void intoOrderDetailActivity();
    }
}
