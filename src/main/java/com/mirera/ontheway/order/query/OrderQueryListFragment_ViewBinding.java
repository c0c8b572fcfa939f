/*
 * Binds and releases the fragment's order-count TextView: the constructor finds the required
 * tv_order_num view and stores it in mTvOrderNum, and unbind clears it.
 */
package com.mirera.ontheway.order.query;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirera.ontheway.R;

public class OrderQueryListFragment_ViewBinding implements Unbinder {
	private OrderQueryListFragment target;

	@UiThread
	public OrderQueryListFragment_ViewBinding(OrderQueryListFragment target, View source) {
		this.target = target;

		target.mTvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'mTvOrderNum'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		OrderQueryListFragment target = this.target;
		// A second unbind finds target null and throws, so each binding is released once.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mTvOrderNum = null;
	}
}
