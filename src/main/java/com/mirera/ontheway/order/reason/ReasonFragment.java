/*
 * Lets the user pick why the destination is not the fixed address, and submits that reason with
 * the order's completion upload. onCreateView reads the order, location, picture and video extras
 * from the host activity's intent, binds the views, then wires up the reason grid and the submit
 * button. Choosing the "else" item shows a remark box. Submit checks that a reason was chosen and,
 * for "else", that the remark is not empty, then asks for confirmation before
 * PictureModelImpl.uplodingFixFinish sends everything. The callback shows progress during the
 * request and, on success, posts OrderFinishEvent and closes the screen.
 */
package com.mirera.ontheway.order.reason;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirera.clmdialog.DialogFactory;
import com.mirera.clmutils.ResUtil;
import com.mirera.clmutils.StrUtil;
import com.mirera.clmutils.ToastUtil;
import com.mirera.ontheway.R;
import com.mirera.ontheway.event.OrderFinishEvent;
import com.mirera.ontheway.base.BaseFragment;
import com.mirera.ontheway.base.BaseResponse;
import com.mirera.ontheway.entity.ReasonAck;
import com.mirera.ontheway.entity.UpVideoBeanAck;
import com.mirera.ontheway.http.JsonCallback;
import com.mirera.ontheway.picture.PictureModelImpl;
import com.mirera.ontheway.utils.EventBusHelper;
import com.mirera.ontheway.view.efedittext.EmojiFilterEditText;
import com.mylhyl.superdialog.SuperDialog;

import java.util.List;

import okhttp3.Request;

public class ReasonFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.editText)
    EmojiFilterEditText editText;
    @BindView(R.id.textInputLayout)
    TextInputLayout textInputLayout;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.rl_reason_remark)
    RelativeLayout rlReasonRemark;
    private ReasonAdapter mAdapter;
    private ReasonAck mReasonAck;
    private TextView mTvReasonType;
    /**
     * Text of the last clicked item; it stays null until the first click, and the submit check
     * relies on that.
     */
    private String mReasonType;

    private String mFixAddress;
    private String mOrderNo;
    private boolean mIsLocSuc;
    private String mAddrStr;
    private double mLongitude;
    private double mLatitude;
    private int mOrdinal;
    private List<String> mPicList;
    private List<UpVideoBeanAck> mUpVideoBeanAcks;
    private PictureModelImpl mModel;
    private List<String> mItems;
    /**
     * The value actually sent: either the chosen reason text or, for "else", the typed remark.
     */
    private String commitUpReason;

    public static ReasonFragment newInstance() {
        ReasonFragment fragment = new ReasonFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_reason, container, false);
        // These keys mirror the ones written by ReasonActivity.open. Missing numbers fall back to
        // 0 and mIsLocSuc falls back to false.
        mReasonAck = (ReasonAck) getActivity().getIntent().getSerializableExtra("ReasonAck");
        mFixAddress = getActivity().getIntent().getStringExtra("fixAddress");
        mOrderNo = getActivity().getIntent().getStringExtra("mOrderNo");
        mIsLocSuc = getActivity().getIntent().getBooleanExtra("mIsLocSuc", false);
        mAddrStr = getActivity().getIntent().getStringExtra("mAddrStr");
        mLongitude = getActivity().getIntent().getDoubleExtra("mLongitude", 0);
        mLatitude = getActivity().getIntent().getDoubleExtra("mLatitude", 0);
        mOrdinal = getActivity().getIntent().getIntExtra("mOrdinal", 0);
        mPicList = getActivity().getIntent().getStringArrayListExtra("mPicList");
        mUpVideoBeanAcks = getActivity().getIntent().getParcelableArrayListExtra("mUpVideoBeanAcks");
        mModel = new PictureModelImpl();
        // Binding must happen before the init calls, because they use recyclerView, rlReasonRemark
        // and btnLogin.
        ButterKnife.bind(this, rootView);
        initRecyclerView();
        initCommit();
        return rootView;
    }

    private void initRecyclerView() {
        // The guard stops the "else" entry from being appended again when the view is recreated
        // but this fragment and its adapter survive. The appended entry is always the last grid
        // cell.
        if (null == mAdapter) {
            // The list returned by getItems is changed in place, so mReasonAck's own list also
            // gains the "else" entry.
            mItems = mReasonAck.getItems();
            mItems.add(getString(R.string.reason_else));
            mAdapter = new ReasonAdapter(mItems);
        }
        // Three items per row, filled top to bottom.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemOnClickListener(new ReasonAdapter.onItemOnClickListener() {
            @Override
            public void onItemOnClick(View rbItemView, int position) {
                mTvReasonType = rbItemView instanceof TextView ? (TextView) rbItemView : null;
                mReasonType = mTvReasonType.getText().toString().trim();
                // "Else" is detected by comparing the displayed text with the string resource, so
                // any item whose text equals that resource also opens the remark box.
                if (TextUtils.equals(mReasonType, ResUtil.getStringByResId(getContext(), R.string.reason_else))) {
                    rlReasonRemark.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the remark box's space, so the layout does
                    // not shift when switching between reasons.
                    rlReasonRemark.setVisibility(View.INVISIBLE);
                }
                mAdapter.setSelection(position);
            }
        });
    }

    private void initCommit() {
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mReasonType is set only by an item click, so null means no reason has been
                // chosen yet.
                if (null == mReasonType) {
                    ToastUtil.showToast(getContext(), R.string.reason_no_select);
                } else {
                    String reason = mReasonType;
                    // The remark is trimmed first, so a remark of only spaces reaches the
                    // emptiness check as an empty string.
                    if (TextUtils.equals(reason, ResUtil.getStringByResId(getContext(), R.string.reason_else))) {
                        String remark = editText.getText().toString().trim();
                        if (StrUtil.isEmpty(remark)) {
                            ToastUtil.showToast(getContext(), R.string.reason_else_remark_empty);
                            // Returning here leaves commitUpReason unchanged and shows no dialog.
                            return;
                        }
                        commitUpReason = remark;
                    } else {
                        commitUpReason = reason;
                    }
                    // The confirmation message is built around mFixAddress, the address the
                    // destination is being reported as not matching.
                    String content = "确定提交目的地点不是" + mFixAddress + "的原因？";
                    DialogFactory.buildDialog(getActivity(), getString(R.string.prompt), content,
                            getString(R.string.cancle), null, getString(R.string.ok), new SuperDialog.OnClickPositiveListener() {
                                @Override
                                public void onClick(View v) {
                                    // The upload starts only from the dialog's positive button;
                                    // commitUpReason is read at that moment.
                                    mModel.uplodingFixFinish(mOrderNo, mIsLocSuc, mAddrStr, mLongitude, mLatitude, mOrdinal, mPicList, mUpVideoBeanAcks, commitUpReason, updatePictureCallback);
                                }
                            }, false, false).build();

                }
            }
        });
    }

    /**
     * A single callback held in a field is shared by every submit attempt.
     */
    private JsonCallback<BaseResponse> updatePictureCallback = new JsonCallback<BaseResponse>(BaseResponse.class) {
        @Override
        public void onBefore(Request request, int id) {
            showProgressView(getString(R.string.adding));
        }

        @Override
        public void onSuccess(BaseResponse baseResponse) {
            // Subscribers to OrderFinishEvent are notified first, then finishActivity closes the
            // host screen.
            EventBusHelper.post(new OrderFinishEvent());
            //关闭选择原因界面
            finishActivity();
        }

        @Override
        public void onAfter(int id) {
            // Hides the progress view shown in onBefore.
            hideProgressView();
        }
    };
}
