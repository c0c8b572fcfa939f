/*
 * Builds the request URLs for the rescue service by joining DOMAIN, a path that mostly starts with
 * v1, and query strings filled in with String.format. Callers pass ids, dates and paging values,
 * but a few builders read state themselves: fleetPaymentUrl, for example, takes the fleet id from
 * MyApplication's stored preferences. The order-list-by-status builders reuse two private
 * getUrlWithStatus helpers, which send the OrderStatus ordinal, so the number sent depends on that
 * enum's declaration order. Every paging builder names its parameters $offset and $limit.
 */
package com.mirera.ontheway.http;

import com.mirera.ontheway.global.MyApplication;
import com.mirera.ontheway.order.OrderStatus;
import com.mirera.ontheway.user.UserType;

import java.util.Locale;

/**
 * API 数据
 */
public class ApiUrls {

	/**
	 * Prepended to several relative paths below; the path constants already contain v1 literally,
	 * so changing VERSION alone does not move them.
	 */
	public static final String VERSION = "v1";// API 版本
	/**
	 * Builders append relative paths straight after this value, so the trailing slash is required.
	 */
	public static final String DOMAIN = "https://www.rescue-service.example/extrication/";
	/** 获取验证码(注册等) */
	public static final String ACTIONS_AUTHENTICODE = "actions/authenticode";
	/** 普通用户注册 */
	public static final String SIGNUP_ORDINARYUSER = "signup/ordinaryuser";
	/** 忘记密码 */
	public static final String ACTIONS_FORGOT_PASSWORD = "actions/forgot-password";
	/** 车辆分配 */
	public static final String ASSIGN_DRIVERS = "v1/assigndrivers";
	/** 订单 */
	public static final String ORDER = "v1/order";
	/** 灾害司机 */
	public static final String DISASTER_DRIVER = "v1/disaster-driver";
	/** 当前灾害查询 */
	public static final String DISASTER_CURRENT = "v1/disaster/current";
	/** 开始抓单 */
	public static final String ASSIGNDRIVERS_TASK_FIRST = "v1/assigndrivers/task/first";

	/**
	 * 开始抓单
	 * @return
	 */
	public static String getAssignDriversTaskFirstUrl(){
		return ApiUrls.DOMAIN + ApiUrls.ASSIGNDRIVERS_TASK_FIRST;
	}

	/**
	 * 车辆分配--事故操作
	 * @param assignId
	 * @return
	 */
	public static String getActionsAccidentUrl(int assignId) {
		// Locale.US keeps %d in ASCII digits; assignId 42 gives DOMAIN +
		// v1/assigndrivers/42/actions/accident.
		return ApiUrls.DOMAIN + String.format(Locale.US, ApiUrls.ASSIGN_DRIVERS+"/%d/actions/accident", assignId);
	}

	/**
	 * 订单的收费模式历史
	 * @param orderId
	 * @param refresh
	 * @return
	 */
	public static String chargeModeHistoryRefreshUrl(String orderId, boolean refresh) {
		// orderId becomes part of the format pattern, so it must not contain %; refresh true ends
		// the URL with list?bRefresh=true.
		return ApiUrls.DOMAIN + String.format(Locale.getDefault(), "v1/charge-mode-history/order/" + orderId + "/list?bRefresh=%s", refresh);
	}

	/**
	 * 订单的收费模式历史(待处理)
	 * @param orderId
	 * @param pending
	 * @return
	 */
	public static String chargeModeHistoryPendingUrl(String orderId, boolean pending) {
		return ApiUrls.DOMAIN + String.format(Locale.getDefault(), "v1/charge-mode-history/order/" + orderId + "/list?bPending=%s", pending);
	}

	/**
	 * 事故完结的车辆分配
	 * @param filterChange
	 * @return
	 */
	public static String accidentFinishUrl(boolean filterChange) {
		// filterChange false yields DOMAIN + v1/assigndrivers/accident/finish?bFilterChange=false.
		return ApiUrls.DOMAIN + String.format(Locale.getDefault(), ApiUrls.ASSIGN_DRIVERS + "/accident/finish?bFilterChange=%s", filterChange);
	}

	/**
	 * 当前灾害查询
	 * 
	 * @return
	 */
	public static String getDisasterCurrentUrl() {
		return ApiUrls.DOMAIN + DISASTER_CURRENT ;
	}

	/**
	 * 动态新增./移除灾害救援车辆和司机
	 * @param disasterId 灾害id
	 * @param assignDriverId
	 * @return
	 */
	public static String disasterDriverUrl(String disasterId, String assignDriverId) {
		// Both ids are inserted as strings; d1 and 9 give DOMAIN + v1/disaster-driver/d1/9.
		return ApiUrls.DOMAIN +  String.format(ApiUrls.DISASTER_DRIVER + "/%s/%s", disasterId, assignDriverId);
	}
	/**
	 * 设置某订单下车辆已出发
	 * @param disasterId
	 * @param assignDriverId
	 * @return
	 */
	public static String disasterDriverLeaveUrl(String disasterId, String assignDriverId) {
		return ApiUrls.DOMAIN +  String.format(ApiUrls.DISASTER_DRIVER + "/leave/%s/%s", disasterId, assignDriverId);
	}
	/**
	 * 设置所有灾害下的车辆都出发
	 * @param disasterId
	 * @return
	 */
	public static String disasterDispatchedUrl(String disasterId) {
		// The first %s receives v1/disaster-driver/dispatched, so disasterId d1 yields that path
		// followed by /d1.
		return ApiUrls.DOMAIN + String.format("%s/%s", ApiUrls.DISASTER_DRIVER + "/dispatched", disasterId);
	}
	/**
	 * 所有灾害下的车辆都到达
	 * @return
	 */
	public static String disasterArrivedUrl() {
		return ApiUrls.DOMAIN + ApiUrls.DISASTER_DRIVER + "/arrived";
	}

	/** 灾害下的新订单信息查询 */
	public static String newOrdersInDisasterUrl(String disasterId) {
		// Requests offset 0 with limit 1, that is, at most one New order for the given disaster.
		return getUrlWithStatus(OrderStatus.New.ordinal(), 0, 1, disasterId);
	}

	/** 车辆分配页面状态改变，等待中的订单信息查询 */
	public static String waitingOrdersUrl() {
		return getUrlWithStatus(OrderStatus.Waitting.ordinal());
	}

	/** 车辆分配页面状态改变， 新订单信息查询 */
	public static String newOrdersUrl() {
		return getUrlWithStatus(OrderStatus.New.ordinal());
	}

	/** 车辆分配页面状态改变， 进行中的订单信息查询 */
	public static String doingOrdersUrl() {
		return getUrlWithStatus(OrderStatus.Doing.ordinal());
	}

	/**
	 * ASSIGN_DRIVERS点击车辆开始作业
	 * @param taskId
	 * @return
	 */
	public static String assignDriverUrl(int taskId) {
		// taskId is appended in decimal, so 7 gives DOMAIN + v1/assigndrivers/7.
		return ApiUrls.DOMAIN + ApiUrls.ASSIGN_DRIVERS + "/" + taskId;
	}

	/**
	 * 司机切换忙闲状态，弹出作业车辆信息查看窗口
	 * @param userPhone
	 * @return
	 */
	public static String assignByPhoneUrl(String userPhone) {
		// userPhone sits between phone/ and /acitons/assign, under the assigndrivers path.
		return ApiUrls.DOMAIN + ApiUrls.ASSIGN_DRIVERS + "/" + String.format("phone/%s/acitons/assign", userPhone);
	}

	/**
	 * 派单前点击取消
	 */
	public static String cancelAssignUrl(String orderNo, int userId) {
		// orderNo ABC and userId 5 give v1/assigndrivers/actions/cancel?orderNo=ABC&driverUserId=5
		// after DOMAIN.
		return ApiUrls.DOMAIN +  String.format(Locale.US,
				"v1/assigndrivers/actions/cancel?orderNo=%s&driverUserId=%d", orderNo, userId);}

	/**
	 * 确认订单中取消按钮按下
	 */
	public static String cancelOrderUrl(String orderNo) {
		return ApiUrls.DOMAIN + String.format(Locale.getDefault(), "v1/order/%s/actions/cancel", orderNo);
	}

	/**
	 * ASSIGN_DRIVERS分单车辆统计
	 * @param userId
	 * @param date1
	 * @param date2
	 * @param date3
	 * @param isToday 是否只统计当天已结束的任务
	 * @return
	 */
	public static String assignCountUrl(int userId, String date1, String date2, String date3, boolean isToday) {
		// %2s pads each non-empty date to at least two characters with leading spaces, and the
		// results are joined with no separator, so dates 7 and 12 build time " 712"; longer
		// strings pass through unchanged.
		String time = "";
		if(date1!=null&&!date1.isEmpty()){
			time = time + String.format("%2s",date1);
		}
		if(date2!=null&&!date2 .isEmpty()){
			time = time + String.format("%2s",date2);
			
		}
		if(date3!=null&&!date3.isEmpty()){
			time = time + String.format("%2s",date3);
			
		}
		// Both branches produce ?time= followed by time, so with no dates the query still starts
		// with an empty time parameter.
		String TimeUrl = String.format(Locale.getDefault(), "?time=%s",time);
		if (time != null && !time.isEmpty()) {
			TimeUrl = String.format("?time=%s",time);
		}
		StringBuilder queryString =new StringBuilder(TimeUrl);
		queryString.append(String.format(Locale.US, "&userId=%d", userId));
		
		// isToday appends &TASK-END=true&DAY=true after userId; userId 3 with no dates and isToday
		// true gives ?time=&userId=3&TASK-END=true&DAY=true.
		String params = isToday ? queryString.toString()+"&TASK-END=true&DAY=true" : queryString.toString();
		String urlString = ApiUrls.DOMAIN + ApiUrls.ASSIGN_DRIVERS+"/acitons/count" + params;
		return urlString;
	}

	/**
	 * 获取当前车队的支付记录
	 * 
	 * @param offset
	 * @param limit
	 * @param paid
	 * @return
	 */
	public static String fleetPaymentUrl(int offset, int limit, boolean paid) {
		// Reads the fleet id from stored preferences (0 if missing), so MyApplication.onCreate
		// must have run; fleet 4, paid true, offset 0 and limit 20 give
		// /4/true?$offset=0&$limit=20.
		return ApiUrls.DOMAIN + "v1/order/payment/fleet"
				+ String.format(Locale.US, "/%d/%s?$offset=%d&$limit=%d", MyApplication.getFleetId(), paid, offset, limit);

	}

	/**
	 * 带ID的分页地址
	 * 
	 * @param baseUrl
	 * @param offset
	 * @param limit
	 * @param ID
	 * @return
	 */
	public static String pagedUrlWithId(String baseUrl, int offset, int limit, int ID) {
		// ID comes before the query, so ID 8, offset 0 and limit 10 give baseUrl +
		// /8?$offset=0&$limit=10.
		return baseUrl + String.format(Locale.US, "/%d?$offset=%d&$limit=%d",
				 ID, offset, limit);
	}

	/**
	 * 获取报价信息
	 * 
	 * @param baseUrl
	 * @param offset
	 * @param limit
	 * @param quoteQryType
	 * @return
	 */
	public static String quoteQueryUrl(String baseUrl, int offset, int limit, String quoteQryType) {
		// quoteQryType is inserted as given, after $offset and $limit.
		return baseUrl + String.format(Locale.US,  "?$offset=%d&$limit=%d&QuoteQryType=%s",
				offset, limit, quoteQryType);
	}

	/**
	 * 按灾害和位置分页查询
	 * 
	 * @param baseUrl
	 * @param disasterId
	 * @param offset
	 * @param limit
	 * @param lng
	 * @param lat
	 * @return
	 */
	public static String disasterLocationUrl(String baseUrl, String disasterId, int offset, int limit, double lng,
			double lat) {
		// %f with Locale.US prints six decimals with a dot, so lng 116.4 becomes 116.400000
		// whatever the device locale is.
		return baseUrl + String.format(Locale.US, "?disasterId=%s&$offset=%d&$limit=%d&lng=%f&lat=%f",
				disasterId, offset, limit, lng, lat);
	}

	/**
	 * 分页地址
	 * 
	 * @param baseUrl
	 * @param offset
	 * @param limit
	 * @return
	 */
	public static String pagedUrl(String baseUrl, int offset, int limit) {
		return baseUrl + String.format(Locale.US, "?$offset=%d&$limit=%d", offset, limit);
	}

	/**
	 * 获取证件验证历史
	 * 
	 * @return
	 */
	public static String verifyAddressHistoryUrl(String certificationID) {
		return ApiUrls.DOMAIN + "v1/verifyaddress/history/" + certificationID;
	}

	/**
	 * 获取证件验证状态
	 * 
	 * @param userId
	 * @return
	 */
	public static String verifyAddressStatusUrl(String userId) {
		return ApiUrls.DOMAIN + "v1/verifyaddress/status/" + userId;
	}

	/**
	 * 按订单号获取订单
	 * 
	 * @param orderNo
	 * @return
	 */
	public static String orderByNoUrl(String orderNo) {
		return ApiUrls.DOMAIN + "v1/order/" + orderNo;
	}

	/**
	 * 按订单ID获取订单
	 * 
	 * @param orderId
	 * @return
	 */
	public static String orderByIdUrl(String orderId) {
		return ApiUrls.DOMAIN + "v1/order/" + orderId;
	}

	/**
	 * 报价详情
	 * 
	 * @param orderId
	 * @return
	 */
	public static String orderQuoteDetailUrl(String orderId) {
		return ApiUrls.DOMAIN + "v1/order-quote/detail/" + orderId;
	}

	/**
	 * 查询订单详情
	 * 
	 * @return
	 */
	public static String orderDetailUrl(String orderId) {
		return ApiUrls.DOMAIN + ApiUrls.ORDER + "/" + orderId + "/detail";
	}

	/**
	 * 查询某订单下的车队信息
	 * 
	 * @param orderId
	 * @return
	 */
	public static String fleetDriversOrderUrl(String orderId) {
		return ApiUrls.DOMAIN + "v1/fleet/drivers/order/" + orderId;
	}

	/**
	 * 快速抢单
	 * 
	 * @param orderId
	 * @return
	 */
	public static String grabOrderUrl(String orderId) {
		return ApiUrls.DOMAIN + ApiUrls.ORDER + "/grab/"  + orderId;
	}

	/**
	 * 结束订单
	 * 
	 * @param orderId
	 * @return
	 */
	public static String endOrderUrl(String orderId) {
		return ApiUrls.DOMAIN + ApiUrls.ORDER + "/" + orderId + "/actions/end";
	}

	/**
	 * 获取上传的证件
	 * 
	 * @return
	 */
	public static String findDocumentUrl() {
		// Uses VERSION instead of a literal v1, giving DOMAIN + v1/documents/find-one.
		return ApiUrls.DOMAIN + VERSION + "/documents/find-one";
	}
	/**
	 * 车队订单列表
	 * 
	 * @param orderStatus2
	 * @param fleetId
	 *            车队ID
	 * @param date1
	 * @param date2
	 * @param offset
	 * @param limit
	 * @return
	 */
	public static String fleetOrderDetailsUrl(String orderStatus2,
			int fleetId, String date1, String date2, int offset, int limit) {
		// Same space-padded joining as assignCountUrl but with only two dates; when both are null
		// or empty, the time parameter is left out entirely instead of being sent blank.
		String time = "";
		if(date1!=null&&!date1.isEmpty()){
			time = time + String.format("%2s",date1);
		}
		if(date2!=null&&!date2 .isEmpty()){
			time = time + String.format("%2s",date2);
			
		}
		String TimeUrl = null;
		if (time != null && !time.isEmpty()) {
			TimeUrl = String.format(ApiUrls.VERSION + "/order/fleet/%d/order/details?time=%s&$offset=%d&$limit=%d&OrderStatus2=%s",
					fleetId, time, offset, limit, orderStatus2);
		}else {
			TimeUrl = String.format(ApiUrls.VERSION + "/order/fleet/%d/order/details?$offset=%d&$limit=%d&OrderStatus2=%s",
					fleetId, offset, limit, orderStatus2);
		}
		return DOMAIN + TimeUrl;
	}

	/**
	 * 车队司机列表
	 * 
	 * @param offset
	 * @param limit
	 * @param fleetId
	 * @return
	 */
	public static String driverListUrl(int offset, int limit, int fleetId) {
		// The query lists $limit before $offset and the format arguments follow that order, so
		// swapping one means swapping the other.
		String urlString = String.format(VERSION + "/driver" + "?$limit=%d&$offset=%d&fleetId=%d", limit, offset,
				fleetId);
		return DOMAIN + urlString;
	}

	/**
	 * 用户（司机）任务详情
	 * 
	 * @param orderStatus2
	 *            参与状态
	 * @param userId
	 *            用户ID
	 * @param date1
	 * @param date2
	 * @param offset
	 * @param limit
	 * @return
	 */
	public static String userTaskDetailsUrl(String orderStatus2, int userId, String date1, String date2,
			int offset, int limit) {
		// Same date handling as fleetOrderDetailsUrl: time is dropped from the query when both
		// dates are null or empty.
		String time = "";
		if(date1!=null&&!date1.isEmpty()){
			time = time + String.format("%2s",date1);
		}
		if(date2!=null&&!date2 .isEmpty()){
			time = time + String.format("%2s",date2);
			
		}
		String TimeUrl = null;
		if (time != null && !time.isEmpty()) {
			TimeUrl = String.format(ApiUrls.VERSION + "/order/user/%d/task/details?time=%s&$offset=%d&$limit=%d&OrderStatus2=%s",
					userId, time, offset, limit, orderStatus2);
		}else {
			TimeUrl = String.format(ApiUrls.VERSION + "/order/user/%d/task/details?$offset=%d&$limit=%d&OrderStatus2=%s",
					userId, offset, limit, orderStatus2);
		}
		return DOMAIN + TimeUrl;
	}
	
	private static String getUrlWithStatus(int status) {
		// Paging is fixed at offset 0 and limit 100; status 2 gives DOMAIN +
		// v1/order?status=2&$offset=0&$limit=100.
		String urlString = String.format(Locale.US, VERSION + "/order" + "?status=%d&$offset=%d&$limit=%d", status, 0, 100);
		return DOMAIN + urlString;
	}

	/**
	 * 按状态和灾害查询订单信息
	 * 
	 * @param status
	 * @param offset
	 * @param limit
	 * @param disasterId 灾害ID 当前灾害ID
	 * @return
	 */
	private static String getUrlWithStatus(int status, int offset, int limit, String disasterId) {
		// Same as the one-argument overload plus disasterId, with paging chosen by the caller.
		String urlString = String.format(Locale.US,  VERSION + "/order" + "?status=%d&$offset=%d&$limit=%d&disasterId=%s", status, offset, limit, disasterId);
		return DOMAIN + urlString;
	}

	/**
	 * 支付
	 */
	public static String paymentUrl() {
		String urlString = ApiUrls.VERSION + "/payment";
		return DOMAIN + urlString;
	}

	/**
	 * 按ID查询支付
	 */
	public static String paymentByIdUrl(int id) {
		// id 15 gives DOMAIN + v1/payment/15.
		String urlString = String.format(Locale.US, VERSION + "/payment/%d", id);
		return DOMAIN + urlString;
	}

	/**
	 * 修改密码
	 * @return 
	 */
	public static String modifyPasswordUrl(){
		String urlString =VERSION+ "/user/actions/modify/password";
		return DOMAIN + urlString ;
	}
	/**
	 * 获取验证码
	 * @param phone
	 * @param pinCodeType
	 * @return
	 */
	public static String authenticodeUrl(String phone,String pinCodeType){
		// Built by plain concatenation, with roleId fixed to the Driver ordinal of UserType, so
		// every code request carries the driver role.
		String urlString =ApiUrls.ACTIONS_AUTHENTICODE+ "?phone=" + phone
				+ "&operation=" + pinCodeType+"&roleId="+UserType.Driver.ordinal();
		return DOMAIN + urlString ;
	}

	/**
	 * 普通用户注册
	 * @return
	 */
	public static String signupUrl() {
		return DOMAIN + ApiUrls.SIGNUP_ORDINARYUSER;
	}

	/**
	 * 忘记密码
	 * @return
	 */
	public static String forgotPasswordUrl() {
		return DOMAIN + ApiUrls.ACTIONS_FORGOT_PASSWORD;
	}

	/**
	 * 灾害标签列表
	 * @return
	 */
	public static String disasterTagListUrl() {
		return DOMAIN + "v1/disaster-tag/list";
	}
}
