/*
 * Interprets integer order status codes, each equal to a constant's ordinal (New 1, Waitting 2,
 * Doing 3, Finish 4, SystemCancel 7, Cancel 8, HistoryUnfinished 9), for status checks and list
 * display. The predicates work from fixed ordinal sets. The display methods also take the
 * logged-in user's type, which they compare with UserType.Customer's ordinal. Colors and labels
 * are fetched from resources through the application context on each call, and the constant order
 * must match the codes the data carries.
 */
package com.mirera.ontheway.order;

import com.mirera.clmutils.ResUtil;
import com.mirera.ontheway.R;
import com.mirera.ontheway.global.MyApplication;
import com.mirera.ontheway.user.UserType;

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
     * This hex literal is negative as an int, so it never equals any constant's ordinal; passed to
     * isUnfinishedOrder it yields true.
     */
    final public static int Unfinished = 0xfffffffe;

    /**
     * True for Waitting (2) and Doing (3); New (1) is not counted as in progress.
     */
    public static boolean isDoing(int orderStatu){
        if(orderStatu == Doing.ordinal()
                || orderStatu == Waitting.ordinal()){
            return true;
        }
        return false;
    }

    /**
     * Finish, SystemCancel and Cancel block cancelling; any other value, including
     * HistoryUnfinished (9) and unknown codes, returns true.
     */
    public static boolean isCanCancel(int orderStatu){
        if(orderStatu == Finish.ordinal()
                || orderStatu == SystemCancel.ordinal()
                || orderStatu == Cancel.ordinal())
        {
            return false;
        }
        return true;
    }

    /**
     * Works by exclusion: 4, 7, 8 and 9 are finished, so Undefine (0), New (1), the placeholder
     * ordinals 5 and 6, and any out-of-range code all count as unfinished.
     */
    public static boolean isUnfinishedOrder(int orderStatu){
        if(orderStatu == Finish.ordinal()
                || orderStatu == SystemCancel.ordinal()
                || orderStatu == Cancel.ordinal()
                || orderStatu == HistoryUnfinished.ordinal())
        {
            return false;
        }
        return true;
    }

    public static boolean isCancle(int orderStatu){
        return orderStatu == SystemCancel.ordinal()
                || orderStatu == Cancel.ordinal();
    }

    /**
     * Starts from the im_item_title color and overrides it only for New and Waitting (red) and
     * Doing (green); finished, cancelled, history and unknown codes keep the default.
     */
    public static int getOrderStatuColor(int orderStatu,int loginUserType){
    	int color = ResUtil.getColorByResId(MyApplication.getContext(), R.color.im_item_title);
    	
    	if(orderStatu == OrderStatus.New.ordinal()){
			color = ResUtil.getColorByResId(MyApplication.getContext(), R.color.text_color_red_f20);
    	}else if(orderStatu == OrderStatus.Doing.ordinal()){
			color = ResUtil.getColorByResId(MyApplication.getContext(), R.color.text_color_green);
		}else if(orderStatu == OrderStatus.Waitting.ordinal()){
			if(loginUserType == UserType.Customer.ordinal()){//用户订单
				color = ResUtil.getColorByResId(MyApplication.getContext(), R.color.text_color_red_f20);
			}else{
				color = ResUtil.getColorByResId(MyApplication.getContext(), R.color.text_color_red_f20);
			}
		}else if(orderStatu == OrderStatus.Finish.ordinal()
                || orderStatu == OrderStatus.HistoryUnfinished.ordinal()
				|| orderStatu == OrderStatus.Cancel.ordinal()){
			
		}else if(orderStatu == OrderStatus.SystemCancel.ordinal()){
			
		}
    	return color;
    }
    
    /**
     * Differs from the one-argument overload only for Waitting: a Customer sees the price_order
     * text, and any other user type sees the waitting_order text. Cancel and SystemCancel share
     * one label, and unmatched codes such as 0, 5 or 6 give "".
     */
    public static String getOrderStatusStr(int orderStatu,int loginUserType){
        String result = "";
        if(orderStatu == OrderStatus.New.ordinal()){
            result = ResUtil.getStringByResId(MyApplication.getContext(), R.string.new_order);
        }else if(orderStatu == OrderStatus.Doing.ordinal()){
            result = ResUtil.getStringByResId(MyApplication.getContext(), R.string.doing_order);
        }else if(orderStatu == OrderStatus.Waitting.ordinal()){
            if(loginUserType == UserType.Customer.ordinal()){//用户订单
                result = ResUtil.getStringByResId(MyApplication.getContext(), R.string.price_order);
            }else{
                result = ResUtil.getStringByResId(MyApplication.getContext(), R.string.waitting_order);
            }
        }else if(orderStatu == OrderStatus.Finish.ordinal()){
            result = ResUtil.getStringByResId(MyApplication.getContext(), R.string.finished_order);
        }else if(orderStatu == OrderStatus.HistoryUnfinished.ordinal()){
            result = ResUtil.getStringByResId(MyApplication.getContext(), R.string.history_unfinished_order);
        }else if(orderStatu == OrderStatus.Cancel.ordinal()
                || orderStatu == OrderStatus.SystemCancel.ordinal()){
            result = ResUtil.getStringByResId(MyApplication.getContext(), R.string.cancel_order);
        }
        return result;
    }

    /**
     * Ignores user type, so Waitting always shows the waitting_order text.
     */
    public static String getOrderStatusStr(int orderStatu){
        String result = "";
        if(orderStatu == OrderStatus.New.ordinal()){
            result = ResUtil.getStringByResId(MyApplication.getContext(), R.string.new_order);
        }else if(orderStatu == OrderStatus.Doing.ordinal()){
            result = ResUtil.getStringByResId(MyApplication.getContext(), R.string.doing_order);
        }else if(orderStatu == OrderStatus.Waitting.ordinal()){
            result = ResUtil.getStringByResId(MyApplication.getContext(), R.string.waitting_order);
        }else if(orderStatu == OrderStatus.Finish.ordinal()){
            result = ResUtil.getStringByResId(MyApplication.getContext(), R.string.finished_order);
        }else if(orderStatu == OrderStatus.HistoryUnfinished.ordinal()){
            result = ResUtil.getStringByResId(MyApplication.getContext(), R.string.history_unfinished_order);
        }else if(orderStatu == OrderStatus.Cancel.ordinal()
                || orderStatu == OrderStatus.SystemCancel.ordinal()){
            result = ResUtil.getStringByResId(MyApplication.getContext(), R.string.cancel_order);
        }
        return result;
    }
}
