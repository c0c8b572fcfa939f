/*
 * Loads notification messages through YMLoginHelper, wraps them in NotificationItem objects, sorts
 * them newest first, flags whether more can be loaded, and then notifies the view. The constructor
 * registers the presenter with its view. The view calls requestData or requestMoreData with a
 * cumulative count, and each path replaces the contents of the single messages list that getList
 * hands to the view. destroy clears the view reference, so callbacks that arrive afterwards are
 * ignored.
 */
package com.mirera.ontheway.im.view.notification;

import android.support.annotation.NonNull;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.lib.model.message.Message;
import com.mirera.clmutils.LoggerUtil;
import com.mirera.ontheway.im.helper.YMLoginHelper;
import com.mirera.ontheway.im.view.notification.model.NotificationItem;
import com.mirera.ontheway.im.view.notification.interfaces.INotificationContract;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class NotificationPresenter implements INotificationContract.Presenter {


    private INotificationContract.View view;


    /**
     * This list is never reassigned, only cleared and refilled, because the view holds this same
     * instance from getList.
     */
    private List<NotificationItem> messages = new ArrayList<>();
    /**
     * Holds the list returned directly by getNotificationMessageList. The success callbacks copy
     * from this field rather than from their result arguments.
     */
    private List<NotificationItem> fetchedMessages = new ArrayList<>();
    /**
     * Size of the latest request, used to decide whether the last item is marked as having more.
     */
    private int requestedCount;


    /**
     * Used only by the messageReady path of requestData. As the casts require, the first result
     * element must be a list of YWMessage whose elements are Message instances.
     */
    private IWxCallback callback = new IWxCallback() {
        @Override
        public void onSuccess(Object... result) {
            if (view != null) {
                List<YWMessage> list = (List<YWMessage>) result[0];
                LoggerUtil.e("sb", "第一次 -----  getNotificationMessageList2    size " + list.size());
                YMLoginHelper.getInstance().markNotificationsRead();
                messages.clear();
                for (YWMessage mess : list) {
                    NotificationItem item = new NotificationItem();
                    item.setMessage((Message) mess);
                    messages.add(item);
                }

                sortByTime(messages);

                // Only the last (oldest) item gets the hasMore flag. A request for 30 that returns
                // 30 marks it true, one that returns 12 marks it false, and an empty result sets
                // nothing.
                if (messages.size() > 0) {
                    if (messages.size() >= requestedCount) {
                        messages.get(messages.size() - 1).setHasMore(true);
                    } else {
                        messages.get(messages.size() - 1).setHasMore(false);
                    }
                }
                view.onDataSuccess();
            }
        }

        @Override
        public void onError(int code, String info) {
            if (view != null) {
                view.onDataError();
            }
        }

        @Override
        public void onProgress(int progress) {
        }
    };

    public NotificationPresenter(@NonNull INotificationContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void destroy() {
        view = null;
    }

    @Override
    public void requestData(int fetchCount) {
        requestedCount = fetchCount;
        // A single request consumes messageReady, so only the first requestData after it is set
        // uses loadNotificationMessages. Later calls go through getNotificationMessageList.
        if (YMLoginHelper.getInstance().messageReady) {

            boolean resu = YMLoginHelper.getInstance().loadNotificationMessages(fetchCount, callback);
            YMLoginHelper.getInstance().messageReady = false;

            // When loadNotificationMessages returns false, the list is emptied and success is
            // reported, so the view shows its empty state.
            if (!resu) {
                messages.clear();
                view.onDataSuccess();
            }


        } else {
            // The callback copies whatever fetchedMessages holds at the moment it runs.
            fetchedMessages = YMLoginHelper.getInstance().getNotificationMessageList(fetchCount, new IWxCallback() {
                @Override
                public void onSuccess(Object... result) {
                    if (view != null) {

                        YMLoginHelper.getInstance().markNotificationsRead();
                        messages.clear();
                        messages.addAll(fetchedMessages);
                        sortByTime(messages);
                        if (messages.size() > 0) {
                            if (messages.size() >= requestedCount) {
                                messages.get(messages.size() - 1).setHasMore(true);
                            } else {
                                messages.get(messages.size() - 1).setHasMore(false);
                            }
                        }
                        view.onDataSuccess();
                    }
                }

                @Override
                public void onError(int code, String info) {
                    if (view != null) {
                        view.onDataError();
                    }
                }

                @Override
                public void onProgress(int progress) {
                }
            });


            // An empty direct result is reported as success right away with an emptied list,
            // separately from the callback.
            if (fetchedMessages.size() == 0) {
                if (view != null) {
                    messages.clear();
                    view.onDataSuccess();
                }
            }

        }
    }

    // Newest messages first
    private void sortByTime(List<NotificationItem> list) {
        Collections.sort(list, new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                return compareByTime((NotificationItem) lhs, (NotificationItem) rhs);
            }

            public int compareByTime(NotificationItem lhs, NotificationItem rhs) {
                // Equal times return 0, and Collections.sort is stable, so items with the same
                // time keep their fetched order.
                if (lhs.getMessage().getTime() > rhs.getMessage().getTime()) {
                    return -1;
                } else if (lhs.getMessage().getTime() < rhs.getMessage().getTime()) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });
    }

    @Override
    public void requestMoreData(int fetchCount) {
        requestedCount = fetchCount;
        // Unlike requestData, this path calls hideRedPoint instead of markNotificationsRead. The
        // list is replaced with the larger cumulative fetch rather than appended to.
        fetchedMessages = YMLoginHelper.getInstance().getNotificationMessageList(fetchCount, new IWxCallback() {
            @Override
            public void onSuccess(Object... result) {
                if (view != null) {
                    YMLoginHelper.getInstance().hideRedPoint();
                    messages.clear();
                    messages.addAll(fetchedMessages);
                    sortByTime(messages);
                    if (messages.size() > 0) {
                        if (messages.size() >= requestedCount) {
                            messages.get(messages.size() - 1).setHasMore(true);
                        } else {
                            messages.get(messages.size() - 1).setHasMore(false);
                        }
                    }
                    view.onDataSuccess();
                }
            }

            @Override
            public void onError(int code, String info) {
                if (view != null) {
                    view.onDataError();
                }
            }

            @Override
            public void onProgress(int progress) {
            }
        });

    }

    @Override
    public List<NotificationItem> getList() {
        return messages;
    }
}
