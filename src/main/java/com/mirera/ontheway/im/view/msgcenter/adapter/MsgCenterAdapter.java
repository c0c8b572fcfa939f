package com.mirera.ontheway.im.view.msgcenter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirera.clmutils.ResUtil;
import com.mirera.ontheway.R;
import com.mirera.ontheway.entity.ImMsgCenterAck;
import com.mirera.ontheway.im.helper.YMLoginHelper;

import java.util.ArrayList;
import java.util.List;

public class MsgCenterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ImMsgCenterAck> mDatas = new ArrayList<ImMsgCenterAck>();
    private Context mContext;

    public MsgCenterAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public List<ImMsgCenterAck> getmDatas() {
        return mDatas;
    }

    public void setmDatas(List<ImMsgCenterAck> mDatas) {
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }

    public interface ItemClickListener {
        void ItemOnClick(int postion);
    }

    ItemClickListener itemClickListener;

    public ItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    private void ItemOnClick(int postion) {
        if (getItemClickListener() != null) {
            getItemClickListener().ItemOnClick(postion);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View view = inflater.inflate(R.layout.view_msg_center_item, viewGroup, false);
        return new ListHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof ListHolder) {
            ImMsgCenterAck item = mDatas.get(position);
            ((ListHolder) viewHolder).mTitleTextView.setText(item.getUserName());
            ((ListHolder) viewHolder).mContextTextView.setText(item.getPhone());
            if (item.getRoleId() == 1) {
                ((ListHolder) viewHolder).mIconTextView.setBackgroundResource(R.mipmap.ic_im_item_driver_icon);
                ((ListHolder) viewHolder).mIconTextView.setText(ResUtil.getStringByResId(mContext,R.string.im_drvier));
            } else if (item.getRoleId() == 2) {
                ((ListHolder) viewHolder).mIconTextView.setBackgroundResource(R.mipmap.ic_im_item_scheduling_icon);
                ((ListHolder) viewHolder).mIconTextView.setText(ResUtil.getStringByResId(mContext,R.string.im_scheduling));
            } else if (item.getRoleId() == 3) {
                ((ListHolder) viewHolder).mIconTextView.setBackgroundResource(R.mipmap.ic_im_item_survey_icon);
                ((ListHolder) viewHolder).mIconTextView.setText(ResUtil.getStringByResId(mContext,R.string.im_survey));
            } else if (item.getRoleId() == 4) {

            } else if (item.getRoleId() == 5) {

            }
            if (YMLoginHelper.getInstance().hasUnreadMessage(""+item.getUserId())) {
                ((ListHolder) viewHolder).mImNewMsgImageView.setVisibility(View.VISIBLE);
            }else{
                ((ListHolder) viewHolder).mImNewMsgImageView.setVisibility(View.GONE);
            }



            setListener((ListHolder) viewHolder, position);
        }
    }

    private void setListener(final ListHolder holder, final int postion) {
        holder.mItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ItemOnClick(postion);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }


    class ListHolder extends RecyclerView.ViewHolder {

        LinearLayout mItemLayout;

        //标题
        TextView mTitleTextView;
        //内容：联系人电话
        TextView mContextTextView;
        //标识：角色
        TextView mIconTextView;

        //公司名称
        TextView mCommanyNameView;

        //右箭头
        ImageView mRightAllow;

        ImageView mImNewMsgImageView;
        public ListHolder(View itemView) {
            super(itemView);
            mItemLayout = itemView.findViewById(R.id.mItemLayout);
            mIconTextView = itemView.findViewById(R.id.mIconTextView);
            mTitleTextView = itemView.findViewById(R.id.mTitleTextView);
            mContextTextView = itemView.findViewById(R.id.mContextTextView);
            mCommanyNameView = itemView.findViewById(R.id.mCommanyNameView);
            mRightAllow = itemView.findViewById(R.id.mRightAllow);
            mImNewMsgImageView=itemView.findViewById(R.id.mImNewMsgImageView);
        }
    }

}
