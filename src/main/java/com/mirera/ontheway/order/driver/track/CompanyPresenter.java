/*
 * Reads the OrderBasic from the bundle. On start it builds a CompanyAdapter over the order's
 * assigned drivers and gives it to the view.
 */
package com.mirera.ontheway.order.driver.track;

import android.os.Bundle;

import com.mirera.ontheway.entity.OrderBasic;

public class CompanyPresenter implements ICompanyContract.Presenter {
    private ICompanyContract.View view;

    private OrderBasic orderBasic;

    public CompanyPresenter(ICompanyContract.View view, Bundle bundle) {
        this.view = view;
        this.orderBasic = (OrderBasic) bundle.getSerializable("OrderBasic");
        // Registration comes last, so the view only receives a presenter that already holds its
        // order.
        this.view.setPresenter(this);
    }

    @Override
    public void start() {
        CompanyAdapter adapter = new CompanyAdapter(orderBasic.getAssignDriverses());
        view.initRecycleView(adapter);
    }

    @Override
    public void destroy() {
        view = null;
    }
}
