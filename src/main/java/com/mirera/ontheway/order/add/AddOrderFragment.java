/*
 * Form for accident orders, with fields for name, mobile, case number, case source and fix phone,
 * plus two address fields that open the location picker when tapped. Picking starts LocationDemo
 * through OrderNavigator with Type 0 for the accident point or 1 for the fix point. The result
 * goes to the hosting activity, which passes it back through saveAddress to the presenter. The
 * presenter is attached via setPresenter and destroyed in onDestroy. The submit button calls
 * addOrder, and the presenter reads the form through the getters.
 */
package com.mirera.ontheway.order.add;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mapapi.map.MapPoi;
import com.mirera.ontheway.R;
import com.mirera.ontheway.base.BaseFragment;
import com.mirera.ontheway.order.OrderNavigator;

/**
 * Description 新建订单Fragment
 */
public class AddOrderFragment extends BaseFragment implements View.OnClickListener,
		AddOrderContract.View {
	/**
	 * Passed along with getActivity(), so the result reaches AddOrderActivity.onActivityResult,
	 * which does not check this code.
	 */
	private static final int REQUEST_CODE = 1;
	@BindView(R.id.et_name)
	EditText mEtName;
	@BindView(R.id.et_mobile)
	EditText mEtMobile;
	/** 事故点文本框 */
	@BindView(R.id.et_accident)
	EditText mEtAddress;
	/** 修复点文本框 */
	@BindView(R.id.et_fix)
	EditText mEtFixAddress;
	@BindView(R.id.btn_add_order)
	Button btnAdd;
	@BindView(R.id.et_case_no)
	EditText mEtCaseNO;
	@BindView(R.id.et_case_source)
	EditText mEtCaseSource;
	@BindView(R.id.et_fix_tel)
	EditText mEtFixTel;
	
	/**
	 * These fields are package-visible because AddOrderActivity reads them when switching back to
	 * the accident tab to redraw its markers. They are set through getAccidentBundle and
	 * getFixBundle.
	 */
	Bundle accidentBundle;
	Bundle fixBundle;
	
	private AddOrderContract.Presenter mPresenter;

	private ProgressDialog mProgressDialog;

	public AddOrderFragment() {
		
	}

	public static AddOrderFragment newInstance() {
		AddOrderFragment fragment = new AddOrderFragment();
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_add_order, container,
				false);
		ButterKnife.bind(this, view);
		btnAdd.setOnClickListener(this);
		mEtAddress.setOnClickListener(this);
		mEtFixAddress.setOnClickListener(this);
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mPresenter != null) {
			mPresenter.destroy();
		}
		mPresenter = null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 事故点
		case R.id.et_accident:
			selectAccidentAddress();
			break;
		// 修复点
		case R.id.et_fix:
			selectFixAddress();
			break;
		case R.id.btn_add_order:
			mPresenter.addOrder();
			break;
		default:
			break;
		}
	}

	private void selectAccidentAddress() {
		Bundle bundle = new Bundle();
		bundle.putInt("Type", 0);
		OrderNavigator.openLocationForResult(getActivity(), bundle, REQUEST_CODE);
	}

	private void selectFixAddress() {
		Bundle bundle = new Bundle();
		bundle.putInt("Type", 1);
		OrderNavigator.openLocationForResult(getActivity(), bundle, REQUEST_CODE);
	}

	@Override
	public void setPresenter(AddOrderContract.Presenter presenter) {
		this.mPresenter = presenter;
	}

	@Override
	public String getAccident() {
		// Each getter returns the field's text with leading and trailing whitespace removed, so a
		// field containing only spaces reads as "".
		return mEtAddress.getText().toString().trim();
	}

	@Override
	public void getAccidentBundle(Bundle bundle) {
		accidentBundle = bundle;
	}
	
	@Override
	public void getFixBundle(Bundle bundle) {
		fixBundle = bundle;
	}
	
	@Override
	public void setAccident(String address) {
		mEtAddress.setText(address);
	}

	@Override
	public void receiveMapPoi(MapPoi mapPoi) {
		mPresenter.updateAddress(mapPoi);
	}

	@Override
	public String getFixAddress() {
		return mEtFixAddress.getText().toString().trim();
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
	 * If no presenter is attached, whether before setPresenter or after onDestroy, the address is
	 * dropped without any error.
	 */
	public void saveAddress(Bundle bundle) {
		if (mPresenter != null) {
			mPresenter.saveAddress(bundle);
		}
	} 

	@Override
	public void setFixAddress(String address) {
		// Skips the update when the views are not bound yet, for example before onCreateView has
		// run.
		if (mEtFixAddress != null) {
			mEtFixAddress.setText(address);
		}
	}

	@Override
	public String getCaseNo() {
		return mEtCaseNO.getText().toString().trim();
	}

	@Override
	public String getCaseSource() {
		return mEtCaseSource.getText().toString().trim();
	}

	@Override
	public String getFixTel() {
		return mEtFixTel.getText().toString().trim();
	}
}
