/*
 * Drives the history screen: it registers with the view and reads the order number from the
 * arguments. On start it sets up the list and pull-to-refresh, shows the spinner and requests the
 * history. One shared callback handles every request, whether it comes from start or from
 * loadDatas, and updates the view.
 */
package com.mirera.ontheway.order.record;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.mirera.clmutils.LoggerUtil;
import com.mirera.ontheway.entity.HistoryVerifyAddressAck;
import com.mirera.ontheway.http.JsonCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class DestinationPresenter implements IDestinationContract.Presenter {

    private IDestinationContract.View view;

    private IDestinationModel model;

    private List<HistoryVerifyAddressAck.ResultBean> destinations;

    private String orderNo;

    public DestinationPresenter(@NonNull IDestinationContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
        destinations = new ArrayList<>();
        model = new DestinationModelImpl();
    }

    @Override
    public void start() {
        // Without an order number, nothing is set up or requested.
        if (view!=null&&!TextUtils.isEmpty(orderNo)){
            view.initRecycler(destinations);
            view.initSwipeRefreshLayout();
            view.startRefresh();
            requestHistory();
        }
    }

    /**
     * This callback is reused for every request. A null ack changes nothing, a null or empty
     * result shows the empty overlay, and a non-empty result hides the overlay and hands the list
     * to the adapter.
     */
    private JsonCallback<HistoryVerifyAddressAck> historyCallback = new JsonCallback<HistoryVerifyAddressAck>(HistoryVerifyAddressAck.class) {
        @Override public void onSuccess(HistoryVerifyAddressAck ack) {

            if (view!=null){
                if (ack != null) {
                    LoggerUtil.e("tag","触发下拉刷新+++++获取数据");
                    // The field is replaced by the server's list, so afterwards the presenter and
                    // the adapter hold the same list object.
                    destinations = ack.getResult();
                    if (destinations != null && destinations.size() > 0) {
                        view.hideMarker();
                        view.setAdapter(destinations);
                    } else {
                        view.showMarker();
                    }
                }
            }
        }

        @Override
        public void onBefore(Request request, int id) {
            if (view==null) {
            }
        }

        @Override public void onAfter(int id) {
            if (view!=null){
                // The spinner is stopped here rather than in onSuccess, so it also stops when ack
                // is null or the result is empty.
                view.stopRefresh();
            }
        }
    };


    @Override
    public void loadDatas() {
        requestHistory();
    }

    @Override
    public void destroy() {

    }

    @Override public void setArguments(Bundle arguments) {
        if (arguments!=null){
            // A missing "orderNo" key leaves orderNo null, and start then does nothing.
            orderNo = arguments.getString("orderNo");
        }
    }

    private void requestHistory(){
        model.getVerifyAddressHistory(orderNo,historyCallback);
    }
}
