/*
 * Keeps the single item list that the view renders and fills it from the model. A refresh replaces
 * the list with the first page; load-more appends the next page. After each success, the last
 * item's hasMore flag tells whether the server reports more records. Every result is forwarded to
 * the view. The constructor attaches this presenter to the view, so build it before the view's
 * onViewCreated runs.
 */
package com.mirera.ontheway.moduel.gathering.yetgathering;

import android.support.annotation.NonNull;

import com.mirera.ontheway.http.JsonCallback;
import com.mirera.ontheway.moduel.disaster.bean.WaitGatheringBeanAck;
import com.mirera.ontheway.moduel.disaster.bean.WatiGatheringList;
import com.mirera.ontheway.moduel.gathering.waitgathering.interfaces.IWaitGatheringContract;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 功能描述: 未支付路队逻辑处理
 */

public class YetGatheringPresenter implements IWaitGatheringContract.Presenter {
    private IWaitGatheringContract.View mView;
    private YetGatheringModel mModel;

    public YetGatheringPresenter(@NonNull IWaitGatheringContract.View view) {
        mView = view;
        mView.setPresenter(this);
        mModel = new YetGatheringModel();
    }

    /**
     * Shared with the view through getList and changed only in place, so the adapter's reference
     * stays valid.
     */
    private List<WaitGatheringBeanAck> mItems = new ArrayList<>();

    public void start() {

    }

    public void destroy() {
        mView = null;
        mModel = null;
    }

    /**
     * 更新数据
     */
    @Override
    public void requestData() {
        // Always the first page: offset 0, 15 records.
        mModel.requestData(0, 15, new JsonCallback<WatiGatheringList>(WatiGatheringList.class) {

            @Override
            public void onBefore(Request request, int id) {

            }

            @Override
            public void onAfter(int id) {
                mView.hideProgressView();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                mView.onDataError();
            }

            @Override
            public void onSuccess(WatiGatheringList gatheringList) {
                // The old items are cleared even when the response has no item list. The view is
                // notified in either case.
                mItems.clear();
                if (gatheringList.getItems() != null) {
                    mItems.addAll(gatheringList.getItems());
                    if (mItems.size() > 0) {
                        // getCount is the server's total. For example, a total of 40 with 15
                        // loaded marks the last item as having more; a total of 12 with 12 loaded
                        // clears the flag.
                        if (gatheringList.getCount() > mItems.size()) {
                            mItems.get(mItems.size() - 1).setHasMore(true);
                        } else {
                            mItems.get(mItems.size() - 1).setHasMore(false);
                        }
                    }
                }
                mView.onDataSuccess();
                mView.hideProgressView();
            }
        });
    }

    /**
     * 分页获取加载更多
     */
    @Override
    public void requestMoreData() {
        // The offset is the number of items already held, so with 15 loaded the request starts at
        // record 15.
        mModel.requestData(mItems.size(), 15, new JsonCallback<WatiGatheringList>(WatiGatheringList.class) {

            @Override
            public void onBefore(Request request, int id) {

            }

            @Override
            public void onAfter(int id) {
                mView.hideProgressView();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                mView.onDataError();

            }

            @Override
            public void onSuccess(WatiGatheringList gatheringList) {
                boolean hasMore = false;
                if (gatheringList.getItems() != null && gatheringList.getItems().size() > 0) {
                    // This is compared before addAll, so mItems.size() is still the old count.
                    // With a total of 40, 15 held and a 15-item page, 40 > 30 gives true. On the
                    // next 10-item page, 40 > 40 gives false.
                    if (gatheringList.getCount() > (gatheringList.getItems().size() + mItems.size())) {
                        hasMore = true;
                    }
                    mItems.addAll(gatheringList.getItems());
                }
                if (!mItems.isEmpty()) {
                    // An empty page leaves hasMore false, so the existing last item is marked as
                    // having no more.
                    mItems.get(mItems.size() - 1).setHasMore(hasMore);
                }
                mView.onDataSuccess();
            }
        });
    }

    /**
     * 获取敬请期待数据对象
     */
    public List<WaitGatheringBeanAck> getList() {
        return mItems;
    }
}
