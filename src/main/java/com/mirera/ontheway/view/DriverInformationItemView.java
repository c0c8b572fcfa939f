/*
 * A compound LinearLayout showing one assigned driver's card: task status text, that driver's
 * accident and fix photos, a button that opens a chat with the driver, and a track button. The
 * constructors inflate the layout into this view and bind its children. refreshView then loads an
 * AssignDriver and stores it with the activity, index and order that the click handlers need
 * later. lookTrack opens the driver track screen in history mode for finished or cancelled orders
 * and in current mode otherwise.
 */
package com.mirera.ontheway.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;

import com.mirera.clmutils.ResUtil;
import com.mirera.ontheway.R;
import com.mirera.ontheway.baidu.track.BaiduTrackHelper;
import com.mirera.ontheway.base.ActivityNavigator;
import com.mirera.ontheway.entity.AssignDriver;
import com.mirera.ontheway.entity.OrderBasic;
import com.mirera.ontheway.entity.PictureItem;
import com.mirera.ontheway.global.MyApplication;
import com.mirera.ontheway.im.helper.YMLoginHelper;
import com.mirera.ontheway.order.OrderDef;
import com.mirera.ontheway.order.OrderStatus;
import com.mirera.ontheway.order.TaskFlag;
import com.mirera.ontheway.order.TaskStatus;
import com.mirera.ontheway.order.detail.ContactBar;
import com.mirera.ontheway.view.galleryrecycleview.GalleryRecycleCrossWise;
import com.mirera.ontheway.view.galleryrecycleview.other.GalleryType;

import java.util.ArrayList;
import java.util.List;

/**
 * 司机ui：师傅信息项，包括任务状态、师傅图片
 */

public class DriverInformationItemView extends LinearLayout implements View.OnClickListener {
    @BindView(R.id.tv_task_flag)
    TextView mTvTaskFlag;//任务状态

    @BindView(R.id.tv_driver_information)
    TextView tvDriverInformation;//司机信息

    @BindView(R.id.tv_photo_count)
    TextView tvPhotoCount;

    @BindView(R.id.mAccidentGalleryRecycleCrossWise)
    GalleryRecycleCrossWise mAccidentGalleryRecycleCrossWise;//事故现场图片

    @BindView(R.id.ll_accident_photo)
    LinearLayout mLlAccidentPhoto;

    @BindView(R.id.mFixGalleryRecycleCrossWise)
    GalleryRecycleCrossWise mFixGalleryRecycleCrossWise;//救援车图片

    @BindView(R.id.ll_destination_photo)
    LinearLayout mLlDestinationPhoto;

    @BindView(R.id.ll_driver_information)
    LinearLayout llDriverInformation;
    @BindView(R.id.btn_look_rescue_track)
    Button mBtnTrack;//轨迹按钮
    @BindView(R.id.layout_driver_information)
    LinearLayout mLayoutDriverInformation;
    @BindView(R.id.btn_cancel_driver_information)
    Button btnCancelDriverInformation;

    @BindView(R.id.iv_im)
    ImageView mImBtn;

    /**
     * Assigned after init() in every constructor, so code reached from init must use getContext()
     * instead.
     */
    private Context mContext;

    /**
     * This field and the next three are set together by refreshView and read later by onClick,
     * lookTrack and initImBtn.
     */
    private AssignDriver mAssignDriver;
    private Activity mCurActivity;
    private int mCurrentIndex = 0;

    private OrderBasic mOrderBasic;

    public DriverInformationItemView(Context context) {
        super(context, null);
        init();
        this.mContext = context;
    }

    public DriverInformationItemView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        init();
        this.mContext = context;
    }

    public DriverInformationItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        this.mContext = context;
    }

    /**
     * The iv_im listener is attached only by initImBtn, after refreshView has stored
     * mAssignDriver. The cast requires this view to have been built with an Activity context.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_im:
                YMLoginHelper.getInstance().openChattingActivity((Activity) mContext, String.valueOf(mAssignDriver.getDriverUserId()));
                break;
            case R.id.btn_look_rescue_track:
                lookTrack();
                break;
        }
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ButterKnife.bind(this, inflater.inflate(R.layout.layout_driver_information_item, this, true));

        // Must follow bind, because it configures the bound galleries and button.
        initViewState();
    }

    /**
     * Id of the last assignment drawn, starting at 0; refreshView compares against it to skip
     * redraws.
     */
    private int mLastAssignId;

    private void initViewState() {
        setListener();

        // Both galleries are read-only displays with deletion turned off.
        mAccidentGalleryRecycleCrossWise.setmType(GalleryType.READ);
        mAccidentGalleryRecycleCrossWise.setDeleteAble(false);

        mFixGalleryRecycleCrossWise.setmType(GalleryType.READ);
        mFixGalleryRecycleCrossWise.setDeleteAble(false);
    }

    private void setListener() {
        // Only the track button gets its listener here, and the iv_im listener is attached
        // conditionally in initImBtn.
        mBtnTrack.setOnClickListener(this);
    }

    /**
     * pictureList may hold photos from several users, and only those whose user id equals this
     * driver's user id are shown.
     */
    public void refreshView(AssignDriver assignDriver, List<PictureItem> pictureList, boolean allowDoAssign,
                            boolean isCurrent, boolean canModify,
                            Activity curActivity, int currentIndex, OrderBasic orderBasic) {
        // Skips repeats by assignment id. After one call with id 42, a second call with id 42
        // returns at once, even if its status or photos changed.
        if (assignDriver.getId() == mLastAssignId) {
            return;
        }

        this.mAssignDriver = assignDriver;
        this.mCurActivity = curActivity;
        this.mCurrentIndex = currentIndex;
        this.mOrderBasic = orderBasic;

        mLastAssignId = assignDriver.getId();

        showAssignStatus(assignDriver);

        initPhotoView(pictureList, assignDriver);

        initImBtn();
    }

    private void lookTrack() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("OrderBasic", mOrderBasic);
        bundle.putInt("CurrentIndex", mCurrentIndex);

        int type;
        // Status is compared by enum ordinal: Finish, Cancel and SystemCancel select the history
        // track, and any other status selects the current one.
        if(mOrderBasic.getStatus() == OrderStatus.Finish.ordinal()
                || mOrderBasic.getStatus() == OrderStatus.Cancel.ordinal()
                || mOrderBasic.getStatus() == OrderStatus.SystemCancel.ordinal()){
            type = BaiduTrackHelper.TrackType.history.ordinal();
        }else{
            type = BaiduTrackHelper.TrackType.current.ordinal();
        }

        // QueryType carries the TrackType ordinal, for example history.ordinal() for a finished
        // order.
        bundle.putInt("QueryType", type);

        ActivityNavigator.openDriverTrack(mCurActivity, bundle);
    }

    private void showAssignDriverPhone(AssignDriver assignDriver) {
        String driverName = assignDriver.getDriverName();
        String phone = assignDriver.getPhone();

        ContactBar contactBar = new ContactBar(getContext(), mLayoutDriverInformation, driverName, phone);
    }

    /**
     * When TaskFlag.isTaskWaittingGo accepts the flag, text and color come from the task status;
     * otherwise they come from the flag itself.
     */
    private void showAssignStatus(AssignDriver assignDriver) {
        String taskFlag = assignDriver.getTaskFlag();
        int color = ResUtil.getColorByResId(MyApplication.getContext(), R.color.text_color_grey);

        String statusStr;
        if (TaskFlag.isTaskWaittingGo(taskFlag)) {
            statusStr = TaskStatus.getTaskStatusStr(assignDriver.getStatus());
            color = TaskStatus.getTaskStatusColor(assignDriver.getStatus());
        } else {
            statusStr = TaskFlag.getTaskFlagStr(taskFlag);
            color = TaskFlag.getTaskFlagColor(taskFlag);
        }

        // An empty status string leaves the previous text and color in place.
        if(!TextUtils.isEmpty(statusStr)){
            mTvTaskFlag.setText(statusStr);
            mTvTaskFlag.setTextColor(color);
        }
    }

    /**
     * A null list returns early, leaving both photo sections as they were.
     */
    private void initPhotoView(List<PictureItem> photo, AssignDriver assignDriver) {
        //假如没有照片，则隐藏现场和救援车照片


        if(photo == null || photo.size() < 0){
            return;
        }

        //事故照片
        ArrayList<MediaBean> accidentPhotoList = new ArrayList<>();
        //修复照片
        ArrayList<MediaBean> fixPhotoList = new ArrayList<>();

        // Sorts the matching pictures into the two lists before showPhotoView decides what to
        // display.
        initPhotoList(photo, assignDriver, accidentPhotoList, fixPhotoList);

        showPhotoView(accidentPhotoList, fixPhotoList);

    }

    /**
     * An empty list hides its section, and this method never makes a section visible again.
     */
    private void showPhotoView(ArrayList<MediaBean> accidentPhotoList, ArrayList<MediaBean> fixPhotoList) {
        //事故照片
        if (accidentPhotoList.size() > 0) {
            mAccidentGalleryRecycleCrossWise.setPicDataList(accidentPhotoList);
        } else {
            mLlAccidentPhoto.setVisibility(GONE);
        }

        //修复照片
        if (fixPhotoList.size() > 0) {
            mFixGalleryRecycleCrossWise.setPicDataList(fixPhotoList);
        } else {
            mLlDestinationPhoto.setVisibility(GONE);
        }
    }

    private void initPhotoList(List<PictureItem> photo, AssignDriver assignDriver, ArrayList<MediaBean> accidentPhotoList, ArrayList<MediaBean> fixPhotoList) {
        if (photo != null && photo.size() > 0) {
            for (PictureItem picItem : photo) {
                if (picItem.getUserId() != assignDriver.getDriverUserId()) {//依据获取的照片里的用户id和师傅的id相同作为匹配条件
                    continue;
                }
                String type = picItem.getType();
                String photoUrl = picItem.getPath();

                // Each matching picture gets a new MediaBean carrying only its path as the
                // original path.
                MediaBean pictureItem = new MediaBean();

                // type holds an ordinal as text, so it is compared with ordinal() + "". A type
                // equal to neither ordinal is left out of both lists.
                if (type.equals(OrderDef.PictureType.accident.ordinal() + "")) {
                    pictureItem.setOriginalPath(photoUrl);
                    accidentPhotoList.add(pictureItem);
                }

                if (type.equals(OrderDef.PictureType.fix.ordinal() + "")) {
                    pictureItem.setOriginalPath(photoUrl);
                    fixPhotoList.add(pictureItem);
                }
            }
        }
    }

    private void initImBtn() {
        // The chat button appears only when TaskFlag.isAssignDoing accepts the flag, the driver is
        // not the logged-in user and the driver user id is nonzero. Nothing here hides it again.
        if (TaskFlag.isAssignDoing(mAssignDriver.getTaskFlag()) &&
                MyApplication.getLoginUserId() != mAssignDriver.getDriverUserId() && mAssignDriver.getDriverUserId() != 0) {
            mImBtn.setVisibility(VISIBLE);
            mImBtn.setOnClickListener(this);
        }
    }
}
