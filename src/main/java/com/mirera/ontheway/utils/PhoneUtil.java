/*
 * Places a direct phone call from a BaseActivity. A null or empty number shows a toast and stops;
 * otherwise CALL_PHONE is requested through the activity's permissionsTask. On grant, doCall
 * starts an ACTION_CALL intent with a tel: URI, and on denial a failure toast is shown.
 */
package com.mirera.ontheway.utils;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.widget.Toast;

import com.mirera.clmutils.LoggerUtil;
import com.mirera.clmutils.ToastUtil;
import com.mirera.ontheway.R;
import com.mirera.ontheway.base.BaseActivity;

public class PhoneUtil {
    private static final String TAG = PhoneUtil.class.getSimpleName();

    public static void callPhone(final BaseActivity activity, final String phoneStr) {
        // Checked before the permission request, so no prompt appears when there is nothing to
        // dial.
        if(phoneStr == null || phoneStr.isEmpty()){
            ToastUtil.showToast(activity, R.string.no_tel_to_call);
            return;
        }
        activity.permissionsTask("telephone_util_call_task_tag", new String[]{Manifest.permission.CALL_PHONE},
                activity.getString(R.string.perm_rationale_call), //打开电话界面需要通话权限
                activity.getString(R.string.perm_rationale_call_ask_again),
                new BaseActivity.OnClmPermissionsListener() {
                    @Override
                    public void onClmPermissionsGranted(@NonNull String permission, @NonNull String[] grantedInTask) {
                        // 调用打开电话界面
                        PhoneUtil.doCall(activity, phoneStr);
                    }

                    @Override
                    public void onClmPermissionsDenied(@NonNull String permission, @NonNull String[] deniedInTask) {
                        Toast.makeText(activity, R.string.perm_call_open_fail, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Called only from the granted callback in callPhone.
     */
    private static void doCall(BaseActivity activity, String phoneStr){
        try {
            Intent intent = new Intent(Intent.ACTION_CALL);
            // For phoneStr "12345" the data URI is tel:12345, and the number is used exactly as
            // given.
            Uri data = Uri.parse("tel:" + phoneStr);
            intent.setData(data);
            activity.startActivity(intent);
        } catch (SecurityException e) {
            LoggerUtil.e(TAG, "tel:" + phoneStr, e);
        } catch (Exception e) {
            LoggerUtil.e(TAG, "tel:" + phoneStr, e);
            ToastUtil.showToast(activity, R.string.perm_call_open_fail);
        }
    }
}
