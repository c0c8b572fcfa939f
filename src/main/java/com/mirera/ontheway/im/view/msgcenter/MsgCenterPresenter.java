/*
 * Loads the message center contacts from the server and gives the view only those that also appear
 * in the IM SDK's recent conversation list. Constructing it registers it with the view. One shared
 * callback shows the progress indicator before the request, filters the list on success and closes
 * the indicator afterwards. destroy detaches the view and model, after which the callback steps
 * that check for a null view do nothing.
 */
package com.mirera.ontheway.im.view.msgcenter;

import android.support.annotation.NonNull;

import com.alibaba.mobileim.conversation.YWConversation;
import com.mirera.clmutils.LoggerUtil;
import com.mirera.ontheway.entity.ImMsgCenterAck;
import com.mirera.ontheway.entity.ImMsgCenterListAck;
import com.mirera.ontheway.http.JsonCallback;
import com.mirera.ontheway.im.helper.YMLoginHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class MsgCenterPresenter implements IMsgCenterContract.Presenter {


    private IMsgCenterContract.View view;
    private IMsgCenterModel model;


    public MsgCenterPresenter(@NonNull IMsgCenterContract.View view) {
        this.view = view;
        // The view holds whichever presenter was built last; MsgCenterActivity builds a new one
        // each time the tab is shown.
        this.view.setPresenter(this);
        this.model = new MsgCenterModel();
    }

    @Override
    public void start() {

    }

    @Override
    public void destroy() {
        this.view = null;
        this.model = null;
    }


    @Override
    public void requestMsgData() {
        model.requestData(contactsCallback);
    }


    private JsonCallback<ImMsgCenterListAck> contactsCallback = new JsonCallback<ImMsgCenterListAck>(ImMsgCenterListAck.class) {

        @Override
        public void onBefore(Request request, int id) {
            super.onBefore(request, id);
            view.showProgressView();
        }

        @Override
        public void onSuccess(ImMsgCenterListAck ack) {
            LoggerUtil.e("sb", ack.getContacts().size() + "                     ---------- size");
            if (view != null) {
                view.initRecycleView(filterConversationContacts(ack));
            }
        }

        /**
         * 过滤数据，根据im的最近联系人列表过滤
         */
        public List<ImMsgCenterAck> filterConversationContacts(@NonNull ImMsgCenterListAck ack){
            List<ImMsgCenterAck> datas = new ArrayList<>();
            boolean hasRedPoint = false;
            // The unread check runs for every server contact, kept or not, so the red point stays
            // whenever any of them has unread messages.
            for(ImMsgCenterAck ack0 : ack.getContacts()){
                if(YMLoginHelper.getInstance().hasUnreadMessage("" + ack0.getUserId())){
                    hasRedPoint = true;
                }

                // Example: contacts with user ids 101 and 102 and a single conversation "102" give
                // a list holding only 102, in server order; if neither has unread messages, the
                // red point is hidden.
                for(YWConversation ywConversation : YMLoginHelper.getInstance().getConversationList()){
                    // A contact is kept when some conversation id is its user id, and the first
                    // match is enough.
                    if(ywConversation.getConversationId().equals(String.valueOf(ack0.getUserId()))){
                        datas.add(ack0);
                        break;
                    }
                }
            }

            if(!hasRedPoint){
                YMLoginHelper.getInstance().hideRedPoint();
            }

            return datas;
        }

        @Override
        public void onAfter(int id) {
            if (view != null) {
                view.closeProgeressView();
            }

        }


    };


}
