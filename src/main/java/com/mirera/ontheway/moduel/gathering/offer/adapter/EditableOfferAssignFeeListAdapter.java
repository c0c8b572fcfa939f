/*
 * Backs a RecyclerView of assigned fee rows, one per vehicle type, in which each row's distance
 * and fee can be edited. Binding shows the car remark and a fee label, then fills both XEditText
 * fields while the holder's isBinding flag is set. It also registers both fields with
 * RequiredFieldsGuard and attaches listeners tied to that row's bind-time index. Typed distance is
 * stored multiplied by 1000 and typed fee in cents on beans in the adapter's own list, and only
 * fee edits post a gathering refresh. Each field trims digits beyond its own precision as they are
 * typed.
 */
package com.mirera.ontheway.moduel.gathering.offer.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirera.ontheway.R;
import com.mirera.ontheway.moduel.disaster.bean.OfferAssignFeeListBean;
import com.mirera.ontheway.moduel.gathering.detail.MoneyFormat;
import com.mirera.ontheway.moduel.gathering.detail.RequiredFieldsGuard;
import com.mirera.ontheway.moduel.gathering.detail.SettleStatusUtil;
import com.mirera.ontheway.widget.XEditText;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class EditableOfferAssignFeeListAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 里程精度
     */
    private static final int ACCURACYNUM_Distance=1;

    /**
     * 费用精度
     */
    private static final int ACCURACYNUM_Fee=2;

    /**
     * Never replaced: setmDatas clears and refills this same list, so a reference from getmDatas
     * stays valid, but the list passed in is not shared.
     */
    private List<OfferAssignFeeListBean> mDatas = new ArrayList<>();
    private Context mContext;

    private boolean isEditable = false;

    public List<OfferAssignFeeListBean> getmDatas() {
        return mDatas;
    }

    public void setmDatas(List<OfferAssignFeeListBean> datas) {
        mDatas.clear();
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    public EditableOfferAssignFeeListAdapter(Context context, boolean editable) {
        this.isEditable = editable;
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

    private void ItemOnClick(int pos) {
        if (getItemClickListener() != null) {
            getItemClickListener().ItemOnClick(pos);
        }
    }


    //自定义ViewHolder内部类
    class ListHolder extends RecyclerView.ViewHolder {

        LinearLayout mItemLayout;
        TextView mCarTypeTextView;
        XEditText mDistanceEditText;
        TextView mFeeNameTextView;
        XEditText mFeeEditText;
        /**
         * True only around the setText calls in onBindViewHolder; while it is set the text
         * listeners return at once, so filling the fields writes nothing back to the bean and
         * posts no refresh.
         */
        boolean isBinding;

        public ListHolder(View itemView) {
            super(itemView);
            mItemLayout = itemView.findViewById(R.id.mItemLayout);
            mCarTypeTextView = itemView.findViewById(R.id.mCarTypeTextView);
            mDistanceEditText = itemView.findViewById(R.id.et_distance);
            mFeeNameTextView = itemView.findViewById(R.id.tv_fee_name);
            mFeeEditText = itemView.findViewById(R.id.et_fee);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ListHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_offer_assignfeelist_editable, parent, false));
    }
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ListHolder) {

            // The fee label is the type description followed by "费用".
            OfferAssignFeeListBean bean = mDatas.get(position);

            ((ListHolder) holder).mCarTypeTextView.setText(bean.getCarRemark());
            ((ListHolder) holder).mFeeNameTextView.setText(bean.getCarTypeDesc() + "费用");
            ((ListHolder) holder).isBinding = true;
            ((ListHolder) holder).mDistanceEditText.setText(MoneyFormat.formatThousandths(bean.getDistance()));
            ((ListHolder) holder).mFeeEditText.setText(MoneyFormat.formatCents(bean.getFee()));
            ((ListHolder) holder).isBinding = false;

            // Runs on every bind, including each rebind of a recycled holder.
            RequiredFieldsGuard.getInstance().addEditText(((ListHolder) holder).mDistanceEditText);
            RequiredFieldsGuard.getInstance().addEditText(((ListHolder) holder).mFeeEditText);

            // The listeners capture this bind-time position, so edits go to the bean that sat here
            // when the row was last bound.
            setListener((ListHolder) holder, position);
        }
    }

    private void setListener(final ListHolder holder, final int pos) {
        holder.mItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ItemOnClick(pos);
            }
        });


        holder.mFeeEditText.setOnXTextChangeListener(new XEditText.OnXTextChangeListener() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (holder.isBinding) {
                        return;
                    }
                    // Empty text or a lone dot stores zero. Otherwise "8.5" is scaled by 100 and
                    // truncated to 850 cents.
                    if (!s.toString().equals("")&&s!=null&&!s.toString().equals(".")) {
                        BigDecimal fee=new BigDecimal(s.toString());
                        long longvalue = fee.multiply(BigDecimal.valueOf(100)).longValue();//转换成分
                        getmDatas().get(pos).setFee(longvalue);
                    } else {
                        getmDatas().get(pos).setFee(0L);
                    }

                    // Posted after every user edit of the fee.
                    SettleStatusUtil.postGatheringRefresh();
            }

            @Override
            public void afterTextChanged(Editable s) {

                String temp = s.toString().trim();
                if (s.toString().startsWith(".")) {
                    holder.mFeeEditText.setText("");
                }
                //小数位数超过精度时删除多余的一位
                int posDot = temp.indexOf(".");
                if (posDot > 0) {
                    if (temp.length() - posDot - 1 > ACCURACYNUM_Fee) {
                        s.delete(posDot + ACCURACYNUM_Fee + 1, posDot + ACCURACYNUM_Fee + 2);
                    }
                }
            }
        });

        holder.mDistanceEditText.setOnXTextChangeListener(new XEditText.OnXTextChangeListener() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (holder.isBinding) {
                        return;
                    }
                    // Empty text or a lone dot stores zero. Otherwise the text is parsed as a
                    // double and scaled by 1000 into an int, so "12.5" gives 12500; unlike the
                    // fee, no refresh is posted.
                    if (!s.toString().equals("") && s != null && !s.toString().equals(".")) {
                        Double distance =Double.valueOf(Double.parseDouble(s.toString()));
                        int intDistance=(int)(distance*1000);
                        getmDatas().get(pos).setDistance(intDistance);
                    } else {
                        getmDatas().get(pos).setDistance(0);
                    }
            }

            @Override
            public void afterTextChanged(Editable s) {
                    String temp = s.toString().trim();
                    if (s.toString().startsWith(".")) {
                        holder.mDistanceEditText.setText("");
                    }
                    //小数位数超过精度时删除多余的一位
                    int posDot = temp.indexOf(".");
                    // With one digit allowed, "3.45" has its dot at 1 and two digits after it, so
                    // delete(3, 4) drops the '5' and leaves "3.4".
                    if (posDot > 0) {
                        if (temp.length() - posDot - 1 > ACCURACYNUM_Distance) {
                            s.delete(posDot + ACCURACYNUM_Distance + 1, posDot + ACCURACYNUM_Distance + 2);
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
