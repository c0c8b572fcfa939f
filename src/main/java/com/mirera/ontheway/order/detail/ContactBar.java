/*
 * Binds one contact row of an order screen inside a given root view: it shows a name, a phone icon
 * and a chat icon. Both constructors store their values and then call initViews. initViews finds
 * the three child views, hides the phone icon when there is no number, and shows the chat icon
 * only for an ongoing order with a different, nonzero user. The bar registers itself as the click
 * listener for both icons, and onClick branches on the view id to place a call or open a chat.
 */
package com.mirera.ontheway.order.detail;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirera.ontheway.R;
import com.mirera.ontheway.base.BaseActivity;
import com.mirera.ontheway.global.MyApplication;
import com.mirera.ontheway.im.helper.YMLoginHelper;
import com.mirera.ontheway.order.OrderStatus;
import com.mirera.ontheway.utils.PhoneUtil;

public class ContactBar implements View.OnClickListener {
    private View rootView;
    private Context context;
    private String name;
    private String phone;
    /**
     * Stays 0 when the four-argument constructor is used, which fails the userId != 0 test, so
     * that bar never shows the chat icon.
     */
    private int userId;
    private int orderStatus;
    private TextView nameView;
    private ImageView phoneView;
    private ImageView imView;

    public ContactBar(Context context, View rootView, String name, String phone) {
        this.context = context;
        this.rootView = rootView;
        this.name = name;
        this.phone = phone;

        initViews();
    }

    public ContactBar(Context context, View rootView, String name, String phone, int userId, int orderStatus) {
        this.context = context;
        this.rootView = rootView;
        this.name = name;
        this.phone = phone;
        this.userId = userId;
        this.orderStatus = orderStatus;

        initViews();
    }

    private void initViews() {
        nameView = (TextView) rootView.findViewById(R.id.tv_name);
        phoneView = (ImageView) rootView.findViewById(R.id.iv_phone);
        imView = (ImageView) rootView.findViewById(R.id.iv_im);
        // Each lookup may return null when the layout lacks that id, so each view is used only
        // after a null check. With an empty phone the icon is hidden and gets no listener.
        if (phoneView != null && TextUtils.isEmpty(phone)) {
            phoneView.setVisibility(View.GONE);
        } else if (phoneView != null) {
            phoneView.setOnClickListener(this);
        }

        if (nameView != null) {
            nameView.setText(name);
        }
        // The chat icon is only ever made visible here, never hidden, so its default visibility
        // comes from the layout. The user must differ from the logged-in user, so nobody is
        // offered a chat with themselves.
        if (imView != null && OrderStatus.isDoing(orderStatus) && MyApplication.getLoginUserId() != userId && userId != 0) {
            imView.setVisibility(View.VISIBLE);
            imView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.iv_phone:
            // The context is cast to BaseActivity, so a bar built with any other kind of Context
            // throws ClassCastException on a phone tap.
            PhoneUtil.callPhone((BaseActivity) context, phone);
            break;

        case R.id.iv_im:
            // The peer is identified by the user id as a decimal string, for example 42 becomes
            // "42".
            YMLoginHelper.getInstance().openChattingActivity((Activity) context, String.valueOf(userId));
            break;

        default:
            break;
        }
    }
}
