/*
 * Hosts two tabs in one container, the notification list and the IM contact list, and switches
 * between them with a segmented control by hiding both fragments and then showing or adding the
 * one asked for. Each switch, and each restore after the activity is recreated, builds a fresh
 * presenter around the fragment shown. The current tab tag is saved in the instance state, and
 * fragments are found again by tag on restore. It also prompts for the notification permission and
 * reloads both lists when a new intent arrives.
 */
package com.mirera.ontheway.im.view.msgcenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.FragmentManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirera.clmutils.LoggerUtil;
import com.mirera.ontheway.R;
import com.mirera.ontheway.base.BaseActivity;
import com.mirera.ontheway.im.view.notification.NotificationFragmentNew;
import com.mirera.ontheway.im.view.notification.NotificationPresenter;
import com.mirera.ontheway.utils.FragmentHelper;
import com.mirera.ontheway.utils.NotificationPermissionHelper;

import info.hoang8f.android.segmented.SegmentedGroup;

import pub.devrel.easypermissions.AppSettingsDialog;

public class MsgCenterActivity extends BaseActivity {


    private static final String NOTIFICATION_FRAGMENT_TAG = "notification_fragment";

    private static final String DIALOG_FRAGMENT_TAG = "dialog_fragment";

    @BindView(R.id.segmented_group_title_msg)
    SegmentedGroup segmentedGroupTitle;
    @BindView(R.id.rb_notification)
    RadioButton rbNotification;
    @BindView(R.id.rb_dialog)
    RadioButton rbDialog;


    private NotificationFragmentNew mNotificationFragment;

    private MsgFragment mMsgFragment;

    /**
     * Tag of the tab on screen; starts on notifications and is saved under "mCurrentIndex" so a
     * recreated activity resumes on the same tab.
     */
    private String mCurrentIndex = NOTIFICATION_FRAGMENT_TAG;


    /**
     * Set only when restoring from saved state; read by the segmented group listener.
     */
    private boolean mIsRestart;


    private NotificationPresenter mNotificationPresenter;
    private MsgCenterPresenter mMsgPersenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_center);
        ButterKnife.bind(this);

        setMyToolbar("", true);
        // After recreation the FragmentManager has already restored the fragments, so they are
        // looked up instead of added again; on a fresh start the default tab is shown.
        if (savedInstanceState != null) {
            mIsRestart = true;
            initByRestart(savedInstanceState);
        } else {
            switchToFragment(mCurrentIndex);
        }



        initSegmentedGroup();

        // Opens a dialog leading to the app's system settings whenever notifications are off; the
        // result comes back in onActivityResult.
        if (!NotificationPermissionHelper.isNotificationEnabled(this)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle(getString(R.string.on_the_way_prompt))
                    .setRationale(R.string.perm_rationale_notification_ask_again)
                    .setPositiveButton(R.string.to_app_setting)
                    .build()
                    .show();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("mCurrentIndex", mCurrentIndex);
        LoggerUtil.e(getClass(), "保存状态");
    }

    private void initByRestart(Bundle savedInstanceState) {
        // May be null if the bundle lacks the key; the listener's equals checks then treat every
        // tab as not current.
        mCurrentIndex = savedInstanceState.getString("mCurrentIndex");
        LoggerUtil.e(getClass(), "恢复状态：" + mCurrentIndex);
        mNotificationFragment = (NotificationFragmentNew) getSupportFragmentManager()
                .findFragmentByTag(NOTIFICATION_FRAGMENT_TAG);
        mMsgFragment = (MsgFragment) getSupportFragmentManager().findFragmentByTag(DIALOG_FRAGMENT_TAG);

        // Presenters are not kept across recreation, so one is rebuilt for each fragment the
        // FragmentManager restored; its constructor reattaches itself to the fragment.
        if (mNotificationFragment != null) {
            mNotificationPresenter = new NotificationPresenter(mNotificationFragment);
        }

        if (mMsgFragment != null) {
            mMsgPersenter = new MsgCenterPresenter(mMsgFragment);
        }

    }

    public void initSegmentedGroup() {

        segmentedGroupTitle.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                //从恢复状态下回传的切换事件需要忽略
                if (mIsRestart) {
                    mIsRestart = false;
                    return;
                }
                // Tapping the tab already shown does nothing, so the fragment is not hidden and
                // re-shown and no new presenter is built.
                switch (checkedId) {
                    case R.id.rb_notification:
                        if (!NOTIFICATION_FRAGMENT_TAG.equals(mCurrentIndex)) {
                            switchToFragment(NOTIFICATION_FRAGMENT_TAG);
                        }
                        break;

                    case R.id.rb_dialog:
                        if (!DIALOG_FRAGMENT_TAG.equals(mCurrentIndex)) {
                            switchToFragment(DIALOG_FRAGMENT_TAG);
                        }
                        break;

                }
            }
        });
    }

    private void showMsgFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        mMsgFragment = (MsgFragment) fragmentManager.findFragmentByTag(DIALOG_FRAGMENT_TAG);
        // The first visit adds the fragment to fl_container under its tag; later visits just show
        // the hidden instance.
        if (mMsgFragment == null) {
            mMsgFragment = MsgFragment.newInstance();
            FragmentHelper.addFragment(fragmentManager, mMsgFragment, R.id.fl_container, DIALOG_FRAGMENT_TAG);
        } else {
            showFragment(mMsgFragment);
        }
        // A new presenter replaces the previous one each time this tab is shown.
        mMsgPersenter = new MsgCenterPresenter(mMsgFragment);


    }

    private void showNotificationFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        mNotificationFragment =
                (NotificationFragmentNew) fragmentManager.findFragmentByTag(NOTIFICATION_FRAGMENT_TAG);
        if (mNotificationFragment == null) {
            mNotificationFragment = NotificationFragmentNew.newInstance();
            FragmentHelper.addFragment(fragmentManager, mNotificationFragment, R.id.fl_container,
                    NOTIFICATION_FRAGMENT_TAG);
        } else {
            showFragment(mNotificationFragment);
        }
        mNotificationPresenter = new NotificationPresenter(mNotificationFragment);

    }

    /**
     * Hides whatever is visible before showing the target, so only one tab is on screen; an
     * unknown tag leaves both hidden but is still stored as current.
     */
    private void switchToFragment(String index) {
        hideAllFragment();
        LoggerUtil.e("sb", "切换页面："+index);
        switch (index) {

            case NOTIFICATION_FRAGMENT_TAG:
                showNotificationFragment();
                break;

            case DIALOG_FRAGMENT_TAG:
                showMsgFragment();
                break;

        }

        mCurrentIndex = index;
    }


    /**
     * The null checks cover tabs not created yet, such as the contact tab before its first visit.
     */
    private void hideAllFragment() {
        if (mNotificationFragment != null) {
            hideFragment(mNotificationFragment);
        }

        if (mMsgFragment != null) {
            hideFragment(mMsgFragment);
        }

    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reloads only the lists that have a presenter, since a presenter exists only for tabs
        // already shown or restored; 30 is passed to the notification presenter as given.
        if(mMsgPersenter != null){
            mMsgPersenter.requestMsgData();
        }

        if(mNotificationPresenter != null){
            mNotificationPresenter.requestData(30);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

    }


    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // returning from the app settings dialog
        if (requestCode == 16061) {
            // Rechecks the setting rather than relying on resultCode, and toasts whether
            // notifications are now on.
            if (NotificationPermissionHelper.isNotificationEnabled(this)) {
                showToast(R.string.perm_notification_open_success);
            } else {
                showToast(R.string.perm_notification_open_fail);
            }
        }
    }
}
