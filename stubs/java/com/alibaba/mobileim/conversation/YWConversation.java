// Stand-in for the IM SDK: one account's conversation with one peer, kept in memory.
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.lib.model.message.Message;

import java.util.ArrayList;
import java.util.List;

public class YWConversation {
    private final YWIMKit owner;
    /** The peer's account id. */
    private final String conversationId;
    private final List<YWMessage> messages = new ArrayList<>();
    private int unreadCount;

    public YWConversation(YWIMKit owner, String peerId) {
        this.owner = owner;
        this.conversationId = peerId;
    }

    public String getConversationId() {
        return conversationId;
    }

    public synchronized int getUnreadCount() {
        return unreadCount;
    }

    public synchronized long getLatestTime() {
        return messages.isEmpty() ? 0 : messages.get(messages.size() - 1).getTime();
    }

    /** The last count messages, oldest first. */
    public synchronized List<YWMessage> getMessages(int count) {
        int from = Math.max(0, messages.size() - Math.max(0, count));
        return new ArrayList<>(messages.subList(from, messages.size()));
    }

    /** Hands the last count messages to the callback as a List of YWMessage. */
    public void loadMessages(int count, final IWxCallback callback) {
        final List<YWMessage> list = getMessages(count);
        YWAPI.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(list);
                }
            }
        });
    }

    public void markRead() {
        synchronized (this) {
            if (unreadCount == 0) {
                return;
            }
            unreadCount = 0;
        }
        owner.notifyUnreadChange();
    }

    /** Sends a text to the peer: it lands in both accounts' conversations and counts as unread for the peer. */
    public void sendText(String text, final IWxCallback callback) {
        if (!owner.isLoggedIn()) {
            YWAPI.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onError(YWIMKit.ERROR_NOT_LOGGED_IN, "IM not logged in");
                    }
                }
            });
            return;
        }
        final Message message = new Message(owner.getUserId(), text);
        addMessage(message, false);
        YWIMKit peer = YWAPI.getIMKitInstance(conversationId, owner.getAppKey());
        if (peer != owner) {
            peer.getConversationCreate(owner.getUserId()).addMessage(message, true);
        }
        YWAPI.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(message);
                }
            }
        });
    }

    void addMessage(YWMessage message, boolean unread) {
        synchronized (this) {
            messages.add(message);
            if (unread) {
                unreadCount++;
            }
        }
        if (unread) {
            owner.notifyUnreadChange();
        }
    }
}
