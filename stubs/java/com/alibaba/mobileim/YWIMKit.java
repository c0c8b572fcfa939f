// Stand-in for the IM SDK: one account of the in-memory IM service (login, conversations, unread counts).
package com.alibaba.mobileim;

import android.content.Intent;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.conversation.IYWConversationUnreadChangeListener;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.ui.ChattingActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class YWIMKit {
    public static final int ERROR_EMPTY_ACCOUNT = 1;
    public static final int ERROR_WRONG_PASSWORD = 2;
    public static final int ERROR_NOT_LOGGED_IN = 3;

    /** Password of each account, set by its first login. */
    private static final Map<String, String> PASSWORDS = new HashMap<>();

    private final String userId;
    private final String appKey;
    private boolean loggedIn;
    private final Map<String, YWConversation> conversations = new LinkedHashMap<>();
    private final List<IYWConversationUnreadChangeListener> unreadListeners = new ArrayList<>();

    YWIMKit(String userId, String appKey) {
        this.userId = userId;
        this.appKey = appKey;
    }

    public String getUserId() {
        return userId;
    }

    public String getAppKey() {
        return appKey;
    }

    public synchronized boolean isLoggedIn() {
        return loggedIn;
    }

    public void login(final String password, final IWxCallback callback) {
        final int error;
        synchronized (PASSWORDS) {
            String key = appKey + ":" + userId;
            if (userId == null || userId.isEmpty() || password == null || password.isEmpty()) {
                error = ERROR_EMPTY_ACCOUNT;
            } else if (PASSWORDS.containsKey(key) && !PASSWORDS.get(key).equals(password)) {
                error = ERROR_WRONG_PASSWORD;
            } else {
                PASSWORDS.put(key, password);
                error = 0;
            }
        }
        synchronized (this) {
            loggedIn = error == 0;
        }
        YWAPI.log("login " + userId + (error == 0 ? " ok" : " failed " + error));
        YWAPI.post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (error == 0) {
                    callback.onSuccess();
                } else {
                    callback.onError(error, error == ERROR_WRONG_PASSWORD ? "wrong IM password" : "empty IM account");
                }
            }
        });
    }

    public void logout(final IWxCallback callback) {
        synchronized (this) {
            loggedIn = false;
        }
        YWAPI.log("logout " + userId);
        YWAPI.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    /** Newest conversation first. */
    public synchronized List<YWConversation> getConversationList() {
        List<YWConversation> list = new ArrayList<>(conversations.values());
        Collections.sort(list, new Comparator<YWConversation>() {
            @Override
            public int compare(YWConversation lhs, YWConversation rhs) {
                return Long.compare(rhs.getLatestTime(), lhs.getLatestTime());
            }
        });
        return list;
    }

    /** The conversation with that peer, or null when they never exchanged a message. */
    public synchronized YWConversation getConversationByUserId(String peerId) {
        return conversations.get(peerId);
    }

    public synchronized YWConversation getConversationCreate(String peerId) {
        YWConversation conversation = conversations.get(peerId);
        if (conversation == null) {
            conversation = new YWConversation(this, peerId);
            conversations.put(peerId, conversation);
        }
        return conversation;
    }

    public synchronized int getAllUnreadCount() {
        int count = 0;
        for (YWConversation conversation : conversations.values()) {
            count += conversation.getUnreadCount();
        }
        return count;
    }

    public synchronized void addTotalUnreadChangeListener(IYWConversationUnreadChangeListener listener) {
        if (!unreadListeners.contains(listener)) {
            unreadListeners.add(listener);
        }
    }

    public synchronized void removeTotalUnreadChangeListener(IYWConversationUnreadChangeListener listener) {
        unreadListeners.remove(listener);
    }

    public void notifyUnreadChange() {
        List<IYWConversationUnreadChangeListener> listeners;
        synchronized (this) {
            listeners = new ArrayList<>(unreadListeners);
        }
        for (IYWConversationUnreadChangeListener listener : listeners) {
            listener.onUnreadChange();
        }
    }

    /** Opens the chat screen of this account with peerId. */
    public Intent getChattingActivityIntent(String peerId, String appKey) {
        Intent intent = new Intent(YWAPI.getApplication(), ChattingActivity.class);
        intent.putExtra(ChattingActivity.EXTRA_USER_ID, userId);
        intent.putExtra(ChattingActivity.EXTRA_TARGET_ID, peerId);
        intent.putExtra(ChattingActivity.EXTRA_APP_KEY, appKey);
        return intent;
    }
}
