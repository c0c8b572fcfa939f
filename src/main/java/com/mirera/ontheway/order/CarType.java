/*
 * Maps rescue vehicle type codes, sent as decimal strings or ints equal to a constant's ordinal,
 * to checks and localized labels. For example, crane is 1 and crane_trainer is 4, so reordering or
 * inserting constants changes every code.
 */
package com.mirera.ontheway.order;

import com.mirera.clmutils.ResUtil;
import com.mirera.clmutils.StrUtil;
import com.mirera.ontheway.R;
import com.mirera.ontheway.global.MyApplication;

public enum CarType {
	undefine,
	crane,
	trainer,
	other,
	crane_trainer,//拖车加吊车
    non_accident;//非事故救援


	/**
	 * Compares the string with each constant's ordinal written in decimal, so "4" yields the
	 * rescue_trailer_crane text. Null or empty gives "", and an unmatched code such as "0" or "9"
	 * comes back unchanged.
	 */
	public static String getCarTypeStr(String carType) {
		String result = carType;
		if(StrUtil.isEmpty(carType)){
			result = "";
		}else if (carType.equals("" + crane.ordinal())) {
			result = ResUtil.getStringByResId(MyApplication.getContext(), R.string.rescue_crane);
		} else if (carType.equals("" + trainer.ordinal())) {
			result = ResUtil.getStringByResId(MyApplication.getContext(),R.string.rescue_trailer);
		} else if (carType.equals("" + crane_trainer.ordinal())) {
			result = ResUtil.getStringByResId(MyApplication.getContext(),R.string.rescue_trailer_crane);
		} else if(carType.equals("" + other.ordinal())){
			result = ResUtil.getStringByResId(MyApplication.getContext(),R.string.rescue_car_other);
		} else if(carType.equals("" + non_accident.ordinal())){
			result = ResUtil.getStringByResId(MyApplication.getContext(),R.string.rescue_car_nonaccident);
		}
		return result;
	}

    public static boolean isCrane(String type){
        if(StrUtil.isEmpty(type)){
            return false;
        }
        return type.equals("" + crane.ordinal());
    }

	public static boolean isCrane(int type){
		return type == crane.ordinal();
	}

    /**
     * True only for crane (1) and trainer (2), not for crane_trainer (4).
     */
    public static boolean isCraneBothTrainer(int type){
        return type == crane.ordinal() || type == trainer.ordinal();
    }

}
