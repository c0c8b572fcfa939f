/*
 * Loads gathering records in pages of 15 into one list that the view reads through getList.
 * requestData replaces the list with the first page. requestMoreData appends the next page,
 * starting at the current size. Both set the last item's hasMore flag from whether the server
 * count exceeds what is held. Every callback checks view first, so responses that arrive after
 * destroy are ignored.
 */
package com.mirera.ontheway.moduel.gathering.gatherlist;

import android.support.annotation.NonNull;

import com.mirera.ontheway.http.JsonCallback;
import com.mirera.ontheway.moduel.disaster.bean.GatheringBeanAck;
import com.mirera.ontheway.moduel.disaster.bean.GatheringListBean;
import com.mirera.ontheway.moduel.gathering.gatherlist.interfaces.IGatheringListContract;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

public class GatheringListPresenter implements IGatheringListContract.Presenter {

    private GatheringListModel model;

    private IGatheringListContract.View view;

    /**
     * Registers itself with the view at construction, so the view has its presenter before it uses
     * one.
     */
    public GatheringListPresenter(@NonNull IGatheringListContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
        model = new GatheringListModel();
    }

    @Override
    public void start() {

    }

    @Override
    public void destroy() {
        view = null;
        model = null;
    }

    @Override
    public void requestData(String type) {
        model.requestData(0, 15,type, new JsonCallback<GatheringListBean>(GatheringListBean.class) {
            @Override
            public void onBefore(Request request, int id) {
            }

            @Override
            public void onAfter(int id) {
                if (view != null) {
                    view.hideProgressView();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (view != null) {
                    view.onDataError();
                }
            }

            @Override
            public void onSuccess(GatheringListBean response) {
                // A null view means destroy ran while the request was in flight.
                if (view == null) {
                    return;
                }
                // Clearing first makes a refresh replace the old rows; if the response has no
                // items the list stays empty.
                items.clear();
                if (response.getItems() != null) {
                    items.addAll(response.getItems());

                    // the last item carries whether further pages exist
                    if (items.size() > 0) {
                        // For example, count 40 with 15 items returned marks the last item hasMore
                        // true, and count 15 with 15 items marks it false.
                        if (response.getCount() > items.size()) {
                            items.get(items.size() - 1).setHasMore(true);
                        } else {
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
    public void requestMoreData(String type) {
        // The offset is the number of records already held, for example 15 after the first page.
        model.requestData(items.size(), 15,type, new JsonCallback<GatheringListBean>(GatheringListBean.class) {
            @Override
            public void onBefore(Request request, int id) {
            }

            @Override
            public void onAfter(int id) {
                if (view != null) {
                    view.hideProgressView();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (view != null) {
                    view.onDataError();
                }
            }

            @Override
            public void onSuccess(GatheringListBean response) {
                if (view == null) {
                    return;
                }
                boolean mIsHasMore = false;
                if (response.getItems() != null && response.getItems().size() > 0) {

                    // Checked before addAll, so the held size plus the new size is the total after
                    // appending: with 30 held and 10 new against count 40, 40 is not greater than
                    // 40 and hasMore is false.
                    if (response.getCount() > items.size() + response.getItems().size()) {
                        mIsHasMore = true;
                    } else {
                        mIsHasMore = false;
                    }
                    items.addAll(response.getItems());
                }
                // An empty response leaves mIsHasMore false, so the current last item is marked as
                // having no more pages.
                if (!items.isEmpty()) {
                    items.get(items.size() - 1).setHasMore(mIsHasMore);
                }
                view.onDataSuccess();
            }
        });
    }

    /**
     * Only cleared and appended to, never reassigned, so every caller of getList gets the same
     * object.
     */
    private List<GatheringBeanAck> items = new ArrayList<>();

    @Override
    public List<GatheringBeanAck> getList() {
        return this.items;
    }
}
