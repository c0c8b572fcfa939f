/*
 * Pairs the driver-selection presenter, which holds the loaded drivers, with a view that redraws
 * when they change.
 */
package com.mirera.ontheway.order.driver.select;

import com.mirera.ontheway.base.IPresenter;
import com.mirera.ontheway.base.IView;
import com.mirera.ontheway.entity.Driver;

import java.util.List;

public interface SelectDriverContract {
    interface Presenter extends IPresenter {
        List<Driver> getDrivers();

        Driver getDriver(int index);

    }

    interface View extends IView<Presenter> {
        void showDrivers();

    }
}
