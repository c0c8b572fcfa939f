/*
 * Renders the login form and the app-update dialogs and forwards user actions to the login
 * presenter. The presenter calls showUpdateAlertView; accepting there leads through a
 * storage-permission request to installApp and then either a toast or a progress dialog, which
 * updateDownloadingViews fills from progress events. Both dialogs share mUpdateDialogBuilder as a
 * guard: while it is non-null, neither is built again.
 */
package com.mirera.ontheway.user.login;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirera.clmdialog.DialogFactory;
import com.mirera.clmutils.AppUtil;
import com.mirera.clmutils.KeyboardUtil;
import com.mirera.clmutils.StringUtil;
import com.mirera.clmutils.ToastUtil;
import com.mirera.ontheway.R;
import com.mirera.ontheway.base.ActivityNavigator;
import com.mirera.ontheway.base.BaseActivity;
import com.mirera.ontheway.base.BaseFragment;
import com.mirera.ontheway.global.MyApplication;
import com.mirera.ontheway.order.OrderNavigator;
import com.mylhyl.superdialog.SuperDialog;

public class LoginFragment extends BaseFragment implements View.OnClickListener, ILoginContract.View {

    private static final String STORAGE_TASK_TAG = "login_fragment_stroage_task_tag";

    @BindView(R.id.btn_forget_pass)
    TextView mBtnForgetPass;
    @BindView(R.id.btn_quick_register)
    TextView mBtnQuickRegister;
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.et_pwd)
    EditText mEtPwd;
    @BindView(R.id.btn_login)
    Button mBtnLogin;
    @BindView(R.id.tv_version)
    TextView mTvVersion;


    /**
     * Set only through setPresenter; onActivityCreated calls start on it, so it must be set before
     * the fragment's activity is created.
     */
    private ILoginContract.Presenter mPresenter;

    /**
     * Set when either dialog is built and cleared only by the update dialog's buttons; while it is
     * non-null, neither show method builds another dialog.
     */
    private SuperDialog.Builder mUpdateDialogBuilder;
    /**
     * Progress views inside the downloading dialog; they stay null until showDownloadingAlertView
     * builds it, and until then updateDownloadingViews does nothing.
     */
    private TextView mTvDowningPrompt;
    private ProgressBar mDowningProgressBar;



    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mBtnForgetPass.setOnClickListener(this);
        mBtnQuickRegister.setOnClickListener(this);
        mBtnLogin.setOnClickListener(this);

        // Runs after onCreateView has bound the views, so the presenter can fill the fields and
        // the version text.
        mPresenter.start();

    }






    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_login:
                KeyboardUtil.hideSoftInput(getActivity());
                mPresenter.login();
                break;
            case R.id.btn_forget_pass:
                // The string argument tells the register screen which mode to open in.
                ActivityNavigator.openRegister(getActivity(),"forget_pass");
                break;
            case R.id.btn_quick_register:
                ActivityNavigator.openRegister(getActivity(),"quick_register");
                break;
        }
    }


    /**
     * Skips installation when no presenter has been set.
     */
    void installApp() {
        if (mPresenter != null) {
            mPresenter.installApp(getActivity());
        }
    }

    /**
     * Asks the host BaseActivity for write access to external storage. If it is granted, the app
     * is installed and then a forced update shows the loading_new_app_background toast, while an
     * optional update opens the progress dialog. If it is denied, an optional update asks again by
     * calling itself, and a forced update stops. Nothing happens if the host is not a
     * BaseActivity.
     */
    private void startDownload(final boolean forceUpdate) {
        if (getActivity() != null && getActivity() instanceof BaseActivity) {
            String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
            ((BaseActivity) getActivity()).permissionsTask(STORAGE_TASK_TAG,
                    perms,
                    getString(R.string.perm_rationale_storage),
                    getString(R.string.perm_rationale_storage_ask_again),
                    new BaseActivity.OnClmPermissionsListener() {
                        @Override
                        public void onClmPermissionsGranted(@NonNull String tag, @NonNull String[] permissions) {
                            installApp();
                            if (forceUpdate) {
                                ToastUtil.showToast(MyApplication.getContext(), R.string.loading_new_app_background);
                            } else {
                                // The positive button already cleared mUpdateDialogBuilder, so
                                // this progress dialog is allowed to show.
                                showDownloadingAlertView();
                            }
                        }

                        @Override
                        public void onClmPermissionsDenied(@NonNull String tag, @NonNull String[] permissions) {
                            if (!forceUpdate) {
                                startDownload(forceUpdate);
                            }
                        }
                    });
        }
    }

    @Override
    public void setPresenter(@NonNull ILoginContract.Presenter presenter) {
        mPresenter = presenter;
    }


    @Override
    public void showUpdateAlertView(final boolean forceUpdate, String content) {
        if (mUpdateDialogBuilder == null) {
            String cancle = null;
            String ok;
            // The dialog is attached to whichever activity is on top. If that is not a
            // LoginActivity, nothing is built and the builder stays null, so a later call can try
            // again.
            Activity topActivity = AppUtil.getCurrentActivity();
            if (topActivity != null && topActivity instanceof LoginActivity) {//LoginActivity不存在了，说明返回了LoginActivity不显示版本升级界面
                String title = topActivity.getString(R.string.update_title);
                ok = topActivity.getString(R.string.update_ok);
                if (forceUpdate) {
                    cancle = topActivity.getString(R.string.update_cancle);
                }
                ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(topActivity).inflate(R.layout.layout_update_content, null);
                TextView tvContent = (TextView) viewGroup.findViewById(R.id.tv_content);
                tvContent.setText(content);


                // Both buttons clear the builder first so the guard here and in
                // showDownloadingAlertView opens again; the positive one then starts the
                // permission and download flow with the same forceUpdate flag.
                mUpdateDialogBuilder = DialogFactory.buildCustomViewDialog((BaseActivity) topActivity, title, viewGroup, cancle, new SuperDialog.OnClickNegativeListener() {
                    @Override
                    public void onClick(View v) {
                        mUpdateDialogBuilder = null;
                    }
                }, ok, new SuperDialog.OnClickPositiveListener() {
                    @Override
                    public void onClick(View v) {
                        mUpdateDialogBuilder = null;
                        startDownload(forceUpdate);
                    }
                }, false, false);
                mUpdateDialogBuilder.build();
            }
        }
    }


    @Override
    public void showDownloadingAlertView() {
        if (mUpdateDialogBuilder == null) {
            Activity topActivity = AppUtil.getCurrentActivity();
            if (topActivity != null && topActivity instanceof LoginActivity) {//LoginActivity不存在了，说明返回了LoginActivity不显示版本升级界面
                String title = topActivity.getString(R.string.update_title);
                ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(topActivity).inflate(R.layout.layout_update_progressbar, null);
                mTvDowningPrompt = (TextView) viewGroup.findViewById(R.id.tv_prompt);
                mDowningProgressBar = (ProgressBar) viewGroup.findViewById(R.id.progressBar);
                // No button labels or listeners are passed, so this dialog has no handler here
                // that clears mUpdateDialogBuilder.
                mUpdateDialogBuilder = DialogFactory.buildCustomViewDialog((BaseActivity) topActivity, title, viewGroup, null, null, null, null, false, false);
                mUpdateDialogBuilder.build();
            }
        }
    }

    /**
     * Called from LoginActivity for each progress event. For example, progress 42 sets the bar to
     * 42 and the prompt to the loading_new_app text followed by " 42%". It does nothing until the
     * downloading dialog exists.
     */
    public void updateDownloadingViews(int progress) {
        if (mTvDowningPrompt != null && mDowningProgressBar != null) {
            String msg = getString(R.string.loading_new_app) + " " + progress + "%";
            mTvDowningPrompt.setText(msg);
            mDowningProgressBar.setProgress(progress);
        }
    }


    @Override
    public String getUserName() {
        // Trimmed, so surrounding spaces in the user name are dropped; getPassword returns the
        // password untrimmed.
        return mEtName.getText().toString().trim();
    }

    @Override
    public void setUserName(String userName) {
        mEtName.setText(userName);
        // For a non-empty name the cursor moves to the end; otherwise only the text is set.
        if (!StringUtil.isEmptyString(userName)) {
            mEtName.setSelection(userName.length());
        }
    }

    @Override
    public String getPassword() {
        return mEtPwd.getText().toString();
    }

    @Override
    public void setPassword(String password) {
        mEtPwd.setText(password);
    }

    @Override
    public void setVersion(String version) {
        mTvVersion.setText(version);
    }

    @Override
    public void intoAssignOrder() {
        // Opens the main order screen from the host activity.
        OrderNavigator.openMain(getActivity());
    }
}
