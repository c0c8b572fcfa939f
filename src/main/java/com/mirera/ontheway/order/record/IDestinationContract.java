/*
 * Pairs the view and the presenter of the address-change history screen. The view offers list,
 * spinner and empty-overlay commands plus per-field setters. The presenter adds a manual reload
 * and argument passing to IPresenter.
 */
package com.mirera.ontheway.order.record;

import android.os.Bundle;

import com.mirera.ontheway.base.IPresenter;
import com.mirera.ontheway.base.IView;
import com.mirera.ontheway.entity.HistoryVerifyAddressAck;

import java.util.List;

public interface IDestinationContract {



    interface View extends IView<Presenter>{
          void  initSwipeRefreshLayout();

          void  initRecycler(List<HistoryVerifyAddressAck.ResultBean> datas);

          void   startRefresh();

          void   showMarker();

          void   hideMarker();

          void   stopRefresh();

          void setAdapter(List<HistoryVerifyAddressAck.ResultBean> datas);

          void   setDestinationApplyTime( String time);

          void   setCommitDestination( String address);

          void   showLayoutSurveyResponse();

          void   hideLayoutSurveyResponse();

          void   setResponseTime(String time);

          void   setResponseContent(String content);

          void   showSurveyRemark();

          void   hideSurveyRemark();

          void   setSurveyVoiceRemark(String  content);
          void   setViewTwoText(String one,String two);


    }

    /**
     * setArguments must be called before start, since start needs the order number taken from the
     * arguments.
     */
    interface Presenter extends IPresenter{

        void   loadDatas();

        void   setArguments(Bundle arguments);
    }
}
