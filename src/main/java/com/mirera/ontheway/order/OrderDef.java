/*
 * Groups nested enums for orders, payment, accident kind, car type, picture and photo kind, and
 * order type. Most values are compared by ordinal, while OrderType uses the string codes "1" and
 * "2". Several of these nest versions of top-level enums in this package with narrower rules, so
 * callers get different results depending on which one they import.
 */
package com.mirera.ontheway.order;

import com.mirera.clmutils.ResUtil;
import com.mirera.clmutils.StrUtil;
import com.mirera.ontheway.R;
import com.mirera.ontheway.global.MyApplication;

public class OrderDef {
	//订单状态
	public enum OrderStatus {
		Undefine,
		New,
		Waitting,//待付款
		Doing,
		Finish,//已付款
        Undefined1,
        Undefined2,
        SystemCancel,//系统取消
        Cancel,
        HistoryUnfinished; //历史待支付完成
        /**
         * Returns false only for Finish (4) and Cancel (8); SystemCancel (7) and every other int,
         * including out-of-range values, count as cancellable.
         */
        public static boolean isCanCancel(int orderStatu){
            if(orderStatu == Finish.ordinal()
                    || orderStatu == Cancel.ordinal())
            {
                return false;
            }
            return true;
        }
	}

    public enum paymentStatus{
		Success
	}
	
	public enum AccidentStatus{
        AccidentRescue,
        NonAccidentRescue
    }

	public enum CarType{
		undefine,
		crane,
		trainer,
		other,
        crane_trainer;


        /**
         * Uses the same ordinal match as the top-level CarType but has no non_accident constant,
         * so "5" is returned unchanged rather than labelled.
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
            }
            return result;
        }

	}

	public enum PictureType{
		Undefine,
		order,
		accident,
		fix
	}

	public enum PhotoType{
        Undefine,
        Order,
        Accident,
        Fix
	}

	public enum OrderType {
		/**
		 * 类型为1表示故障救援，2表示非事故救援；
		 */
		accident("1", ResUtil.getStringByResId(MyApplication.getContext(), R.string.accident_order)), 
		
		nonAccident("2", ResUtil.getStringByResId(MyApplication.getContext(), R.string.unaccident_order)); 

		String type;
		String value;

		OrderType(String type, String value) {
			this.type = type;
			this.value = value;
		}
		/**
		 * Any input other than exactly "2", including null or empty, gets the accident label.
		 */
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
			// Null or empty counts as accident rescue, as does any code other than "2".
			return StrUtil.isEmpty(type)
					|| !type.equals(nonAccident.type);
		}
	}
}
