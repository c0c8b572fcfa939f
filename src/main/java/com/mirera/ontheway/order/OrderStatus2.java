package com.mirera.ontheway.order;

//司机订单列表种类
public enum OrderStatus2 {
	/**
	 * No explicit codes, so list order sets the ordinals 0 to 3.
	 */
	DRIVER_ALL,
	DRIVER_FINISH, //司机已完成
	DRIVER_CANCEL, //司机已取消
	DRIVER_HISTORY, //历史待支付完成
}
