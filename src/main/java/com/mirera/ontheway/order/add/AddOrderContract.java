/*
 * MVP contract between the accident-order form (View) and its presenter. The view exposes trimmed
 * form text and receives address text and saved address bundles. The presenter geocodes, stores
 * addresses from picker or map bundles, submits the order and updates addresses from a tapped map
 * POI.
 */
package com.mirera.ontheway.order.add;

import android.os.Bundle;

import com.baidu.mapapi.map.MapPoi;
import com.mirera.ontheway.base.IPresenter;
import com.mirera.ontheway.base.IView;

public interface AddOrderContract {

	interface View extends IView<Presenter> {

		/** 返回事故点地址 */
		String getAccident();

		/** 返回修复点地址 */
		String getFixAddress();
		
		/** 保存事故点的地址栏传递过来的Bundle*/
		void getAccidentBundle(Bundle bundle);
		
		/** 保存修复点的地址栏传递过来的Bundle*/
		void getFixBundle(Bundle bundle);
		
		/** 返回界面填写的姓名 */
		String getName();
		
		/** 返回界面填写的手机号码 */
		String getMobile();
		
		void setAccident(String address);
		
		void setFixAddress(String address);
		
		void receiveMapPoi(MapPoi mapPoi);
		
		String getCaseNo();
		
		String getCaseSource();
		
		String getFixTel();
	}

	interface Presenter extends IPresenter {
		void geoCode(int type);

		/**
		 * Receives bundles keyed "Type", "PoiName", "Lat" and "Lng", as built by AddOrderActivity
		 * and the location picker.
		 */
		void saveAddress(Bundle data);

		void addOrder();
		
		void updateAddress(MapPoi mapPoi);
	}
}
