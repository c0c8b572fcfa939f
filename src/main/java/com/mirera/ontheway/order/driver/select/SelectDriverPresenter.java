/*
 * Presents the drivers available for one order. The constructor takes the order from the bundle
 * and binds itself to the view. start loads drivers for the order number through the HTTP data
 * source. The shared callback stores the returned list and tells the view to redraw, and the view
 * then reads the list back through getDrivers or getDriver. destroy drops the view so late
 * callbacks skip all view calls.
 */
package com.mirera.ontheway.order.driver.select;

import android.os.Bundle;

import com.mirera.ontheway.R;
import com.mirera.ontheway.entity.Driver;
import com.mirera.ontheway.entity.DriverQueryAck;
import com.mirera.ontheway.entity.OrderBasic;
import com.mirera.ontheway.global.MyApplication;
import com.mirera.ontheway.http.JsonCallback;
import com.mirera.ontheway.order.driver.DriverDataSource;
import com.mirera.ontheway.order.driver.DriverHttpDataSource;

import java.util.List;

import okhttp3.Request;

public class SelectDriverPresenter implements SelectDriverContract.Presenter {

    private SelectDriverContract.View view;
    private OrderBasic order;
    private List<Driver> drivers;
    private DriverDataSource mDataSource;

    public SelectDriverPresenter(SelectDriverContract.View view, Bundle bundle) {
        order = (OrderBasic) bundle.getSerializable("OrderBasic");
        this.view = view;
        // Binding in the constructor lets the view reach the presenter before start is called.
        this.view.setPresenter(this);
        mDataSource = new DriverHttpDataSource();
    }

    @Override
    public void start() {
        loadDrivers(this.order);
    }

    @Override
    public void destroy() {
        mDataSource = null;
        // After this, each callback step sees a null view and only updates the stored list.
        view = null;
    }

    private void loadDrivers(final OrderBasic order) {
        mDataSource.loadDriversByOrder(order.getOrderNo(), driverCallback);
    }

    private JsonCallback<DriverQueryAck> driverCallback = new JsonCallback<DriverQueryAck>(DriverQueryAck.class) {

        @Override
        public void onBefore(Request request, int id) {
            if (view != null) {
                view.showProgressView(MyApplication.getContext().getString(R.string.choose_drivering));
            }
        }

        @Override
        public void onSuccess(DriverQueryAck driverQueryAck) {
            // Each successful load replaces the whole list, and the list is kept even if the view
            // is already gone.
            drivers = driverQueryAck.getDriverList();
            if (view != null) {
                view.showDrivers();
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
    public List<Driver> getDrivers() {
        return drivers;
    }

    @Override
    public Driver getDriver(int position) {
        // Returns null before any load or for an index past the end. With 3 drivers, index 2
        // returns the last driver and index 3 returns null.
        if (drivers != null && drivers.size() > position) {
            return drivers.get(position);
        }
        return null;
    }
}
