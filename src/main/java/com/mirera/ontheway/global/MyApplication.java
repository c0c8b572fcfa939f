/*
 * Initialises IM, logging, HTTP, Baidu location and tracking, and leak detection when the process
 * starts, then serves as a static lookup for the context, stored user preferences and the last
 * known location. The static preference getters all go through getContext, which stays null until
 * onCreate sets it. In the process that SysUtil reports as the TCMS service process, onCreate
 * returns straight after super.onCreate, so none of this state exists there.
 */
package com.mirera.ontheway.global;

import android.content.Context;
import android.support.multidex.MultiDexApplication;

import com.alibaba.wxlib.util.SysUtil;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.SDKInitializer;
import com.mirera.clmutils.LoggerUtil;
import com.mirera.clmutils.SharedPreferenceUtil;
import com.mirera.ontheway.baidu.nav.LocationHelper;
import com.mirera.ontheway.baidu.nav.LocationUtil;
import com.mirera.ontheway.baidu.track.BaiduTrackHelper;
import com.mirera.ontheway.http.HttpHelper;
import com.mirera.ontheway.im.helper.ImInitHelper;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;

public class MyApplication extends MultiDexApplication
{

	/**
	 * Starts as an empty BDLocation; isLocSuccess and getLocResultDescribe read whatever value
	 * this public static field holds at the moment they are called.
	 */
	public static BDLocation curLocation = new BDLocation();
	public LocationHelper locationService;
	private static Context mContext;
	private RefWatcher mRefWatcher;
	private BaiduTrackHelper mBaiduTrackHelper;

	@Override
	public void onCreate()
	{
		super.onCreate();
		try {
			// If the check fails, the failure is logged and counts as not being the service
			// process, so normal initialisation still runs.
			if (this.mustRunFirstInsideApplicationOnCreate()) {
				return;
			}
		} catch (Exception e)
		{
			LoggerUtil.e("sb", e.getMessage());
			e.printStackTrace();
		}
		// Set before the init calls below, because every static preference getter depends on it.
		mContext = getApplicationContext();

		ImInitHelper.init(this);
		initClmUtils();
		initLocationService();
		mBaiduTrackHelper = new BaiduTrackHelper(this);
	    mRefWatcher = LeakCanary.install(this);
	
	}

	public static RefWatcher getRefWatcher(Context context)
	{
		// Throws ClassCastException if the application context is not a MyApplication, and returns
		// null in the TCMS process, where LeakCanary was never installed.
		MyApplication application = (MyApplication) context.getApplicationContext();
		return application.mRefWatcher;
	}

	/***
	 * 初始化百度定位SDK
	 */
	private void initLocationService()
	{
		locationService = new LocationHelper(this.getApplicationContext());
		SDKInitializer.initialize(this.getApplicationContext());
	}


	@Override
    public void onTerminate()
	{
		super.onTerminate();
	}

	/**
	 * 初始化日志,网络库
	 */
	private void initClmUtils()
	{
		LoggerUtil.init(false);// 初始化日志
		HttpHelper.initHttpClient();// 初始化网络库
	}

	public BaiduTrackHelper getBaiduTrackHelper(){
		return mBaiduTrackHelper;
	}
//-------------------------------------------------------
	public static void setUserInfo(String nickName, int userId, String face) {
	}

	/**
	 * When a key is missing, each preference getter falls back to a default: 0 for userId and
	 * fleetId, false for role, and an empty string for token, phone and disasterId.
	 */
	public static int getLoginUserId() {
		return SharedPreferenceUtil
				.getInt(MyApplication.getContext(), "userId", 0);
	}

	public static boolean isBoss() {
		return SharedPreferenceUtil.getBoolean(MyApplication.getContext(),
				"role", false);
	}

	public static int getFleetId() {
		return SharedPreferenceUtil.getInt(MyApplication.getContext(),
				"fleetId", 0);
	}

	public static String getToken() {
		return SharedPreferenceUtil.getString(MyApplication.getContext(),
				"token", "");
	}

	public static String getPhone() {
		return SharedPreferenceUtil.getString(MyApplication.getContext(),
				"phone", "");
	}

	public static BDLocation getCurLocation() {
		return curLocation;
	}

	/**
	 * 获取当前灾害ID
	 * 
	 * @return
	 */
	public static String getDisasterid() {
		return SharedPreferenceUtil.getString(MyApplication.getContext(),
				"disasterId", "");
	}
	
	public static Context getContext(){
		return mContext;
	}
	//----------------------------------------------------
	
	public static boolean isLocSuccess()
	{
		return LocationUtil.isLocationSuccessful(curLocation);
	}
	
	/* =================================== 地址  ======================================*/
	public static String getLocResultDescribe()
	{
		return LocationUtil.describeLocation(curLocation);
	}

	/**
	 * Registers the application with SysUtil before asking whether this is the TCMS service
	 * process; any exception is logged and the method returns false.
	 */
	private boolean mustRunFirstInsideApplicationOnCreate() {
		boolean mustRunFirst = false;
		try {
			SysUtil.setApplication(this);
			mustRunFirst = SysUtil.isTCMSServiceProcess(this);
		} catch (Exception e) {
			LoggerUtil.e("sb", e.getMessage());
			e.printStackTrace();
		}
		return mustRunFirst;
	}
}
