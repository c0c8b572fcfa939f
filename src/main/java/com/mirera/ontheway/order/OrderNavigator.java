/*
 * Static helpers that open order-related screens and answer questions about an order's assigned
 * drivers. Each launcher builds an Intent for one target activity and usually puts the order in
 * its extras under the key "OrderBasic", with other objects under their class names. The two
 * trailer launchers also set the "execting_order" preference to true and register TraceManager
 * receivers once the activity is started. The driver lookups compare each AssignDriver's user id
 * with MyApplication.getLoginUserId() and stop at the first match. The remaining helpers format a
 * timestamp, the accident-to-fix distance and the text shown for non-accident orders.
 */
package com.mirera.ontheway.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.mirera.clmutils.DateUtil;
import com.mirera.clmutils.ResUtil;
import com.mirera.clmutils.SharedPreferenceUtil;
import com.mirera.clmutils.StrUtil;
import com.mirera.ontheway.R;
import com.mirera.ontheway.baidu.location.LocationDemo;
import com.mirera.ontheway.baidu.map.DistanceFormatter;
import com.mirera.ontheway.baidu.track.TraceManager;
import com.mirera.ontheway.entity.AssignDriver;
import com.mirera.ontheway.entity.Driver;
import com.mirera.ontheway.entity.ListOrderBasic;
import com.mirera.ontheway.entity.OrderBasic;
import com.mirera.ontheway.global.MyApplication;
import com.mirera.ontheway.main.MainActivity;
import com.mirera.ontheway.moduel.disaster.bean.AssignFirstInfoAck;
import com.mirera.ontheway.moduel.disclaimer.DisclaimerActivity;
import com.mirera.ontheway.order.add.AddOrderActivity;
import com.mirera.ontheway.order.assign.AssignActivity;
import com.mirera.ontheway.order.detail.HistoryOrderDetailActivity;
import com.mirera.ontheway.order.detail.InnerOrderDetailActivity;
import com.mirera.ontheway.order.detail.OrderDetailActivity;
import com.mirera.ontheway.order.driver.select.SelectDriverActivity;
import com.mirera.ontheway.order.rescuecost.RescueCostActivity;
import com.mirera.ontheway.order.trailer.TrailerAccidentActivity;
import com.mirera.ontheway.order.trailer.TrailerFixActivity;
import com.mirera.ontheway.order.trailer.TrailerType;

import java.util.Iterator;
import java.util.List;

/**
 * 封装订单页面的跳转及相关工具方法
 */
public class OrderNavigator {
	/**
	 * A zero or negative timestamp is treated as missing and gives an empty string rather than a
	 * formatted date, so formatDateTime(0) returns "".
	 */
	public static String formatDateTime(long timeStamp) {
		if (timeStamp <= 0)
			return "";
		return DateUtil.getStringByFormat(timeStamp,
				"yyyy-MM-dd HH:mm:ss");
	}

	public static void openTrailerAccident(Activity activity,
			AssignFirstInfoAck ack, OrderBasic basic) {
		Intent intent = new Intent(activity, TrailerAccidentActivity.class);
		Bundle bundle = new Bundle();
		// The trailer type travels as its enum ordinal, so the receiving screen must map the int
		// back by ordinal. Reordering the TraileType constants would change what stored or passed
		// values mean.
		bundle.putInt("TrailerType", TrailerType.toMeetCustomer.ordinal());
		bundle.putSerializable("AssignFirstInfoAck", ack);
		bundle.putSerializable("OrderBasic", basic);
		intent.putExtras(bundle);
		activity.startActivity(intent);
		// 保存执行中的订单标记
		saveExecutingOrderFlag(activity, true);
		TraceManager.getInstance().registerReceivers();
	}

	public static void openTrailerFix(Activity activity, OrderBasic basic) {
		Intent intent = new Intent(activity, TrailerFixActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("TrailerType", TrailerType.toServiceCenter.ordinal());
		bundle.putSerializable("OrderBasic", basic);
		intent.putExtras(bundle);
		activity.startActivity(intent);
		// 保存执行中的订单标记
		saveExecutingOrderFlag(activity, true);
		TraceManager.getInstance().registerReceivers();
	}

	public static void openOrderDetail(Activity activity, OrderBasic basic) {
		Intent intent = new Intent(activity, OrderDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("OrderBasic", basic);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}

	/**
	 * Wraps the order in a Bundle under "OrderBasic" and delegates, so InnerOrderDetailActivity
	 * gets the same extras whether a caller passes an order or a ready-made bundle.
	 */
	public static void openInnerOrderDetailByOrder(Activity activity,
			OrderBasic order) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("OrderBasic", order);
		openInnerOrderDetail(activity, bundle);
	}
	
	public static void openInnerOrderDetail(Activity activity,
			Bundle bundle) {
		Intent intent = new Intent(activity, InnerOrderDetailActivity.class);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}

	public static void openHistoryOrderDetail(Activity activity, ListOrderBasic basic) {
		Intent intent = new Intent(activity, HistoryOrderDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("ListOrderBasic", basic);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}
	
	public static void openAddOrder(Activity activity) {
		Intent intent = new Intent(activity, AddOrderActivity.class);
		activity.startActivity(intent);
	}
	
	public static void openMain(Activity activity) {
		Intent intent = new Intent(activity, MainActivity.class);
		activity.startActivity(intent);
	}
	
	public static void openDisclaimer(Activity activity) {
		Intent intent = new Intent(activity, DisclaimerActivity.class);
		activity.startActivity(intent);
	}
	
	public static void openAssign(Activity activity, OrderBasic order, Driver driver) {
		Intent intent = new Intent(activity, AssignActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("Driver", driver);
		bundle.putSerializable("OrderBasic", order);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}
	
	/**
	 * Extras go straight onto the Intent instead of through a Bundle. The receiving screen still
	 * reads them under "OrderBasic" and "IsFirstAssign".
	 */
	public static void openSelectDriver(Activity activity, OrderBasic order, boolean isFirstAssign) {
		Intent intent = new Intent(activity, SelectDriverActivity.class);
		intent.putExtra("OrderBasic", order);
		intent.putExtra("IsFirstAssign", isFirstAssign);
		activity.startActivity(intent);
	}
	
	/**
	 * The result returns to the given activity's onActivityResult with requestCode.
	 * AddOrderFragment passes getActivity(), so the picked address reaches AddOrderActivity rather
	 * than the fragment.
	 */
	public static void openLocationForResult(Activity activity, Bundle bundle, int requestCode) {
		Intent intent = new Intent(activity, LocationDemo.class);
		intent.putExtras(bundle);
		activity.startActivityForResult(intent, requestCode);
	}
	
	/**
	 * Builds the same Intent as openOrderDetail: the order is under "OrderBasic" and the target is
	 * OrderDetailActivity.
	 */
	public static void openOrderDetailFromBasic(Activity activity,
			OrderBasic basic) {
		Intent intent = new Intent(activity, OrderDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("OrderBasic", basic);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}
	
	public static void openOrderDetailFromBundle(Activity activity,
			Bundle bundle) {
		Intent intent = new Intent(activity, OrderDetailActivity.class);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}
	
	public static void openRescueCost(Activity activity, OrderBasic basic) {
		Intent intent = new Intent(activity, RescueCostActivity.class);
		intent.putExtra("OrderBasic", basic);
		activity.startActivity(intent);
	}
	
	public static void openRescueCostFirstAssign(Activity activity, OrderBasic basic, boolean isFirstAssign) {
		Intent intent = new Intent(activity, RescueCostActivity.class);
		intent.putExtra("OrderBasic", basic);
		intent.putExtra("IsFirstAssign", isFirstAssign);
		activity.startActivity(intent);
	}
	
	/**
	 * Anything that reads this flag must use the same key string, "execting_order", spelled
	 * exactly as it is here.
	 */
	public static void saveExecutingOrderFlag(Context context, boolean flag) {
		SharedPreferenceUtil
				.putBoolean(context, "execting_order", flag);
	}

	/**
	 * 查找当前司机的语音备注
	 */
	public static String findCurrentDriverVoiceRemark(
			List<AssignDriver> assignDrivers) {
		// A null or empty list gives null. If the logged-in user appears more than once, the first
		// entry's voice remark is returned.
		if (assignDrivers != null && assignDrivers.size() > 0) {
			for (AssignDriver assignDriver : assignDrivers) {
				if (assignDriver.getDriverUserId() == MyApplication
						.getLoginUserId()) {
					return assignDriver.getRemarkOfVoice();
				}
			}
		}
		return null;
	}
	
	/**
	 * 查找当前的司机
	 */
	public static AssignDriver findCurrentDriver(
			List<AssignDriver> assignDrivers) {
		// Same search as findCurrentDriverVoiceRemark, but it returns the whole entry. The result
		// is null when the list is null or empty, or when no entry has the login user's id.
		if (assignDrivers != null && assignDrivers.size() > 0) {
			for (AssignDriver assignDriver : assignDrivers) {
				if (assignDriver.getDriverUserId() == MyApplication
						.getLoginUserId()) {
					return assignDriver;
				}
			}
		}
		return null;
	}

	/**
	 * 是否有活动的任务
	 */
	public static boolean hasActiveTask(
			List<AssignDriver> assignDrivers) {
		if (assignDrivers != null && assignDrivers.size() > 0) {
			for (AssignDriver assignDriver : assignDrivers) {
				// An entry counts as active if its task flag is toAccident or toFix. A waittingGo
				// flag counts only when TaskStatus.taskNotRefused accepts the entry's status. One
				// active entry among all drivers is enough to return true.
				if (assignDriver.getTaskFlag().equals(
						TaskFlag.toAccident.getValue())
						|| assignDriver.getTaskFlag().equals(
								TaskFlag.toFix.getValue())
						|| (assignDriver.getTaskFlag().equals(
								TaskFlag.waittingGo.getValue()) && TaskStatus
								.taskNotRefused(assignDriver.getStatus()))) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 当前用户是否为吊车或非事故车司机
	 */
	public static boolean hasCraneOrNonAccidentDriver(OrderBasic basic) {
		// The order must not be null. Only entries for the logged-in user are checked.
		List<AssignDriver> assignDrivers = basic.getAssignDriverses();
		if (assignDrivers != null && !assignDrivers.isEmpty()) {
			for (AssignDriver assignDriver : assignDrivers) {
				if (assignDriver.getDriverUserId() == MyApplication
						.getLoginUserId()) {
					// The car type is stored as text and compared with the enum ordinal written in
					// decimal. A carType of "3" matches only the CarType constant whose ordinal is
					// 3, so reordering CarType changes which drivers qualify.
					if (!TextUtils.isEmpty(assignDriver.getCarType())
							&& (assignDriver.getCarType().equals(CarType.crane
									.ordinal() + "") || (assignDriver
									.getCarType().equals(CarType.non_accident
									.ordinal() + "")))) {
						// 当前用户是吊车或非事故车司机
						return true;
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * 事故点与修复点之间的距离
	 */
	public static String getRouteBetweenPoints(OrderBasic basic) {
		// Builds one point from the order's accident coordinates and one from its fix coordinates,
		// then leaves the distance calculation and its text to DistanceFormatter.
		LatLng accidentPoint = new LatLng(basic.getAccidentLatitude(), basic.getAccidentLongitude());
		LatLng fixPoint = new LatLng(basic.getFixLatitude(), basic.getFixLongitude());
		return DistanceFormatter.formatDistance(accidentPoint, fixPoint);
	}
	
	public static boolean isStatus32(int status) {
		return status == 32;
	}
	
	/**
	 * 构建非事故车类型的详细说明文字
	 */
	public static String buildDetailText(int type, String remark, String detailText) {
		// Types 2, 4 and 8 each give detailText, a blank line, then a fixed resource string: oil,
		// electricity or tire. For example, type 4 with detailText "X" gives "X\n\n" followed by
		// the electricity text. Type 0 gives the remark only if it is non-empty. Otherwise,
		// including type 0 with an empty remark, it falls back to detailText, or "" if that is
		// empty too.
		StringBuffer sb = new StringBuffer();
		if (type == 2) {
			sb.append(detailText);
			sb.append("\n\n");
			sb.append(ResUtil.getStringByResId(MyApplication.getContext(),
					R.string.non_accident_oil_detail));
		} else if (type == 4) {
			sb.append(detailText);
			sb.append("\n\n");
			sb.append(ResUtil.getStringByResId(MyApplication.getContext(),
					R.string.non_accident_electricity_detail));
		} else if (type == 8) {
			sb.append(detailText);
			sb.append("\n\n");
			sb.append(ResUtil.getStringByResId(MyApplication.getContext(),
					R.string.non_accident_tire_detail));
		} else if (type == 0
				&& !StrUtil.isEmpty(remark)) {
			sb.append(remark);
		} else if (!TextUtils.isEmpty(detailText)) {
			sb.append(detailText);
		}
		return sb.toString();
	}
}
