/*
 * Hosts a driver list fragment and an order query list fragment, adding each only if no fragment
 * with its tag already exists. Choosing a driver or fleet in the driver list arrives as a
 * DriverSelectEvent through EventBus; the handler switches the status options between the fleet
 * and driver sets and refreshes the order list. Two lazily built pickers, one for status and one
 * for year and month, push the chosen filter into the order list fragment and refresh it. The back
 * key closes an open picker before doing anything else.
 */
package com.mirera.ontheway.order.query;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.mirera.ontheway.R;
import com.mirera.ontheway.base.BaseActivity;
import com.mirera.ontheway.entity.Driver_new;
import com.mirera.ontheway.event.DriverSelectEvent;
import com.mirera.ontheway.order.OrderStatus2;
import com.mirera.ontheway.utils.DateUtil2;
import com.mirera.ontheway.utils.EventBusHelper;
import com.mirera.ontheway.utils.FragmentHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderQueryActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.tv_show_time)TextView mTvShowTime;
    @BindView(R.id.tv_order_status)TextView mTvOrderStatus;

    private TimePickerView mPvTime;
    private OptionsPickerView mPvOptions;

    private static final String DRIVERLIST_FRAGMENT_TAG = "driverlist_fragment";
    private static final String QUERYLIST_FRAGMENT_TAG = "querylist_fragment";
    private OrderQueryListFragment mOrdreQueryListQueryFragment;
    ArrayList<String> orderStatusList;
    /**
     * Picker labels; the fleet set has a fourth history-unfinished option that the driver set
     * lacks, and onOptionsSelect matches choices against the fleet strings, so the first three
     * entries must stay identical in both arrays.
     */
    String[] carFleetOrderStatus = {"全部状态","已完成","已取消","历史未完成"};
    String[] driverOrderStatus = {"全部状态","已完成","已取消"};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_query);
        ButterKnife.bind(this);
        setMyToolbar(R.string.history_order_list_query, true);
        setListener();
        // The status picker starts with the fleet options.
        initStatusList(carFleetOrderStatus);
        FragmentManager fm = getSupportFragmentManager();
        // Looking fragments up by tag first means an activity rebuilt from saved state reuses the
        // restored fragments instead of adding duplicates.
        DriverListFragment driverListFragment = (DriverListFragment) fm.findFragmentByTag(DRIVERLIST_FRAGMENT_TAG);
        if (driverListFragment == null) {
            driverListFragment = DriverListFragment.newInstance();
            FragmentHelper.addFragment(fm, driverListFragment, R.id.fl_driver_list, DRIVERLIST_FRAGMENT_TAG);
        }
        mOrdreQueryListQueryFragment = (OrderQueryListFragment) fm.findFragmentByTag(QUERYLIST_FRAGMENT_TAG);
        if (mOrdreQueryListQueryFragment == null) {
            mOrdreQueryListQueryFragment = OrderQueryListFragment.newInstance();
            FragmentHelper.addFragment(fm, mOrdreQueryListQueryFragment, R.id.fl_order_query, QUERYLIST_FRAGMENT_TAG);
        }
        // Registers for DriverSelectEvent; onDestroy unregisters.
        EventBusHelper.register(this);
    }

    private void setListener() {
        mTvShowTime.setOnClickListener(this);
        mTvOrderStatus.setOnClickListener(this);
    }

    /**
     * Refills one shared list, clearing it first so repeated calls replace the options rather than
     * append to them.
     */
    private void initStatusList(String[] status){
        if(orderStatusList == null){
            orderStatusList  = new ArrayList<>();
        }
        orderStatusList.clear();
        for(String s:status){
            orderStatusList.add(s);
        }
    }
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    /**
     * Delivered on the main thread because the handler changes views and fragments.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DriverSelectEvent event) {
        refreshOrderQueryList(event);
    }

    private void refreshOrderQueryList(DriverSelectEvent event) {
        // 更新列表
        int type = event.getType();
        Driver_new d = event.getDriver();
        FragmentManager fm = getSupportFragmentManager();
        OrderQueryListFragment orderQueryListFragment = (OrderQueryListFragment) fm.findFragmentByTag(QUERYLIST_FRAGMENT_TAG);
        if (orderQueryListFragment != null) {
            //车队长
            if(type == 0){
                initStatusList(carFleetOrderStatus);
                orderQueryListFragment.setIsFleet(true);
                orderQueryListFragment.refresh();
            }else {
                //司机
                //解决当前在车队订单状态历史未完成时，切换到司机
               if(mTvOrderStatus.getText().toString().equals(carFleetOrderStatus[3])){
                   mTvOrderStatus.setText(driverOrderStatus[0]);
                   initStatusList(driverOrderStatus);
                   orderQueryListFragment.setIsFleet(false);
                   orderQueryListFragment.setDriver(d);
                   orderQueryListFragment.setOrderStatus(OrderStatus2.DRIVER_ALL.name());
                   orderQueryListFragment.refresh();
               }else {
                   initStatusList(driverOrderStatus);
                   orderQueryListFragment.setIsFleet(false);
                   orderQueryListFragment.setDriver(d);
                   orderQueryListFragment.refresh();
               }
            }

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_order_status:
                initOrderStatusOptions();
                break;
            case R.id.tv_show_time:
                initTimeSelector();
                break;
        }
    }

    private void initOrderStatusOptions() {
        if (mPvOptions == null){
            mPvOptions = new OptionsPickerView(this);

        }
        // Preselects the option whose label matches the current text, or index 0 if none matches.
        int position = 0;
        for(int i=0;i<orderStatusList.size();i++){
            if(mTvOrderStatus.getText().toString().equals(orderStatusList.get(i))){
                position = i;
            }
        }
        mPvOptions.setPicker(orderStatusList);
        mPvOptions.setSelectOptions(position);
        mPvOptions.setOnOptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                String str = orderStatusList.get(options1);
                mTvOrderStatus.setText(str);
                // Chooses the filter by label text: index 2 means cancelled, 1 finished, 3 history
                // and 0 all; driver labels match the same fleet entries.
                if(str.equals(carFleetOrderStatus[2])){
                    mOrdreQueryListQueryFragment.setOrderStatus(OrderStatus2.DRIVER_CANCEL.name());
                    mOrdreQueryListQueryFragment.refresh();
                }else if(str.equals(carFleetOrderStatus[1])){
                    mOrdreQueryListQueryFragment.setOrderStatus(OrderStatus2.DRIVER_FINISH.name());
                    mOrdreQueryListQueryFragment.refresh();
                }else if(str.equals(carFleetOrderStatus[3])){
                    mOrdreQueryListQueryFragment.setOrderStatus(OrderStatus2.DRIVER_HISTORY.name());
                    mOrdreQueryListQueryFragment.refresh();
                }else if(str.equals(carFleetOrderStatus[0])){
                    mOrdreQueryListQueryFragment.setOrderStatus(OrderStatus2.DRIVER_ALL.name());
                    mOrdreQueryListQueryFragment.refresh();
                }
            }
        });
        mPvOptions.setCancelable(false);
        mPvOptions.show();
    }


    private void initTimeSelector() {
        // The picker is built once and reused, so its range and listeners are set only on the
        // first call.
        if(mPvTime == null){
            mPvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH);
            Calendar instance = Calendar.getInstance();
            // Years run from ten before to twenty after the current year.
            mPvTime.setRange(instance.get(Calendar.YEAR)-10, instance.get(Calendar.YEAR)+20);
            mPvTime.setTime(new Date());
            mPvTime.setCyclic(false);
            mPvTime.setCancelable(false);
            mPvTime.setTitle("不限年月");
            // The title works as a clear button that removes the year and month filter.
            mPvTime.setOnClickTitleListener(new TimePickerView.onClickTitle() {
                @Override
                public void onClickTitle() {
                    mTvShowTime.setText("不限年月");
                    mOrdreQueryListQueryFragment.setYearAndMonthEmpty();
                    mOrdreQueryListQueryFragment.refresh();
                }
            });
            mPvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date) {
                    // Splitting on "-" gives the year, the month and the rest; the first two build
                    // a label such as year followed by 年, month followed by 月, and are passed to
                    // the list fragment.
                    String format = DateUtil2.format3(date, "yyyy-MM-dd HH:mm");
                    String[] split = format.split("-");
                    mTvShowTime.setText(split[0]+"年"+split[1]+"月");
                    mOrdreQueryListQueryFragment.setYearAndMonth(split[0],split[1]);
                    mOrdreQueryListQueryFragment.refresh();
                }
            });
        }
        mPvTime.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the status picker first, then the time picker, and only falls through to the
        // default handling when neither is showing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (mPvOptions != null && mPvOptions.isShowing()) {
                mPvOptions.dismiss();
                return true;
            }
            if(mPvTime != null && mPvTime.isShowing()){
                mPvTime.dismiss();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
