/*
 * Backs a RecyclerView of at most five extra fee rows that the user edits, each with a fee name
 * and a price, kept as OfferOtherFeeListBean objects in a list shared with the caller. Binding
 * fills both XEditText fields from the bean, registers them once per holder with
 * RequiredFieldsGuard through EditTextPair, and attaches listeners that parse typed text back into
 * the bean at the holder's current layout position. Price edits are stored in cents and post a
 * gathering refresh. Deleting a row also posts a refresh, and it happens only after the user
 * confirms a dialog, which also unregisters that row's two fields from the guard.
 */
package com.mirera.ontheway.moduel.gathering.offer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirera.clmdialog.DialogFactory;
import com.mirera.clmutils.AppUtil;
import com.mirera.ontheway.R;
import com.mirera.ontheway.base.BaseActivity;
import com.mirera.ontheway.moduel.disaster.bean.OfferOtherFeeListBean;
import com.mirera.ontheway.moduel.gathering.detail.MoneyFormat;
import com.mirera.ontheway.moduel.gathering.detail.RequiredFieldsGuard;
import com.mirera.ontheway.moduel.gathering.detail.SettleStatusUtil;
import com.mirera.ontheway.widget.XEditText;
import com.mylhyl.superdialog.SuperDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class AddOfferFeeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 费用精度
     */
    private static final int ACCURACYNUM_Fee=2;



    /**
     * setmDatas replaces this with the caller's list, so caller and adapter then share one list
     * and typed edits write straight into its beans.
     */
    private List<OfferOtherFeeListBean> mDatas = new ArrayList<>();
    private Context mContext;

    /**
     * Holds the delete confirmation while it is showing; the positive callback sets it back to
     * null.
     */
    private SuperDialog.Builder mClmDialog;

    public List<OfferOtherFeeListBean> getmDatas() {
        return mDatas;
    }

    public void setmDatas(List<OfferOtherFeeListBean> mDatas) {
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }

    public AddOfferFeeAdapter(Context context) {
        this.mContext = context;
    }

    //自定义一个回调接口来实现Click事件
    public interface ItemClickListener {
        void ItemOnClick(int pos);
    }
    ItemClickListener itemClickListener;

    public ItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * A row tap is dropped when no listener is set.
     */
    private void ItemOnClick(int pos) {
        if (getItemClickListener() != null) {
            getItemClickListener().ItemOnClick(pos);
        }
    }


    //自定义ViewHolder内部类
    class ListHolder extends RecyclerView.ViewHolder {

        LinearLayout mItemLayout;
        TextView  mDeleteTextView;
        XEditText mAddFeeNameEditText,mPriceEditText;

        public ListHolder(View itemView) {
            super(itemView);
            mItemLayout = itemView.findViewById(R.id.mItemLayout);
            mDeleteTextView = itemView.findViewById(R.id.mDeleteTextView);
            mAddFeeNameEditText = itemView.findViewById(R.id.mAddFeeNameEditText);
            mPriceEditText = itemView.findViewById(R.id.mPriceEditText);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ListHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_offer_addfeelist, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ListHolder) {

            // Any listeners left from an earlier bind are replaced by setListener below, and each
            // one looks up its row through getLayoutPosition when it fires rather than using this
            // position.
            OfferOtherFeeListBean bean = mDatas.get(position);

            ((ListHolder) holder).mPriceEditText.setText(MoneyFormat.formatCents(bean.getFee()));
            ((ListHolder) holder).mAddFeeNameEditText.setText(bean.getFeeName());
            // A recycled holder already has a pair, so it is not paired or registered with
            // RequiredFieldsGuard a second time.
            addViewListData((ListHolder) holder);
            setListener((ListHolder) holder);
        }
    }

	/**
	 * Pairs of (price field, name field) handed to RequiredFieldsGuard, one per holder.
	 * removeViewListData finds the pair of the holder laid out at the row being deleted.
	 */
	private List<EditTextPair> mViewList=new ArrayList<>();

    /**
     * Ties one holder's price and name fields together so that both can be unregistered at once
     * when that row is deleted; building a pair registers both fields with RequiredFieldsGuard.
     */
    private class EditTextPair
    {
		public EditTextPair(EditText f,EditText s)
		{
			firstEditText=f;
			secondEditText=s;
            RequiredFieldsGuard.getInstance().addEditText(firstEditText);
			RequiredFieldsGuard.getInstance().addEditText(secondEditText);
		}

		public EditText firstEditText;
		public EditText secondEditText;
		public ListHolder holder;
    }

    /**
     * Matches by holder identity, so a holder rebound to a different row keeps its first pair.
     */
    private void addViewListData(ListHolder holder) {
        for (EditTextPair pair : mViewList) {
            if (pair.holder == holder) {
                return;
            }
        }
        EditTextPair newPair = new EditTextPair(holder.mPriceEditText,holder.mAddFeeNameEditText);
        newPair.holder = holder;
        mViewList.add(newPair);

    }

    /**
     * Matches on the holder's layout position, not on data, so it runs before the bean is removed
     * and before notifyItemRemoved, while index still names the row on screen. If no holder sits
     * at index, nothing is unregistered.
     */
    private void removeViewListData(int index) {
        for (int i = 0; i < mViewList.size(); i++) {
            EditTextPair pair = mViewList.get(i);
            if (pair.holder.getLayoutPosition() == index) {
                RequiredFieldsGuard.getInstance().removeEditText(pair.firstEditText);
                RequiredFieldsGuard.getInstance().removeEditText(pair.secondEditText);
                mViewList.remove(i);
                return;
            }
        }
    }


	/**
	 * When four rows exist, the new empty bean goes to index 4 and notifyItemInserted(4) shows it;
	 * when five exist, the call does nothing.
	 */
	public void addView() {
        if (mDatas.size() < 5) {
            mDatas.add(new OfferOtherFeeListBean());
            notifyItemInserted(mDatas.size()-1);
        }
    }

    public void deleteView(int pos) {
        if(mDatas.size()>0&&pos<mDatas.size()) {
            // Unregisters the fields, drops the bean, and posts a refresh so totals lose the fee
            // before the RecyclerView is told the row is gone.
            removeViewListData(pos);
            mDatas.remove(pos);
            SettleStatusUtil.postGatheringRefresh();
            notifyItemRemoved(pos);
        }
    }


    /**
     * mContext is cast to BaseActivity, so the adapter must be built with such an activity as its
     * context. Only the positive button deletes, and pos is the layout position read when delete
     * was tapped.
     */
    public void showDeleteDialog(final int pos) {
        mClmDialog = DialogFactory.buildDialog((BaseActivity) mContext
                , "提示"
                , "是否确认删除"
                , AppUtil.getCurrentActivity().getString(R.string.cancle)
                , null
                , AppUtil.getCurrentActivity().getString(R.string.ok)
                , new SuperDialog.OnClickPositiveListener() {
                    @Override
                    public void onClick(View view) {

                        deleteView(pos);

                        mClmDialog = null;
                    }
                },true, false);
        mClmDialog.build();

        return;
    }


    /**
     * Runs on every bind and replaces the recycled holder's listeners; each callback reads
     * getLayoutPosition when it fires.
     */
    private void setListener(final ListHolder holder) {


        holder.mDeleteTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getLayoutPosition();
                showDeleteDialog(pos);
            }
        });

        // The row-tap listener is attached only if an ItemClickListener was set before this bind.
        if (getItemClickListener() != null) {
            holder.mItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getLayoutPosition();
                    ItemOnClick(pos);
                }
            });
        }

        holder.mAddFeeNameEditText.setOnXTextChangeListener(new XEditText.OnXTextChangeListener() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int position = holder.getLayoutPosition();
                // Skips the write when the position is past the end of the list.
                if (position < getmDatas().size())
                {
                    getmDatas().get(position).setFeeName(s.toString());
                }

            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });


        holder.mPriceEditText.setOnXTextChangeListener(new XEditText.OnXTextChangeListener() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int position = holder.getLayoutPosition();
                if (position < getmDatas().size())
                {
                    // Empty text or a lone dot stores zero. Other text is scaled to cents and
                    // truncated, so "12.34" gives 1234 and "5" gives 500.
                    if (!s.toString().equals("")&&s!=null&&!s.toString().equals(".")) {
                        BigDecimal fee=new BigDecimal(s.toString());
                        long longvalue = fee.multiply(BigDecimal.valueOf(100)).longValue();//转换成分
						getmDatas().get(position).setFee(longvalue);
                    } else {
                        getmDatas().get(position).setFee(0L);
                    }

                    SettleStatusUtil.postGatheringRefresh();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String temp = s.toString().trim();
                // A leading dot empties the field, so a digit must come before the point.
                if (s.toString().startsWith(".")) {
                    holder.mPriceEditText.setText("");
                }
                //小数位数超过精度时删除多余的一位
                int posDot = temp.indexOf(".");
                // For "12.345" the dot is at 2 and three digits follow it, more than two, so
                // delete(5, 6) drops the '5' and leaves "12.34"; one extra digit is removed per
                // change.
                if (posDot > 0) {
                    if (temp.length() - posDot - 1 > ACCURACYNUM_Fee) {
                        s.delete(posDot + ACCURACYNUM_Fee + 1, posDot + ACCURACYNUM_Fee + 2);
                    }
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }


}
