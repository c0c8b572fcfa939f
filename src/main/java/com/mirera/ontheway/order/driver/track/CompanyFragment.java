/*
 * Shows the company's driver list. The presenter decides the content and hands over a ready
 * adapter. The presenter must be set through setPresenter before onActivityCreated runs, because
 * that callback calls start, and start in turn calls initRecycleView on this view.
 */
package com.mirera.ontheway.order.driver.track;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirera.ontheway.R;
import com.mirera.ontheway.base.BaseFragment;

public class CompanyFragment extends BaseFragment implements ICompanyContract.View {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private ICompanyContract.Presenter mPresenter;

    public static CompanyFragment newInstance() {
        return new CompanyFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_company, container, false);
        // Binding here fills mRecyclerView before onActivityCreated runs, so initRecycleView can
        // use it when the presenter starts.
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Requires setPresenter to have been called already, otherwise mPresenter is null at this
        // point.
        mPresenter.start();
    }

    @Override
    public void setPresenter(ICompanyContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void initRecycleView(CompanyAdapter adapter) {
        // The adapter is replaced on every start, so each presenter start rebuilds the rows from
        // the order's current driver list.
        mRecyclerView.setAdapter(adapter);
        // The default LinearLayoutManager stacks the rows vertically.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }
}
