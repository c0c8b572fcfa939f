/*
 * Hosts one ReasonFragment in the base layout's container, under a toolbar with an up arrow.
 * Callers start it through open, which packs the order, location, picture and video data into
 * intent extras under fixed keys. The fragment later reads those same keys back from this
 * activity's intent. initFragment first looks for a fragment restored under REASON_FRAGMENT, so a
 * recreated activity reuses that one instead of adding a second copy.
 */
package com.mirera.ontheway.order.reason;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.mirera.ontheway.R;
import com.mirera.ontheway.base.BaseActivity;
import com.mirera.ontheway.entity.ReasonAck;
import com.mirera.ontheway.entity.UpVideoBeanAck;
import com.mirera.ontheway.utils.FragmentHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 未到原因
 */
public class ReasonActivity extends BaseActivity {
    /**
     * The tag is used both to add the fragment and to find it again after the activity is
     * recreated.
     */
    private static final String REASON_FRAGMENT = "reason_fragment";
    private ReasonFragment mReasonFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        setMyToolbar(R.string.reason, true);
        initFragment();
    }

    private void initFragment() {
        if (null == mReasonFragment) {
            // After a configuration change the fragment manager has already restored the fragment,
            // so finding it by tag keeps a duplicate from being stacked in fl_container.
            mReasonFragment = (ReasonFragment) getSupportFragmentManager().findFragmentByTag(REASON_FRAGMENT);
        }
        if (null == mReasonFragment) {
            mReasonFragment = ReasonFragment.newInstance();
            // The launching intent's extras are also copied into the fragment's arguments.
            mReasonFragment.setArguments(getIntent().getExtras());
            FragmentHelper.addFragment(getSupportFragmentManager(), mReasonFragment, R.id.fl_container, REASON_FRAGMENT);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow acts like back and closes this screen.
        onBackPressed();
        return true;
    }

    /**
     * Every key written here must match a key read in ReasonFragment.onCreateView. If a key is
     * renamed on one side only, the fragment silently gets null or a default value.
     */
    public static void open(Activity activity, ReasonAck reasonAck, String fixAddress, String mOrderNo,
                            boolean mIsLocSuc, String mAddrStr, double mLongitude, double mLatitude, int mOrdinal,
                            List<String> mPicList, List<UpVideoBeanAck> mUpVideoBeanAcks) {
        Intent intent = new Intent(activity, ReasonActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("ReasonAck", reasonAck);
        bundle.putString("fixAddress", fixAddress);
        bundle.putString("mOrderNo", mOrderNo);
        bundle.putBoolean("mIsLocSuc", mIsLocSuc);
        bundle.putString("mAddrStr", mAddrStr);
        bundle.putDouble("mLongitude", mLongitude);
        bundle.putDouble("mLatitude", mLatitude);
        bundle.putInt("mOrdinal", mOrdinal);
        // Both lists are cast, so callers must pass ArrayList instances; any other List type
        // throws ClassCastException here.
        bundle.putStringArrayList("mPicList", (ArrayList<String>) mPicList);
        bundle.putParcelableArrayList("mUpVideoBeanAcks", (ArrayList<UpVideoBeanAck>) mUpVideoBeanAcks);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
