/*
 * Static helpers that move the user between screens: each builds an explicit Intent from the
 * calling Activity to one target screen, attaches any extras under fixed string keys and starts it
 * at once. The class keeps no state, so methods can be called in any order, but the Activity
 * passed in must be usable because it is both the Intent's context and the component that starts
 * the next screen. The two video methods form a chain: the external variant asks the system for
 * any app that can view video/mp4 and, if that throws, falls back to the in-app player, which
 * reports its own failure with a toast.
 */
package com.mirera.ontheway.base;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.mirera.ontheway.im.view.msgcenter.MsgCenterActivity;
import com.mirera.ontheway.main.AboutUsActivity;
import com.mirera.ontheway.main.MainActivity;
import com.mirera.ontheway.moduel.disaster.bean.OfferBeanAck;
import com.mirera.ontheway.moduel.disaster.cancelorder.CancelOrderActivity;
import com.mirera.ontheway.moduel.disaster.disasterdriveruifirst.DisasterConfirmActivity;
import com.mirera.ontheway.moduel.disaster.disasterexplain.DisasterExplainActivity;
import com.mirera.ontheway.moduel.disaster.disasterinfo.DisasterInfoActivity;
import com.mirera.ontheway.moduel.disaster.disasterlist.DisasterListActivity;
import com.mirera.ontheway.moduel.disaster.dispatcheddriver.DispatchedDriverActivity;
import com.mirera.ontheway.moduel.disaster.preserveplace.PreservePlaceActivity;
import com.mirera.ontheway.moduel.gathering.GatheringActivity;
import com.mirera.ontheway.moduel.gathering.costdetail.CostDetailActivity;
import com.mirera.ontheway.moduel.gathering.gatherdetail.GatherDetailActivity;
import com.mirera.ontheway.moduel.gathering.offer.OfferActivity;
import com.mirera.ontheway.moduel.gathering.offerdetail.OfferDetailActivity;
import com.mirera.ontheway.moduel.video.view.CameraActivity;
import com.mirera.ontheway.moduel.video.view.PlayVideoActivity;
import com.mirera.ontheway.order.driver.track.DriverTrackActivity;
import com.mirera.ontheway.order.query.HistoryListActivity;
import com.mirera.ontheway.order.query.OrderQueryActivity;
import com.mirera.ontheway.order.record.DestinationActivity;
import com.mirera.ontheway.order.record.charge.ChargeRecordActivity;
import com.mirera.ontheway.order.trailer.TakeAccidentPictureActivity;
import com.mirera.ontheway.order.trailer.TakeFixPictureActivity;
import com.mirera.ontheway.user.login.LoginActivity;
import com.mirera.ontheway.user.modifypassword.SetPasswordActivity;
import com.mirera.ontheway.user.register.RegisterActivity;

import java.io.File;

/**
 * Has only static methods and no fields, so it is never instantiated; each method returns as soon
 * as startActivity has been called, without waiting for the new screen.
 */
public class ActivityNavigator {

    //--------------------user模块---------------------
    public static void openSetPassword(Activity activity) {
        Intent intent = new Intent(activity, SetPasswordActivity.class);
        activity.startActivity(intent);
    }

    public static void openRegister(Activity activity, String tag) {
        Intent intent = new Intent(activity, RegisterActivity.class);
        // The string travels under the literal key "TAG", so the register screen must read that
        // exact key; a receiver asking for an extra that is not there gets null rather than an
        // error.
        intent.putExtra("TAG", tag);
        activity.startActivity(intent);
    }

    public static void openLogin(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
    }

    public static void openAboutUs(Activity activity) {
        Intent intent = new Intent(activity, AboutUsActivity.class);
        activity.startActivity(intent);
    }


    //--------------------Moduel模块---------------------
    public static void openHistoryList(Activity activity) {
        Intent intent = new Intent(activity, HistoryListActivity.class);
        activity.startActivity(intent);
    }

    public static void openOrderQuery(Activity activity) {
        Intent intent = new Intent(activity, OrderQueryActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Every key in the caller's Bundle is copied into the Intent extras as is, so the key names
     * and values for this screen are set by the caller, not here; the other Bundle-taking methods
     * below work the same way.
     */
    public static void openDriverTrack(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, DriverTrackActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    public static void openMain(Activity activity, boolean isDriverNavi) {
        Intent intent = new Intent(activity, MainActivity.class);
        // The parameter is named isDriverNavi but is stored under "isFromDriverMode"; the
        // receiving screen must use that key, and reads the default it chooses when the key is
        // absent.
        intent.putExtra("isFromDriverMode", isDriverNavi);
        activity.startActivity(intent);

    }

    public static void openDisasterConfirm(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, DisasterConfirmActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    public static void openTakeAccidentPicture(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, TakeAccidentPictureActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    public static void openTakeFixPicture(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity,TakeFixPictureActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    public static void openMsgCenter(Activity activity) {
        Intent intent = new Intent(activity, MsgCenterActivity.class);
        activity.startActivity(intent);
    }

    public static void openDestination(Activity activity, String orderNo) {
        Intent intent = new Intent(activity, DestinationActivity.class);
        // Wrapping the single order number in a new Bundle has the same effect as putting it on
        // the Intent directly; "orderNo" is the shared key also used by openChargeRecord,
        // openOfferByOrder, openOfferDetailByOrder and openCostDetail.
        Bundle bundle = new Bundle();
        bundle.putString("orderNo", orderNo);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    public static void openChargeRecord(Activity activity, String orderNo) {
        Intent intent = new Intent(activity, ChargeRecordActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("orderNo", orderNo);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    public static void openDisasterList(Activity activity) {
        Intent intent = new Intent(activity, DisasterListActivity.class);
        activity.startActivity(intent);
    }

    public static void openDisasterInfo(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, DisasterInfoActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    public static void openDisasterExplain(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, DisasterExplainActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    public static void openDispatchedDriver(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, DispatchedDriverActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    public static void openPreservePlace(Activity activity) {
        Intent intent = new Intent(activity, PreservePlaceActivity.class);
        activity.startActivity(intent);
    }

    public static void openCancelOrder(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, CancelOrderActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    public static void openCamera(Activity activity) {
        Intent intent = new Intent(activity, CameraActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 播放视频
     */
    public static void playVideo(Activity activity, String path) {
        // Building and starting the Intent both sit inside the try, so any exception becomes a
        // short "playback failed" toast plus a stack trace instead of reaching the caller.
        try {
            Intent intent = new Intent(activity, PlayVideoActivity.class);
            // The receiving player must read the path under "VIDEO_KEY"; the value is passed on
            // without checking, so null or empty paths reach the player unchanged.
            intent.putExtra("VIDEO_KEY", path);
            activity.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(activity, "视频播放失败", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * 播放视频(外部播放器)，失败时改用内部播放
     */
    public static void playVideoExternal(Activity activity, String path) {
        try {
            // No component is set, so the system picks an installed app that handles ACTION_VIEW
            // for the given data and type, or throws when there is none, which lands in the catch
            // below.
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri uri;
            // 判断是否以http开头
            if (path.startsWith("http")) {
                uri = Uri.parse(path);
            } else {
                File file = new File(path);
                uri = Uri.fromFile(file);
            }
            // setData and setType each clear the other on an Intent, so the URI and the MIME type
            // must be set together in this one call.
            intent.setDataAndType(uri, "video/mp4");

            activity.startActivity(intent);
        } catch (Exception e) {
            // Any failure here, including no matching external app, retries with the same path in
            // the in-app player; a failure there ends in that method's own toast.
            ActivityNavigator.playVideo(activity, path);
            e.printStackTrace();
        }
    }

    //--------------------gathering模块---------------------
    public static void openGathering(Activity activity) {
        Intent intent = new Intent(activity, GatheringActivity.class);
        activity.startActivity(intent);
    }

    //offer
    public static void openOfferByOrder(Activity activity, String orderNo) {
        // Two entry points open the same offer screen: this one by order number under "orderNo",
        // openOfferWithBean with a whole offer object under "OfferBeanAck".
        Intent intent = new Intent(activity, OfferActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("orderNo", orderNo);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    public static void openOfferWithBean(Activity activity, OfferBeanAck offerBean) {
        Intent intent = new Intent(activity, OfferActivity.class);
        Bundle bundle = new Bundle();
        // putSerializable only accepts Serializable values, so OfferBeanAck must stay Serializable
        // for this call to compile; the receiver reads it back under the key "OfferBeanAck".
        bundle.putSerializable("OfferBeanAck", offerBean);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    public static void openOfferDetailByOrder(Activity activity, String orderNo) {
        // Same two-way pattern as the offer screen: an order number here, a full OfferBeanAck in
        // openOfferDetailWithBean.
        Intent intent = new Intent(activity, OfferDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("orderNo", orderNo);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    public static void openOfferDetailWithBean(Activity activity, OfferBeanAck offerBean) {
        Intent intent = new Intent(activity, OfferDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("OfferBeanAck", offerBean);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }


    //gather
    public static void openGatherDetail(Activity activity, Bundle bundle) {
        // The caller's Bundle is copied into the extras unchanged, so the gather detail screen
        // depends on the keys the caller chose.
        Intent intent = new Intent(activity, GatherDetailActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }


    //cost
    public static void openCostDetail(Activity activity, String orderNo) {
        // Passes only the order number under "orderNo"; the cost detail screen has to work out
        // everything else from it.
        Intent intent = new Intent(activity, CostDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("orderNo", orderNo);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

}
