/*
 * Wraps the IM SDK for the one account logged in within this process. login2 creates and logs in
 * the kit, logging out any other kit first, and registerUnreadListener then follows the account's
 * unread counts. Each query and screen opener goes through onlineKit, so before login or after
 * logout each returns an empty or false result, or does nothing. Unread changes set hasUnread and
 * post DisplayRedPoint on RxBus. messageReady tells the notification list to reload. The
 * notification list is the conversation with NOTIFICATION_ACCOUNT, read either asynchronously
 * through loadMessages or synchronously through getMessages.
 */
package com.mirera.ontheway.im.helper;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.conversation.IYWConversationUnreadChangeListener;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.lib.model.message.Message;
import com.mirera.ontheway.im.bean.DisplayRedPoint;
import com.mirera.ontheway.im.view.notification.model.NotificationItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Des: IM登录帮助类。Holds the logged-in IM account, its unread state (red point) and the
 * notification list, which is the conversation with NOTIFICATION_ACCOUNT.
 */
public class YMLoginHelper {
    public static final String APP_KEY = "ontheway";
    /** IM account whose messages make up the notification list. */
    public static final String NOTIFICATION_ACCOUNT = "notification";
    /** Request code of the chat screen; callers refresh when it returns. */
    public static final int requestCode = 1001;

    /**
     * Created lazily by the synchronized getInstance, so concurrent first calls still get the same
     * instance.
     */
    private static YMLoginHelper sInstance;

    /** True once a new notification has arrived; the notification list then reloads it. */
    public boolean messageReady;

    /**
     * Set through setHasUnread, which also posts the bus event. logout2 resets it directly,
     * without posting.
     */
    private boolean hasUnread;
    private YWIMKit mIMKit;
    /**
     * Bound to the main looper, so the callback of getNotificationMessageList always runs on the
     * UI thread, after that method has returned.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Here messageReady is only ever set to true; it goes back to false only in logout2 or from
     * outside code. hasUnread follows the total across all conversations, so an unread
     * notification alone also shows the red point.
     */
    private final IYWConversationUnreadChangeListener mUnreadListener = new IYWConversationUnreadChangeListener() {
        @Override
        public void onUnreadChange() {
            YWIMKit kit = onlineKit();
            if (kit == null) {
                return;
            }
            YWConversation notification = kit.getConversationByUserId(NOTIFICATION_ACCOUNT);
            if (notification != null && notification.getUnreadCount() > 0) {
                messageReady = true;
            }
            setHasUnread(kit.getAllUnreadCount() > 0);
        }
    };

    public static synchronized YMLoginHelper getInstance() {
        if (sInstance == null) {
            sInstance = new YMLoginHelper();
        }
        return sInstance;
    }

    public void init(Application application) {
        YWAPI.init(application, APP_KEY);
    }

    public void login2(String userId, String password, IWxCallback callback) {
        YWIMKit kit = YWAPI.getIMKitInstance(userId, APP_KEY);
        // A kit object other than the current one means a different account; the old one is logged
        // out and loses its listener before being replaced.
        if (mIMKit != null && mIMKit != kit) {
            // One account is online at a time in this process.
            logout2();
        }
        mIMKit = kit;
        mIMKit.login(password, callback);
    }

    public void logout2() {
        if (mIMKit != null) {
            mIMKit.removeTotalUnreadChangeListener(mUnreadListener);
            mIMKit.logout(null);
            mIMKit = null;
        }
        // Both flags are reset even when no kit was held. Screens keep their last DisplayRedPoint
        // state, because no event is posted here.
        hasUnread = false;
        messageReady = false;
    }

    /** Follows the unread count of the logged-in account, starting with what arrived while it was offline. */
    public void registerUnreadListener() {
        // This does nothing until the kit reports it is logged in, so it must be called after
        // login has completed. The direct onUnreadChange call picks up messages that arrived while
        // offline.
        YWIMKit kit = onlineKit();
        if (kit != null) {
            kit.addTotalUnreadChangeListener(mUnreadListener);
            mUnreadListener.onUnreadChange();
        }
    }

    public boolean isHasUnread() {
        return hasUnread;
    }

    public void hideRedPoint() {
        setHasUnread(false);
    }

    private void setHasUnread(boolean value) {
        // Posts on every call, even when the value is unchanged, so subscribers may see the same
        // state twice.
        hasUnread = value;
        cn.finalteam.rxgalleryfinal.rxbus.RxBus.getDefault().post(new DisplayRedPoint(value));
    }

    public boolean hasUnreadMessage(String userId) {
        YWIMKit kit = onlineKit();
        // Returns false when offline, when there is no conversation with userId, or when that
        // conversation has nothing unread.
        YWConversation conversation = kit == null ? null : kit.getConversationByUserId(userId);
        return conversation != null && conversation.getUnreadCount() > 0;
    }

    public List<YWConversation> getConversationList() {
        YWIMKit kit = onlineKit();
        // A new empty list when offline, so callers can iterate without a null check.
        return kit == null ? new ArrayList<YWConversation>() : kit.getConversationList();
    }

    public void openChattingActivity(Activity activity, String userId) {
        YWIMKit kit = onlineKit();
        if (kit != null && activity != null) {
            // Started for a result with requestCode, so the caller's onActivityResult can refresh
            // after the chat closes.
            activity.startActivityForResult(kit.getChattingActivityIntent(userId, APP_KEY), requestCode);
        }
    }

    public void openChattingFragment(Fragment fragment, String userId) {
        YWIMKit kit = onlineKit();
        if (kit != null && fragment != null) {
            fragment.startActivityForResult(kit.getChattingActivityIntent(userId, APP_KEY), requestCode);
        }
    }

    /**
     * Loads the last fetchCount notifications; the callback gets them as a List of YWMessage.
     * Returns false when there is no notification conversation.
     */
    public boolean loadNotificationMessages(int fetchCount, IWxCallback callback) {
        YWConversation conversation = notificationConversation();
        if (conversation == null) {
            return false;
        }
        // True only means the load was started; the messages arrive later through the callback.
        conversation.loadMessages(fetchCount, callback);
        return true;
    }

    /** Returns the last fetchCount notifications at once; the callback follows on the main thread. */
    public List<NotificationItem> getNotificationMessageList(int fetchCount, final IWxCallback callback) {
        // Reads the messages held now, at once. Each message is cast to Message, the type
        // NotificationItem stores.
        List<NotificationItem> items = new ArrayList<>();
        YWConversation conversation = notificationConversation();
        if (conversation != null) {
            for (YWMessage message : conversation.getMessages(fetchCount)) {
                NotificationItem item = new NotificationItem();
                item.setMessage((Message) message);
                items.add(item);
            }
        }
        // The login state is captured at call time, so the callback reports the state as it was
        // when the list was read, even if it changed before the posted task runs.
        final boolean online = onlineKit() != null;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (online) {
                    callback.onSuccess();
                } else {
                    // When offline, the caller gets an empty list, and then onError.
                    callback.onError(YWIMKit.ERROR_NOT_LOGGED_IN, "IM not logged in");
                }
            }
        });
        return items;
    }

    public void markNotificationsRead() {
        YWConversation conversation = notificationConversation();
        if (conversation != null) {
            conversation.markRead();
        }
    }

    private YWConversation notificationConversation() {
        YWIMKit kit = onlineKit();
        return kit == null ? null : kit.getConversationByUserId(NOTIFICATION_ACCOUNT);
    }

    private YWIMKit onlineKit() {
        // The kit counts only while it reports being logged in; every accessor above relies on
        // this check.
        return mIMKit != null && mIMKit.isLoggedIn() ? mIMKit : null;
    }
}
