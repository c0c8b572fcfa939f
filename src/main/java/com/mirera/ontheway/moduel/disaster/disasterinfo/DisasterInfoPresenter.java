/*
 * Holds the list of drivers sent to one disaster and fills it from the model in pages of 15,
 * telling the view when rows change. requestData clears the list and loads the first page.
 * requestMoreData uses the current row count as the offset, so it continues from a first load. The
 * last row carries a has-more flag worked out from the server's total count, and exitDisaster
 * marks a driver's row once the leave request succeeds.
 */
package com.mirera.ontheway.moduel.disaster.disasterinfo;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.mirera.clmutils.ResUtil;
import com.mirera.ontheway.R;
import com.mirera.ontheway.base.BaseResponse;
import com.mirera.ontheway.global.MyApplication;
import com.mirera.ontheway.http.JsonCallback;
import com.mirera.ontheway.moduel.disaster.bean.SendDriverBeanAck;
import com.mirera.ontheway.moduel.disaster.bean.SendDriverListBean;
import com.mirera.ontheway.moduel.disaster.disasterinfo.interfaces.IDisasterInfoContract;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 灾害车辆明细 presenter
 */

public class DisasterInfoPresenter implements IDisasterInfoContract.Presenter{
    /**
     * destroy sets this to null, and each callback that touches the view checks it first, because
     * replies can arrive after the screen is gone.
     */
    private IDisasterInfoContract.View view;
    private DisasterInfoModelImpl model;
    /**
     * Final and only ever cleared or appended to, so the reference handed out by getList stays the
     * one the adapter shows.
     */
    private final List<SendDriverBeanAck> items = new ArrayList<>();
    public DisasterInfoPresenter(@NonNull IDisasterInfoContract.View view){
        this.view=view;
        // Registers with the view here, so the view can reach its presenter as soon as this
        // constructor returns.
        this.view.setPresenter(this);
        model=new DisasterInfoModelImpl();
    }


    @Override
    public void start() {

    }

    @Override
    public void destroy() {
        view =null;
        // The request methods dereference model, so they must not be called after destroy.
        model=null;
    }

    @Override
    public void requestData(String disasterId) {
        // Always starts at offset 0 with a page of 15; onBefore shows no progress here, while
        // onSuccess hides it.
        model.requestData(disasterId,0,15, new JsonCallback<SendDriverListBean>(SendDriverListBean.class) {
            @Override
            public void onError(Call call, Exception e, int id) {
                if(view!=null) view.onDataError();
            }

            @Override
            public void onBefore(Request request, int id) {

            }

            @Override
            public void onAfter(int id) {

            }

            @Override
            public void onSuccess(SendDriverListBean response) {
                items.clear();
                if(response.getItems()!=null){
                    items.addAll(response.getItems());
                    if(items.size()>0){
                        // Example: count 40 with 15 rows loaded gives 40 > 15, so the last row is
                        // flagged as having more; count 15 gives false.
                        if(response.getCount()>items.size()){
                            items.get(items.size()-1).setHasMore(true);
                        }else{
                            items.get(items.size()-1).setHasMore(false);
                        }
                    }
                }
                // The view is told whether or not items is non-null, so a cleared list is shown as empty.
                if(view!=null){
                    view.onDataSuccess();
                    view.hideProgressView();
                }
            }
        });
    }

    @Override
    public void requestMoreData(String disasterId) {
        // The offset is the number of rows already held, so a call after a full first page passes
        // 15.
        model.requestData(disasterId,items.size(),15, new JsonCallback<SendDriverListBean>(SendDriverListBean.class) {
            @Override
            public void onError(Call call, Exception e, int id) {
                if(view!=null) view.onDataError();
            }

            @Override
            public void onBefore(Request request, int id) {
                if(view!=null) view.showProgressView(ResUtil.getStringByResId(MyApplication.getContext(), R.string.loading));
            }

            @Override
            public void onAfter(int id) {
                if(view!=null) view.hideProgressView();
            }

            @Override
            public void onSuccess(SendDriverListBean response) {
                boolean hasMore=false;
                if(response.getItems()!=null&&response.getItems().size()>0){
                    // This is judged before the new rows are appended: with 15 held, a page of 15
                    // and count 40, 40 > 30 gives true; with count 30 it gives false.
                    if(response.getCount()>response.getItems().size()+items.size()){
                        hasMore=true;
                    }
                    items.addAll(response.getItems());

                }
                // The flag goes on whichever row is now last, which is the new page's last row
                // when one arrived; an empty list has no row to flag.
                if(!items.isEmpty()){
                    items.get(items.size()-1).setHasMore(hasMore);
                }
                if(view!=null) view.onDataSuccess();
            }
        });
    }

    @Override
    public List<SendDriverBeanAck> getList() {
        // Returns the live list, the same object as getItems.
        return items;
    }

    @Override
    public void exitDisaster(String disasterId, final String userId,final int position) {
        // Only the success branch changes state; the other overrides just defer to JsonCallback.
        model.exitDisaster(disasterId, userId, new JsonCallback<BaseResponse>(BaseResponse.class) {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                super.onSuccess(response);
                // The row is found by the driver's user id, since a refresh may have replaced or
                // moved the rows since the tap.
                for (SendDriverBeanAck item : getItems()) {
                    if (TextUtils.equals(userId, item.getUserId())) {
                        // A leave flag of 1 makes the holder disable the row's button and show the
                        // pending label when the row is bound again.
                        item.setIsApplyLeave(1);
                    }
                }
                // Redraws the whole list, which also covers more than one row matching the user
                // id.
                if(view!=null) view.getRecyclerListAdapter().notifyDataSetChanged();
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
            }
        });
    }

    public List<SendDriverBeanAck> getItems() {
        return items;
    }
}
