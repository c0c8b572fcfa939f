/*
 * Pairs a view that shows an accident address and can disable its navigation button with a
 * presenter that starts navigation or confirms arrival.
 */
package com.mirera.ontheway.order.trailer;

import com.mirera.ontheway.base.IPresenter;
import com.mirera.ontheway.base.IView;

public interface ITrailerOrderAccidentAddressContract {
    interface View extends IView<Presenter>{
        void setTvAddressText(String addressDetails);
        void setBtnNavEnabled(boolean b);
    }
    interface Presenter extends IPresenter{
        void intoNavigation();
        void confirmArrived();
    }
}
