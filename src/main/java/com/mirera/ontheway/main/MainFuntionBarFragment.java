/*
 * Shows an order function bar: a segmented new-order or in-progress tab pair, a mode button and an
 * add button. Taps are forwarded to a MainFuntionBarListener that the host sets with setListener,
 * and taps before that are dropped. An optional "ModeString" argument replaces the mode button's
 * label.
 */
package com.mirera.ontheway.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirera.clmutils.StrUtil;
import com.mirera.ontheway.R;
import com.mirera.ontheway.base.BaseFragment;

import info.hoang8f.android.segmented.SegmentedGroup;

public class MainFuntionBarFragment extends BaseFragment {

    @BindView(R.id.rb_new_order)
    RadioButton rbNewOrder;
    @BindView(R.id.rb_doing_order)
    RadioButton rbDoingOrder;
    @BindView(R.id.btn_mode)
    Button btnMode;
    @BindView(R.id.segmented_group)
    SegmentedGroup segmentedGroup;
    @BindView(R.id.btn_add)
    Button btnAdd;

    /**
     * May be null; every click handler checks it before calling.
     */
    private MainFuntionBarListener mListener;

    public MainFuntionBarFragment() {

    }

    public static MainFuntionBarFragment newInstance() {
        return new MainFuntionBarFragment();
    }

    public void setListener(MainFuntionBarListener listener) {
        this.mListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_funtion_bar, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Wiring happens here, after ButterKnife has bound the views in onCreateView. A missing or
     * empty "ModeString" keeps the layout's label.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            String modeStr = bundle.getString("ModeString", "");
            if (!StrUtil.isEmpty(modeStr)) {
                btnMode.setText(modeStr);
            }
        }
        // Any checked id other than rb_new_order is reported as the in-progress tab.
        segmentedGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                if (mListener != null) {
                    if (checkedId == R.id.rb_new_order) {
                        mListener.onNewOrderClicked();
                    } else {
                        mListener.onDoingOrderClicked();
                    }
                }
            }
        });
        btnMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onModeClicked();
                }
            }
        });
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                     mListener.onAddClick();
                }
            }
        });
    }

    /**
     * Returns false when the views are not bound, so it can be called before creation or after the
     * bindings are cleared.
     */
    public boolean isDoingList() {
        return segmentedGroup != null && segmentedGroup.getCheckedRadioButtonId() ==
                R.id.rb_doing_order;
    }

    public interface MainFuntionBarListener {
        void onNewOrderClicked();

        void onDoingOrderClicked();

        void onModeClicked();

        void onAddClick();
    }

}
