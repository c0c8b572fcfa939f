/*
 * Supplies shared behavior for the app's screens. Each instance adds itself to the static
 * activityList on create and removes itself on destroy. The static mActivity holds whichever
 * instance last ran onCreate or onResume until that one is destroyed, and analytics are notified
 * on create, resume and pause. Every toolbar helper first calls setUpMyToolbar, which binds the
 * toolbar, its title text and a segmented radio group once; the segment helpers fill that group
 * with radio buttons whose ids equal their positions. The progress dialog and toast helpers post
 * to the UI thread. permissionsTask stores a request, which the private permissionsTask, the
 * EasyPermissions callbacks and onActivityResult then carry through to the listener.
 */
package com.mirera.ontheway.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.mirera.clmutils.LoggerUtil;
import com.mirera.clmutils.ToastUtil;
import com.mirera.ontheway.R;
import com.mirera.ontheway.global.MyApplication;
import com.mirera.ontheway.utils.AnalyticsHelper;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements EasyPermissions.PermissionCallbacks so the library can report grant and denial
 * results for requests made through permissionsTask.
 */
public class BaseActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {


    //Toolbar local field
    protected Toolbar mToolbar;
    //Title Text View local field
    protected TextView mMyTitleTextView;
    //The segmented group of title bar
    protected SegmentedGroup mSegmentedGroup;
    //enable KeyBack
    public boolean mKeyBackEnable = true;
    //Easy permission code
    private static final int CLM_EASY_PERM = 521;
    private static final String TAG = BaseActivity.class.getSimpleName();
    //当前界面的对象
    private static Activity mActivity;
    //打开进度条界面
    private ProgressDialog mProgressDialog;

    //当前所有Activity的界面
    public static Vector<BaseActivity> activityList = new Vector<>();

    //申请的权限
    private String[] mPermissions;

    /**
     * 授权权限结果填回接口
     */
    public interface OnClmPermissionsListener {

        /**
         * Called with the stored tag and permissions once all are held: right away, after a grant
         * makes EasyPermissions rerun the request, or from onActivityResult.
         */
        void onClmPermissionsGranted(@NonNull String tag, @NonNull String[] perm);

        /**
         * Called only from onActivityResult for request code 16061, when the stored permissions
         * are still not all held.
         */
        void onClmPermissionsDenied(@NonNull String tag, @NonNull String[] perm);
    }

    //授权结果执行接口
    private OnClmPermissionsListener mListener;
    //权限任务标记
    private String mTaskTag;
    //自定义权限描述
    private String mRationale;
    //自定义再次询问权限描述
    private String mRationaleAskAgain;

    /**
     * 得到当前界面的对象
     *
     * @return Activity
     */
    public static Activity getmActivity() {
        // This is the last activity to run onCreate or onResume. It is cleared when that activity
        // is destroyed.
        return mActivity;
    }

    /**
     * 设置当前Activity
     *
     * @param mActivity Activity
     */
    public static void setmActivity(Activity mActivity) {
        // The field is static and holds a strong reference to the activity; onDestroy clears it
        // only when it still points at the activity being destroyed.
        BaseActivity.mActivity = mActivity;
    }

    /**
     * 在界面加载
     *
     * @param savedInstanceState Bundle
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Instances enter the list in creation order and leave it in onDestroy, or all at once
        // when closeAllActivity clears it.
        activityList.add(this);
        setmActivity(this);

        AnalyticsHelper.getInstance().init(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When mKeyBackEnable is false, returning true consumes the back key and the screen stays
        // open; every other key gets the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mKeyBackEnable) {
                return super.onKeyDown(keyCode, event);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Do Not call this
     */
    protected void setUpMyToolbar() {
        // Binding happens once, on the first call while mToolbar is null. The content view must
        // already be set and contain R.id.toolbar, otherwise findViewById returns null and the
        // next line throws.
        if (mToolbar == null) {
            mToolbar = (Toolbar) findViewById(R.id.toolbar);
            mMyTitleTextView = (TextView) mToolbar.findViewById(R.id.tv_title);
            mSegmentedGroup = (SegmentedGroup) mToolbar.findViewById(R.id.segmented_group_title);
            setSupportActionBar(mToolbar);
            
            // The action bar's own title is turned off because the title is shown in
            // mMyTitleTextView instead.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }


    /**
     * HomeAsUpEnabled switches both the up arrow and the home display together; this overload also
     * replaces the up icon with the given drawable resource.
     */
    protected void setMyToolbar(int title, int HomeAsUpIndicatorId, boolean HomeAsUpEnabled) {
        setUpMyToolbar();

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(HomeAsUpEnabled);
        actionBar.setDisplayShowHomeEnabled(HomeAsUpEnabled);
        actionBar.setHomeAsUpIndicator(HomeAsUpIndicatorId);
        setMyTitle(title);
    }

    protected void setMyToolbar(int title, boolean HomeAsUpEnabled) {
        setUpMyToolbar();

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(HomeAsUpEnabled);
        actionBar.setDisplayShowHomeEnabled(HomeAsUpEnabled);
        setMyTitle(title);
    }

    protected void setMyToolbar(String title, boolean HomeAsUpEnabled) {
        setUpMyToolbar();

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(HomeAsUpEnabled);
        actionBar.setDisplayShowHomeEnabled(HomeAsUpEnabled);
        setMyTitle(title);
    }

    protected void setDisplayShowSegmentedGroupTitleEnable(boolean state) {
        setUpMyToolbar();

        // GONE rather than INVISIBLE, so a hidden group takes no space in the toolbar.
        if (mToolbar != null && mSegmentedGroup != null) {
            if (state) {
                mSegmentedGroup.setVisibility(View.VISIBLE);
            } else {
                mSegmentedGroup.setVisibility(View.GONE);
            }
        }
    }

    protected void resetSegmentedGroupTitle() {
        setUpMyToolbar();
        if (mToolbar != null && mSegmentedGroup != null) {
            // Removing the last item one at a time keeps the remaining ids equal to their
            // positions until the group is empty.
            while (mSegmentedGroup.getChildCount() > 0) {
                removeSegmentedGroupTitleItem();
            }
        }
    }

    protected void addSegmentedGroupTitleItems(String[] item) {
        setUpMyToolbar();
        if (mToolbar != null && item != null && item.length > 0) {
            for (int i = 0; i < item.length; i++) {
                addSegmentedGroupTitleItem(item[i]);
            }
        }
    }

    protected void addSegmentedGroupTitleItems(String[] item, int checkPosition) {
        setUpMyToolbar();
        if (mToolbar != null && item != null && item.length > 0) {
            for (int i = 0; i < item.length; i++) {
                // Only the item at checkPosition is checked; a position outside the array leaves
                // every item unchecked.
                if (i == checkPosition) {
                    addSegmentedGroupTitleItem(item[i],true);
                } else {
                    addSegmentedGroupTitleItem(item[i]);
                }
            }
        }
    }

    protected void addSegmentedGroupTitleItem(String item) {
        addSegmentedGroupTitleItem(item, false);
    }

    protected void addSegmentedGroupTitleItem(String item, boolean checkIt) {
        setUpMyToolbar();
        if (mToolbar != null && mSegmentedGroup != null) {
            RadioButton radioButton = (RadioButton) getLayoutInflater().inflate(R.layout.radio_button_item, null);
            radioButton.setText(item);
            // The id is the number of buttons added before this one, so ids run 0, 1, 2 in
            // insertion order; e.g. a third item gets id 2, and check uses that id to select it.
            int id = mSegmentedGroup.getChildCount();
            radioButton.setId(id);
            mSegmentedGroup.addView(radioButton);
            if (checkIt) {
                mSegmentedGroup.check(id);
            }
            // Called after every add so the group refreshes the look of its segments for the new
            // number of buttons.
            mSegmentedGroup.updateBackground();
        }
    }

    private void removeSegmentedGroupTitleItem() {
        setUpMyToolbar();
        if (mToolbar != null && mSegmentedGroup != null) {
            if (mSegmentedGroup.getChildCount() >= 1) {
                // Only the last button is removed, so the ids of the remaining buttons still match
                // their positions.
                mSegmentedGroup.removeViewAt(mSegmentedGroup.getChildCount() - 1);
                mSegmentedGroup.updateBackground();
                if (mSegmentedGroup.getChildCount() >= 1) {
                    // The new last button gets fresh wrap-content params with zero margins,
                    // replacing whatever params it had before.
                    RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, 0, 0, 0);
                    mSegmentedGroup.getChildAt(mSegmentedGroup.getChildCount() - 1).setLayoutParams(params);

                }
            }
        }
    }

    protected void setDisplayShowMyTextTitleEnable(boolean state) {
        setUpMyToolbar();
        if (mToolbar != null && mMyTitleTextView != null) {
            if (state) {
                mMyTitleTextView.setVisibility(View.VISIBLE);
            } else {
                mMyTitleTextView.setVisibility(View.GONE);
            }
        }
    }

    protected void setDisplayShowHomeEnable(boolean state) {
        setUpMyToolbar();
        // Unlike hideToolbar and showToolbar, this does not check the action bar for null, so the
        // toolbar must have been set as the support action bar.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(state);
        actionBar.setDisplayShowHomeEnabled(state);
    }

    protected void setMyTitle(int resId) {
        setUpMyToolbar();
        if (mToolbar != null && mMyTitleTextView != null) {
            mMyTitleTextView.setText(resId);
        }
    }

    public void setMyTitle(String title) {
        setUpMyToolbar();
        if (mToolbar != null && mMyTitleTextView != null) {
            mMyTitleTextView.setText(title);
        }
    }

    protected void hideToolbar() {
        setUpMyToolbar();
        ActionBar actionBar = getSupportActionBar();
        // Hide and show act only when an action bar exists and its state actually changes.
        if (actionBar != null && actionBar.isShowing()) {
            actionBar.hide();
        }
    }

    protected void showToolbar() {
        setUpMyToolbar();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null && !actionBar.isShowing()) {
            actionBar.show();
        }
    }

    public void showToast(final int msgId) {
        // Posting to the UI thread lets a toast be requested from any thread; it is shown with the
        // application context rather than this activity.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(MyApplication.getContext(), msgId);
            }
        });
    }

    public void showToast(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(MyApplication.getContext(), msg);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resuming makes this the current activity again, e.g. when the user returns to it from
        // another screen.
        setmActivity(this);
        AnalyticsHelper.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsHelper.getInstance().onPause(this);
    }

    /**
     * 显示通用的进度条弹窗
     *
     * @param msg 消息
     */
    public void showProgressView(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // One dialog per activity is created on first use and then reused: later calls
                // only change the message and show it again if it was dismissed. It is
                // indeterminate and cancelable by the user, and its cancel listener does nothing.
                if (mProgressDialog == null) {
                    mProgressDialog = ProgressDialog.show(BaseActivity.this, "", msg, true, true,
                            new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {

                                }
                            });
                } else {
                    mProgressDialog.setMessage(msg);

                    if (!mProgressDialog.isShowing()) {
                        mProgressDialog.show();
                    }
                }
            }
        });
    }

    /**
     * 显示通用的进度条弹窗
     *
     * @param msg       消息
     * @param canCancel 是否可以取消
     */
    public void showProgressView(final String msg, final boolean canCancel) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // canCancel applies only when this call creates the dialog; if an earlier call
                // created it, that dialog keeps its original cancelable setting.
                if (mProgressDialog == null) {
                    mProgressDialog = ProgressDialog.show(BaseActivity.this, "", msg, true, canCancel,
                            new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                }
                            });
                } else {
                    mProgressDialog.setMessage(msg);

                    if (!mProgressDialog.isShowing()) {
                        mProgressDialog.show();
                    }
                }
            }
        });
    }


    /**
     * 关闭进度条
     */
    public void hideProgressView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only a showing dialog is dismissed; the instance is kept for the next
                // showProgressView.
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            }
        });

    }

    /**
     * 当界面摧毁时要移除列表
     */
    @Override
    protected void onDestroy() {
        activityList.remove(this);
        // The current activity is cleared only if it is this one, so a newer activity that has
        // already resumed stays current.
        if (mActivity == this) {
            setmActivity(null);
        }
        // A dialog still showing is dismissed before destruction, so its window does not stay
        // attached to a finished activity.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        super.onDestroy();
    }


    /**
     * 关闭所有的Activity
     *
     * @param isFinishAllActivity true为关闭所有界面，false只是关闭容器
     */
    protected void closeAllActivity(boolean isFinishAllActivity) {
        // Iterates over a copy of the list, so instances can be added or removed while the loop
        // runs. With false, no activity is finished and only the list is emptied; the later
        // onDestroy removals then find nothing to remove.
        for (BaseActivity activity : new ArrayList<BaseActivity>(activityList)) {
            if (isFinishAllActivity) {
                activity.finish();
            }
        }
        //清除所有
        activityList.clear();
    }

    /**
     * 显示任务
     *
     * @param tag                 必须属性，确定标识
     * @param perm                必须属性，确定需要授权的权限有哪些。
     * @param rationale           必须属性，配置首次说明弹窗。
     * @param rationaleAskAgain   必须属性，配置再次说明弹窗。
     * @param onClmPermissionsListener 非必须属性，授权结果执行的后续任务。
     */
    public void permissionsTask(@NonNull String tag, @NonNull String[] perm,
                                @NonNull String rationale, @NonNull String rationaleAskAgain,
                                @Nullable OnClmPermissionsListener onClmPermissionsListener) {
        // Each call replaces the tag, permissions, texts and listener of any earlier request, so
        // only the latest request gets results.
        mPermissions = perm;
        mRationale = rationale;
        mTaskTag = tag;
        mRationaleAskAgain = rationaleAskAgain;
        mListener = onClmPermissionsListener;

        permissionsTask();
    }

    /**
     * 权限任务执行
     */
    @AfterPermissionGranted(CLM_EASY_PERM)
    private void permissionsTask() {
        // Nothing happens unless there is a non-empty tag and at least one permission.
        if (mTaskTag != null && !mTaskTag.isEmpty() && mPermissions != null && mPermissions.length != 0) {
            // When all permissions are held, the listener is told at once. Otherwise
            // EasyPermissions shows mRationale and requests them with CLM_EASY_PERM; through
            // @AfterPermissionGranted with that code, it calls this method again once all are
            // granted, which then reaches the listener.
            if (EasyPermissions.hasPermissions(this, mPermissions)) {
                if (mListener != null) {
                    mListener.onClmPermissionsGranted(mTaskTag, mPermissions);
                }
            } else {
                EasyPermissions.requestPermissions(this,
                        mRationale,
                        CLM_EASY_PERM, mPermissions);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets EasyPermissions dispatch this result to onPermissionsGranted,
        // onPermissionsDenied and the annotated permissionsTask.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * 权限获取成功时调用
     *
     * @param requestCode 类型
     * @param perms       权限
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        Log.d(TAG, "onPermissionsGranted:" + requestCode + ":" + perms.size());
    }

    /**
     * 权限获取失败时调用
     *
     * @param requestCode 类型
     * @param perms       权限
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A denial does not call the listener here; it only shows a settings dialog titled with
        // the prompt string and carrying mRationaleAskAgain.
        Log.d(TAG, "onPermissionsDenied:" + requestCode + ":" + perms.size());

        new AppSettingsDialog.Builder(this)
                .setTitle(getString(R.string.on_the_way_prompt))
                .setRationale(mRationaleAskAgain)
                .setPositiveButton(R.string.to_app_setting)
                .build().show();
    }

    /**
     * 设置返回
     *
     * @param requestCode int
     * @param resultCode  int
     * @param data        Intent
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 16061 the stored request is checked again, and the listener gets
        // granted or denied with the stored tag and permissions; nothing happens if no request was
        // stored.
        if (requestCode == 16061) {
            if (mTaskTag != null && !mTaskTag.isEmpty() && mPermissions != null && mPermissions.length > 0) {
                if (EasyPermissions.hasPermissions(this, mPermissions)) {
                    if (mListener != null) {
                        mListener.onClmPermissionsGranted(mTaskTag, mPermissions);
                    }
                } else {
                    if (mListener != null) {
                        mListener.onClmPermissionsDenied(mTaskTag, mPermissions);
                    }
                }
            }
        }
    }

    //region Fragment

    /**
     * 获取Fragment操作
     *
     * @return FragmentTransaction
     */
    public FragmentTransaction getFragmentTransaction() {
        // Each call begins a new transaction, and the caller must commit it.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        return ft;
    }

    /**
     * 显示某个Fragment
     *
     * @param fragment 要显示的Fragment
     */
    public void showFragment(Fragment fragment) {
        LoggerUtil.e(this, "状态显示");
        if (fragment != null) {
            // Only a hidden fragment is shown, so a visible one commits no transaction; a null
            // fragment is ignored.
            if (fragment.isHidden()) {
                LoggerUtil.e(this, "恢复状态Fragment");
                FragmentTransaction ft = getFragmentTransaction();
                ft.show(fragment);
                ft.commit();
            }
        }
    }

    /**
     * 隐藏某个fragment
     *
     * @param fragment 要隐藏的Fragment
     */
    public void hideFragment(Fragment fragment) {
        if (fragment != null) {
            // Only a visible fragment is hidden, so repeated calls commit nothing after the first.
            if (!fragment.isHidden()) {
                FragmentTransaction ft = getFragmentTransaction();
                ft.hide(fragment);
                ft.commit();
            }
        }
    }

    /**
     * 得到当前显示的Activity
     *
     * @return Activity
     */
    public static Activity getCurrentActivity() {
        // Returns the same static field as getmActivity, so it is null once the current activity
        // has been destroyed and none has resumed since.
        return mActivity;
    }

    //endregion
}
