/*
 * Defines the two roles of the non-accident order screen: the view exposes the form's text and its
 * chosen rescue type, and the presenter validates, locates and submits them.
 */
package com.mirera.ontheway.order.add;

import android.os.Bundle;

import com.baidu.mapapi.map.MapPoi;
import com.mirera.ontheway.base.IPresenter;
import com.mirera.ontheway.base.IView;

public interface AddUnaccidentContract {
    interface Presenter extends IPresenter {

        void addOrder();

        void geoCode(int type);

        void updateAddress(MapPoi mapPoi);

        void saveAddress(Bundle bundle);
    }

    interface View extends IView<Presenter> {
        String getAccident();

        String getName();

        String getMobile();

        String getRemark();

        /**
         * Returns the id of the checked radio button, which the presenter maps to a rescue code.
         */
        int getRescueTypeCheckId();

        void setAccident(String address);

        void receiveMapPoi(MapPoi mapPoi);
    }
}
