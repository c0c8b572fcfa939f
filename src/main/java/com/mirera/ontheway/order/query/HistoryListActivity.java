/*
 * Shows the history order list in a HistoryListFragment and lets the user filter it by order
 * status and by year and month, through picker dialogs opened from two text labels. Each choice
 * sets the filter on the fragment and calls its refresh. The fragment is kept by tag so a
 * recreated activity reuses it. The back key closes an open picker before leaving the screen.
 */
package com.mirera.ontheway.order.query;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.mirera.ontheway.global.MyApplication;
import com.mirera.ontheway.order.OrderStatus;
import com.mirera.ontheway.order.OrderStatus2;
import com.mirera.ontheway.utils.DateUtil2;
import com.mirera.ontheway.utils.FragmentHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class HistoryListActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_show_time)
    TextView mTvShowTime;

    @BindView(R.id.tv_order_status)
    TextView mTvOrderStatus;

    private OptionsPickerView mPvOptions;
    private TimePickerView mPvTime;

    private static final String HISTORY_LIST_FRAGMENT_TAG = "history_list_fragment";

    private HistoryListFragment mHistoryListFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_list);

        ButterKnife.bind(this);
        setMyToolbar(R.string.history_order_list, true);

        FragmentManager fragmentManager = getSupportFragmentManager();

        // A fragment that the FragmentManager restores after recreation is found by tag and
        // reused, so no second copy is added.
        mHistoryListFragment = (HistoryListFragment) fragmentManager.findFragmentByTag(HISTORY_LIST_FRAGMENT_TAG);
        if (mHistoryListFragment == null) {
            mHistoryListFragment = HistoryListFragment.newInstance();

            Bundle args = new Bundle();
            args.putInt("OrderStatus", OrderStatus.Finish.ordinal());
            mHistoryListFragment.setArguments(args);
            FragmentHelper.addFragment(fragmentManager, mHistoryListFragment, R.id.fl_container, HISTORY_LIST_FRAGMENT_TAG);
        }
        mTvShowTime.setOnClickListener(this);
        mTvOrderStatus.setOnClickListener(this);
        // The label list is filled from orderStatus, whose field initializer has already run; the
        // picker and the selection handler read labels from it by index.
        if (orderStatusList == null)
            orderStatusList = new ArrayList<>();
        for (String s : orderStatus) {
            orderStatusList.add(s);
        }

    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Picker labels in fixed order: in initOrderStatusOptions, index 1 maps to DRIVER_FINISH,
     * index 2 to DRIVER_CANCEL and any other to DRIVER_ALL.
     */
    String[] orderStatus = new String[]{"全部状态", "已完成", "已取消"};
    ArrayList<String> orderStatusList;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_order_status:
                initOrderStatusOptions();
                break;
            case R.id.tv_show_time:
                initTimeSelector();
                break;
            default:
                break;
        }
    }

    private void initOrderStatusOptions(){
        int selectedIndex = 0;
        // The picker is built once and reused; only its preselection and listener are set again
        // each time it opens.
        if (mPvOptions == null) {
            mPvOptions = new OptionsPickerView<>(this);
            mPvOptions.setPicker(orderStatusList);
            mPvOptions.setTitle(MyApplication.getContext().getString(R.string.query_order_state));
            mPvOptions.setCancelable(false);
        }
        // Preselects the entry whose text equals the label, so reopening shows the last choice; if
        // none matches, index 0 is used.
        for (int i = 0; i < orderStatusList.size(); i++) {
            if (mTvOrderStatus.getText().toString().equals(orderStatusList.get(i)))
                selectedIndex = i;
        }
        mPvOptions.setSelectOptions(selectedIndex);
        mPvOptions.setOnOptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {

                String text = orderStatusList.get(options1);
                mTvOrderStatus.setText(text);

                // The choice is matched by label text rather than by options1, so the labels must
                // stay distinct.
                if (text.equals(orderStatusList.get(2))) {
                    mHistoryListFragment.setOrderStatus(OrderStatus2.DRIVER_CANCEL.name());
                    mHistoryListFragment.refresh();
                } else if (text.equals(orderStatusList.get(1))) {
                    mHistoryListFragment.setOrderStatus(OrderStatus2.DRIVER_FINISH.name());
                    mHistoryListFragment.refresh();
                } else {
                    mHistoryListFragment.setOrderStatus(OrderStatus2.DRIVER_ALL.name());
                    mHistoryListFragment.refresh();
                }
            }
        });
        mPvOptions.show();
    }

    private void initTimeSelector() {
        if (mPvTime == null) {
            // Built on first use only, so its range, title and listeners are set once.
            mPvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH);
            //控制时间范围
            Calendar calendar = Calendar.getInstance();
            // For a current year Y the selectable years run from Y−10 to Y+20.
            mPvTime.setRange(calendar.get(Calendar.YEAR) - 10, calendar.get(Calendar.YEAR) + 20);

            mPvTime.setTime(new Date());
            mPvTime.setCyclic(true);
            mPvTime.setCancelable(false);
            mPvTime.setTitle("不限年月");

            // The title doubles as a button that clears the month filter.
            mPvTime.setOnClickTitleListener(new TimePickerView.onClickTitle() {
                @Override
                public void onClickTitle() {
                    mTvShowTime.setText("不限年月");
                    mHistoryListFragment.setYearAndMonthEmpty();
                    mHistoryListFragment.refresh();
                }
            });
            mPvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date) {
                    // The pattern puts the year, the month and a "dd HH:mm" part between dashes,
                    // so times[0] has four digits and times[1] has two, as the fragment's
                    // setYearAndMonth substring needs.
                    String time = DateUtil2.format3(date, "yyyy-MM-dd HH:mm");
                    String[] times = time.split("-");
                    mTvShowTime.setText(times[0] + "年" + times[1] + "月");
                    mHistoryListFragment.setYearAndMonth(times[0], times[1]);
                    mHistoryListFragment.refresh();
                }
            });
        }
        mPvTime.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes whichever picker is showing and consumes the key; only when none is
        // open does the activity handle it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mPvOptions != null && mPvOptions.isShowing()) {
                mPvOptions.dismiss();
                return true;
            } else if (mPvTime != null && mPvTime.isShowing()) {
                mPvTime.dismiss();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
