/*
 * Maps settlement status labels to UI behavior: the status text color and which offer screen to
 * open, by order number or by bean. Every match is exact string equality against
 * SettleStatus.bossDesc, so status strings must equal those labels character for character.
 * PENDING_USER_PAY, USER_PAYED and unknown labels fall through every branch, so nothing is colored
 * or opened. It also posts the gathering refresh event and applies a single color span to a
 * TextView.
 */
package com.mirera.ontheway.moduel.gathering.detail;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.mirera.ontheway.R;
import com.mirera.ontheway.base.ActivityNavigator;
import com.mirera.ontheway.global.MyApplication;
import com.mirera.ontheway.moduel.disaster.bean.OfferBeanAck;
import com.mirera.ontheway.moduel.gathering.bean.GatheringRefreshEvent;
import com.mirera.ontheway.moduel.gathering.bean.SettleStatus;

public class SettleStatusUtil {

    /**
     * Goes to the default RxBus of the rxgalleryfinal library, reaching any subscriber to
     * GatheringRefreshEvent.
     */
    public static void postGatheringRefresh(){
        cn.finalteam.rxgalleryfinal.rxbus.RxBus.getDefault().post(new GatheringRefreshEvent());
    }

    /**
     * status must be non-null because equals is called on it; quote and review are yellow, quoted
     * is grey, re-quote uses the primary color.
     */
    public static void setStatusTextColor(TextView textView,String status){
        if(status.equals(SettleStatus.BOSS_QUOTE.bossDesc)
                ||status.equals(SettleStatus.INSPECTOR_QUOTE_VERIFY.bossDesc)){
            textView.setTextColor(MyApplication.getContext().getResources().getColor(R.color.yellow_text));
        }else if(status.equals(SettleStatus.BOSS_QUOTED.bossDesc)){
            textView.setTextColor(MyApplication.getContext().getResources().getColor(R.color.text_color_grey));
        }else if(status.equals(SettleStatus.BOSS_RE_QUOTE.bossDesc)){
            textView.setTextColor(MyApplication.getContext().getResources().getColor(R.color.colorPrimary));
        }

    }


    /**
     * 按结算状态打开对应的页面
     */
    public static void openSettleDetail(Activity activity, String orderNo, String settleStatus){
        if(activity!=null) {
            if(settleStatus.equals(SettleStatus.INSPECTOR_QUOTE_VERIFY.bossDesc)) {
                ActivityNavigator.openOfferDetailByOrder(activity, orderNo);
            }else if(settleStatus.equals(SettleStatus.BOSS_QUOTE.bossDesc)||settleStatus.equals(SettleStatus.BOSS_RE_QUOTE.bossDesc)){
                ActivityNavigator.openOfferByOrder(activity, orderNo);
            }else if(settleStatus.equals(SettleStatus.BOSS_QUOTED.bossDesc)){
                ActivityNavigator.openOfferDetailByOrder(activity, orderNo);
            }
        }
    }


    /**
     * 按结算状态打开对应的页面
     */
    public static void openOfferDetail(Activity activity, OfferBeanAck beanAck){
        if(activity!=null&&beanAck!=null) {
            if(beanAck.getSettleStatusDesc().equals(SettleStatus.INSPECTOR_QUOTE_VERIFY.bossDesc)) {
                ActivityNavigator.openOfferDetailWithBean(activity, beanAck);
            }else if(beanAck.getSettleStatusDesc().equals(SettleStatus.BOSS_QUOTE.bossDesc)
                    ||beanAck.getSettleStatusDesc().equals(SettleStatus.BOSS_RE_QUOTE.bossDesc)){
                ActivityNavigator.openOfferWithBean(activity, beanAck);
            }else if(beanAck.getSettleStatusDesc().equals(SettleStatus.BOSS_QUOTED.bossDesc)){
                ActivityNavigator.openOfferDetailWithBean(activity, beanAck);
            }
        }
    }

    /**
     * @param textView 待修饰TextView
     * @param color 颜色值
     * @param strStartLoc 待修饰起始位置
     * @param strEndLoc 待修饰结束位置
     * @param isBackground True:背景色; False:前景色
     */
    public static void highlightText(TextView textView, int color, int strStartLoc, int strEndLoc, Boolean isBackground){
        // Rebuilds from plain text, so spans already on the view are lost and only this one
        // remains.
        SpannableStringBuilder builder = new SpannableStringBuilder(textView.getText().toString());
        Object backgroundColor;
        // A null isBackground throws on unboxing. Indices must satisfy 0 <= start <= end <= length
        // or setSpan throws; for example start 0, end 3 on "待收现100" colors only the first three
        // characters.
        if(isBackground) {
            //background color
            backgroundColor = new BackgroundColorSpan(color);
            // With an exclusive-exclusive span, text later inserted at either edge is not colored.
            builder.setSpan(backgroundColor, strStartLoc, strEndLoc, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(builder);
        }else{
            //foreground color
            backgroundColor = new ForegroundColorSpan(color);
            builder.setSpan(backgroundColor, strStartLoc, strEndLoc, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(builder);
        }
    }
}
