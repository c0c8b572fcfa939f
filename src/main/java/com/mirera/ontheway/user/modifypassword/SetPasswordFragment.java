/*
 * Password change form. It binds three password fields, their input layouts and a confirm button,
 * and returns the typed text to the presenter. It shows or clears error hints on the input layouts
 * when the presenter asks. A tap on confirm is forwarded to the presenter, which is set through
 * setPresenter.
 */
package com.mirera.ontheway.user.modifypassword;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirera.ontheway.R;
import com.mirera.ontheway.base.ActivityNavigator;
import com.mirera.ontheway.base.BaseFragment;

public class SetPasswordFragment extends BaseFragment
        implements View.OnClickListener, ISetPasswordContract.View {

    /**
     * These fields are filled by ButterKnife.bind in onCreateView and stay null until then, so the
     * getters must not run before the view exists.
     */
    @BindView(R.id.et_old_pass)
    EditText mEtOldPass;

    @BindView(R.id.layout_et_old_pwd)
    TextInputLayout mLayoutEtOldPwd;

    @BindView(R.id.layout_et_new_pwd)
    TextInputLayout layoutEtNewPwd;

    @BindView(R.id.layout_et_confirm_pwd)
    TextInputLayout layoutEtConfirmPwd;

    @BindView(R.id.et_new_pass)
    EditText mEtPass;

    @BindView(R.id.et_confirm_pwd)
    EditText mEtConfirmPwd;

    @BindView(R.id.btn_confirm)
    Button mBtnConfirm;

    //Bundle参数
    private Bundle autheBundle;

    private ISetPasswordContract.Presenter mPresenter;


    public static SetPasswordFragment newInstance() {
        return new SetPasswordFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable  ViewGroup container, @Nullable  Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_setpassword, container, false);
        // Binding must come before the click listener is attached, since mBtnConfirm is null until
        // bound.
        ButterKnife.bind(this, root);
        autheBundle = getArguments();
        mBtnConfirm.setOnClickListener(this);
        return root;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm :
                //确定按钮
                mPresenter.registerConfirm();
                break;
            default:
                break;
        }
    }

    /**
     * 获取新密码
     */
    @Override
    public String getPassword() {
        // Returns the field text as a String, empty when nothing was typed.
        return mEtPass.getText().toString();
    }

    /**
     * 获取确认密码
     */
    @Override
    public String getConfirmPass() {
        return mEtConfirmPwd.getText().toString();
    }

    /**
     * 获取旧密码
     */
    @Override
    public String getOldPass() {
        return mEtOldPass.getText().toString();
    }

    /**
     * 提示密码.确认密码
     */
    @Override
    public void showConfirmPassInvalidHint(String alertText, boolean visible) {
        // Showing enables the layout's error area and sets the text. Hiding only disables it, and
        // alertText is ignored in that case.
        if (visible) {
            layoutEtConfirmPwd.setErrorEnabled(visible);
            layoutEtConfirmPwd.setError(alertText);
        } else {
            layoutEtConfirmPwd.setErrorEnabled(visible);
        }
    }
    /**
     * 提示密码.密码
     */
    @Override
    public void showNewPassInvalidHint(String alertText, boolean visible) {
        // Same show and hide rule as the confirm hint, applied to the new password layout.
        if (visible) {
            layoutEtNewPwd.setErrorEnabled(visible);
            layoutEtNewPwd.setError(alertText);
        } else {
            layoutEtNewPwd.setErrorEnabled(visible);
        }
    }

    /**
     * 提示密码.旧密码
     */
    @Override
    public void showOldPassInvalidHint(String alertText, boolean visible) {
        // Same show and hide rule, applied to the old password layout.
        if (visible) {
            mLayoutEtOldPwd.setErrorEnabled(visible);
            mLayoutEtOldPwd.setError(alertText);
        } else {
            mLayoutEtOldPwd.setErrorEnabled(visible);
        }
    }
    @Override
    public void intoLoginActivity() {
        // Opens login from the hosting activity.
        ActivityNavigator.openLogin(getActivity());
    }



    @Override
    public void setPresenter(@Nullable  ISetPasswordContract .Presenter presenter) {
        this.mPresenter = presenter;
    }
}
