/*
 * Shows the screen for assigning a driver to an order: a map with the accident point and a live
 * driver marker, above a list fragment of candidate drivers. onCreate reads the order from the
 * intent extras and hands those same extras to the list fragment and to the presenter that loads
 * the drivers. It also attaches the map helper. The first onResume centers the map and marks the
 * accident, after which event-bus location events move the driver marker and a close event
 * finishes the screen. The help button picks a phone contact and opens the assign screen with that
 * contact as an outside helper driver.
 */
package com.mirera.ontheway.order.driver.select;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.mirera.clmdialog.DialogFactory;
import com.mirera.clmutils.StrUtil;
import com.mirera.ontheway.R;
import com.mirera.ontheway.event.CloseEvent;
import com.mirera.ontheway.event.LocationEvent;
import com.mirera.ontheway.baidu.map.DriverMapHelper;
import com.mirera.ontheway.base.BaseActivity;
import com.mirera.ontheway.entity.Driver;
import com.mirera.ontheway.entity.OrderBasic;
import com.mirera.ontheway.global.MyApplication;
import com.mirera.ontheway.order.OrderNavigator;
import com.mirera.ontheway.order.OrderStatus;
import com.mirera.ontheway.utils.EventBusHelper;
import com.mirera.ontheway.utils.FragmentHelper;
import com.mirera.ontheway.utils.PhoneUtil;
import com.mylhyl.superdialog.SuperDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AppSettingsDialog;

public class SelectDriverActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Identifies the contacts permission request passed to permissionsTask, so its grant or denial
     * reaches the matching listener.
     */
    private static final String CONTACTS_TASK_TAG = "select_driver_activity_contacts_task_tag";

    /**
     * Lets onCreate find a list fragment that the FragmentManager restored after recreation
     * instead of adding a second one.
     */
    private static final String SDETAIL_FRAGMENT_TAG = "sdetail_fragment";
    private static final String CONTACTS_PATH2 = "content://contacts";
    @BindView(R.id.btn_help)
    TextView mBtnHelp;
    @BindView(R.id.tv_creator_name)
    TextView tvCreatorName;
    private TextView mTvRightTitle;
    private LatLng mAccidentLatlng;
    private SelectDriverListFragment mDriverListFragment;
    private DriverMapHelper mMapFragmentHelper;
    private SelectDriverPresenter mPresenter;
    /**
     * Set on the first onResume so the map is centered and the accident marked only once per
     * activity instance; it is not saved in the instance state, so a recreated activity repeats
     * this.
     */
    private boolean mIsLocationed;
    private OrderBasic mOrder;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_driver);
        ButterKnife.bind(this);
        mBtnHelp.setOnClickListener(this);
        // The order must be present under the key "OrderBasic", because the code below reads its
        // status and phone without a further null check.
        mOrder = (OrderBasic) getIntent().getExtras().getSerializable("OrderBasic");
        // When true and the order is still waiting, the user is prompted to phone the customer as
        // soon as the screen opens.
        boolean isFirstAssgin = getIntent().getBooleanExtra("IsFirstAssign", false);
        if (mOrder != null) {
            mAccidentLatlng = new LatLng(mOrder.getAccidentLatitude(), mOrder.getAccidentLongitude());
        }
        mTvRightTitle = (TextView) findViewById(R.id.tv_right_title);
        // An order whose status equals the Waitting ordinal gets the assign-driver title,
        // mKeyBackEnable false and, on first assignment, the call prompt. Any other status gets
        // the add-dispatch title with mKeyBackEnable true. Both branches show the same right-title
        // text.
        if (mOrder.getStatus() == OrderStatus.Waitting.ordinal()) {
            mKeyBackEnable = false;
            mTvRightTitle.setText(R.string.look_detail);
            setMyToolbar(R.string.assign_driver_title, false);
            if (isFirstAssgin) {
                showTelAlert();
            }
        } else {
            mKeyBackEnable = true;
            mTvRightTitle.setText(R.string.look_detail);
            setMyToolbar(R.string.add_dispatch_driver, true);
        }
        mTvRightTitle.setOnClickListener(this);
        // Dials the number stored under tag_second. That tag is set just below only when the order
        // has an accident driver phone, and the view is hidden otherwise.
        tvCreatorName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PhoneUtil.callPhone(SelectDriverActivity.this, (String) view.getTag(R.id.tag_second));
            }
        });
        if (StrUtil.isEmpty(mOrder.getAccidentDriverPhone())) {
            tvCreatorName.setVisibility(View.GONE);
        } else {
            tvCreatorName.setVisibility(View.VISIBLE);
            tvCreatorName.setText(mOrder.getAccidentDriverName());
            tvCreatorName.setTag(R.id.tag_first, mOrder.getAccidentDriverName());
            tvCreatorName.setTag(R.id.tag_second, mOrder.getAccidentDriverPhone());
        }

        FragmentManager fm = getSupportFragmentManager();

        // After a configuration change or process restore the fragment already exists under this
        // tag. Adding unconditionally would stack a duplicate list in fl_drivers.
        mDriverListFragment = (SelectDriverListFragment) fm.findFragmentByTag(SDETAIL_FRAGMENT_TAG);
        if (mDriverListFragment == null) {
            mDriverListFragment = SelectDriverListFragment.newInstance();
            mDriverListFragment.setArguments(getIntent().getExtras());
            FragmentHelper.addFragment(fm, mDriverListFragment, R.id.fl_drivers, SDETAIL_FRAGMENT_TAG);
        }
        // A new presenter is built on every onCreate. It binds itself to whichever fragment
        // instance was found or created, via setPresenter in its constructor.
        mPresenter = new SelectDriverPresenter(mDriverListFragment, getIntent().getExtras());

        mMapFragmentHelper = new DriverMapHelper();
        mMapFragmentHelper.attachMap(fm, R.id.fl_map);
        // Subscribes the LocationEvent and CloseEvent handlers below; onDestroy unregisters them
        // before the helper is cleared.
        EventBusHelper.register(this);
    }

    /**
     * The cancel action does nothing. OK dials the accident driver's phone from the order.
     */
    public void showTelAlert() {
        DialogFactory.buildDialog(this, getString(R.string.on_the_way_prompt), getString(R.string.please_tel_to_customer),
                getString(R.string.cancle), new SuperDialog.OnClickNegativeListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }, getString(R.string.ok),
                new SuperDialog.OnClickPositiveListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOrder != null) {
                            PhoneUtil.callPhone(SelectDriverActivity.this, mOrder.getAccidentDriverPhone());
                        }
                    }
                },
                true,
                true).build();
    }


    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs only on the first resume, so later resumes leave the map where the user moved it.
        if (!mIsLocationed) {
            mIsLocationed = true;
            showLocation();
            mMapFragmentHelper.setAccidentPosition(mAccidentLatlng);
        }
    }

    @Override
    protected void onDestroy() {
        EventBusHelper.unregister(this);
        // Clearing the helper makes the null checks in the location handler and in showLocation
        // skip any late calls.
        mMapFragmentHelper = null;
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LocationEvent event) {
        if (mMapFragmentHelper != null) {
            LatLng curLatLng = new LatLng(event.getDriver().getLocation().getLatitude(), event.getDriver().getLocation().getLongitude());
            mMapFragmentHelper.setDriverPosition(curLatLng);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CloseEvent event) {
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Centers the map on the app's last known location only when the app reports a successful fix;
     * otherwise the map keeps its default view.
     */
    private void showLocation() {
        if (MyApplication.isLocSuccess() && mMapFragmentHelper != null) {
            LatLng ll = new LatLng(MyApplication.curLocation.getLatitude(), MyApplication.curLocation.getLongitude());
            MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(ll);
            mMapFragmentHelper.updateMapStatus(update);
        }
    }

    @Override
    public void onClick(View v) {

        // btn_help starts the contact pick for an outside helper, and tv_right_title opens the
        // order's detail screen.
        switch (v.getId()) {
            case R.id.btn_help:
                getContracts();
                break;
            case R.id.tv_right_title:
                OrderNavigator.openInnerOrderDetailByOrder(this, mOrder);
                break;
            default:
                break;
        }

    }

    /**
     * Requests READ_CONTACTS through the base activity's permission helper, with rationale texts
     * for the first ask and the repeat ask. A grant launches the contact picker and a denial shows
     * a toast.
     */
    private void getContracts() {
        permissionsTask(CONTACTS_TASK_TAG, new String[]{Manifest.permission.READ_CONTACTS},
                getString(R.string.perm_rationale_contacts_helper),
                getString(R.string.perm_rationale_contacts_helper_ask_again),
                new OnClmPermissionsListener() {
                    @Override
                    public void onClmPermissionsGranted(@NonNull String tag, @NonNull String[] perms) {
                        Uri uri = Uri.parse(CONTACTS_PATH2);
                        Intent intent = new Intent(Intent.ACTION_PICK, uri);
                        intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
                        // Request code 0 must match the case handled in onActivityResult.
                        startActivityForResult(intent, 0);
                    }

                    @Override
                    public void onClmPermissionsDenied(@NonNull String tag, @NonNull String[] perms) {
                        showToast(MyApplication.getContext().getString(R.string.permissions_send_foreignaid));
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                // A result without a data intent, as when no contact is returned, is ignored.
                if (data != null) {
                    contactsResult(data);
                }
                break;
        }
    }

    /**
     * Acts on the picker result: if no number could be read, it offers the app settings screen,
     * and otherwise it opens the assign screen with a new Driver built from the contact and
     * flagged as outside help.
     */
    private void contactsResult(Intent data) {
        String[] contracts = getPhoneContacts(data.getData());
        // getPhoneContacts always fills slot 0 with "0" or "1", so this parse cannot fail. For
        // example, a contact with a number gives 1 and takes the else branch.
        final int flag = Integer.parseInt(contracts[0]);
        if (flag == 0) {
            try {
                // Any failure to build or show the settings dialog is swallowed, leaving the
                // screen unchanged.
                new AppSettingsDialog
                        .Builder(SelectDriverActivity.this)
                        .setTitle(MyApplication.getContext().getString(R.string.permissions_send_prompt_title))
                        .setRationale(MyApplication.getContext().getString(R.string.permissions_send_prompt))
                        .setPositiveButton(getString(R.string.to_app_setting))
                        .setNegativeButton(getString(R.string.cancle))
                        .build()
                        .show();
            } catch (Exception e) {

            }
        } else {
            Driver driver = new Driver();
            driver.setName(contracts[1]);
            driver.setPhone(contracts[2]);
            driver.setOutsideDriverHelp(true);
            OrderNavigator.openAssign(SelectDriverActivity.this, mOrder, driver);
        }

    }

    /**
     * 选联系人
     */
    private String[] getPhoneContacts(Uri uri) {
        String[] contact = new String[3];
        Cursor cursor = null;
        Cursor childCursor = null;
        try {
            ContentResolver cr = getContentResolver();
            // 取得电话本中开始一项的光标
            String[] projection = new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER};
            cursor = cr.query(uri, projection, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                // 取得电话号码
                int column = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                String phone = cursor.getString(column);
                contact[2] = phone;
                contact[0] = "1";
            } else {
                contact[0] = "0";
                contact[2] = "未知";
            }
            // An exception anywhere here, such as a missing column, lands in the catch. That marks
            // the whole result as failed and discards a number already read in the first query.
            childCursor = cr.query(uri, null, null, null, null);
            if (childCursor != null && childCursor.moveToFirst()) {
                String name = childCursor.getString(childCursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                contact[1] = name;
            } else {
                contact[1] = "未知";
            }
        } catch (Exception e) {
            contact[0] = "0";
            contact[1] = "未知";
            contact[2] = "未知";
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (childCursor != null) {
                childCursor.close();
            }
        }
        return contact;
    }

}
