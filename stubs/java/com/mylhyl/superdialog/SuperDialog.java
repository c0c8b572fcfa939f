// Stand-in for the SuperDialog library (not served by any registry): builds a plain Android AlertDialog.
package com.mylhyl.superdialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Dialog with an optional title, message, item list, custom view and negative/positive buttons.
 * A button or item tap closes the dialog, then calls its listener.
 */
public class SuperDialog {

    public interface OnClickNegativeListener {
        void onClick(View v);
    }

    public interface OnClickPositiveListener {
        void onClick(View v);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public static class Builder {
        private final FragmentActivity mActivity;
        private boolean mCancelable = true;
        private boolean mCanceledOnTouchOutside = true;
        private String mTitle;
        private String mMessage;
        private int mMessageColor;
        private int mMessageSize;
        private int[] mMessagePadding;
        private String[] mItems;
        private int mItemsColor;
        private int mItemsSize;
        private int mItemsBottomMargin;
        private OnItemClickListener mItemClickListener;
        private View mExtView;
        private int[] mExtPadding;
        private String mNegativeText;
        private OnClickNegativeListener mNegativeListener;
        private String mPositiveText;
        private OnClickPositiveListener mPositiveListener;
        private int mWindowAnimations;
        private AlertDialog mDialog;

        public Builder(FragmentActivity activity) {
            mActivity = activity;
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            mCanceledOnTouchOutside = cancel;
            return this;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        /**
         * @param textSize text size in pixels
         * @param padding  left, top, right, bottom in pixels
         */
        public Builder setMessage(String message, int textColor, int textSize, int[] padding) {
            mMessage = message;
            mMessageColor = textColor;
            mMessageSize = textSize;
            mMessagePadding = padding;
            return this;
        }

        public Builder setItems(String[] items, int textColor, int textSize, OnItemClickListener listener) {
            mItems = items;
            mItemsColor = textColor;
            mItemsSize = textSize;
            mItemClickListener = listener;
            return this;
        }

        public Builder setItemsBottomMargin(int bottomMargin) {
            mItemsBottomMargin = bottomMargin;
            return this;
        }

        public Builder setExtView(View view, int[] padding) {
            mExtView = view;
            mExtPadding = padding;
            return this;
        }

        public Builder setNegativeButton(String text, OnClickNegativeListener listener) {
            mNegativeText = text;
            mNegativeListener = listener;
            return this;
        }

        public Builder setPositiveButton(String text, OnClickPositiveListener listener) {
            mPositiveText = text;
            mPositiveListener = listener;
            return this;
        }

        public Builder setWindowAnimations(int animationsResId) {
            mWindowAnimations = animationsResId;
            return this;
        }

        /**
         * Creates and shows the dialog. Nothing is shown once the activity is finishing.
         */
        public AlertDialog build() {
            if (mActivity == null || mActivity.isFinishing()) {
                return null;
            }
            // Unlike the library's own dialog layout, this takes the theme's AlertDialog look;
            // only the message and item text take the requested colour, size and padding.
            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity).setCancelable(mCancelable);
            if (mTitle != null) {
                builder.setTitle(mTitle);
            }
            if (mMessage != null) {
                builder.setMessage(mMessage);
            }
            if (mItems != null) {
                builder.setAdapter(new ItemsAdapter(mActivity, mItems), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mItemClickListener != null) {
                            mItemClickListener.onItemClick(which);
                        }
                    }
                });
            }
            if (mExtView != null) {
                if (mExtPadding != null) {
                    mExtView.setPadding(mExtPadding[0], mExtPadding[1], mExtPadding[2], mExtPadding[3]);
                }
                if (mExtView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) mExtView.getParent()).removeView(mExtView);
                }
                builder.setView(mExtView);
            }
            if (mNegativeText != null) {
                builder.setNegativeButton(mNegativeText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mNegativeListener != null) {
                            mNegativeListener.onClick(((AlertDialog) dialog).getButton(which));
                        }
                    }
                });
            }
            if (mPositiveText != null) {
                builder.setPositiveButton(mPositiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mPositiveListener != null) {
                            mPositiveListener.onClick(((AlertDialog) dialog).getButton(which));
                        }
                    }
                });
            }
            mDialog = builder.create();
            mDialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
            if (mWindowAnimations != 0 && mDialog.getWindow() != null) {
                mDialog.getWindow().setWindowAnimations(mWindowAnimations);
            }
            mDialog.show();
            styleMessage();
            if (mItems != null && mItemsBottomMargin > 0) {
                ListView listView = mDialog.getListView();
                if (listView != null) {
                    listView.setPadding(listView.getPaddingLeft(), listView.getPaddingTop(),
                            listView.getPaddingRight(), mItemsBottomMargin);
                }
            }
            return mDialog;
        }

        private void styleMessage() {
            if (mMessage == null) {
                return;
            }
            TextView messageView = (TextView) mDialog.findViewById(android.R.id.message);
            if (messageView == null) {
                return;
            }
            messageView.setTextColor(mMessageColor);
            if (mMessageSize > 0) {
                messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mMessageSize);
            }
            if (mMessagePadding != null) {
                messageView.setPadding(mMessagePadding[0], mMessagePadding[1], mMessagePadding[2], mMessagePadding[3]);
            }
        }

        /**
         * Closes the dialog built last, if it is showing.
         */
        public void dismiss() {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }

        /**
         * Item rows in the requested colour and pixel size.
         */
        private class ItemsAdapter extends ArrayAdapter<String> {
            ItemsAdapter(Context context, String[] items) {
                super(context, android.R.layout.simple_list_item_1, items);
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setTextColor(mItemsColor);
                if (mItemsSize > 0) {
                    view.setTextSize(TypedValue.COMPLEX_UNIT_PX, mItemsSize);
                }
                return view;
            }
        }
    }
}
