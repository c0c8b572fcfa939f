/*
 * Shows a disaster order offered to a driver and lets the driver grab it. The order arrives as a
 * serialized OrderBasic under the key "OrderBasic", either in the fragment arguments or through
 * refreshUI(Bundle), and is kept in mOrder. refreshUI then fills in the rescue type, customer,
 * addresses, creator, charge mode and chat button. Phone and chat clicks read values stored on the
 * views or in mOrder. The start button sends a grab request; its callback opens the trailer
 * accident screen on success, or asks the host listener to reload on error.
 */
package com.mirera.ontheway.moduel.disaster.disasterdriverstartpage;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirera.clmutils.ResUtil;
import com.mirera.clmutils.StrUtil;
import com.mirera.ontheway.R;
import com.mirera.ontheway.base.BaseActivity;
import com.mirera.ontheway.base.BaseFragment;
import com.mirera.ontheway.entity.AssignDriver;
import com.mirera.ontheway.entity.OrderBasic;
import com.mirera.ontheway.global.MyApplication;
import com.mirera.ontheway.http.JsonCallback;
import com.mirera.ontheway.im.helper.YMLoginHelper;
import com.mirera.ontheway.moduel.disaster.bean.AssignFirstInfoAck;
import com.mirera.ontheway.moduel.disaster.disasterdriverstartpage.interfaces.IDisasterInfoModel;
import com.mirera.ontheway.order.OrderNavigator;
import com.mirera.ontheway.order.OrderStatus;
import com.mirera.ontheway.order.OrderType;
import com.mirera.ontheway.order.assign.AssignRemoteDataSource;
import com.mirera.ontheway.user.UserType;
import com.mirera.ontheway.utils.PhoneUtil;

import okhttp3.Request;

public class DisasterConfirmGetOrderFragment extends BaseFragment implements View.OnClickListener {


    @BindView(R.id.tv_recuse_type)
    TextView tvRecuseType;
    @BindView(R.id.tv_customer)
    TextView tvCustomer;
    @BindView(R.id.ib_customer_tel)
    ImageButton ibCustomerTel;
    @BindView(R.id.tv_accident_address)
    TextView tvAccidentAddress;
    @BindView(R.id.tv_fix_address)
    TextView tvFixAddress;
    @BindView(R.id.ll_fix_address)
    LinearLayout llFixAddress;
    @BindView(R.id.tv_rescue_content)
    TextView tvRescueContent;
    @BindView(R.id.ll_rescue_content)
    LinearLayout llRescueContent;
    @BindView(R.id.tv_creator)
    TextView tvCreator;
    @BindView(R.id.ib_creator_tel)
    ImageButton ibCreatorTel;

    @BindView(R.id.btn_start)
    Button btnStart;

    @BindView(R.id.iv_im)
    ImageView mIv_im;
    @BindView(R.id.ll_add_order_people)
    LinearLayout mLlAddOrderPeople;

    /**
     * Created on the first grab, then reused.
     */
    private IDisasterInfoModel mDisasterInfoModel;
    private AssignRemoteDataSource mAssignModel;
    /**
     * The order being shown, set by refreshUI(Bundle). initImBtn and the click handlers read it,
     * and the handlers skip chat and grab while it is null.
     */
    private OrderBasic mOrder;
    /**
     * Optional; it is told to reload when a grab request fails.
     */
    private ConfirmStartListener mListener;
    @BindView(R.id.tv_charge_mode)
    TextView tv_charge_mode;

    public interface ConfirmStartListener {
        void onDataRefresh();
    }

    public DisasterConfirmGetOrderFragment() {

    }

    /**
     * Sets no arguments, so the order must come from arguments the caller adds or from a later
     * refreshUI(Bundle).
     */
    public static DisasterConfirmGetOrderFragment newInstance() {
        DisasterConfirmGetOrderFragment trailerConfirmGetOrderFragment = new DisasterConfirmGetOrderFragment();
        return trailerConfirmGetOrderFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_disaster_confirm_get_order_start, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mAssignModel = new AssignRemoteDataSource();
        setMyListener();

        // Views are bound in onCreateView before this runs, so refreshUI can draw at once. An
        // order handed in before this view existed is drawn; else the arguments give it.
        Bundle arguments = getArguments();
        if (mOrder == null) {
            refreshUI(arguments);
        } else {
            refreshUI(mOrder);
        }

    }

    /**
     * The chat icon is left out here because initImBtn attaches its listener only when the icon is
     * shown.
     */
    private void setMyListener() {
        ibCustomerTel.setOnClickListener(this);
        ibCreatorTel.setOnClickListener(this);
        btnStart.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ib_customer_tel:{
                // The number comes from the tag_second tag set by showUserInfo; tag_first holds
                // the name.
                PhoneUtil.callPhone((BaseActivity) getActivity(), (String) view.getTag(R.id.tag_second));
                break;
            }
            case R.id.ib_creator_tel:{
                // Reads the creator phone that setCreatorAndRemark put in tag_second.
                PhoneUtil.callPhone((BaseActivity) getActivity(), (String) view.getTag(R.id.tag_second));
                break;
            }


            case R.id.iv_im: {
                if (mOrder != null) {
                    // Opens a chat with the order creator, passing the creator's user id as a
                    // string.
                    YMLoginHelper.getInstance().openChattingFragment(this, "" + mOrder.getCreateUserId());
                }
                break;
            }

            case R.id.btn_start:
                if (mOrder != null) {
                    grabOrder(mOrder.getOrderNo());
                }
                break;
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }



    public void setListener(ConfirmStartListener listener) {
        this.mListener = listener;
    }

    /**
     * 抢单接口
     *
     * @param orderNo 抢单编号
     */
    private void grabOrder(String orderNo) {
        if (mDisasterInfoModel == null) {
            mDisasterInfoModel = new DisasterInfoModelImpl();
        }

        // Sends the driver's current latitude and longitude along with the order number; the reply
        // goes to grabOrderCallback.
        mDisasterInfoModel.grabOrder(orderNo, MyApplication.curLocation.getLatitude(), MyApplication.curLocation.getLongitude(), grabOrderCallback);
    }

    /**
     * Used for every grab request; it reaches the fragment's activity and listener when the
     * request completes.
     */
    private JsonCallback<OrderBasic> grabOrderCallback = new JsonCallback<OrderBasic>(OrderBasic.class) {

        @Override
        public void onSuccess(OrderBasic orderBasic) {
            showToast(ResUtil.getStringByResId(MyApplication.getContext(), R.string.grab_success));

            AssignFirstInfoAck assignFirstInfoAck = new AssignFirstInfoAck();
            // Finds the assignment that belongs to the logged-in driver by user id; if none
            // matches, the id on the ack is left unset.
            for (AssignDriver assignDriver : orderBasic.getAssignDriverses()) {
                if (assignDriver.getDriverUserId() == MyApplication.getLoginUserId()) {
                    assignFirstInfoAck.setId(assignDriver.getId());
                    break;
                }
            }
            // The ack is filled in locally rather than fetched: a fixed verify status, an empty
            // remark, and the charge mode copied from the grabbed order.
            assignFirstInfoAck.setChargeModeVerifyStatus(809);
            assignFirstInfoAck.setChargeModeRemark("");

            assignFirstInfoAck.setCurrentChargeModeDesc(orderBasic.getChargeModeDesc());
            assignFirstInfoAck.setCurrentChargeMode(orderBasic.getChargeMode());

            // Opens the next screen with both the ack built here and the order returned by the
            // server.
            OrderNavigator.openTrailerAccident(getActivity(), assignFirstInfoAck, orderBasic);

        }

        @Override
        public void showErrorToast(String code, String message, String data) {
            // After the usual error toast, the host is asked to refresh so that the data it shows
            // can be reloaded.
            super.showErrorToast(code, message, data);
            if (mListener != null) {
                mListener.onDataRefresh();
            }
        }

        @Override
        public void onBefore(Request request, int id) {
            // onBefore and onAfter wrap the request in a progress view that shows the grabbing
            // text.
            showProgressView(ResUtil.getStringByResId(MyApplication.getContext(), R.string.grabbing));
        }

        @Override
        public void onAfter(int id) {
            hideProgressView();
        }
    };

    /**
     * Does nothing when the bundle or its OrderBasic entry is missing, which leaves any earlier
     * order in place. Otherwise it stores the order before drawing, because initImBtn reads mOrder
     * instead of its argument.
     */
    public void refreshUI(Bundle bundle) {
        if (bundle != null && bundle.getSerializable("OrderBasic") != null) {
            mOrder = (OrderBasic) bundle.getSerializable("OrderBasic");
            refreshUI(mOrder);
        }
    }

    private void refreshUI(OrderBasic order) {
        // The views are null until they are bound; drawing is then skipped, and onActivityCreated
        // draws the stored mOrder later.
        if (tvRecuseType == null) {
            return;
        }

        showRescueType(order);

        showUserInfo(order);

        showAccidentAndFixSite(order);

        setCreatorAndRemark(order);

        showChargeMode(order);

        // Runs last and relies on mOrder, which both callers set to the order being drawn.
        initImBtn();


    }

    private void showChargeMode(OrderBasic order) {
        tv_charge_mode.setText(order.getChargeModeDesc());
    }

    private void showAccidentAndFixSite(OrderBasic order) {
        tvAccidentAddress.setText(order.getAccidentAddress());

        // Accident orders show the fix address and hide the rescue content. Other orders show the
        // rescue description, and show the fix address only when isStatus32 accepts the rescue
        // type.
        if(OrderType.isAccidentType(order.getOrderType())){
            llFixAddress.setVisibility(View.VISIBLE);
            llRescueContent.setVisibility(View.GONE);
            tvFixAddress.setText(order.getFixAddress());
        }else{
            if (OrderNavigator.isStatus32(order.getRescueType())) {
                llFixAddress.setVisibility(View.VISIBLE);
            } else {
                llFixAddress.setVisibility(View.GONE);
            }
            llRescueContent.setVisibility(View.VISIBLE);
            tvRescueContent.setText(StrUtil.getValidString(order.getRescueTypeDesc()));
            // The fix address text is set even when its row is hidden.
            tvFixAddress.setText(order.getFixAddress());
        }

    }

    private void showUserInfo(OrderBasic order) {
        tvCustomer.setText(order.getAccidentDriverName());
        // With no customer phone the call button is removed; otherwise its tags hold the name and
        // number that onClick reads.
        if (StrUtil.isEmpty(order.getAccidentDriverPhone())) {
            ibCustomerTel.setVisibility(View.GONE);
        } else {
            ibCustomerTel.setVisibility(View.VISIBLE);
            ibCustomerTel.setTag(R.id.tag_first, order.getAccidentDriverName());
            ibCustomerTel.setTag(R.id.tag_second, order.getAccidentDriverPhone());
        }
    }

    private void showRescueType(OrderBasic order) {
        String desc = order.getOrderTypeDesc();
        tvRecuseType.setText(StrUtil.getValidString(desc));

    }

    private void initImBtn() {
        // The chat icon is shown only when the creator id is non-zero, differs from the logged-in
        // user, and the creator role is neither admin nor Insurance.
        if (MyApplication.getLoginUserId() != mOrder.getCreateUserId() && mOrder.getCreateUserId() != 0
                && mOrder.getCreateRoleId() != UserType.admin.ordinal() && mOrder.getCreateRoleId() != UserType.Insurance.ordinal()) {
            mIv_im.setVisibility(View.VISIBLE);
            mIv_im.setOnClickListener(this);
        } else {
            mIv_im.setVisibility(View.GONE);
        }
    }

    private void setCreatorAndRemark(OrderBasic order) {
        // The creator panel is shown only for orders created by a Surveyor; for any other role it
        // is hidden and nothing else is filled in.
        if (order.getCreateRoleId() == UserType.Surveyor.ordinal()) {
            mLlAddOrderPeople.setVisibility(View.VISIBLE);
        } else {
            mLlAddOrderPeople.setVisibility(View.GONE);
            return;
        }

        String phone = "";
        String createRoleDesc = StrUtil.getValidString(order.getCreateRoleDesc());
        boolean canCall = true;

        // Roles are compared by UserType ordinal, so reordering that enum's constants changes
        // which branch matches.
        if (order.getCreateRoleId() == UserType.Boss.ordinal()) {
            phone = order.getGrabPhone();
        } else if (order.getCreateRoleId() == UserType.Surveyor.ordinal()) {
            phone = order.getInspectorPhone();
        } else if (order.getCreateRoleId() == UserType.Customer.ordinal()) {
            phone = order.getAccidentDriverPhone();
            // For orders created by a customer, calling is blocked while the order status is New.
            canCall = order.getStatus() == OrderStatus.New.ordinal() ? false : true;
        } else if (order.getCreateRoleId() == UserType.Insurance.ordinal()) {
            phone = "";
        } else if (order.getCreateRoleId() == UserType.admin.ordinal()) {
            phone = order.getInspectorPhone();
        }
        tvCreator.setText(createRoleDesc);
        if (canCall && !StrUtil.isEmpty(phone)) {
            ibCreatorTel.setVisibility(View.VISIBLE);
            ibCreatorTel.setTag(R.id.tag_first, createRoleDesc);
            ibCreatorTel.setTag(R.id.tag_second, phone);
        } else {
            // INVISIBLE rather than GONE keeps the button's space in the layout when there is no
            // phone or calling is blocked.
            ibCreatorTel.setVisibility(View.INVISIBLE);
        }
    }

}
