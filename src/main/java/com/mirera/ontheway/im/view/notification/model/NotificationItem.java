package com.mirera.ontheway.im.view.notification.model;

import com.alibaba.mobileim.lib.model.message.Message;
import com.mirera.ontheway.view.recyclerrefreshlayout.model.IRflModel;

/**
 * One row of the notification list: an IM message from the notification account.
 */
public class NotificationItem implements IRflModel {
    private Message message;
    private boolean hasMore;

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    @Override
    public boolean hasMore() {
        return hasMore;
    }
}
