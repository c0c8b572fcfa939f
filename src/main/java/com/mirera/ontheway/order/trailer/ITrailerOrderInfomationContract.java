/*
 * Contract for an order information screen. The view exposes its activity, builds contact rows
 * from a name and phone number, and shows the car number, remark label and voice remark. The
 * presenter opens the order detail.
 */
package com.mirera.ontheway.order.trailer;

import android.app.Activity;

import com.mirera.ontheway.base.IPresenter;
import com.mirera.ontheway.base.IView;

public interface ITrailerOrderInfomationContract {
    interface View extends IView<Presenter>{
        Activity getThisActivity();

        /**
         * Takes a name and a phone number for one contact; newUserPhoneView takes the same pair
         * for the user row.
         */
        void newNamePhoneHelper(String userName, String phoneNum);

        void newUserPhoneView(String userName,String phoneNum);

        void setCarNumberText(String carNumberText);

        void setRemarkLabelText();

        void setLlCreateOrderVisibility(int visibility);


        void setSurveyVoiceVoice(String path);

        void setVoiceRemarkVisibility(int visibility);
    }
    interface Presenter extends IPresenter{
        void lookOrderDetail();
    }
}
