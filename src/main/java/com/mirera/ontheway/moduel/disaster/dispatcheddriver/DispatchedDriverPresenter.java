/*
 * Loads available drivers in pages of 15 into one list that the fragment's adapter displays. Only
 * the last row's hasMore flag records whether more can be fetched. requestData replaces the list,
 * and requestMoreData appends using the current size as offset. disasterDriver assigns a driver
 * and then marks that row as assigned. If the assigned driver is the logged-in user, it also
 * stores a mode value in shared preferences.
 */
package com.mirera.ontheway.moduel.disaster.dispatcheddriver;

import android.support.annotation.NonNull;

import com.mirera.clmutils.ResUtil;
import com.mirera.clmutils.SharedPreferenceUtil;
import com.mirera.ontheway.R;
import com.mirera.ontheway.base.BaseResponse;
import com.mirera.ontheway.global.MyApplication;
import com.mirera.ontheway.http.JsonCallback;
import com.mirera.ontheway.moduel.disaster.bean.SendDriverBeanAck;
import com.mirera.ontheway.moduel.disaster.bean.SendDriverListBean;
import com.mirera.ontheway.moduel.disaster.dispatcheddriver.interfaces.IDispatchedDriverContract;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

public class DispatchedDriverPresenter implements IDispatchedDriverContract.Presenter {

    /**
     * The single list returned by both getList and getItemList. The first-page load clears it and
     * load-more appends to it.
     */
    private final List<SendDriverBeanAck> driverList = new ArrayList<>();
    private DispatchedDriverModel model;
    private IDispatchedDriverContract.View view;

    /**
     * Building the presenter is what wires the fragment, because the constructor calls
     * setPresenter on the view.
     */
    public DispatchedDriverPresenter(@NonNull IDispatchedDriverContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
        this.model = new DispatchedDriverModel();
    }

    @Override
    public void start() {

    }

    /**
     * Releases the view and model, so no request may be started after this call.
     */
    @Override
    public void destroy() {
        view = null;
        model = null;
    }

    /*
 * first page
 * */
    @Override
    public void requestData() {
        // The first page always starts at offset 0 with a limit of 15, and the fragment's refresh
        // gesture triggers it.
        model.requestData(0, 15, new JsonCallback<SendDriverListBean>(SendDriverListBean.class) {
            @Override
            public void onBefore(Request request, int id) {
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                view.onDataError();
            }

            @Override
            public void onSuccess(SendDriverListBean response) {
                 // Clearing first makes a reload replace the list instead of appending to it; a
                 // null items field leaves the list empty.
                 driverList.clear();
                if (response.getItems() != null) {
                    driverList.addAll(response.getItems());
                    if (driverList.size() > 0) {
                        // For example, a count of 40 with 15 rows received sets hasMore to true on
                        // row 15, while a count of 15 sets it to false.
                        if (response.getCount() > driverList.size()) {
                            (driverList.get(driverList.size() - 1)).setHasMore(true);
                        } else {
                            (driverList.get(driverList.size() - 1)).setHasMore(false);
                        }
                    }
                }
                view.onDataSuccess();
                view.hideProgressView();
            }

            @Override
            public void onAfter(int id) {
            }
        });
    }

    /*
   * more page
   * */
    @Override
    public void requestMoreData() {
        // The offset is the number of rows already held, so after a 15-row first page the next
        // request asks for offset 15.
        model.requestData(driverList.size(), 15, new JsonCallback<SendDriverListBean>(SendDriverListBean.class) {
            @Override
            public void onBefore(Request request, int id) {
                view.showProgressView(ResUtil.getStringByResId(
                        MyApplication.getContext(), R.string.loading));
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                view.onDataError();
            }


            @Override
            public void onSuccess(SendDriverListBean response) {
                boolean has_more = false;
                if (response.getItems() != null) {
                    if (response.getItems().size() > 0) {
                        // For example, a count of 40 with 15 rows held and 15 new gives 40 > 30,
                        // so hasMore is true. A count of 25 with 15 held and 10 new gives 25 > 25,
                        // so it is false.
                        if (response.getCount() > response.getItems().size() + driverList.size()) {
                            has_more = true;
                        }
                        driverList.addAll(response.getItems());
                    }
                }
                // Only the new last row is flagged, so the previous last row keeps its earlier
                // flag. An empty response sets false on the existing last row.
                if (!driverList.isEmpty()) {
                    (driverList.get(driverList.size() - 1)).setHasMore(has_more);
                }
                view.onDataSuccess();
            }

            @Override
            public void onAfter(int id) {
                // The progress view shown in onBefore is hidden here, after the success or error
                // handler.
                view.hideProgressView();
            }
        });
    }

    @Override
    public List<SendDriverBeanAck> getList() {
        return driverList;
    }

    @Override
    public void disasterDriver(String disasterId, String UserId, final int position) {
        // The row is taken from the list at tap time, before the request is sent.
        final SendDriverBeanAck driver = getItemList().get(position);
        model.disasterDriver(disasterId, UserId, new JsonCallback<BaseResponse>(BaseResponse.class) {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                super.onSuccess(response);
                // driver is the row taken at tap time, so a reload meanwhile does not change it.
                driver.setIsApplyLeave(1);
                // The whole list is redrawn so the tapped row shows its new assigned state.
                view.getRecyclerListAdapter().notifyDataSetChanged();
                saveDisasterMode(driver);
            }
        });
    }

    /**
     * The ids are compared as strings against the login user id turned into a string, and the
     * preference is written only on a match.
     */
    public void saveDisasterMode(SendDriverBeanAck driver){
        if (driver.getUserId().equals(""+ MyApplication.getLoginUserId())) {
            SharedPreferenceUtil.putInt(MyApplication.getContext(), "disasterMode", 9);
        }
    }

    public List<SendDriverBeanAck> getItemList() {
        return driverList;
    }
}
