package com.mirera.clmdialog;

import android.graphics.Color;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.mylhyl.superdialog.SuperDialog;
import com.mylhyl.superdialog.b.b.a;

/**
 * 
 * ClassName:DialogFactory 
 * @Description:弹窗构造工厂
 */
public class DialogFactory {

	
	/**
	 * 创建对话框
	 * @Title: buildDialog 
	 * @param activity
	 * @param title				标题
	 * @param msg				消息体
	 * @param negativeBtnText	否定按钮的文字
	 * @param negativeLis		否定按钮的监听器
	 * @param positiveBtnText	肯定按钮的文字
	 * @param positiveLis		肯定按钮的监听器
	 * @param isBack			判断是否可以返回键取消
	 * @param isTouch			判断是否可以触屏取消
	 * @return SuperDialog.Builder    返回值 
	 */
	public static SuperDialog.Builder buildDialog(FragmentActivity activity, String title, String msg,
			String negativeBtnText, SuperDialog.OnClickNegativeListener negativeLis, String positiveBtnText,
			SuperDialog.OnClickPositiveListener positiveLis, boolean isBack, boolean isTouch) {
		int titleHeight = 0;
		
		//创建Builder对象
		SuperDialog.Builder builder = new SuperDialog.Builder(activity).setCancelable(isBack)
				.setCanceledOnTouchOutside(isTouch);
		
		//判断标题是否为空
		if (title != null && !title.isEmpty()) {
			builder.setTitle(title);
			// When a title is shown, 42 is taken off the second entry of the message padding,
			// floored at 0. For example, 50 becomes 8, and 30 becomes 0 rather than -12.
			titleHeight = 42;
		}
		
		//判断消息体是否为空
		if (msg != null && !msg.isEmpty()) {
			// 上内边距减去标题高度
			builder.setMessage(msg, Color.BLACK, 42,
					new int[] { a.a[0], Math.max(0, a.a[1] - titleHeight), a.a[2], a.a[3] });
		}
		
		//判断否定按钮的文字是否为空
		if (negativeBtnText != null && !negativeBtnText.isEmpty()) {
			// A listener whose button text is null or empty is dropped, because no button is added
			// to carry it.
			builder.setNegativeButton(negativeBtnText, negativeLis);
		}
		
		//判断肯定按钮的文字是否为空
		if (positiveBtnText != null && !positiveBtnText.isEmpty()) {
			builder.setPositiveButton(positiveBtnText, positiveLis);

		}
		return builder;
	}

	
	/**
	 * 自动关闭对话框
	 * @Title: showAutoDismissDialog 
	 * @param activity
	 * @param title
	 * @param msg
	 * @param duration
	 * @param isBack
	 * @param isTouch
	 * @return SuperDialog.Builder    返回值 
	 */
	public static SuperDialog.Builder showAutoDismissDialog(FragmentActivity activity, String title, String msg,
			long duration, boolean isBack, boolean isTouch) {
		SuperDialog.Builder dialog = null;
		if (activity != null && activity.getMainLooper() != null) {
			
			//创建一个无按钮的对话框
			dialog = DialogFactory.buildDialog(activity, title, msg, null, null, null, null, isBack, isTouch);
			
			//判断时间是否符合
			if (duration > 0) {
				// 定时关闭弹层
				final SuperDialog.Builder finalDialog = dialog;
				Handler handler = new Handler(activity.getMainLooper());
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						try {
							// The dismiss call runs on the main looper after the delay. Any
							// exception is only printed, so the delayed call never throws out of
							// the main thread.
							finalDialog.dismiss();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, duration);
			}
		}
		// This is null when the activity or its main looper is null, so callers must check it. A
		// duration of zero or less leaves the dialog open until it is dismissed by other means.
		return dialog;
	}
	
	
	/**
	 * 创建带列表的对话框
	 * @Title: buildListDialog 
	 * @param activity
	 * @param title				标题名字
	 * @param items				列表项的参数
	 * @param negativeBtnText	否定按钮的名字
	 * @param negativeListener		否定按钮的监听器
	 * @param itemClickListener	条目的监听器
	 * @param isBtnStyle		是否可以返回键取消
	 * @param isCategory		是否可以触屏取消
	 * @return SuperDialog.Builder    返回值 
	 */
	public static SuperDialog.Builder buildListDialog(FragmentActivity activity, String title, String[] items,
			String negativeBtnText, SuperDialog.OnClickNegativeListener negativeListener,
			SuperDialog.OnItemClickListener itemClickListener, boolean isBtnStyle, boolean isCategory) {
		
		//创建Builder
		SuperDialog.Builder builder = DialogFactory.buildDialog(activity, title, null, negativeBtnText,
				negativeListener, null, null, isBtnStyle, isCategory);
		
		//添加参数
		builder.setItems(items, 0xFF00C0FF, 48, itemClickListener);
		//设置下边距
		builder.setItemsBottomMargin(20);
		//设置弹框动画
		builder.setWindowAnimations(R.style.dialogWindowAnim);
		// The message is passed as null and no positive button is added, so the dialog holds only
		// the optional title, the items and the optional negative button.
		return builder;
	}

	
	/**
	 * 构建自定义布局对话框
	 * @Title: buildCustomViewDialog 
	 * @param activity
	 * @param title				标题
	 * @param contentView		自定义布局
	 * @param negativeBtnText 	否定按钮的文字
	 * @param negativeLis		否定按钮的监听器
	 * @param positiveBtnText	肯定按钮的文字
	 * @param positiveLis		肯定按钮的监听器
	 * @param isBtnStyle			是否可以返回键取消
	 * @param isCategory			是否可以触屏取消
	 * @return SuperDialog.Builder    返回值 
	 */
	public static SuperDialog.Builder buildCustomViewDialog(FragmentActivity activity, String title, View contentView,
			String negativeBtnText, SuperDialog.OnClickNegativeListener negativeLis, String positiveBtnText,
			SuperDialog.OnClickPositiveListener positiveLis, boolean isBtnStyle, boolean isCategory) {
		int titleHeight = 0;
		
		//判断提示框的标题文字是否为空
		if (title != null && !title.isEmpty()) {
			// This uses the same 42 and the same title test as buildDialog, so the custom view's
			// top padding shrinks only when buildDialog really adds a title.
			titleHeight = 42;
		}
		//初始化边距参数
		int[] padding = new int[] { a.b[0], Math.max(0, a.b[1] - titleHeight), a.b[2], a.b[3] };
		
		//使用DialogFactory.buildDialog构建Builder对象
		SuperDialog.Builder builder = DialogFactory.buildDialog(activity, title, null, negativeBtnText, negativeLis,
				positiveBtnText, positiveLis, isBtnStyle, isCategory);
		
		//判断是否有自定义布局
		if (contentView != null) {
			// 添加自定义View,padding内边距
			builder.setExtView(contentView, padding);
		}
		
		return builder;
	}

	

	/**
	 * 构建只有一个按钮的对话框
	 * @Title: buildPositiveDialog 
	 * @param activity
	 * @param title				标题文字
	 * @param msg				消息体
	 * @param positiveBtnText	肯定按钮的文字
	 * @param positiveLis		肯定按钮的监听事件
	 * @param isBtnStyle			是否可以返回键取消
	 * @param isCategory			是否可以触屏取消
	 * @return SuperDialog.Builder    返回值 
	 */
	public static SuperDialog.Builder buildPositiveDialog(FragmentActivity activity, String title, String msg,
			String positiveBtnText, SuperDialog.OnClickPositiveListener positiveLis, boolean isBtnStyle,
			boolean isCategory) {
		// Passing null negative text leaves the dialog with only the positive button.
		return buildDialog(activity, title, msg, null, null, positiveBtnText, positiveLis, isBtnStyle, isCategory);
	}

}
