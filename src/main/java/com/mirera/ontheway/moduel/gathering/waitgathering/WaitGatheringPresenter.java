/*
 * Holds the list state for the fragment and loads it page by page through WaitGatheringModel, 15
 * rows per request. requestData replaces the list with the first page, and requestMoreData appends
 * the next page, using the current list size as the offset. After each load, the last row's
 * hasMore flag records whether the server count exceeds what has been loaded. The view is then
 * told through onDataSuccess or onDataError.
 */
package com.mirera.ontheway.moduel.gathering.waitgathering;

import android.support.annotation.NonNull;

import com.mirera.ontheway.http.JsonCallback;
import com.mirera.ontheway.moduel.disaster.bean.WaitGatheringBeanAck;
import com.mirera.ontheway.moduel.disaster.bean.WatiGatheringList;
import com.mirera.ontheway.moduel.gathering.waitgathering.interfaces.IWaitGatheringContract;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

public class WaitGatheringPresenter implements IWaitGatheringContract.Presenter {

    private IWaitGatheringContract.View view;

    /**
     * Shared with the fragment through getList(); it is changed in place and never reassigned, so
     * the adapter keeps seeing current rows.
     */
    private List<WaitGatheringBeanAck> items = new ArrayList<>();

    private WaitGatheringModel model;

    public WaitGatheringPresenter(@NonNull IWaitGatheringContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
        this.model = new WaitGatheringModel();
    }

    @Override
    public void start() {

    }

    @Override
    public void destroy() {
        // Every callback checks view for null, so responses that arrive after destroy are dropped;
        // requestData and requestMoreData must not be called after this, since model is null.
        this.view = null;
        this.model = null;
    }

    @Override
    public void requestData() {
        model.requestData(0, 15, new JsonCallback<WatiGatheringList>(WatiGatheringList.class) {
            @Override
            public void onBefore(Request request, int id) {
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (view != null) {
                    view.onDataError();
                }
            }

            @Override
            public void onSuccess(WatiGatheringList watiGatheringList) {
                // The list is cleared before the null check. A response without items leaves it
                // empty and still sends onDataSuccess.
                items.clear();
                if (watiGatheringList.getItems() != null) {
                    items.addAll(watiGatheringList.getItems());
                    if (items.size() > 0) {
                        // With count 40 and 15 rows returned, 40 > 15 marks the last row as having
                        // more; with count 15, it does not.
                        if (watiGatheringList.getCount() > items.size()) {
                            items.get(items.size() - 1).setHasMore(true);
                        } else {
                            items.get(items.size() - 1).setHasMore(false);
                        }
                    }
                }
                if (view != null) {
                    view.onDataSuccess();
                    view.hideProgressView();
                }
            }

            @Override
            public void onAfter(int id) {
                if (view != null) {
                    view.hideProgressView();
                }
            }
        });
    }

    @Override
    public void requestMoreData() {
        // The offset is the number of rows already loaded, so a second page after 15 rows starts
        // at 15.
        model.requestData(this.items.size(), 15, new JsonCallback<WatiGatheringList>(WatiGatheringList.class) {
            @Override
            public void onBefore(Request request, int id) {
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (view != null) {
                    view.onDataError();
                }
            }

            @Override
            public void onSuccess(WatiGatheringList watiGatheringList) {
                boolean has = false;
                if (watiGatheringList.getItems() != null && watiGatheringList.getItems().size() > 0) {
                    // Example: 15 rows held, 15 returned, count 40, so 40 > 30 and has is true. On
                    // the next page, 30 rows are held, 10 returned, count 40, and 40 > 40 is
                    // false.
                    if (watiGatheringList.getCount() > items.size() + watiGatheringList.getItems().size()) {
                        has = true;
                    }
                    items.addAll(watiGatheringList.getItems());
                }
                // has stays false when the page is empty, so an empty page also clears hasMore on
                // the existing last row.
                if (!items.isEmpty()) {
                    items.get(items.size() - 1).setHasMore(has);
                }
                if (view != null) {
                    view.onDataSuccess();
                }
            }

            @Override
            public void onAfter(int id) {
                if (view != null) {
                    view.hideProgressView();
                }
            }
        });
    }

    @Override
    public List<WaitGatheringBeanAck> getList() {
        return items;
    }
}
