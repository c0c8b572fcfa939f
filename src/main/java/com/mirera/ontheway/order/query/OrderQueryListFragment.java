/*
 * Shows a refreshable, paged list of orders for either a fleet or a single driver, filtered by
 * status and optionally by year and month. The host sets the filters through the setters, then
 * DriverOrderInteraction's onRefresh and onLoadMore send requests through OrderQueryModel,
 * choosing the fleet or driver endpoint by isFleet. Each reply replaces or extends mItemList,
 * which is handed to the adapter in onViewCreated. It also sets whether more orders remain on the
 * last item, writes the total into mTvOrderNum and notifies the header adapter. ItemViewHolder
 * renders each order with a status colour and opens its detail on click.
 */
package com.mirera.ontheway.order.query;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirera.clmutils.ResUtil;
import com.mirera.clmutils.StrUtil;
import com.mirera.clmutils.ViewUtil;
import com.mirera.ontheway.R;
import com.mirera.ontheway.entity.Driver_new;
import com.mirera.ontheway.entity.ListOrderBasic;
import com.mirera.ontheway.entity.ListOrderQueryAck;
import com.mirera.ontheway.global.MyApplication;
import com.mirera.ontheway.http.JsonCallback;
import com.mirera.ontheway.order.OrderNavigator;
import com.mirera.ontheway.order.OrderStatus;
import com.mirera.ontheway.order.OrderStatus2;
import com.mirera.ontheway.view.recyclerrefreshlayout.HalfDragDistanceConverter;
import com.mirera.ontheway.view.recyclerrefreshlayout.RecyclerFragment;
import com.mirera.ontheway.view.recyclerrefreshlayout.adapter.RecyclerListAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

@SuppressWarnings({"WeakerAccess", "unused"})
public class OrderQueryListFragment extends RecyclerFragment<ListOrderBasic> {

	// Page size sent as the limit on each request; load-more continues from the current list size,
	// so pages of 20 read offsets 0, 20, 40 and so on.
	private final static int PAGE_SIZE = 20;
	// Offset for a refresh, which always reloads from the first order and replaces the list.
	private final static int startIndex = 0;

	@BindView(R.id.tv_order_num)
	TextView mTvOrderNum;

	private OrderQueryModel mModel;
	// Status filter passed unchanged to both endpoints; starts as the name of DRIVER_ALL and is
	// replaced through setOrderStatus.
	private String mOrderStatus = OrderStatus2.DRIVER_ALL.name();

	// 订单列表
	private final List<ListOrderBasic> mItemList = new ArrayList<>();
	private int mFleetId;
	private Driver_new mDriver;
	// Year and month filters; empty strings are sent when no month is chosen, and year holds only
	// two characters after setYearAndMonth.
	String year = "";
	String month = "";
	// When true the fleet endpoint is queried with mFleetId, otherwise the driver endpoint with
	// mDriver's user id.
	private boolean isFleet = true;

	public static OrderQueryListFragment newInstance() {
		return new OrderQueryListFragment();
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mModel = new OrderQueryModel();
		// mFleetId is assigned only here, from the application, and keeps its default of zero when
		// the application reports zero.
		int fleetId = MyApplication.getFleetId();
		if (fleetId != 0) {
			mFleetId = fleetId;
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_order_query_list, container, false);

		ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// 加载数据
		getOriginAdapter().setItemList(mItemList);
		getHeaderAdapter().notifyDataSetChanged();

		getRecyclerRefreshLayout().setDragDistanceConverter(new HalfDragDistanceConverter());
	}

	@NonNull
	@Override
	public RecyclerListAdapter createAdapter() {
		return new RecyclerListAdapter() {
			{
				addViewType(ListOrderBasic.class, new ViewHolderFactory<ViewHolder>() {
					@Override
					public ViewHolder onCreateViewHolder(ViewGroup parent) {
						return new ItemViewHolder(parent);
					}
				});
			}
		};
	}

	@Override
	protected RecyclerView.LayoutManager onCreateLayoutManager() {
		return new LinearLayoutManager(getActivity());
	}

	// Keeps only characters 2 and 3 of year, so a four-digit year becomes its last two digits;
	// year must be at least four characters long or substring throws.
	public void setYearAndMonth(String year, String month) {
		this.year = year.substring(2, 4);
		this.month = month;
	}

	public void setYearAndMonthEmpty() {
		this.year = "";
		this.month = "";
	}

	public void setOrderStatus(String mOrderStatus) {
		this.mOrderStatus = mOrderStatus;
	}

	public void setDriver(Driver_new driver) {
		mDriver = driver;
	}

	public Driver_new getDriver() {
		return mDriver;
	}

	public void setIsFleet(boolean isFleet) {
		this.isFleet = isFleet;
	}

	@Override
	protected RefreshInteraction createInteraction() {
		return new DriverOrderInteraction();
	}

	// ItemViewHolder
	class ItemViewHolder extends RecyclerListAdapter.ViewHolder<ListOrderBasic> {

		/**
		 * Views are looked up once per holder as field initializers, after the super constructor
		 * has inflated item_history_order into itemView.
		 */
		TextView tvDate = (TextView) itemView.findViewById(R.id.tv_date);
		TextView tvAddress = (TextView) itemView.findViewById(R.id.tv_address);
		TextView tvStatus = (TextView) itemView.findViewById(R.id.tv_status);
		LinearLayout llStatus = (LinearLayout) itemView.findViewById(R.id.ll_status);
		TextView tvStatusLabel = (TextView) itemView.findViewById(R.id.tv_status_label);
		TextView tvRescueType = (TextView) itemView.findViewById(R.id.tv_rescue_type);

		public ItemViewHolder(@NonNull ViewGroup parent) {
			super(LayoutInflater.from(getActivity()).inflate(R.layout.item_history_order, parent, false));
		}

		@Override
		public void bind(final ListOrderBasic item, final int position) {

			tvAddress.setText(item.getAccidentAddress());
			String timeDes = OrderNavigator.formatDateTime(item.getCreateTime());
			tvDate.setText(timeDes);
			tvRescueType.setText(StrUtil.getValidString(item.getOrderTypeDesc()));

			String status = StrUtil.getValidString(item.getOrderStatusDesc());

			// Grey is the default; finished orders turn green, cancelled or system-cancelled
			// orders a smaller grey, by comparing the numeric status with OrderStatus ordinals.
			int statusColor = ResUtil.getColorByResId(MyApplication.getContext(), R.color.text_color_grey);

			if (item.getOrderStatus() == OrderStatus.Finish.ordinal()) {
				statusColor = ResUtil.getColorByResId(MyApplication.getContext(), R.color.text_color_green);
			} else if (item.getOrderStatus() == OrderStatus.Cancel.ordinal() || item.getOrderStatus() == OrderStatus.SystemCancel.ordinal()) {
				statusColor = ResUtil.getColorByResId(MyApplication.getContext(), R.color.text_color_small_grey);
			} else if (item.getOrderStatus() == OrderStatus.HistoryUnfinished.ordinal()) {
				statusColor = ResUtil.getColorByResId(MyApplication.getContext(), R.color.text_color_grey);
			}
			tvStatus.setText(status);
			tvStatus.setTextColor(statusColor);

			itemView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Ignores a click that ViewUtil reports as a fast repeat, so one tap opens one
					// detail screen.
					if (ViewUtil.isFastDoubleClick()) {
						return;
					}
					// The fragment may be detached when the click arrives; getActivity is then
					// null and nothing opens.
					if (getActivity() != null) {
						OrderNavigator.openHistoryOrderDetail(getActivity(), mItemList.get(position));
					}
				}
			});
		}

	}

	// Connects the refresh layout to the network: each request callback ends with
	// RefreshInteraction's onRefresh on success or stopLoading on failure.
	private class DriverOrderInteraction extends RefreshInteraction {
		@Override
		public void onRefresh() {

			// A refresh requests offset startIndex with PAGE_SIZE items and replaces the whole
			// list; in driver mode mDriver must already be set through setDriver, since its user
			// id goes into the request.
			if (isFleet) {
				// 车队list
				mModel.loadFleetDriverOrders(mOrderStatus, startIndex, PAGE_SIZE, year, month, mFleetId, new JsonCallback<ListOrderQueryAck>(ListOrderQueryAck.class) {
					@Override
					public void onSuccess(ListOrderQueryAck ack) {
						super.onSuccess(ack);
						// Clearing first means a refresh never mixes old and new pages.
						mItemList.clear();
						mItemList.addAll(ack.getItems());
						if (mItemList.size() > 0) {
							// Only the last item carries the more-data flag: with 45 orders in
							// total and 20 received, 45 > 20 sets it true; with 12 of 12 it is
							// false.
							if (ack.getOrderCounts() > mItemList.size()) {
								mItemList.get(mItemList.size() - 1).setHasMore(true);
							} else {
								mItemList.get(mItemList.size() - 1).setHasMore(false);
							}
						}
						mTvOrderNum.setText(ack.getOrderCounts() + "");
						getHeaderAdapter().notifyDataSetChanged();

						// Calls the base onRefresh rather than this override, which would start
						// another request.
						DriverOrderInteraction.super.onRefresh();
					}

					@Override
					public void showErrorToast(String errorCode, String message, String title) {
						super.showErrorToast(errorCode, message, title);
						// Errors only stop the loading indicator; the current list stays as it
						// was.
						DriverOrderInteraction.super.stopLoading();
					}

					@Override
					public void onError(Call call, Exception e, int id) {
						super.onError(call, e, id);
						DriverOrderInteraction.super.stopLoading();
					}
				});
			} else {
				//司机list
				mModel.loadDriverOrders(mOrderStatus, startIndex, PAGE_SIZE, year, month, mDriver.getUserId(), new JsonCallback<ListOrderQueryAck>(ListOrderQueryAck.class) {
					@Override
					public void onSuccess(ListOrderQueryAck ack) {
						mItemList.clear();
						mItemList.addAll(ack.getItems());
						if (mItemList.size() > 0) {
							if (ack.getOrderCounts() > mItemList.size()) {
								mItemList.get(mItemList.size() - 1).setHasMore(true);
							} else {
								mItemList.get(mItemList.size() - 1).setHasMore(false);
							}
						}

						mTvOrderNum.setText(ack.getOrderCounts() + "");
						getHeaderAdapter().notifyDataSetChanged();

						DriverOrderInteraction.super.onRefresh();
					}

					@Override
					public void showErrorToast(String errorCode, String message, String title) {
						super.showErrorToast(errorCode, message, title);
						DriverOrderInteraction.super.stopLoading();
					}
				});
			}
		}

		@Override
		public void onLoadMore() {
			// Runs the base load-more step before the request is sent.
			super.onLoadMore();
			// The next page starts at the current list size, so items already shown are not
			// requested again.
			if (isFleet) {
				// 车队list
				mModel.loadFleetDriverOrders(mOrderStatus, mItemList.size(), PAGE_SIZE, year, month, mFleetId, new JsonCallback<ListOrderQueryAck>(ListOrderQueryAck.class) {
					@Override
					public void onSuccess(ListOrderQueryAck ack) {
						super.onSuccess(ack);
						// result stays false when the reply has no items; otherwise more remain
						// when the total exceeds old plus new count, e.g. 40 shown, 5 received, 45
						// total gives 45 > 45, false.
						boolean result = false;
						if (ack.getItems() != null) {
							if (ack.getItems().size() > 0) {
								if (ack.getOrderCounts() > ack.getItems().size() + mItemList.size()) {
									result = true;
								} else {
									result = false;
								}
								mItemList.addAll(ack.getItems());
							}
						}

						// Sets the flag on whichever item is now last in the list.
						mItemList.get(mItemList.size() - 1).setHasMore(result);
						getHeaderAdapter().notifyDataSetChanged();

						// Success ends through the base onRefresh, the same completion step used
						// after a refresh.
						DriverOrderInteraction.super.onRefresh();
					}

					@Override
					public void onError(Call call, Exception e, int id) {
						super.onError(call, e, id);
						DriverOrderInteraction.super.stopLoading();
					}

					@Override
					public void showErrorToast(String errorCode, String message, String title) {
						super.showErrorToast(errorCode, message, title);
						DriverOrderInteraction.super.stopLoading();
					}
				});
			} else {
				//司机list
				mModel.loadDriverOrders(mOrderStatus, mItemList.size(), PAGE_SIZE, year, month, mDriver.getUserId(), new JsonCallback<ListOrderQueryAck>(ListOrderQueryAck.class) {
					@Override
					public void onSuccess(ListOrderQueryAck ack) {
						super.onSuccess(ack);
						// Same more-data rule as the fleet page above, applied to the driver's
						// orders.
						boolean result = false;
						if (ack.getItems() != null) {
							if (ack.getItems().size() > 0) {
								if (ack.getOrderCounts() > ack.getItems().size() + mItemList.size()) {
									result = true;
								} else {
									result = false;
								}
								mItemList.addAll(ack.getItems());
							}
						}

						mItemList.get(mItemList.size() - 1).setHasMore(result);
						getHeaderAdapter().notifyDataSetChanged();

						DriverOrderInteraction.super.onRefresh();
					}

					@Override
					public void onError(Call call, Exception e, int id) {
						super.onError(call, e, id);
						DriverOrderInteraction.super.stopLoading();
					}

					@Override
					public void showErrorToast(String errorCode, String message, String title) {
						super.showErrorToast(errorCode, message, title);
						DriverOrderInteraction.super.stopLoading();
					}
				});
			}

		}
	}

}
