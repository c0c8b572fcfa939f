/*
 * Contract between the driver-switch strip and its presenter. The presenter pushes three
 * neighbouring labels, the name and phone texts, and the side visibilities. The view reports left
 * and right swipes back to the presenter.
 */
package com.mirera.ontheway.order.driver.track;

import com.mirera.ontheway.base.IPresenter;
import com.mirera.ontheway.base.IView;

public interface ISwitchDriverContract {
    interface View extends IView<Presenter> {
        void setLabel1(String label);

        void setLabel2(String label);

        void setLabel3(String label);

        void setNameLabel(String label);

        void setTelLabel(String label);

        void setNameText(String name);

        void setTel(String tel);

        /**
         * The left side is label 1 with its line, and the right side is label 3 with its line.
         */
        void setLeftLayoutVisibility(int visibility);

        void setRightLayoutVisibility(int visibility);
    }

    interface Presenter extends IPresenter {
        void swipeLeft();

        void swipeRight();
    }
}
