/*
 * Hosts the rescue cost screen for one order. It reads the order from the launching intent, adds
 * the cost fragment to its container with that order as its argument, and lets the toolbar's right
 * title open the order's detail page. When the intent marks a first assignment, it first offers to
 * phone the accident driver. On destruction it clears the shared assigning flag.
 */
package com.mirera.ontheway.order.rescuecost;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.mirera.clmdialog.DialogFactory;
import com.mirera.clmutils.ResUtil;
import com.mirera.clmutils.SharedPreferenceUtil;
import com.mirera.ontheway.R;
import com.mirera.ontheway.base.BaseActivity;
import com.mirera.ontheway.entity.OrderBasic;
import com.mirera.ontheway.global.MyApplication;
import com.mirera.ontheway.order.OrderNavigator;
import com.mirera.ontheway.utils.FragmentHelper;
import com.mirera.ontheway.utils.PhoneUtil;
import com.mylhyl.superdialog.SuperDialog;

public class RescueCostActivity extends BaseActivity implements View.OnClickListener {
    private static final String COST_FRAGMENT_TAG = "cost_fragment";
    private static final String DETAIL_FRAGMENT_TAG = "detail_fragment";

    /**
     * Order taken from the intent extras. It stays null when the intent carries no extras, and is
     * then passed as null to both the fragment arguments and the detail navigator.
     */
    private OrderBasic mOrderBasic; // 订单基本信息

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rescue_cost);

        setMyToolbar(R.string.order_cost, true);

        TextView mRightTitle = (TextView) mToolbar.findViewById(R.id.tv_right_title);
        mRightTitle.setText(ResUtil.getStringByResId(MyApplication.getContext(), R.string.order_detail));
        mRightTitle.setOnClickListener(this);

        Bundle extras = getIntent().getExtras();

        if (null != extras) {
            mOrderBasic = (OrderBasic) extras.getSerializable("OrderBasic");
            // The phone prompt appears only when IsFirstAssign is true; a missing extra reads as
            // false.
            boolean isFirstAssign = getIntent().getBooleanExtra("IsFirstAssign", false);
            if (isFirstAssign) {
                showTelAlert();
            }
        }
        // A fragment under COST_FRAGMENT_TAG already exists when the activity is recreated from
        // saved state, so this lookup keeps a second cost fragment from being added. The restored
        // fragment keeps its original arguments.
        FragmentManager fragmentManager = getSupportFragmentManager();
        RescueCostFragment costFragment = (RescueCostFragment) fragmentManager
                .findFragmentByTag(COST_FRAGMENT_TAG);

        if (null == costFragment) {
            costFragment = RescueCostFragment.newInstance();
            Bundle bundle = new Bundle();
            bundle.putSerializable("OrderBasic", mOrderBasic);
            costFragment.setArguments(bundle);
            FragmentHelper.addFragment(fragmentManager, costFragment, R.id.fl_cost,
                    COST_FRAGMENT_TAG);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Resets the assigning_order preference to false whenever this screen is destroyed, including
     * a recreation, before the superclass teardown runs.
     */
    @Override
    protected void onDestroy() {
        //状态恢复
        SharedPreferenceUtil.putBoolean(MyApplication.getContext(), "assigning_order", false);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right_title:
                OrderNavigator.openInnerOrderDetailByOrder(this, mOrderBasic);
                break;
        }
    }

    //显示电话联系用户提示框
    public void showTelAlert() {
        DialogFactory.buildDialog(this,
                getString(R.string.on_the_way_prompt),
                getString(R.string.please_tel_to_customer),
                getString(R.string.cancle), new SuperDialog.OnClickNegativeListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }, getString(R.string.ok), new SuperDialog.OnClickPositiveListener() {
                    @Override
                    public void onClick(View v) {
                        // The positive button dials the accident driver only when an order was
                        // read; the negative handler does nothing.
                        if (mOrderBasic != null) {
                            PhoneUtil.callPhone(RescueCostActivity.this, mOrderBasic.getAccidentDriverPhone());
                        }
                    }
                }, true, true).build();
    }
}
