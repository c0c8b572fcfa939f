/*
 * Loads a bill's collection records into one list that the view displays, 15 at a time.
 * requestData replaces the list with the first page. requestMoreData appends the next page, using
 * the current size as the offset. After each load, only the last item carries the hasMore flag,
 * which is set by comparing the server's total count with the rows held. The constructor registers
 * itself with the view, and destroy drops both the view and the model.
 */
package com.mirera.ontheway.moduel.gathering.gatherdetail;

import android.support.annotation.NonNull;

import com.mirera.ontheway.http.JsonCallback;
import com.mirera.ontheway.moduel.disaster.bean.GatheringDetailBeanAck;
import com.mirera.ontheway.moduel.disaster.bean.GatheringDetailListBean;
import com.mirera.ontheway.moduel.gathering.gatherdetail.interfaces.IGatheringDetailContract;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 历史收款记录  业主详情
 */
public class GatherDetailPresenter implements IGatheringDetailContract.Presenter {
    private IGatheringDetailContract.View view;
    private GatherDetailModel model;
    /**
     * This list is never replaced, only cleared or appended to, because getList hands the same
     * instance to the adapter.
     */
    private List<GatheringDetailBeanAck> items = new ArrayList<>();

    public GatherDetailPresenter(@NonNull IGatheringDetailContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
        model = new GatherDetailModel();
    }

    @Override
    public void start() {
    }

    @Override
    public void destroy() {
        // After this, requestData and requestMoreData can no longer run because the model is gone.
        this.view = null;
        this.model = null;
    }

    @Override
    public void requestData(int billId) {
        // A refresh always starts at offset 0 with a page size of 15.
        model.requestData(0, 15, billId, new JsonCallback<GatheringDetailListBean>(GatheringDetailListBean.class) {
            @Override
            public void onBefore(Request request, int id) {

            }

            @Override
            public void onAfter(int id) {
                view.hideProgressView();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                view.onDataError();
            }

            @Override
            public void onSuccess(GatheringDetailListBean gatheringDetailListBean) {
                // Cleared in place so the adapter keeps the same reference. When the response has
                // no items, the list stays empty and the view is still notified.
                items.clear();
                if (gatheringDetailListBean.getItems()!=null) {
                    items.addAll(gatheringDetailListBean.getItems());
                    if(items.size()>0){
                        // If count is 40 and 15 items arrived, then 40 > 15 and the last item is
                        // marked hasMore. If count is 15, it is marked false.
                        if (gatheringDetailListBean.getCount() > items.size()) {
                            items.get(items.size() - 1).setHasMore(true);
                        }else {
                            items.get(items.size() - 1).setHasMore(false);
                        }
                    }
                }
                view.onDataSuccess();
                view.hideProgressView();
            }
        });
    }

    @Override
    public void requestMoreData(int billId) {
        // The offset is the number of rows already held, so after a first page of 15 the next
        // request starts at 15.
        model.requestData(items.size(), 15, billId, new JsonCallback<GatheringDetailListBean>(GatheringDetailListBean.class) {
            @Override
            public void onBefore(Request request, int id) {

            }

            @Override
            public void onAfter(int id) {
                view.hideProgressView();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                view.onDataError();
            }

            @Override
            public void onSuccess(GatheringDetailListBean gatheringDetailListBean) {
                boolean hasMore = false;
                if (gatheringDetailListBean.getItems() != null && gatheringDetailListBean.getItems().size() > 0) {
                    // With count 40, 15 held and 15 new, 40 > 30 gives true. A later page of 10
                    // gives 40 > 40, which is false.
                    hasMore = gatheringDetailListBean.getCount() > (gatheringDetailListBean.getItems().size() + items.size());
                    items.addAll(gatheringDetailListBean.getItems());
                }
                // An empty page leaves hasMore false, and that is written onto the existing last
                // item, which stops further paging.
                if (!items.isEmpty()) {
                    items.get(items.size() - 1).setHasMore(hasMore);
                }
                view.onDataSuccess();
            }
        });
    }

    @Override
    public List<GatheringDetailBeanAck> getList() {
        return items;
    }
}
