/*
 * Screen for creating an order. Two tabs, accident and non-accident, share one fragment container
 * above a map. onCreate reuses fragments found by tag or adds new ones, gives each a presenter,
 * attaches the map and shows the accident tab. Addresses arrive either as a result from the
 * location picker (onActivityResult) or from dragging points on the map (the position-changed
 * callbacks). Each is passed to the fragment matching mOrderType, and picker results are also
 * drawn as markers. Switching tabs clears the map and redraws the points saved for the tab that is
 * now selected.
 */
package com.mirera.ontheway.order.add;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioGroup;

import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.mirera.ontheway.R;
import com.mirera.ontheway.baidu.map.AddOrderMapFragment;
import com.mirera.ontheway.base.BaseActivity;
import com.mirera.ontheway.global.MyApplication;
import com.mirera.ontheway.utils.FragmentHelper;

import info.hoang8f.android.segmented.SegmentedGroup;

public class AddOrderActivity extends BaseActivity
		implements RadioGroup.OnCheckedChangeListener,
		AddOrderMapFragment.OnAddressPositionChangedListener {

	private static final String ADDORDER_FRAGMENT_TAG = "addorder_fragment";

	private static final String UNACCIDENT_FRAGMENT_TAG = "unaccident_fragment";

	/**
	 * Helper that owns the map view. It is created in onCreate and set to null in onDestroy, which
	 * is why the methods that use it check for null.
	 */
	private AddOrderMapFragment mMapFragmentHelper;

	private AddOrderFragment mAddOrderFragment;

	private AddUnaccidentOrderFragment mAddUnaccidentOrderFragment;
	/** 订单类型，0:事故，1:非事故 */
	private int mOrderType = 0;
	private String[] mStatusArray;

	/**
	 * Ensures the map centres on the current location only on the first onResume, so returning
	 * from the picker does not move it back.
	 */
	private boolean mIsLocationed;
	
	/**
	 * Last address bundle for the non-accident tab. It is kept here so the marker can be redrawn
	 * when the user switches back to that tab.
	 */
	private Bundle UnaccidentBundle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_order);
		setMyToolbar(R.string.add_new_order, true);
		((SegmentedGroup) findViewById(R.id.segmented_group))
				.setOnCheckedChangeListener(this);

		ImageButton btnLeft = (ImageButton) findViewById(R.id.btn_left);
		btnLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AddOrderActivity.this.finish();
			}
		});

		FragmentManager fragmentManager = getSupportFragmentManager();
		// Fragment
		mAddOrderFragment = (AddOrderFragment) fragmentManager
				.findFragmentByTag(ADDORDER_FRAGMENT_TAG);
		if (mAddOrderFragment == null) {
			mAddOrderFragment = AddOrderFragment.newInstance();
			FragmentHelper.addFragment(fragmentManager, mAddOrderFragment,
					R.id.fl_add_order, ADDORDER_FRAGMENT_TAG);
		}
		// Presenter
		new AddOrderPresenter(mAddOrderFragment);

		mAddUnaccidentOrderFragment = (AddUnaccidentOrderFragment) fragmentManager
				.findFragmentByTag(UNACCIDENT_FRAGMENT_TAG);
		if (mAddUnaccidentOrderFragment == null) {
			mAddUnaccidentOrderFragment = AddUnaccidentOrderFragment
					.newInstance();
			FragmentHelper.addFragment(fragmentManager,
					mAddUnaccidentOrderFragment, R.id.fl_add_order,
					UNACCIDENT_FRAGMENT_TAG);
		}
		// Presenter
		new AddUnaccidentPresenter(mAddUnaccidentOrderFragment);

		// Passing this registers the activity as the listener for map drag events, which arrive in
		// onAccidentPositionChanged and onFixPositionChanged.
		mMapFragmentHelper = new AddOrderMapFragment(this);
		mMapFragmentHelper.attachMap(fragmentManager, R.id.fl_map);

		mStatusArray = MyApplication.getContext().getResources()
				.getStringArray(R.array.add_order_title);

		// Shows the accident tab, matching the default mOrderType of 0.
		onAddOrderItemClick();
	}

	/**
	 * 处理返回事件
	 */
	@Override
	public boolean onSupportNavigateUp() {
		onBackPressed();
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!mIsLocationed) {
			mIsLocationed = true;
			showLocation();
		}
	}

	@Override
	protected void onDestroy() {
		mMapFragmentHelper = null;
		mAddOrderFragment = null;
		mAddUnaccidentOrderFragment = null;
		UnaccidentBundle = null;
		super.onDestroy();
	}

	private void onAddOrderItemClick() {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.show(mAddOrderFragment);
		ft.hide(mAddUnaccidentOrderFragment);
		ft.commit();
	}

	private void onAddUnaccidentOrderItemClick() {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.show(mAddUnaccidentOrderFragment);
		ft.hide(mAddOrderFragment);
		ft.commit();
	}

	private void onPoiSelected(Bundle bundle2) {
		// Sends the address bundle only to the fragment for the current tab. The marker is drawn
		// in any case from the bundle's "Type", "Lat", "Lng" and "PoiName" values, and missing
		// keys become 0 or "".
		if (mOrderType == 0 && mAddOrderFragment != null) {
			mAddOrderFragment.saveAddress(bundle2);
		}
		if (mOrderType == 1 && mAddUnaccidentOrderFragment != null) {
			mAddUnaccidentOrderFragment.saveAddress(bundle2);
		}
		if (mMapFragmentHelper != null) {
			int type = bundle2.getInt("Type", 0);
			double lat = bundle2.getDouble("Lat", 0);
			double lng = bundle2.getDouble("Lng", 0);
			String poiName = bundle2.getString("PoiName", "");
			mMapFragmentHelper.showMarker(poiName, new LatLng(lat, lng), type);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is handled, and the request code is not checked, so any successful result
		// is treated as a picked address. On the non-accident tab the extras are also kept for a
		// later redraw. The accident tab's points are read back from the fragment's own bundles
		// instead.
		switch (resultCode) {
		case Activity.RESULT_OK:
			if (mOrderType == 1 && data != null) {
				UnaccidentBundle = data.getExtras();
			}
			onPoiSelected(data.getExtras());
			break;
		default:
			break;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	private void showLocation() {
		// Does nothing until the application reports a successful location fix. In that case
		// mIsLocationed is already true, so the map is not centred on a later resume.
		if (MyApplication.isLocSuccess() && mMapFragmentHelper != null) {
			LatLng latLng = new LatLng(MyApplication.curLocation.getLatitude(),
					MyApplication.curLocation.getLongitude());
			mMapFragmentHelper.updateMapStatus(MapStatusUpdateFactory
					.newLatLng(latLng));
		}
	}

	@Override
	public void onAccidentPositionChanged(LatLng newPos, String address,
			Bundle bundle2) {
		// Builds a bundle with the same keys the location picker returns, with Type 0 for the
		// accident point. On the non-accident tab this single point is also stored for redrawing
		// on a tab switch.
		Bundle bundle = new Bundle();
		bundle.putInt("Type", 0);
		bundle.putString("PoiName", address);
		bundle.putDouble("Lat", newPos.latitude);
		bundle.putDouble("Lng", newPos.longitude);
		if (mOrderType == 0 && mAddOrderFragment != null) {
			mAddOrderFragment.saveAddress(bundle);
		}
		if (mOrderType == 1 && mAddUnaccidentOrderFragment != null) {
			UnaccidentBundle = bundle;
			mAddUnaccidentOrderFragment.saveAddress(bundle);
		}
	}

	@Override
	public void onFixPositionChanged(LatLng newPos, String address,
			Bundle bundle2) {
		// Same as the accident callback but with Type 1. UnaccidentBundle is not updated here, so
		// the non-accident tab keeps only the point from the accident callback or the picker.
		Bundle bundle = new Bundle();
		bundle.putInt("Type", 1);
		bundle.putString("PoiName", address);
		bundle.putDouble("Lat", newPos.latitude);
		bundle.putDouble("Lng", newPos.longitude);
		if (mOrderType == 0 && mAddOrderFragment != null) {
			mAddOrderFragment.saveAddress(bundle);
		}
		if (mOrderType == 1 && mAddUnaccidentOrderFragment != null) {
			mAddUnaccidentOrderFragment.saveAddress(bundle);
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.rb_accident_order:
			mOrderType = 0;
			// The markers are cleared before the tab's saved points are replayed through
			// onPoiSelected, so the other tab's markers do not remain on the map.
			mMapFragmentHelper.clearMarkers();
			if (mAddOrderFragment.accidentBundle != null) {
				// 事故点
				onPoiSelected(mAddOrderFragment.accidentBundle);
			}
			if (mAddOrderFragment.fixBundle != null) {
				// 修复点
				onPoiSelected(mAddOrderFragment.fixBundle);
			}
			onAddOrderItemClick();
			break;
		case R.id.rb_unaccident_order:
			mOrderType = 1;
			mMapFragmentHelper.clearMarkers();
			if (UnaccidentBundle != null) {
				//非事故车地址 
				onPoiSelected(UnaccidentBundle);
			}
			onAddUnaccidentOrderItemClick();
			break;
		default:
			break;
		}
	}
}
