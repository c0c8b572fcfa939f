/*
 * Pairs the assignment screen's view and presenter. The view exposes the form input (trailer and
 * car type as enum ordinals, tonnage and remark text, recorded voice path and length) plus the
 * set, show and hide calls the presenter drives. The presenter answers the delete-remark and
 * assign actions.
 */
package com.mirera.ontheway.order.assign;

import com.mirera.ontheway.base.IPresenter;
import com.mirera.ontheway.base.IView;

public interface AssignContract {
    interface View extends IView<Presenter> {
        int getTrainerType();
        int getCarType();
        String getTonnage();
        String getRemark();
        String getRemarkFilePath();
        int getRemarkVoiceLength();

        void setDriverName(String name);
        void setDriverStatus(String status);
        void setDistance(String distance);
        void setDriverPhoneTag(String phone);
        void setNonAccidentRescueContentHint(String type);
        void setNonAccidentRescueContent(String content);
        void showNonAccidentLayout();
        void hideNonAccidentLayout();
        void hideAccidentLayout();

        void showAccidentLayout();
        void showConfirmDialog(String msg);
        void hideLayoutStatus();
        void hideLayoutDistance();
        void hideVoiceRemarkLayout();
    }

    interface Presenter extends IPresenter {
        void delectRemark();
        void assign();
    }
}
