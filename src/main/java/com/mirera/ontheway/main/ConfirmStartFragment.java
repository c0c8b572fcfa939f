/*
 * Displays one assignment for the driver: rescue type, customer and creator with call buttons,
 * accident and fix addresses or rescue content, the dispatcher's driver, car, text and voice
 * remarks, the charge mode, and a chat button. The task comes from the "AssignFirstInfoAck" bundle
 * through refreshUI(Bundle). A task handed in before the views exist is kept and drawn in
 * onActivityCreated. The start button asks the server to begin the assignment, then opens the
 * trailer-accident page; on a server error it asks the listener to reload. Each show method
 * assumes mOrder and mAssignInfo are set, which refreshUI checks first.
 */
package com.mirera.ontheway.main;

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

import com.mirera.audio.AudioBar;
import com.mirera.clmutils.ResUtil;
import com.mirera.clmutils.StrUtil;
import com.mirera.ontheway.R;
import com.mirera.ontheway.base.BaseActivity;
import com.mirera.ontheway.base.BaseFragment;
import com.mirera.ontheway.base.BaseResponse;
import com.mirera.ontheway.entity.OrderBasic;
import com.mirera.ontheway.global.MyApplication;
import com.mirera.ontheway.http.JsonCallback;
import com.mirera.ontheway.im.helper.YMLoginHelper;
import com.mirera.ontheway.moduel.disaster.bean.AssignFirstInfoAck;
import com.mirera.ontheway.order.OrderNavigator;
import com.mirera.ontheway.order.OrderStatus;
import com.mirera.ontheway.order.OrderType;
import com.mirera.ontheway.order.assign.AssignDataSource;
import com.mirera.ontheway.order.assign.AssignRemoteDataSource;
import com.mirera.ontheway.user.UserType;
import com.mirera.ontheway.utils.PhoneUtil;

import okhttp3.Request;

/**
 * The driver's assigned task, taken from the "AssignFirstInfoAck" argument: order, contacts, the
 * car and remarks the dispatcher gave, and a button that starts the rescue. A failed start asks
 * the host to reload the task.
 */
public class ConfirmStartFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.ll_voice_remark)
    LinearLayout llVoiceRemark;
    @BindView(R.id.tv_prompt)
    TextView tvPrompt;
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
    @BindView(R.id.tv_driver_info)
    TextView tvDriverInfo;
    @BindView(R.id.ll_driver_info)
    LinearLayout llDriverInfo;
    @BindView(R.id.tv_assign_car)
    TextView tvAssignCar;
    @BindView(R.id.ll_rescue_car)
    LinearLayout llRescueCar;
    @BindView(R.id.tv_remark_label)
    TextView tvRemarkLabel;
    @BindView(R.id.btn_remark)
    Button btnRemark;
    @BindView(R.id.ll_remark)
    LinearLayout llRemark;
    @BindView(R.id.btn_start)
    Button btnStart;
    @BindView(R.id.insurance_survey_voice)
    AudioBar mSurveyVoice;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.iv_im)
    ImageView mIv_im;
    @BindView(R.id.tv_charge_mode)
    TextView tv_charge_mode;

    /**
     * Created in onActivityCreated; the start button listener is set in the same place, so
     * startAssign can only run once this is set.
     */
    private AssignDataSource mAssignModel;
    /**
     * Set together with mOrder in refreshUI(Bundle); mOrder is the order inside this ack.
     */
    private AssignFirstInfoAck mAssignInfo;
    private OrderBasic mOrder;
    /**
     * Optional; without it, a failed start only shows the error toast.
     */
    private ConfirmStartListener mListener;

    public interface ConfirmStartListener {
        void onDataRefresh();
    }

    /**
     * Sets no arguments; the caller either sets the "AssignFirstInfoAck" argument or calls
     * refreshUI(Bundle) later.
     */
    public static ConfirmStartFragment newInstance() {
        return new ConfirmStartFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_confirm_start, container, false);
        ButterKnife.bind(this, rootView);
        // The voice remark is play-only.
        mSurveyVoice.editable(false).needSaveState(false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mAssignModel = new AssignRemoteDataSource();
        ibCustomerTel.setOnClickListener(this);
        ibCreatorTel.setOnClickListener(this);
        mIv_im.setOnClickListener(this);
        btnStart.setOnClickListener(this);
        // A task handed in before this view existed is drawn now; else the arguments give it.
        if (mAssignInfo == null) {
            refreshUI(getArguments());
        } else {
            refreshUI();
        }
    }

    @Override
    public void onPause() {
        // Releases the shared audio player when the fragment pauses, so a playing voice remark
        // stops when the user leaves.
        AudioBar.release();
        super.onPause();
    }

    public void setListener(ConfirmStartListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_customer_tel:
            case R.id.ib_creator_tel:
                // The number is the tag_second set while drawing; the button is hidden without one.
                PhoneUtil.callPhone((BaseActivity) getActivity(), (String) view.getTag(R.id.tag_second));
                break;
            case R.id.iv_im:
                if (mOrder != null) {
                    // The creator's numeric id is turned into the IM user id string; the chat
                    // opens for a result with YMLoginHelper.requestCode.
                    YMLoginHelper.getInstance().openChattingFragment(this, "" + mOrder.getCreateUserId());
                }
                break;
            case R.id.btn_start:
                // Both are needed, because the request uses the assignment id and the next page
                // takes both.
                if (mAssignInfo != null && mOrder != null) {
                    startAssign();
                }
                break;
        }
    }

    /**
     * Tells the server the driver sets off for this assignment, then opens the way to the accident.
     */
    private void startAssign() {
        mAssignModel.startAssign(mAssignInfo.getId(), new JsonCallback<BaseResponse>(BaseResponse.class) {
            @Override
            public void onBefore(Request request, int id) {
                // A progress view shows before the request; onAfter hides it whether the request
                // succeeds or fails.
                showProgressView(ResUtil.getStringByResId(MyApplication.getContext(), R.string.loading));
            }

            @Override
            public void onSuccess(BaseResponse response) {
                // getActivity returns null once the fragment is detached; the result is then
                // dropped.
                if (getActivity() != null) {
                    OrderNavigator.openTrailerAccident(getActivity(), mAssignInfo, mOrder);
                }
            }

            @Override
            public void showErrorToast(String code, String message, String data) {
                // The toast is shown first, then the host is asked to reload, because the task may
                // have changed on the server.
                super.showErrorToast(code, message, data);
                if (mListener != null) {
                    mListener.onDataRefresh();
                }
            }

            @Override
            public void onAfter(int id) {
                hideProgressView();
            }
        });
    }

    /**
     * A missing bundle or key keeps the task already shown.
     */
    public void refreshUI(Bundle bundle) {
        if (bundle != null && bundle.getSerializable("AssignFirstInfoAck") != null) {
            mAssignInfo = (AssignFirstInfoAck) bundle.getSerializable("AssignFirstInfoAck");
            // When the ack carries no order, mOrder is null and refreshUI draws nothing.
            mOrder = mAssignInfo.getOrder();
            refreshUI();
        }
    }

    private void refreshUI() {
        // Views are null before binding and after unbind.
        if (tvRecuseType == null || mOrder == null) {
            return;
        }
        // getValidString is used here so a missing description does not reach setText.
        tvRecuseType.setText(StrUtil.getValidString(mOrder.getOrderTypeDesc()));
        showUserInfo(mOrder);
        showAccidentAndFixSite(mOrder);
        showCreator(mOrder);
        showAssignInfo(mAssignInfo);
        showChargeMode();
        initImBtn();
    }

    private void showUserInfo(OrderBasic order) {
        tvCustomer.setText(order.getAccidentDriverName());
        if (StrUtil.isEmpty(order.getAccidentDriverPhone())) {
            // Without a phone number the button is removed, so onClick never reads an empty tag.
            ibCustomerTel.setVisibility(View.GONE);
        } else {
            ibCustomerTel.setVisibility(View.VISIBLE);
            // tag_first holds the name; onClick reads only tag_second, the number.
            ibCustomerTel.setTag(R.id.tag_first, order.getAccidentDriverName());
            ibCustomerTel.setTag(R.id.tag_second, order.getAccidentDriverPhone());
        }
    }

    private void showAccidentAndFixSite(OrderBasic order) {
        tvAccidentAddress.setText(order.getAccidentAddress());
        tvFixAddress.setText(order.getFixAddress());
        // Accident orders show the fix address; other orders show the rescue content, and the fix
        // address only when their rescue type has one.
        if (OrderType.isAccidentType(order.getOrderType())) {
            llFixAddress.setVisibility(View.VISIBLE);
            llRescueContent.setVisibility(View.GONE);
        } else {
            // For other orders, the fix address row depends on OrderNavigator.isStatus32 for the
            // rescue type.
            llFixAddress.setVisibility(OrderNavigator.isStatus32(order.getRescueType()) ? View.VISIBLE : View.GONE);
            llRescueContent.setVisibility(View.VISIBLE);
            tvRescueContent.setText(StrUtil.getValidString(order.getRescueTypeDesc()));
        }
    }

    /**
     * Picks the number to call from the creator's role, compared against UserType ordinals. Boss
     * uses the grab phone, Surveyor and admin the inspector phone, and Customer the accident
     * driver phone, but only once the order is past New. Any other role leaves the number empty.
     */
    private void showCreator(OrderBasic order) {
        String phone = "";
        String createRoleDesc = StrUtil.getValidString(order.getCreateRoleDesc());
        boolean canCall = true;
        if (order.getCreateRoleId() == UserType.Boss.ordinal()) {
            phone = order.getGrabPhone();
        } else if (order.getCreateRoleId() == UserType.Surveyor.ordinal()) {
            phone = order.getInspectorPhone();
        } else if (order.getCreateRoleId() == UserType.Customer.ordinal()) {
            phone = order.getAccidentDriverPhone();
            // Example: a customer-created order whose status is New gets canCall false, so the
            // creator button is hidden even when the phone is known.
            canCall = order.getStatus() != OrderStatus.New.ordinal();
        } else if (order.getCreateRoleId() == UserType.admin.ordinal()) {
            phone = order.getInspectorPhone();
        }
        tvCreator.setText(createRoleDesc);
        if (canCall && !StrUtil.isEmpty(phone)) {
            ibCreatorTel.setVisibility(View.VISIBLE);
            ibCreatorTel.setTag(R.id.tag_first, createRoleDesc);
            ibCreatorTel.setTag(R.id.tag_second, phone);
        } else {
            // INVISIBLE keeps the button's space, unlike the GONE used for the customer button.
            ibCreatorTel.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * What the dispatcher gave with the assignment: driver, car, written and voice remarks. Each
     * row is hidden when it has nothing to show.
     */
    private void showAssignInfo(AssignFirstInfoAck info) {
        // The driver name row is shown only when the name is non-empty.
        showRow(llDriverInfo, tvDriverInfo, info.getDriverName());

        String car = StrUtil.getValidString(info.getCarTypeDesc());
        if (!StrUtil.isEmpty(info.getCarRemark())) {
            // Example: car type "Flatbed" with remark "5t" gives "Flatbed 5t"; with no car type it
            // gives just "5t".
            car = StrUtil.isEmpty(car) ? info.getCarRemark() : car + " " + info.getCarRemark();
        }
        showRow(llRescueCar, tvAssignCar, car);

        // btnRemark is a Button, which is a TextView, so showRow can put the remark text on it.
        showRow(llRemark, btnRemark, info.getRemark());

        String voice = info.getRemarkOfVoice();
        if (StrUtil.isEmpty(voice)) {
            llVoiceRemark.setVisibility(View.GONE);
        } else {
            llVoiceRemark.setVisibility(View.VISIBLE);
            // The voice remark value is used as the audio path, and its length comes from
            // StrUtil.getMediaLength on the same value. The bar stays play-only.
            mSurveyVoice.audioPath(voice).audioLength(StrUtil.getMediaLength(voice)).editable(false).build();
        }
    }

    /**
     * Hides the row for a null or empty value; otherwise shows it and sets the text.
     */
    private void showRow(View row, TextView text, String value) {
        if (StrUtil.isEmpty(value)) {
            row.setVisibility(View.GONE);
        } else {
            row.setVisibility(View.VISIBLE);
            text.setText(value);
        }
    }

    /**
     * The mode the dispatcher set for this assignment, else the order's own.
     */
    private void showChargeMode() {
        // Example: an empty assignment description falls back to the order's charge mode
        // description.
        String desc = mAssignInfo.getCurrentChargeModeDesc();
        tv_charge_mode.setText(StrUtil.isEmpty(desc) ? mOrder.getChargeModeDesc() : desc);
    }

    private void initImBtn() {
        // Chat with the creator only when it is someone else, known, and neither admin nor Insurance.
        boolean canChat = MyApplication.getLoginUserId() != mOrder.getCreateUserId() && mOrder.getCreateUserId() != 0
                && mOrder.getCreateRoleId() != UserType.admin.ordinal() && mOrder.getCreateRoleId() != UserType.Insurance.ordinal();
        // The name label and the chat icon are shown or hidden together.
        int visibility = canChat ? View.VISIBLE : View.GONE;
        mTvName.setText(StrUtil.getValidString(mOrder.getCreateRoleDesc()));
        mTvName.setVisibility(visibility);
        mIv_im.setVisibility(visibility);
    }
}
