/*
 * Shows one order as a card inside a paged list and runs the action its bottom button offers. The
 * host passes data in through refresh. refresh stores the order, index and total first, and fills
 * the views only once they exist. onActivityCreated replays the stored values, so a refresh made
 * before the view is built is not lost. The order status sets both the button label in
 * setCreatorAndRemark and the branch onBottomBtnClick takes, so the two must stay in step.
 * Grabbing a new order goes through ModifyOrderModel with grabOrderCallback. On success it opens
 * the next assignment screen, and one special error leads to an offer lookup through
 * loadOfferDetail.
 */
package com.mirera.ontheway.main;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mirera.audio.AudioBar;
import com.mirera.clmdialog.DialogFactory;
import com.mirera.clmutils.ResUtil;
import com.mirera.clmutils.StrUtil;
import com.mirera.ontheway.R;
import com.mirera.ontheway.base.BaseActivity;
import com.mirera.ontheway.base.BaseFragment;
import com.mirera.ontheway.baidu.nav.LocationUtil;
import com.mirera.ontheway.entity.OrderBasic;
import com.mirera.ontheway.global.MyApplication;
import com.mirera.ontheway.http.JsonCallback;
import com.mirera.ontheway.moduel.disaster.bean.OfferBeanAck;
import com.mirera.ontheway.moduel.gathering.detail.SettleStatusUtil;
import com.mirera.ontheway.moduel.gathering.offer.OfferHttpModel;
import com.mirera.ontheway.order.OrderNavigator;
import com.mirera.ontheway.order.OrderStatus;
import com.mirera.ontheway.order.OrderType;
import com.mirera.ontheway.order.modify.IModifyOrderModel;
import com.mirera.ontheway.order.modify.ModifyOrderModel;
import com.mirera.ontheway.user.UserType;
import com.mirera.ontheway.utils.PhoneUtil;
import com.mylhyl.superdialog.SuperDialog;

import okhttp3.Request;

/**
 * 订单卡片视图
 */

public class MainOrderCardFragment extends BaseFragment {

    @BindView(R.id.btn_bottom)
    Button btnBottom;
    @BindView(R.id.cardView)
    CardView cardView;
    @BindView(R.id.tv_index)
    TextView tvIndex;
    @BindView(R.id.tv_recuse_type)
    TextView tvRecuseType;
    @BindView(R.id.tv_accident_address)
    TextView tvAccidentAddress;
    @BindView(R.id.tv_fix_address)
    TextView tvFixAddress;
    @BindView(R.id.tv_rescue_content)
    TextView tvRescueContent;
    @BindView(R.id.btn_remark)
    Button btnRemark;
    @BindView(R.id.ll_fix_address)
    LinearLayout llFixAddress;
    @BindView(R.id.ll_rescue_content)
    LinearLayout llRescueContent;
    @BindView(R.id.ll_remark)
    LinearLayout llRemark;
    @BindView(R.id.tv_car_info)
    TextView mTvCarInfo;
    @BindView(R.id.tv_creator_name)
    TextView tvCreatorName;

    @BindView(R.id.tv_remark_label)
    TextView tvRemarkLabel;
    @BindView(R.id.ll_order)
    LinearLayout llOrder;
    @BindView(R.id.iv_creator_role)
    ImageView ivCreatorRole;
    @BindView(R.id.insurance_survey_voice)
    AudioBar mSurveyVoice;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_min_distance)
    TextView tvMinDistance;
    @BindView(R.id.ll_min_distance)
    LinearLayout llMinDistance;
    @BindView(R.id.tv_view_detail)
    TextView tvViewDetail;
    @BindView(R.id.ll_voice_remark)
    LinearLayout llVoiceRemark;

    /**
     * Order shown on the card. It is null until refresh is first called, and a successful grab
     * replaces it with the server's copy.
     */
    private OrderBasic mOrder;
    private IModifyOrderModel mUpdateOrderModel;
    private int mIndex;//订单在列表中的位置0-max
    private int mTotal;//订单总量
    /**
     * Counts setUserVisibleHint calls so that the first call never releases audio.
     */
    private int mPageCount = 0;//viewpager会初始生成3个Fragment，3个Fragment的setUserVisibleHint方法都会被调用，所以要控制
    public static MainOrderCardFragment newInstance() {
        return new MainOrderCardFragment();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_order_item, container, false);
        ButterKnife.bind(this, view);
        mSurveyVoice.editable(false).needSaveState(false);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Releases audio through the static AudioBar.release each time the card pauses.
        AudioBar.release();
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Example: the first call raises the count to 1 and never releases, even when the card is
        // hidden. From the second call on, becoming invisible releases audio.
        mPageCount++;
        if (!isVisibleToUser && mPageCount > 1) {
            //setUserVisibleHint默认在onViewCreated前调用
            AudioBar.release();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both listeners read mOrder at click time, so they act on whatever order the latest
        // refresh or grab stored.
        btnBottom.setOnClickListener(v -> onBottomBtnClick());
        tvViewDetail.setOnClickListener(v -> OrderNavigator.openOrderDetailFromBasic(getActivity(), mOrder));
        // Replays the values stored by any refresh made before the views were bound. If none was
        // made, mOrder is null and refresh returns early.
        refresh(mOrder, mIndex, mTotal);
    }

    public CardView getCardView() {
        return cardView;
    }

    @SuppressLint("StringFormatMatches")
    public void refresh(OrderBasic order, int index, int total) {
        mOrder = order;
        mIndex = index;
        mTotal = total;
        if (cardView == null || mOrder == null || getActivity() == null) {
            return;
        }

        //order index
        String idx = String.format("%d/%d", index + 1, total);
        String fmt = String.format(getString(R.string.order_info), idx);
        tvIndex.setText(fmt);

        //acident type desc
        tvRecuseType.setText(StrUtil.getValidString(order.getOrderTypeDesc()));

        //car size info
        mTvCarInfo.setText(order.getCarSizeDesc());

        tvAccidentAddress.setText(order.getAccidentAddress());
        //accident order
        if (OrderType.isAccidentType(order.getOrderType())) {
            llFixAddress.setVisibility(View.VISIBLE);
            llRescueContent.setVisibility(View.GONE);
            tvFixAddress.setText(order.getFixAddress());

            // The distance row appears only for orders still in New status whose repair address
            // and coordinates pass LocationUtil.isValidPosition. The km unit is appended to the
            // value from getRouteBetweenPoints.
            if (order.getStatus() == OrderStatus.New.ordinal() && LocationUtil.isValidPosition(order.getFixAddress(), order.getFixLongitude(), order.getFixLatitude())) {
                llMinDistance.setVisibility(View.VISIBLE);
                String distance1 = OrderNavigator.getRouteBetweenPoints(order);
                tvMinDistance.setText(distance1 + " " + getString(R.string.item_km));
            } else {
                llMinDistance.setVisibility(View.GONE);
            }
        } else {
            if (order.isDisplayFixAddress()) {
                llFixAddress.setVisibility(View.VISIBLE);
                //show distance
                if (order.getStatus() == OrderStatus.New.ordinal() && LocationUtil.isValidPosition(order.getFixAddress(), order.getFixLongitude(), order.getFixLatitude())) {
                    llMinDistance.setVisibility(View.VISIBLE);
                    String distance = OrderNavigator.getRouteBetweenPoints(order);
                    tvMinDistance.setText(distance + " " + getString(R.string.item_km));
                } else {
                    llMinDistance.setVisibility(View.GONE);
                }
            } else {
                //hide fix address
                llFixAddress.setVisibility(View.GONE);
                // The distance depends on the repair address, so it is hidden along with it.
                llMinDistance.setVisibility(View.GONE);
            }

            llRescueContent.setVisibility(View.VISIBLE);
            tvRescueContent.setText(StrUtil.getValidString(order.getRescueTypeDesc()));
            tvFixAddress.setText(order.getFixAddress());
        }

        setCreatorAndRemark(order);
    }

    /**
     * Picks the creator's phone number by creator role and sets up the voice remark. It makes the
     * creator name callable when a phone exists, then sets the bottom button label from the order
     * status.
     */
    private void setCreatorAndRemark(OrderBasic order) {
        //creator
        String creatorName;
        String phone = "";
        int draIcon;
        creatorName = StrUtil.getValidString(order.getCreateRoleDesc());
        // Boss orders use the phone held by MyApplication, surveyor and admin orders the
        // inspector's phone, and customer orders the accident driver's phone. Any other role
        // leaves the phone empty, so the name is not callable.
        if (order.getCreateRoleId() == UserType.Boss.ordinal()) {
            draIcon = R.drawable.ic_creator_boss;
            phone = MyApplication.getPhone();
        } else if (order.getCreateRoleId() == UserType.Surveyor.ordinal()) {
            draIcon = R.drawable.ic_creator_surveyor;
            phone = order.getInspectorPhone();
        } else if (order.getCreateRoleId() == UserType.Customer.ordinal()) {
            draIcon = R.drawable.ic_creator_user;
            phone = order.getAccidentDriverPhone();
            if (order.getStatus() == OrderStatus.New.ordinal()) {
            }
        } else if (order.getCreateRoleId() == UserType.admin.ordinal()) {
            draIcon = R.drawable.ic_creator_admin;
            phone = order.getInspectorPhone();
        } else {
            draIcon = R.drawable.ic_creator_user;
        }

        //voice
        if (TextUtils.isEmpty(order.getRemarkOfVoice())) {
            llVoiceRemark.setVisibility(View.GONE);
        } else {
            llVoiceRemark.setVisibility(View.VISIBLE);
            // The remark's path is used both as the audio source and, through
            // StrUtil.getMediaLength, for its length.
            mSurveyVoice.audioPath(order.getRemarkOfVoice()).audioLength(StrUtil.getMediaLength(order.getRemarkOfVoice())).editable(false).build();
        }
        tvCreatorName.setText(creatorName);
        if (!StrUtil.isEmpty(phone)) {
            Drawable drawable = MyApplication.getContext().getResources().getDrawable(R.drawable.selector_callphone);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvCreatorName.setCompoundDrawables(null, null, drawable, null);
            // The phone is kept as a view tag, and the click listener reads it back from the view.
            // The host context must be a BaseActivity, or the cast fails when the name is tapped.
            tvCreatorName.setTag(R.id.tag_first, creatorName);
            tvCreatorName.setTag(R.id.tag_second, phone);
            tvCreatorName.setOnClickListener(v -> PhoneUtil.callPhone((BaseActivity) getContext(), (String) v.getTag(R.id.tag_second)));
        } else {
            // Without a phone, the call icon is removed and the name stops being clickable. This
            // undoes the set-up left by an earlier refresh with another order.
            tvCreatorName.setCompoundDrawables(null, null, null, null);
            tvCreatorName.setClickable(false);
        }
        ivCreatorRole.setBackgroundResource(draIcon);
        ivCreatorRole.setVisibility(View.GONE);

        // The labels match the branches in onBottomBtnClick: New grabs the order, Waitting opens
        // the quote screen, and any other status opens driver selection.
        if (order.getStatus() == OrderStatus.New.ordinal()) {
            btnBottom.setText(getContext().getString(R.string.grab_confirm));
        } else if (order.getStatus() == OrderStatus.Waitting.ordinal()) {
            btnBottom.setText(getContext().getString(R.string.order_price));
        } else {
            btnBottom.setText(getContext().getString(R.string.add_assign));
        }
    }

    @OnClick(R.id.tv_min_distance)
    public void onClick() {
    }

    /**
     * Shared by every grab request. onBefore shows a progress view and onAfter hides it again
     * around each call.
     */
    private JsonCallback<OrderBasic> grabOrderCallback = new JsonCallback<OrderBasic>(OrderBasic.class) {
        @Override
        public void onBefore(Request request, int id) {
            showProgressView(ResUtil.getStringByResId(MyApplication.getContext(), R.string.grabbing));
        }

        @Override
        public void onSuccess(OrderBasic order) {
            showToast(ResUtil.getStringByResId(MyApplication.getContext(), R.string.grab_success));
            // Keeps the order returned by the server, so later clicks use its updated status.
            mOrder = order;
            if (getActivity() != null) {
                // Customer-created orders go to the first-assign rescue-cost screen, and all other
                // orders go to driver selection.
                if (order.getCreateRoleId() == UserType.Customer.ordinal()) {
                    //客户创建的订单
                    OrderNavigator.openRescueCostFirstAssign(getActivity(), order, true);
                } else {
                    //其他订单
                    OrderNavigator.openSelectDriver(getActivity(), order, true);
                }
            }
        }

        @Override
        public void showErrorToast(String code, String error, String errorCode) {
            // Only the pending-user-pay code with both a message and an errorCode gets a dialog.
            // Its look button treats errorCode as an offer id and loads that offer. Any other
            // error falls through to the default toast.
            if ("grab.order.pending.user.pay".equals(code) && getActivity() != null && !StrUtil.isEmpty(error) && !StrUtil.isEmpty(errorCode)) {
                DialogFactory.buildDialog(getActivity(), getString(R.string.prompt), error, getString(R.string.close), null, getString(R.string.look), new SuperDialog.OnClickPositiveListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog can outlive the fragment's attachment, so a detached fragment
                        // skips the lookup.
                        if (getActivity() == null) {
                            return;
                        }
                        loadOfferDetail(errorCode);
                    }
                }, true, true).build();
                return;
            }
            super.showErrorToast(code, error, errorCode);
        }

        @Override
        public void onAfter(int id) {
            hideProgressView();
        }
    };

    /**
     * Assumes an order has been set, since mOrder stays null until refresh runs.
     */
    private void onBottomBtnClick() {
        if (mOrder.getStatus() == OrderStatus.New.ordinal()) {
            grabOrder(mOrder.getOrderNo());
        } else if (mOrder.getStatus() == OrderStatus.Waitting.ordinal()) {
            //下报价
            OrderNavigator.openRescueCost(getActivity(), mOrder);
        } else {
            //修改车辆信息，选择司机
            OrderNavigator.openSelectDriver(getActivity(), mOrder, false);
        }
    }

    private void grabOrder(String orderNo) {
        // The model is created on the first grab and reused afterwards.
        if (mUpdateOrderModel == null) {
            mUpdateOrderModel = new ModifyOrderModel();
        }
        // Sends the current position from MyApplication.curLocation with the grab, so that
        // location must be set before the button is pressed.
        mUpdateOrderModel.grabOrder(orderNo, MyApplication.curLocation.getLatitude(), MyApplication.curLocation.getLongitude(), grabOrderCallback);
    }


    /**
     * Fetches the offer by id and opens its detail screen. A detached fragment or null data skips
     * the navigation, while onAfter still hides the progress view.
     */
    private void loadOfferDetail(String offerId) {
        OfferHttpModel model = new OfferHttpModel();
        model.requestData(offerId, new JsonCallback<OfferBeanAck>(OfferBeanAck.class) {
            @Override
            public void onBefore(Request request, int id) {
                showProgressView(getString(R.string.loading));
            }

            @Override
            public void onSuccess(OfferBeanAck data) {
                if (getActivity() == null || data == null) {
                    return;
                }
                SettleStatusUtil.openOfferDetail(getActivity(), data);
            }

            @Override
            public void onAfter(int id) {
                hideProgressView();
            }
        });
    }
}
