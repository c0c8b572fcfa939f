package com.mirera.ontheway.order.driver.select;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirera.ontheway.R;
import com.mirera.ontheway.base.BaseFragment;
import com.mirera.ontheway.entity.Driver;
import com.mirera.ontheway.entity.OrderBasic;
import com.mirera.ontheway.event.LocationEvent;
import com.mirera.ontheway.utils.EventBusHelper;

/**
 * The fleet's drivers for the order in the "OrderBasic" argument, each with call and assign
 * buttons. Tapping a driver with a known position shows it on the host's map.
 */
public class SelectDriverListFragment extends BaseFragment implements SelectDriverContract.View {

    @BindView(R.id.listview)
    ListView listView;

    private SelectDriverContract.Presenter mPresenter;
    private SelectDriverlistAdapter mAdapter;

    public static SelectDriverListFragment newInstance() {
        return new SelectDriverListFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_driver_list, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        OrderBasic order = (OrderBasic) getArguments().getSerializable("OrderBasic");
        // The adapter casts its context to the host activity for calls and assignment.
        mAdapter = new SelectDriverlistAdapter(getActivity(), order, null);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Driver driver = mPresenter == null ? null : mPresenter.getDriver(position);
                if (driver != null && driver.getLocation() != null) {
                    EventBusHelper.post(new LocationEvent(driver));
                }
            }
        });
        // setPresenter has run by now: the host builds the presenter right after adding this.
        mPresenter.start();
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.destroy();
            mPresenter = null;
        }
        super.onDestroy();
    }

    @Override
    public void setPresenter(SelectDriverContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showDrivers() {
        if (mAdapter != null && mPresenter != null) {
            mAdapter.setDatas(mPresenter.getDrivers());
            mAdapter.notifyDataSetChanged();
        }
    }
}
