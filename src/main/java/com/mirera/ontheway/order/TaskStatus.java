/*
 * Turns integer task review statuses, matched by ordinal (checking 1, checkPassed 2, checkRefused
 * 3), into labels, fixed RGB colors and checks.
 */
package com.mirera.ontheway.order;

import android.graphics.Color;

import com.mirera.clmutils.ResUtil;
import com.mirera.ontheway.R;
import com.mirera.ontheway.global.MyApplication;

public enum TaskStatus {
    undefine,
	checking,
	checkPassed,
	checkRefused;
	
	/**
	 * A passed review shows the task_to_accident text; 0 and unknown codes give "".
	 */
	public static String getTaskStatusStr(int statu){
		String result = "";
		if(statu == checking.ordinal()){
			result = ResUtil.getStringByResId(MyApplication.getContext(), R.string.task_checking);
		}else if(statu == checkPassed.ordinal()){
			result = ResUtil.getStringByResId(MyApplication.getContext(), R.string.task_to_accident);
		}else if(statu == checkRefused.ordinal()){
			result = ResUtil.getStringByResId(MyApplication.getContext(), R.string.task_check_refuse);
		}
		return result;
	}
	
	/**
	 * Colors are parsed from hex strings on each call, and unknown codes fall back to black.
	 */
	public static int getTaskStatusColor(int statu){
		int result = Color.parseColor("#000000");
		if(statu == checking.ordinal()){
			result = Color.parseColor("#efbe16");
		}else if(statu == checkPassed.ordinal()){
			result = Color.parseColor("#eebb16");
		}else if(statu == checkRefused.ordinal()){
			result = Color.parseColor("#c31f20");
		}
		return result;
	}

	public static boolean isTaskCheckPassed(int statu){
        return statu == checkPassed.ordinal();
    }

	/**
	 * True for every value except 3, so undefine and out-of-range codes count as not refused.
	 */
	public static boolean taskNotRefused(int statu){
		return statu != checkRefused.ordinal();
	}
}
