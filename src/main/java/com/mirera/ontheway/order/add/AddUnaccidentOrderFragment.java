/*
 * Shows the non-accident order form and acts as its view. After inflating the layout, it binds the
 * fields and points the submit button, the address field and the rescue-type group at itself. A
 * tap on the address opens a location picker, and the submit button calls the presenter. Choosing
 * a rescue type switches between a fixed hint text and a free remark field. A picked location
 * comes back through saveAddress, which forwards it to the presenter, and the presenter writes the
 * place name back through setAccident. The presenter arrives through setPresenter and is destroyed
 * with the fragment.
 */
package com.mirera.ontheway.order.add;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mapapi.map.MapPoi;
import com.mirera.ontheway.R;
import com.mirera.ontheway.base.BaseFragment;
import com.mirera.ontheway.order.OrderNavigator;

public class AddUnaccidentOrderFragment extends BaseFragment implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener, AddUnaccidentContract.View {

    /**
     * Request code passed to the location picker so that its result can be matched to this
     * request.
     */
    private static final int REQUEST_CODE = 0x01;

    @BindView(R.id.et_accident)
    EditText mEtAddress;
    @BindView(R.id.et_remark)
    EditText mEtRemark;
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.et_mobile)
    EditText mEtMobile;

    @BindView(R.id.rg_rescue)
    RadioGroup mRgRescueType;
    @BindView(R.id.tv_rescue_hint)
    TextView mTvRescueHint;

    @BindView(R.id.btn_add_order)
    Button btnAdd;
    private ProgressDialog mProgressDialog;
    private AddUnaccidentContract.Presenter mPresenter;

    public static AddUnaccidentOrderFragment newInstance() {
        return new AddUnaccidentOrderFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        android.view.View v = inflater.inflate(R.layout.fragment_add_unaccident_order, container, false);
        // Binding must come before the listener calls below, which would otherwise use null
        // fields.
        ButterKnife.bind(this, v);
        btnAdd.setOnClickListener(this);
        mRgRescueType.setOnCheckedChangeListener(this);
        // Clicking the address field opens the picker, so the user is not limited to typing the
        // address.
        mEtAddress.setOnClickListener(this);
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter releases its GeoCoder and drops its view reference here, and then the
        // fragment forgets the presenter.
        if (mPresenter != null) {
            mPresenter.destroy();
        }
        mPresenter = null;
    }

    @Override
    public void onClick(android.view.View v) {
        switch (v.getId()) {
            case R.id.et_accident:
                selectAccidentAddress();
                break;
            case R.id.btn_add_order:
                mPresenter.addOrder();
                break;
        }
    }

    private void selectAccidentAddress() {
        Bundle bundle = new Bundle();
        // Type 0 is the value the presenters read as meaning the accident address.
        bundle.putInt("Type", 0);
        OrderNavigator.openLocationForResult(getActivity(), bundle, REQUEST_CODE);
    }

    @Override
    public void setPresenter(AddUnaccidentContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public String getAccident() {
        // The text is trimmed, so input made only of spaces reads as empty and fails the
        // presenter's empty check.
        return mEtAddress.getText().toString().trim();
    }

    @Override
    public int getRescueTypeCheckId() {
        // Returns -1 when the group is not bound. RadioGroup also returns -1 when nothing is
        // checked, so both cases reach the presenter's default branch and trigger the select-type
        // toast.
        return (mRgRescueType == null) ? -1 : mRgRescueType.getCheckedRadioButtonId();
    }

    @Override
    public String getRemark() {
        return mEtRemark.getText().toString().trim();
    }

    @Override
    public void setAccident(String address) {
        mEtAddress.setText(address);
    }

    @Override
    public void receiveMapPoi(MapPoi poi) {
        mPresenter.updateAddress(poi);
    }

    @Override
    public String getName() {
        return mEtName.getText().toString().trim();
    }

    @Override
    public String getMobile() {
        return mEtMobile.getText().toString().trim();
    }

    /**
     * This method is not part of the contract, so callers reach it on this class directly. It does
     * nothing once the presenter is gone.
     */
    public void saveAddress(Bundle bundle) {
        if (mPresenter != null) {
            mPresenter.saveAddress(bundle);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only the other option shows the remark field, which matches the presenter's rule that
        // rescue code 1 needs a remark. The other three options hide the remark field and show a
        // fixed hint instead. Text typed into the remark stays in the field after it is hidden,
        // and getRemark still returns it.
        switch (checkedId) {
            case R.id.gb_send_oil:
                mEtRemark.setVisibility(android.view.View.GONE);
                mTvRescueHint.setVisibility(android.view.View.VISIBLE);
                mTvRescueHint.setText(R.string.non_accident_oil_detail);
                break;
            case R.id.gb_take_electricity:
                mEtRemark.setVisibility(android.view.View.GONE);
                mTvRescueHint.setVisibility(android.view.View.VISIBLE);
                mTvRescueHint.setText(R.string.non_accident_electricity_detail);
                break;
            case R.id.gb_change_tire:
                mEtRemark.setVisibility(android.view.View.GONE);
                mTvRescueHint.setVisibility(android.view.View.VISIBLE);
                mTvRescueHint.setText(R.string.non_accident_tire_detail);
                break;
            case R.id.gb_other:
                mEtRemark.setVisibility(android.view.View.VISIBLE);
                mTvRescueHint.setVisibility(android.view.View.GONE);
                mTvRescueHint.setText(R.string.non_accident_other_detail);
                break;
            default:
                break;
        }
    }

}
