/*
 * Loads preserve places for the fragment one page of 15 at a time, using the device's current
 * location. The results go into one list that the fragment's adapter renders directly. A refresh
 * clears the list and reloads it from offset 0. A load-more request uses the current list size as
 * its offset and appends the results. The last item's hasMore flag records whether the server
 * reports more places. Every callback checks for a null view, so responses that arrive after
 * destroy are dropped.
 */
package com.mirera.ontheway.moduel.disaster.preserveplace;

import android.support.annotation.NonNull;

import com.mirera.clmutils.ResUtil;
import com.mirera.ontheway.R;
import com.mirera.ontheway.global.MyApplication;
import com.mirera.ontheway.http.JsonCallback;
import com.mirera.ontheway.moduel.disaster.bean.GetFixBean;
import com.mirera.ontheway.moduel.disaster.bean.PreservePlaceBeanAck;
import com.mirera.ontheway.moduel.disaster.bean.PreservePlaceListBean;
import com.mirera.ontheway.moduel.disaster.preserveplace.interfaces.IPreservePlaceContract;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

public class PreservePlacePresenter implements IPreservePlaceContract.Presenter {
    private IPreservePlaceContract.View view;
    /**
     * Final, because the fragment keeps this exact object as its adapter list, so it is emptied
     * and refilled but never replaced.
     */
    private final List<PreservePlaceBeanAck> beanList = new ArrayList<>();
    private PreservePlaceModelImpl model ;

    public PreservePlacePresenter(@NonNull IPreservePlaceContract.View view){
        this.view = view;
        // The view gets its presenter here, so this constructor must run before the fragment's
        // onViewCreated.
        this.view.setPresenter(this);
        model = new PreservePlaceModelImpl();
    }

    @Override
    public void start() {

    }

    @Override
    public void destroy() {
        // Clearing both references makes callbacks that are still pending return early. Calling
        // requestData after this throws, because model is null.
        view = null;
        model = null;
    }

    @Override
    public void requestData(String disasterId) {
        // The current location must be available, or these calls throw.
        double longitude = MyApplication.getCurLocation().getLongitude();
        double latitude = MyApplication.getCurLocation().getLatitude();
        model.requestData(disasterId, 0, 15 ,longitude , latitude, new JsonCallback<PreservePlaceListBean>(PreservePlaceListBean.class){

            @Override
            public void onError(Call call, Exception e, int id) {
                if (view == null) return;
                view.onDataError();
            }

            @Override
            public void onSuccess(PreservePlaceListBean preservePlaceListBean) {
                if (view == null) return;
                // A refresh replaces the list even when the response has no items, so an empty
                // result shows an empty list.
                beanList.clear();
                if(preservePlaceListBean.getItems()!=null) {
                    beanList.addAll(preservePlaceListBean.getItems());

                    // For example, a count of 40 with 15 items returned marks the last item
                    // hasMore true. A count of 15 marks it false.
                    if(beanList.size()>0) {
                        if (preservePlaceListBean.getCount() > beanList.size())
                            beanList.get(beanList.size() - 1).setHasMore(true);
                        else
                            beanList.get(beanList.size() - 1).setHasMore(false);
                    }
                }

                view.onDataSuccess();
                // The progress view is hidden here as well as in onAfter.
                view.hideProgressView();
            }

            @Override
            public void onBefore(Request request, int id) {
                if (view == null) return;
                view.showProgressView(ResUtil.getStringByResId(MyApplication.getContext(), R.string.loading));
            }

            @Override
            public void onAfter(int id) {
                if (view == null) return;
                view.hideProgressView();
            }
        });
    }

    @Override
    public void requestMoreData(String disasterId) {
        double longitude = MyApplication.getCurLocation().getLongitude();
        double latitude = MyApplication.getCurLocation().getLatitude();
        // The offset is the number of places already loaded. After one full page it is 15.
        model.requestData(disasterId, beanList.size(), 15 ,longitude , latitude, new JsonCallback<PreservePlaceListBean>(PreservePlaceListBean.class){

            @Override
            public void onError(Call call, Exception e, int id) {
                if (view == null) return;
                view.onDataError();
            }

            @Override
            public void onSuccess(PreservePlaceListBean preservePlaceListBean) {
                if (view == null) return;
                boolean hasMore = false;
                if(preservePlaceListBean.getItems()!=null && preservePlaceListBean.getItems().size()>0){
                    // For example, with 15 places held, 15 received and a count of 40, localCount
                    // is 30, which is less than 40, so hasMore is true. With a count of 30,
                    // hasMore is false.
                    int localCount = preservePlaceListBean.getItems().size() + beanList.size();
                    if(preservePlaceListBean.getCount() > localCount)
                        hasMore = true;
                    else
                        hasMore = false;
                    beanList.addAll(preservePlaceListBean.getItems());
                }

                // An empty page still clears hasMore on the previous last item, which stops
                // further loading.
                if (!beanList.isEmpty()) {
                    beanList.get(beanList.size()-1).setHasMore(hasMore);
                }
                view.onDataSuccess();
            }

            @Override
            public void onBefore(Request request, int id) {
                if (view == null) return;
                view.showProgressView(ResUtil.getStringByResId(MyApplication.getContext(), R.string.loading));
            }

            @Override
            public void onAfter(int id) {
                if (view == null) return;
                view.hideProgressView();
            }
        });
    }

    @Override
    public List<PreservePlaceBeanAck> getList() {
        return beanList;
    }

    @Override
    public GetFixBean getFixBean(int position) {
        // The full address is the address followed directly by its abbreviation, with no separator
        // between them. The position must be within the list.
        return new GetFixBean(beanList.get(position).getId(),
                beanList.get(position).getAddress() + beanList.get(position).getAddressAbbr(),
                beanList.get(position).getLatitude(),
                beanList.get(position).getLongitude()
                );
    }
}
