/*
 * Pairs the company list view, which accepts a ready adapter, with a presenter that adds nothing
 * beyond IPresenter.
 */
package com.mirera.ontheway.order.driver.track;

import com.mirera.ontheway.base.IPresenter;
import com.mirera.ontheway.base.IView;

public interface ICompanyContract {
    interface View extends IView<Presenter> {
        void initRecycleView(CompanyAdapter companyAdapter);
    }

    interface Presenter extends IPresenter {

    }
}
