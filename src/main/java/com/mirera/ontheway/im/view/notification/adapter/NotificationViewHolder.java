/*
 * One row of the notification list. The view holder inflates the item layout, binds the message
 * text and its time formatted as "yyyy-MM-dd HH:mm", and reports taps as the adapter position
 * passed to bind to an optional ItemClickListener.
 */
package com.mirera.ontheway.im.view.notification.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirera.ontheway.R;
import com.mirera.ontheway.im.view.notification.model.NotificationItem;
import com.mirera.ontheway.utils.DateUtil2;
import com.mirera.ontheway.view.recyclerrefreshlayout.adapter.RecyclerListAdapter;

import java.util.Date;

/**
 * One row of the notification list: the message text and its time. Clicks are passed out by
 * adapter position.
 */
public class NotificationViewHolder extends RecyclerListAdapter.ViewHolder<NotificationItem> {

    TextView tvContent;
    TextView tvTime;

    /**
     * May stay null; taps are then ignored.
     */
    ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public NotificationViewHolder(Activity activity, @NonNull ViewGroup parent) {
        super(LayoutInflater.from(activity).inflate(R.layout.view_notification_item, parent, false));
        tvContent = (TextView) itemView.findViewById(R.id.tv_notification_content);
        tvTime = (TextView) itemView.findViewById(R.id.tv_notification_time);
    }

    @Override
    public void bind(NotificationItem item, final int position) {
        tvContent.setText(item.getMessage().getContent());
        // Date(long) reads milliseconds since the epoch, so the message time is taken as
        // milliseconds.
        tvTime.setText(DateUtil2.format3(new Date(item.getMessage().getTime()), "yyyy-MM-dd HH:mm"));
        // A new listener is set on each bind, and it captures the position of this bind; if rows
        // move without being bound again, a tap reports the older position.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at tap time, so a listener set after binding still
                // receives clicks.
                if (itemClickListener != null) {
                    itemClickListener.ItemOnClick(position);
                }
            }
        });
    }

    public interface ItemClickListener {
        void ItemOnClick(int position);
    }
}
