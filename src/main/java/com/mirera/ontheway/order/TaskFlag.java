/*
 * Maps delivery task flags, carried as numeric strings "0" to "9" with no "3", to labels, colors
 * and state checks. Each constant holds its code and a label looked up once when the enum loads.
 * Every static method compares the incoming string against those codes with equals. Several codes
 * share one label resource, so checks that tell them apart must use the code, not the text.
 */
package com.mirera.ontheway.order;

import com.mirera.clmutils.ResUtil;
import com.mirera.ontheway.R;
import com.mirera.ontheway.global.MyApplication;

public enum TaskFlag {//配送标志
    end("0", ResUtil.getStringByResId(MyApplication.getContext(), R.string.task_finish)),//完成
    toAccident("1", ResUtil.getStringByResId(MyApplication.getContext(), R.string.task_to_accident)),//配送中(待救援)
    toFix("2", ResUtil.getStringByResId(MyApplication.getContext(), R.string.task_to_fix)),//配送中（待付款）
    taskCheckRefuse("4", ResUtil.getStringByResId(MyApplication.getContext(), R.string.task_check_refuse)),//审核未通过
    waittingGo("5", ResUtil.getStringByResId(MyApplication.getContext(), R.string.task_to_accident)),//待配送
    toAddDistance("6", ResUtil.getStringByResId(MyApplication.getContext(), R.string.task_cancle)),//取消 - 距离不符合
    ORDER_ADMIN_CACEL("7", ResUtil.getStringByResId(MyApplication.getContext(), R.string.task_cancle)),//取消
    ORDER_CANCEL("8", ResUtil.getStringByResId(MyApplication.getContext(), R.string.task_cancle)),//取消
    cancel("9", ResUtil.getStringByResId(MyApplication.getContext(), R.string.task_cancle));

    /**
     * Holds the flag code as a decimal string; getIntValue parses it, which works because every
     * code here is numeric.
     */
    String value;
    String text;

    TaskFlag(String value, String text) {
        this.value = value;
        this.text = text;
    }

    public String getValue(){
        return value;
    }

    /**
     * For example, toFix yields 2 and end yields 0.
     */
    public int getIntValue(){
        return Integer.parseInt(value);
    }

    /**
     * null gives "". Codes 6, 7, 8 and 9 share the cancel text.
     */
    public static String getTaskFlagStr(String taskFlag){
        // Unmatched codes, such as "3", leave the result empty.
        String result = "";
        if(taskFlag == null){

        }else if(taskFlag.equals(end.value)){
            result = end.text;
        }else if(taskFlag.equals(toAccident.value)){
            result = toAccident.text;
        }else if(taskFlag.equals(toFix.value)){
            result = toFix.text;
        }else if(taskFlag.equals(waittingGo.value)){
            result = waittingGo.text;
        }else if(taskFlag.equals(TaskFlag.cancel.value)
                || taskFlag.equals(ORDER_ADMIN_CACEL.value)
                || taskFlag.equals(ORDER_CANCEL.value)){
            result = cancel.text;
        }else if(taskFlag.equals(toAddDistance.value)){
            result = toAddDistance.text;
        }else if(taskFlag.equals(taskCheckRefuse.value)){
            result = taskCheckRefuse.text;
        }
        return result;
    }

    /**
     * Null-tolerant; true only for "5".
     */
    public static boolean isTaskWaittingGo(String taskFlag){
        if(taskFlag == null){
            return false;
        }else if(taskFlag.equals(waittingGo.value)){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Requires a non-null flag, because equals is called on it directly, unlike the predicates
     * below. The result defaults to hint_text_color, which unknown codes and the cancel codes 7, 8
     * and 9 keep. "0" gets grey, "1" and "2" green, "6" orange and "4" red, while "5" falls
     * through to the default.
     */
    public static int getTaskFlagColor(String taskFlag){
        int result = ResUtil.getColorByResId(MyApplication.getContext(), R.color.hint_text_color);
        if(taskFlag.equals(end.value)){
            result = ResUtil.getColorByResId(MyApplication.getContext(), R.color.text_color_grey);
        }else if(taskFlag.equals(toAccident.value)
                || taskFlag.equals(toFix.value)){
            result = ResUtil.getColorByResId(MyApplication.getContext(), R.color.text_color_green);
        }else if(taskFlag.equals(cancel.value)
                || taskFlag.equals(ORDER_CANCEL.value)
                || taskFlag.equals(ORDER_ADMIN_CACEL.value)){
            result = ResUtil.getColorByResId(MyApplication.getContext(), R.color.hint_text_color);
        }else if(taskFlag.equals(toAddDistance.value)){
            result = ResUtil.getColorByResId(MyApplication.getContext(), R.color.orange_new);
        }else if(taskFlag.equals(taskCheckRefuse.value)){
            result = ResUtil.getColorByResId(MyApplication.getContext(), R.color.text_color_red_f20);
        }
        return result;
    }

    public static boolean isTaskFinished(String taskFlag){
        return taskFlag != null
                && taskFlag.equals(end.value);
    }

    public static boolean isTaskToAccident(String taskFlag){
        return taskFlag != null
                && taskFlag.equals(toAccident.value);
    }

    public static boolean isTaskToFix(String taskFlag){
        return taskFlag != null
                && taskFlag.equals(toFix.value);
    }

    /**
     * True for 7, 8 and 9 only; "6" shares their label but is not matched here.
     */
    public static boolean isTaskCancled(String taskFlag){
        return taskFlag != null
                && (taskFlag.equals(cancel.value)
                || taskFlag.equals(ORDER_ADMIN_CACEL.value)
                || taskFlag.equals(ORDER_CANCEL.value));
    }

    /**
     * Active assignment means "1", "2" or "5"; finished, refused and cancelled codes return false.
     */
    public static boolean isAssignDoing(String taskFlag){
        return taskFlag != null
                && (taskFlag.equals(toAccident.value) || taskFlag.equals(toFix.value) || taskFlag.equals(waittingGo.value));
    }

    /**
     * Gives the same result as isTaskFinished: true only for "0", false for null.
     */
    public static boolean isOrderFinish(String taskFlag) {
        if (taskFlag == null) {
            return false;
        } else {
            return taskFlag.equals(end.value);
        }

    }
}
