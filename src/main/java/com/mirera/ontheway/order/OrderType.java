/*
 * Defines the two order kinds by string code, "1" for accident and "2" for non-accident, each with
 * a label resolved once when the enum loads. It classifies incoming codes by comparing them
 * against the non-accident code only.
 */
package com.mirera.ontheway.order;

import com.mirera.clmutils.ResUtil;
import com.mirera.clmutils.StrUtil;
import com.mirera.ontheway.R;
import com.mirera.ontheway.global.MyApplication;

public enum OrderType {
	/**
	 * 类型为1表示故障救援，2表示非事故救援；
	 */
	accident("1", ResUtil.getStringByResId(MyApplication.getContext(), R.string.accident_order)), 
	
	nonAccident("2", ResUtil.getStringByResId(MyApplication.getContext(), R.string.unaccident_order));

	public String type;
	public String value;

	OrderType(String type, String value) {
		this.type = type;
		this.value = value;
	}
	public static String getOrderTypeStr(String type){
		String typeStr = "";
		if(!StrUtil.isEmpty(type)
				&& type.equals(nonAccident.type)){
			typeStr = nonAccident.value;
		}else{
			typeStr = accident.value;
		}
		return typeStr;
	}
	/**
	 * 判断是否是故障救援
	 * @param type
	 * @return
	 */
	public static boolean isAccidentType(String type){
		return StrUtil.isEmpty(type)
				|| !type.equals(nonAccident.type);
	}
	
	/**
	 * Exact negation of isAccidentType: null, empty or any code other than "2" gives false.
	 */
	public static boolean isNonAccidentType(String type){
		return !StrUtil.isEmpty(type)
				&& type.equals(nonAccident.type);
	}
}
