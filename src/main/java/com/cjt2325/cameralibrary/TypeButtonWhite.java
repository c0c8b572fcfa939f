/*
 * Draws a fixed-size round button, a white filled circle with black text centered in it, with
 * every measure derived from the pixel size passed to the constructor.
 */
package com.cjt2325.cameralibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

/** 确定 取消按钮
 * */
public class TypeButtonWhite extends View {
    public static final int TYPE_CANCEL = 0x001;
    public static final int TYPE_CONFIRM =0x002;

    private int button_size;            //button size
    private float center_X;
    private float center_Y;
    private float button_radius;     //button radius

    private float index;            //画笔下标
    private float strokeWidth;      //画笔的宽度

    private Paint mPaint;
    private Path path;
    private String  mText;

    private int button_type;

    public String getmText() {
        return mText;
    }

    public void setmText(String mText) {
        this.mText = mText;
    }

    private RectF rectF;
    public TypeButtonWhite(Context context) {
        super(context);
    }

    /**
     * Sets up the size, paint and geometry that onMeasure and onDraw read; a size of 240 gives a
     * radius and center of 120.
     */
    public TypeButtonWhite(Context context, int size, String text) {
        super(context);
        setmText(text);
        button_size = size;
        button_radius = size/2.0f;

        center_X = size/2.0f;
        center_Y = size/2.0f;

        mPaint = new Paint();
        path = new Path();

        strokeWidth = size/50.0f;       //画笔宽度

        // With size 240, index is 20, so rectF spans x 120 to 160 and y 100 to 140.
        index = button_size/12.0f;      //下标尺寸
        //初始化范围大小
        rectF = new RectF(center_X, center_Y-index,center_X+index*2,center_Y+index);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Replaces whatever the parent measured, so the view is always button_size pixels square
        // whatever the measure specs say.
        setMeasuredDimension(button_size,button_size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //draw button

            mPaint.setAntiAlias(true);
            mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.FILL);
            // Filling the whole radius makes the circle touch the view's edges, since center and
            // radius are both half the size.
            canvas.drawCircle(center_X, center_Y, button_radius, mPaint);


        mPaint.setColor(Color.BLACK);
        // The text scales with the button (50 px at size 240) and is centered in the circle, so
        // the words show whole at any size.
        mPaint.setTextSize(button_size / 4.8f);
        mPaint.setTextAlign(Paint.Align.CENTER);

        mPaint.setStyle(Paint.Style.FILL);

        Paint.FontMetrics metrics = mPaint.getFontMetrics();
        // ascent is negative and descent positive, so subtracting their average lowers the
        // baseline until the glyphs' vertical middle sits on center_Y.
        canvas.drawText(mText, center_X, center_Y - (metrics.ascent + metrics.descent) / 2, mPaint);


    }
}
