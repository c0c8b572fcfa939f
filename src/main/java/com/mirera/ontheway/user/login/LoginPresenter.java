/*
 * Drives the login screen. On start it fills the view with the stored phone number and password,
 * shows the installed version, and asks the update model whether a newer build exists, offering an
 * update dialog when the server flags one. login() checks the two fields and hands them to the
 * login model. On success the callback saves the returned account data to shared preferences and
 * the application object, signs into the messaging system, and routes either to order assignment
 * or to the disclaimer screen. destroy() clears the view and models, so the callbacks that touch
 * the view check it for null first.
 */
package com.mirera.ontheway.user.login;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.mirera.clmutils.AppUtil;
import com.mirera.clmutils.ResUtil;
import com.mirera.clmutils.SharedPreferenceUtil;
import com.mirera.clmutils.StrUtil;
import com.mirera.clmutils.ViewUtil;
import com.mirera.ontheway.R;
import com.mirera.ontheway.entity.GetVersionAck;
import com.mirera.ontheway.entity.LoginAck;
import com.mirera.ontheway.global.MyApplication;
import com.mirera.ontheway.http.JsonCallback;
import com.mirera.ontheway.im.helper.YMLoginHelper;
import com.mirera.ontheway.order.OrderNavigator;
import com.mirera.ontheway.service.DownloadService;
import com.mirera.ontheway.update.IUpdateModel;
import com.mirera.ontheway.update.VersionModel;

import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

/**
 * Implements the login contract and registers itself with the view in the constructor.
 */
public class LoginPresenter implements ILoginContract.Presenter {
    private ILoginContract.View view;
    private ILoginModel model;
    private IUpdateModel updateModel;
    /**
     * Version name of the installed app, read in loadLocalInfo. It is both sent with the version
     * request and compared with the server's answer.
     */
    private String version;
    /**
     * Download URL and force flag saved from the last version response that asked for an update.
     * installApp reads both and does nothing while apkUrl is still null or empty.
     */
    private String apkUrl;
    private boolean forceUpdate;

    /**
     * setPresenter is called on the view at once, so the view must be non-null and ready when this
     * runs.
     */
    public LoginPresenter(@NonNull ILoginContract.View view) {
        this.view = view;
        view.setPresenter(this);
        model = new LoginModelImpl();
        updateModel = new VersionModel();
    }

    @Override
    public void start() {
        loadLocalInfo();
    }

    @Override
    public void destroy() {
        // Clearing the view lets pending network callbacks see null and skip their UI work once
        // the screen is gone.
        view = null;
        model = null;
        updateModel = null;
    }

    private void checkVersion() {
        updateModel.getVersion(version, versionCallback);
    }

    /**
     * Result of checkVersion. It only ever shows a prompt; nothing here blocks login.
     */
    private JsonCallback<GetVersionAck> versionCallback = new JsonCallback<GetVersionAck>(GetVersionAck.class) {

        @Override
        public void onSuccess(GetVersionAck response) {
            if (view != null) {
                // Prompts only when the installed version differs from the server's. For example,
                // installed 1.2.0 and server 1.2.0 shows nothing even if the update flag is set. A
                // null local version always counts as different.
                if (version == null || !version.equals(response.getVersion())) {
                    if (response.isForce() || response.isUpdate()) {
                        //提示更新
                        String content = response.getContent();
                        // Server text wins; when it is empty, the localized template is formatted
                        // with the new version number.
                        String msg = StrUtil.isEmpty(content) ? String.format(ResUtil.getStringByResId(MyApplication.getContext(), R.string.update_content), response.getVersion()) : content;
                        //保存url和必须更新标记
                        apkUrl = response.getUrl();
                        forceUpdate = response.isForce();
                        // The dialog is given !forceUpdate, so it is told the prompt is optional
                        // only when the update is not forced.
                        view.showUpdateAlertView(!forceUpdate, msg);
                    }
                }
            }
        }

        // Version-check failures are dropped without a message, and the login form stays usable.
        @Override
        public void showErrorToast(String errorResId, String statuCode, String errorMsg) {
        }

        @Override
        public void onError(Call call, Exception e, int id) {
        }
    };

    /**
     * 加载本地登录信息
     */
    private void loadLocalInfo() {
        // The password defaults to the empty string, so a first launch, or a password cleared
        // after a change, leaves the field blank.
        String phone = MyApplication.getPhone();
        //从sharedPreference获取上次登录的密码
        String pwd = SharedPreferenceUtil.getString(MyApplication.getContext(), "pwd", "");
        //填充到界面
        view.setUserName(phone);
        view.setPassword(pwd);
        //获取版本号
        version = AppUtil.getAPPVersionNameFromAPP(MyApplication.getContext());
        view.setVersion(version);
        // The version must be set before this call, because the request sends it and the callback
        // compares against it.
        checkVersion();
    }

    /**
     * IM登录
     */
    private void loginIm(LoginAck body) {
        //登录IM系统
        YMLoginHelper.getInstance().login2(body.getImUser(), body.getImPwd(), new IWxCallback() {
            // Unread-message listening starts only after IM sign-in succeeds.
            @Override
            public void onSuccess(Object... result) {
                //注册未读消息监听
                YMLoginHelper.getInstance().registerUnreadListener();
            }

            // An IM failure is shown as a toast, but the app login data already saved stays in
            // place.
            @Override
            public void onError(int code, String info) {
                if (view != null) {
                    view.showToast(info);
                }
            }

            @Override
            public void onProgress(int progress) {
            }
        });
    }

    /**
     * 用户登录回调
     */
    private JsonCallback<LoginAck> loginCallback = new JsonCallback<LoginAck>(LoginAck.class) {

        // The progress view is shown before the request goes out and is paired with onAfter.
        @Override
        public void onBefore(Request request, int id) {
            if (view != null) {
                String msg = ResUtil.getStringByResId(MyApplication.getContext(), R.string.logining);
                view.showProgressView(msg);
            }
        }

        @Override
        public void onSuccess(LoginAck response) {
            if (view != null) {
                //判断是否是查勘员
                if (response.isSurveyor()) {
                    view.showToast(ResUtil.getStringByResId(MyApplication.getContext(), R.string.login_is_surveyor));
                } else {
                    // Phone and password are read back from the view rather than the response, so
                    // they are what the user typed.
                    String phone = view.getUserName();
                    String pwd = view.getPassword();
                    //存储到SP中
                    SharedPreferenceUtil.putString(MyApplication.getContext(), "phone", phone);
                    SharedPreferenceUtil.putString(MyApplication.getContext(), "pwd", pwd);
                    SharedPreferenceUtil.putInt(MyApplication.getContext(), "userId", response.getUserId());
                    SharedPreferenceUtil.putInt(MyApplication.getContext(), "fleetId", response.getFleetId());
                    SharedPreferenceUtil.putString(MyApplication.getContext(), "token", response.getToken());
                    SharedPreferenceUtil.putBoolean(MyApplication.getContext(), "role", response.isBoss());
                    SharedPreferenceUtil.putString(MyApplication.getContext(), "name", response.getName());
                    SharedPreferenceUtil.putString(MyApplication.getContext(), "imuser", response.getImUser());
                    SharedPreferenceUtil.putString(MyApplication.getContext(), "impwd", response.getImPwd());
                    SharedPreferenceUtil.putString(MyApplication.getContext(), "disasterId",response.getDisasterId());
                    SharedPreferenceUtil.putInt(MyApplication.getContext(), "disasterMode", response.getDisasterMode());
                    //存储到MyApplication中
                    MyApplication.setUserInfo(phone, response.getUserId(), response.getToken());
                    // boss_role_mode is rewritten on every login to whatever
                    // MyApplication.isBoss() reports.
                    if (MyApplication.isBoss()){
                        SharedPreferenceUtil.putBoolean(MyApplication.getContext(), "boss_role_mode", true);
                    } else {
                        SharedPreferenceUtil.putBoolean(MyApplication.getContext(), "boss_role_mode", false);
                    }
                    //登录IM
                    loginIm(response);
                    //设置订单执行中的标记为false
                    OrderNavigator.saveExecutingOrderFlag(MyApplication.getContext(), false);
                    // had_disclaimer holds user ids as strings, so the current id is converted
                    // before lookup: user 42 matches the entry "42". A missing list counts as not
                    // signed.
                    List<String> disclaimerUsers = SharedPreferenceUtil.getList(MyApplication.getContext(), "had_disclaimer", null);
                    if (disclaimerUsers != null && disclaimerUsers.contains(String.valueOf(response.getUserId()))) {
                        //已经签过免责声明
                        view.intoAssignOrder();
                    } else {
                        //未签免责声明
                        Activity activity = (Activity) view.getContext();
                        OrderNavigator.openDisclaimer(activity);
                    }
                }
            }
        }

        // Hides the progress shown in onBefore, whatever the outcome.
        @Override
        public void onAfter(int id) {
            if (view != null) {
                view.hideProgressView();
            }
        }
    };

    @Override
    public void login() {
        // Taps inside ViewUtil's double-click window are ignored, so rapid taps do not fire
        // duplicate login requests.
        if (!ViewUtil.isFastDoubleClick()) {
            String phone = view.getUserName();
            String pwd = view.getPassword();
            // Phone is checked before password, so only the first missing field is reported.
            if (phone == null || phone.isEmpty()) {
                view.showToast(ResUtil.getStringByResId(MyApplication.getContext(), R.string.please_input_name));
            } else if (pwd == null || pwd.isEmpty()) {
                view.showToast(ResUtil.getStringByResId(MyApplication.getContext(), R.string.please_input_pwd));
            } else {
                model.login(phone, pwd, loginCallback);
            }
        }
    }

    @Override
    public void installApp(Activity activity) {
        // Without an activity, or without a URL saved from a version response, no download starts.
        if (activity != null && apkUrl != null && !apkUrl.isEmpty()) {
            //启动下载服务
            Intent intent = new Intent(activity, DownloadService.class);
            // The service receives the URL and the force flag as extras under apk_url and
            // is_force.
            intent.putExtra("apk_url", apkUrl);
            intent.putExtra("is_force", forceUpdate);
            activity.startService(intent);
        }
    }

}
