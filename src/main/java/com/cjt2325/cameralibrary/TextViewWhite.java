/*
 * Text view that sets a white-shape drawable as its background and a fixed text color in two of
 * its three constructors: black for the text-only one, white for the style one, while the
 * attribute-only constructor leaves both to the layout.
 */
package com.cjt2325.cameralibrary;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class TextViewWhite extends AppCompatTextView {
    private Paint mPaint;
    private String mText;
    private Rect mBound;
    private int mTextSize;
    private int mTextColor;

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public TextViewWhite(Context context, String text) {
        super(context);
        mText = text;
        setTextColor(Color.BLACK);
        setBackground(context.getResources().getDrawable(R.drawable.btn_white_shape));
        super.setText(mText);
    }

    public TextViewWhite(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public TextViewWhite(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTextColor(Color.WHITE);
        setBackground(context.getResources().getDrawable(R.drawable.btn_white_shape));
    }

    /**
     * A call with a String argument binds to this overload and only stores mText, so the view
     * keeps showing its previous text.
     */
    public void setText(String text) {
        mText = text;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
