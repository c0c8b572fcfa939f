/*
 * Fragment that only inflates the empty-tips layout; it declares no bound fields, so the
 * ButterKnife call attaches nothing to it.
 */
package com.mirera.ontheway.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.mirera.ontheway.R;
import com.mirera.ontheway.base.BaseFragment;

public class EmptyFragment extends BaseFragment {
    public static EmptyFragment newInstance() {
        return new EmptyFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_tips_empty, container, false);
        ButterKnife.bind(this, view);
        return view;
    }
}
