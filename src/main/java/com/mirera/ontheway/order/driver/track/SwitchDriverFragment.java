/*
 * Driver-switch strip with three labels for the previous, current and next entry, plus the current
 * entry's name, phone and a call button. Swipes on the strip go to the presenter, which decides
 * what to show and calls the setters back. setPresenter must run before onActivityCreated starts
 * the presenter. Every setter skips views that are null, as they are before binding or after
 * unbind.
 */
package com.mirera.ontheway.order.driver.track;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirera.ontheway.R;
import com.mirera.ontheway.base.BaseActivity;
import com.mirera.ontheway.base.BaseFragment;
import com.mirera.ontheway.utils.PhoneUtil;
import com.mirera.ontheway.view.gesture.SwipeTouchListener;

public class SwitchDriverFragment extends BaseFragment implements ISwitchDriverContract.View {
    @BindView(R.id.tv_label_1)
    TextView mTvLabel1;
    @BindView(R.id.line1)
    TextView mLine1;
    @BindView(R.id.tv_label_2)
    TextView mTvLabel2;
    @BindView(R.id.line2)
    TextView mLine2;
    @BindView(R.id.tv_label_3)
    TextView mTvLabel3;
    @BindView(R.id.line3)
    TextView mLine3;
    @BindView(R.id.tv_label_name)
    TextView mTvLabelName;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_label_tel)
    TextView mTvLabelTel;
    @BindView(R.id.tv_tel)
    TextView mTvTel;
    @BindView(R.id.ib_tel)
    ImageButton mIbTel;
    @BindView(R.id.rl_switch_driver)
    RelativeLayout mRlSwitchDriver;

    private ISwitchDriverContract.Presenter mPresenter;

    public static SwitchDriverFragment newInstance() {
        return new SwitchDriverFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_switch_driver, container, false);
        ButterKnife.bind(this, root);

        // Swipe detection covers only the rl_switch_driver layout, not the whole fragment.
        mRlSwitchDriver.setOnTouchListener(new SwitchDriverSwipeListener(getContext()));

        //call phone
        mIbTel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The number is read from the button's tag set in setTel, so the call uses the
                // phone last shown. The cast requires the host activity to extend BaseActivity.
                PhoneUtil.callPhone((BaseActivity) getActivity(), (String) view.getTag(R.id.tag_first));
            }
        });
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Requires mPresenter to be set; start fills the strip for the entry at CurrentIndex.
        mPresenter.start();
    }

    @Override
    public void setPresenter(ISwitchDriverContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void setLabel1(String label) {
        if (mTvLabel1 != null)
            mTvLabel1.setText(label);
    }

    @Override
    public void setLabel2(String label) {
        if (mTvLabel2 != null)
            mTvLabel2.setText(label);
    }

    @Override
    public void setLabel3(String label) {
        if (mTvLabel3 != null)
            mTvLabel3.setText(label);
    }

    @Override
    public void setNameLabel(String label) {
        if (mTvLabelName != null)
            mTvLabelName.setText(label);
    }

    @Override
    public void setTelLabel(String label) {
        if (mTvLabelTel != null)
            mTvLabelTel.setText(label);
    }

    @Override
    public void setNameText(String name) {
        if (mTvName != null)
            mTvName.setText(name);
    }

    @Override
    public void setTel(String tel) {
        if (mTvTel != null)
            mTvTel.setText(tel);
        if (mIbTel != null) {
            // A null or empty number hides the call button but keeps its space; an INVISIBLE
            // button receives no clicks, so any stale tag is never used.
            if (TextUtils.isEmpty(tel)) {
                mIbTel.setVisibility(View.INVISIBLE);
            } else {
                mIbTel.setVisibility(View.VISIBLE);
                // The number is stored under tag_first so the click handler can read it from the
                // view itself.
                mIbTel.setTag(R.id.tag_first, tel);
            }
        }
    }

    @Override
    public void setLeftLayoutVisibility(int visibility) {
        // The left layout is label 1 plus line1. Label 2 and line2 are never hidden by these
        // setters.
        if (mTvLabel1 != null)
            mTvLabel1.setVisibility(visibility);
        if (mLine1 != null)
            mLine1.setVisibility(visibility);
    }

    @Override
    public void setRightLayoutVisibility(int visibility) {
        // The right layout is label 3 plus line3, mirroring the left side.
        if (mTvLabel3 != null)
            mTvLabel3.setVisibility(visibility);
        if (mLine3 != null)
            mLine3.setVisibility(visibility);
    }

    /**
     * Turns swipes recognised by SwipeTouchListener into presenter calls: left moves toward later
     * drivers, right toward earlier entries down to the company.
     */
    private class SwitchDriverSwipeListener extends SwipeTouchListener {
        public SwitchDriverSwipeListener(Context ctx) {
            super(ctx);
        }

        @Override
        public void onSwipeLeft() {
            mPresenter.swipeLeft();
        }

        @Override
        public void onSwipeRight() {
            mPresenter.swipeRight();
        }
    }
}
