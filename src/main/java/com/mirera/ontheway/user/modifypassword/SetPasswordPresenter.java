/*
 * Checks the password change form in a fixed order and only then asks the model to send the
 * request. The order is: old password present, new password at least 8 characters, new password
 * passing StrUtil.isValidPassWord, confirm at least 8 characters, confirm equal to new. The first
 * failure shows a toast and that field's hint, then stops. On success the stored login password is
 * cleared and the screen closes. destroy() clears the view, so the callback skips UI work
 * afterwards.
 */
package com.mirera.ontheway.user.modifypassword;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.mirera.clmutils.ResUtil;
import com.mirera.clmutils.SharedPreferenceUtil;
import com.mirera.clmutils.StrUtil;
import com.mirera.ontheway.R;
import com.mirera.ontheway.base.BaseResponse;
import com.mirera.ontheway.global.MyApplication;
import com.mirera.ontheway.http.JsonCallback;

import okhttp3.Request;

/**
 * 修改密码
 */
public class SetPasswordPresenter implements ISetPasswordContract.Presenter {
    ISetPasswordContract.View view;
    ISetPasswordModel model;

    /**
     * setPresenter is called on the view at once, so the view must be non-null.
     */
    public SetPasswordPresenter(@NonNull  ISetPasswordContract.View view) {
        this.view = view;
        view.setPresenter(this);
        model = new SetPasswordModelImpl();
    }

    /**
     * 点击确定按钮修改密码
     */
    @Override
    public void registerConfirm() {
        // All three values are read once, before any check.
        String oldPass = view.getOldPass();
        String pass = view.getPassword();
        String confirmPass = view.getConfirmPass();
        // TextUtils.isEmpty treats null and "" alike, so either stops here with the old-password
        // hint.
        if (TextUtils.isEmpty(oldPass)) {
            view.showToast(ResUtil.getStringByResId(MyApplication.getContext(), R.string.old_pwd_non_null));
            //提示
            view.showOldPassInvalidHint(ResUtil.getStringByResId(MyApplication.getContext(), R.string.old_pwd_non_null), true);
        } else {
            //提示
            view.showOldPassInvalidHint(ResUtil.getStringByResId(MyApplication.getContext(), R.string.old_pwd_min_length_fail), false);
            // Before each deeper check all hints are cleared, so a hint left from an earlier tap
            // disappears once that field passes. The text passed when hiding is not shown.
            view.showNewPassInvalidHint(ResUtil.getStringByResId(MyApplication.getContext(), R.string.new_pwd_min_length_fail), false);
            view.showConfirmPassInvalidHint(ResUtil.getStringByResId(MyApplication.getContext(), R.string.confirm_pwd_min_length_fail), false);
            // Length is counted in chars: "abc12345" (8) passes and "abc1234" (7) fails.
            if (pass == null || pass.length() < 8) {
                view.showToast(ResUtil.getStringByResId(MyApplication.getContext(), R.string.new_pwd_min_length_fail));
                //提示
                view.showNewPassInvalidHint(ResUtil.getStringByResId(MyApplication.getContext(), R.string.new_pwd_min_length_fail), true);
            } else {
                //提示
                view.showOldPassInvalidHint(ResUtil.getStringByResId(MyApplication.getContext(), R.string.old_pwd_min_length_fail), false);
                view.showNewPassInvalidHint(ResUtil.getStringByResId(MyApplication.getContext(), R.string.new_pwd_min_length_fail), false);
                view.showConfirmPassInvalidHint(ResUtil.getStringByResId(MyApplication.getContext(), R.string.confirm_pwd_min_length_fail), false);
                // The length check runs first, so a 7-character password gets the length message,
                // not the strength one.
                if (!StrUtil.isValidPassWord(pass)) {
                    view.showToast(ResUtil.getStringByResId(MyApplication.getContext(), R.string.new_pwd_strength));
                    //提示
                    view.showNewPassInvalidHint(ResUtil.getStringByResId(MyApplication.getContext(), R.string.new_pwd_strength), true);
                } else {
                    view.showNewPassInvalidHint(ResUtil.getStringByResId(MyApplication.getContext(), R.string.new_pwd_strength), false);
                    // Confirm has its own length check before the equality test, so a short
                    // confirm shows the length message even when it also differs.
                    if (confirmPass == null || confirmPass.length() < 8) {
                        view.showToast(ResUtil.getStringByResId(MyApplication.getContext(), R.string.confirm_pwd_min_length_fail));
                        //提示
                        view.showConfirmPassInvalidHint(ResUtil.getStringByResId(MyApplication.getContext(), R.string.confirm_pwd_min_length_fail), true);
                    } else {
                        //提示
                        view.showOldPassInvalidHint(ResUtil.getStringByResId(MyApplication.getContext(), R.string.old_pwd_min_length_fail), false);
                        view.showNewPassInvalidHint(ResUtil.getStringByResId(MyApplication.getContext(), R.string.new_pwd_min_length_fail), false);
                        view.showConfirmPassInvalidHint(ResUtil.getStringByResId(MyApplication.getContext(), R.string.confirm_pwd_min_length_fail), false);
                        // The match is exact and case-sensitive: "Abcd1234" against "abcd1234"
                        // fails here.
                        if (!pass.equals(confirmPass)){
                            view.showToast(ResUtil.getStringByResId(MyApplication.getContext(), R.string.new_confirm_pwd_fail));
                            view.showConfirmPassInvalidHint(ResUtil.getStringByResId(MyApplication.getContext(), R.string.new_confirm_pwd_fail), true);
                        } else {
                            //提示
                            view.showOldPassInvalidHint(ResUtil.getStringByResId(MyApplication.getContext(), R.string.old_pwd_min_length_fail), false);
                            view.showNewPassInvalidHint(ResUtil.getStringByResId(MyApplication.getContext(), R.string.new_pwd_min_length_fail), false);
                            view.showConfirmPassInvalidHint(ResUtil.getStringByResId(MyApplication.getContext(), R.string.confirm_pwd_min_length_fail), false);
                            // Plain text is handed to the model, which digests each value before
                            // sending.
                            model.modifyPassword(pass, confirmPass, oldPass, modifyCallback);
                        }
                    }
                }
            }
        }
    }

    private JsonCallback<BaseResponse> modifyCallback = new JsonCallback<BaseResponse>(BaseResponse.class) {

        @Override
        public void onSuccess(BaseResponse body) {
            if (view != null) {
                String toast = ResUtil.getStringByResId(MyApplication.getContext(), R.string.modify_pwd_success);
                // The saved login password is emptied, so the login screen no longer fills in the
                // old one and the new password must be typed.
                SharedPreferenceUtil.putString(MyApplication.getContext(), "pwd", "");
                view.showToast(toast);
                // Only the success path in this class closes the screen.
                view.finishActivity();
            }
        }

        @Override
        public void onBefore(Request request, int id) {
            // The progress view spans the request: it is shown here and hidden in onAfter.
            if (view != null) {
                String msg = ResUtil.getStringByResId(MyApplication.getContext(), R.string.modify_pwd_ing);
                view.showProgressView(msg);
            }
        }

        @Override
        public void onAfter(int id) {
            if (view != null) {
                view.hideProgressView();
            }
        }
    };

    /**
     * Nothing to load at start; the checks run on demand from registerConfirm.
     */
    @Override
    public void start() {

    }
    @Override
    public void destroy() {
        model = null;
        view = null;
    }
}
