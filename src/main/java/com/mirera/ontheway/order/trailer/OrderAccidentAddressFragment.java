/*
 * Fragment that shows an accident address and a navigation button, driven by a presenter through
 * the accident-address contract. It inflates fragment_order_accident_address and binds its views
 * with ButterKnife in onCreateView. In onActivityCreated it wires the button and starts the
 * presenter, so setPresenter must be called before that point. Button clicks go to the presenter's
 * intoNavigation; the presenter pushes text and enabled state back through the view methods.
 */
package com.mirera.ontheway.order.trailer;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirera.ontheway.R;
import com.mirera.ontheway.base.BaseFragment;

public class OrderAccidentAddressFragment extends BaseFragment implements View.OnClickListener,ITrailerOrderAccidentAddressContract.View {
    @BindView(R.id.btn_nav)
    Button mBtnNav;
    @BindView(R.id.tv_address)
    TextView mTvAddress;


    /**
     * Injected through setPresenter; start() is called on it without a null check.
     */
    private ITrailerOrderAccidentAddressContract.Presenter mPresenter;

    public OrderAccidentAddressFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public android.view.View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        android.view.View root = inflater.inflate(R.layout.fragment_order_accident_address,
                container,false);
        ButterKnife.bind(this,root);
        return root;
    }

    public static OrderAccidentAddressFragment newInstance() {
        return new OrderAccidentAddressFragment();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mBtnNav.setOnClickListener(this);
        // start() runs after the views are bound and the click listener is set, so presenter
        // callbacks can update them at once.
        mPresenter.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setPresenter(ITrailerOrderAccidentAddressContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void setTvAddressText(String addressDetails) {
        // Guards against calls that arrive before onCreateView has bound the text view.
        if(mTvAddress != null){
            mTvAddress.setText(addressDetails);
        }
    }

    @Override
    public void setBtnNavEnabled(boolean b) {
        // Only disabling changes the background; passing true just re-enables the button and keeps
        // the last background.
        if(b == false){
            mBtnNav.setBackgroundResource(R.color.aliwx_add_more_group_member_text_color);
        }
        mBtnNav.setEnabled(b);
    }

    @Override
    public void onClick(android.view.View view) {
        switch (view.getId()){
            case R.id.btn_nav:
                // Clicks before a presenter is set do nothing.
                if(mPresenter != null){
                    mPresenter.intoNavigation();
                }
            break;
        }
    }
}
