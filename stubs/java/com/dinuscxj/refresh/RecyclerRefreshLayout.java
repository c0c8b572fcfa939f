// Stand-in for the RecyclerRefreshLayout library (not served by any registry): a pull-to-refresh container for one child.
package com.dinuscxj.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ProgressBar;

/**
 * Hosts one scrolling child. Pulling down while the child is at its top moves the child by the
 * converted drag distance; releasing past the refresh offset shows the progress indicator and
 * calls the listener. setRefreshing(false) puts the child back.
 */
public class RecyclerRefreshLayout extends ViewGroup {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private final ProgressBar mRefreshView;
    private final int mTouchSlop;
    private final int mRefreshOffset;

    private View mTarget;
    private OnRefreshListener mListener;
    /**
     * This stub's default follows the finger linearly until twice the refresh offset, while the
     * library's default converter slows the drag along a curve.
     */
    private IDragDistanceConverter mConverter = new IDragDistanceConverter() {
        @Override
        public float convert(float dragDistance, float totalDragDistance) {
            return Math.min(dragDistance, totalDragDistance * 2);
        }
    };

    private boolean mRefreshing;
    private boolean mBeingDragged;
    private float mInitialDownY;
    private float mInitialMotionY;
    private int mTargetOffset;

    public RecyclerRefreshLayout(Context context) {
        this(context, null);
    }

    public RecyclerRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRefreshOffset = (int) (64 * getResources().getDisplayMetrics().density);
        mRefreshView = new ProgressBar(context);
        mRefreshView.setIndeterminate(true);
        mRefreshView.setVisibility(GONE);
        addView(mRefreshView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    public void setDragDistanceConverter(IDragDistanceConverter converter) {
        if (converter != null) {
            mConverter = converter;
        }
    }

    /**
     * Shows or hides the refresh state. Unlike a pull, this does not call the listener.
     */
    public void setRefreshing(boolean refreshing) {
        mRefreshing = refreshing;
        mRefreshView.setVisibility(refreshing ? VISIBLE : GONE);
        setTargetOffset(refreshing ? mRefreshOffset : 0);
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    private View getTarget() {
        if (mTarget == null) {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) != mRefreshView) {
                    mTarget = getChildAt(i);
                    break;
                }
            }
        }
        return mTarget;
    }

    /**
     * The offset jumps at once in this stub; the library animates the content back to the top or
     * to the refreshing position.
     */
    private void setTargetOffset(int offset) {
        if (mTargetOffset != offset) {
            mTargetOffset = offset;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View target = getTarget();
        if (target != null) {
            int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
            int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
            target.measure(MeasureSpec.makeMeasureSpec(Math.max(width, 0), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(height, 0), MeasureSpec.EXACTLY));
        }
        measureChild(mRefreshView, widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        View target = getTarget();
        if (target != null) {
            target.layout(left, top + mTargetOffset, left + target.getMeasuredWidth(),
                    top + mTargetOffset + target.getMeasuredHeight());
        }
        int indicatorLeft = (getWidth() - mRefreshView.getMeasuredWidth()) / 2;
        int indicatorTop = top + Math.max(0, (mTargetOffset - mRefreshView.getMeasuredHeight()) / 2);
        mRefreshView.layout(indicatorLeft, indicatorTop, indicatorLeft + mRefreshView.getMeasuredWidth(),
                indicatorTop + mRefreshView.getMeasuredHeight());
    }

    private boolean canChildScrollUp() {
        View target = getTarget();
        return target != null && target.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mRefreshing || canChildScrollUp()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mBeingDragged = false;
                mInitialDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mBeingDragged && ev.getY() - mInitialDownY > mTouchSlop) {
                    mBeingDragged = true;
                    mInitialMotionY = mInitialDownY + mTouchSlop;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mBeingDragged = false;
                break;
            default:
                break;
        }
        return mBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mRefreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialDownY = ev.getY();
                mInitialMotionY = mInitialDownY;
                mBeingDragged = true;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mBeingDragged) {
                    float drag = Math.max(0, ev.getY() - mInitialMotionY);
                    setTargetOffset((int) mConverter.convert(drag, mRefreshOffset));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mBeingDragged && mTargetOffset >= mRefreshOffset) {
                    mBeingDragged = false;
                    setRefreshing(true);
                    if (mListener != null) {
                        mListener.onRefresh();
                    }
                    return true;
                }
                mBeingDragged = false;
                setTargetOffset(0);
                return true;
            case MotionEvent.ACTION_CANCEL:
                mBeingDragged = false;
                setTargetOffset(0);
                return true;
            default:
                return mBeingDragged;
        }
    }
}
