/*
 * Holds the disasters shown on the list screen and fills it from the model in pages of 15.
 * requestData replaces the list with the first page, and requestMoreData appends the next page
 * using the current row count as the offset. The last row carries a has-more flag derived from the
 * server's total count. The presenter registers with its view when it is built, and destroy
 * detaches both the view and the model.
 */
package com.mirera.ontheway.moduel.disaster.disasterlist;

import android.support.annotation.NonNull;

import com.mirera.clmutils.ResUtil;
import com.mirera.ontheway.R;
import com.mirera.ontheway.global.MyApplication;
import com.mirera.ontheway.http.JsonCallback;
import com.mirera.ontheway.moduel.disaster.bean.DisasterBeanAck;
import com.mirera.ontheway.moduel.disaster.bean.DisasterListBean;
import com.mirera.ontheway.moduel.disaster.disasterlist.interfaces.IDisasterListContract;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 灾害presenter
 */

public class DisasterListPresenter implements IDisasterListContract.Presenter {
    private IDisasterListContract.View view;
    /**
     * Final and only cleared or appended to, so the list handed to the adapter through getList
     * stays the one displayed.
     */
    private final List<DisasterBeanAck> items=new ArrayList<>();
    private DisasterListModelImpl model;

    public DisasterListPresenter(@NonNull IDisasterListContract.View view) {
        this.view=view;
        this.view.setPresenter(this);
        model=new DisasterListModelImpl();
    }

    @Override
    public void start() {

    }

    @Override
    public void destroy() {
        view=null;
        // Once the view is null the callbacks return early, so replies arriving after destroy
        // leave items untouched as well.
        model=null;
    }

    @Override
    public void requestData() {
       model.requestData(0,15, new JsonCallback<DisasterListBean>(DisasterListBean.class) {
           @Override
           public void onError(Call call, Exception e, int id) {
                if(view==null) return;
                view.onDataError();
           }

           @Override
           public void onBefore(Request request, int id) {

           }

           @Override
           public void onAfter(int id) {

           }

           @Override
           public void onSuccess(DisasterListBean response) {
               if(view==null) return;
               items.clear();
               if(response.getItems()!=null){
                   items.addAll(response.getItems());
                   if(items.size()>0){
                       // Example: count 32 with 15 rows gives true on the last row; count 10 with
                       // 10 rows gives false.
                       if(response.getCount()>items.size()){
                           items.get(items.size()-1).setHasMore(true);
                       }else{
                           items.get(items.size()-1).setHasMore(false);
                       }
                   }
               }
               // The view is notified whether or not items came back.
               view.onDataSuccess();
               view.hideProgressView();
           }
       });
    }
    @Override
    public void requestMoreData() {
        // The offset is the number of rows already loaded, so after a full first page it is 15.
        model.requestData(items.size(),15, new JsonCallback<DisasterListBean>(DisasterListBean.class) {
            @Override
            public void onError(Call call, Exception e, int id) {
                if(view==null) return;
                view.onDataError();
            }

            @Override
            public void onBefore(Request request, int id) {
                if(view==null) return;
                view.showProgressView(ResUtil.getStringByResId(MyApplication.getContext(), R.string.loading));
            }

            @Override
            public void onAfter(int id) {
                if(view==null) return;
                view.hideProgressView();
            }

            @Override
            public void onSuccess(DisasterListBean response) {
                if(view==null) return;
                boolean hasMore=false;
                if(response.getItems()!=null&&response.getItems().size()>0){
                    // Checked before appending: 15 held, 15 new and count 32 gives 32 > 30, so
                    // more remain; count 30 gives false.
                    if(response.getCount()>response.getItems().size()+items.size()){
                        hasMore=true;
                    }
                    items.addAll(response.getItems());
                }
                // The flag goes on the row that is now last, which is the new page's last row when
                // one arrived.
                items.get(items.size()-1).setHasMore(hasMore);
                view.onDataSuccess();
            }
        });
    }

    @Override
    public List<DisasterBeanAck> getList() {
        return items;
    }

}
