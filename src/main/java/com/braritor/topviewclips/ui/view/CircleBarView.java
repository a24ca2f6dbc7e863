package com.braritor.topviewclips.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Round progress bar: a background ring drawn with bgPaint and, over it, an arc from the top
 * clockwise for progressNum of maxNum drawn with progressPaint.
 */
public class CircleBarView extends View {
    private static final int DEFAULT_SIZE_DP = 100;
    private static final int BAR_WIDTH_DP = 5;

    private Paint bgPaint;
    private Paint progressPaint;
    private RectF mRectF = new RectF();
    private float barWidth;

    private float progressNum = 0;
    private float maxNum = 100;

    private TextView textView;
    private ImageView imageView;
    private OnAnimationListener onAnimationListener;

    public CircleBarView(Context context) {
        this(context, null);
    }

    public CircleBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        barWidth = dp2px(BAR_WIDTH_DP);
        bgPaint = createStrokePaint(Color.LTGRAY);
        progressPaint = createStrokePaint(Color.BLUE);
    }

    private Paint createStrokePaint(int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(barWidth);
        paint.setColor(color);
        return paint;
    }

    private float dp2px(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int defaultSize = (int) dp2px(DEFAULT_SIZE_DP);
        setMeasuredDimension(resolveSize(defaultSize, widthMeasureSpec), resolveSize(defaultSize, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The ring is the largest centred circle inside the padding; half the stroke stays inside
        // too, so the ring is not clipped.
        float contentWidth = w - getPaddingLeft() - getPaddingRight();
        float contentHeight = h - getPaddingTop() - getPaddingBottom();
        float diameter = Math.max(0, Math.min(contentWidth, contentHeight) - barWidth);
        float cx = getPaddingLeft() + contentWidth / 2;
        float cy = getPaddingTop() + contentHeight / 2;
        mRectF.set(cx - diameter / 2, cy - diameter / 2, cx + diameter / 2, cy + diameter / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawArc(mRectF, 0, 360, false, bgPaint);
        // -90 degrees is the top; a max of 0 or less draws no arc.
        float sweep = maxNum > 0 ? 360 * progressNum / maxNum : 0;
        sweep = Math.max(0, Math.min(360, sweep));
        canvas.drawArc(mRectF, -90, sweep, false, progressPaint);
    }

    /**
     * Sets the bar to value at once; every caller passes a time of 0. The text and the paint are
     * updated only when a listener (and for the text, a text view) is set.
     */
    public void setProgressNum(float value, int time) {
        progressNum = value;
        if (onAnimationListener != null) {
            if (textView != null) {
                textView.setText(onAnimationListener.howToChangeText(1.0F, value, maxNum));
            }
            onAnimationListener.howTiChangeProgressColor(progressPaint, mRectF.centerX(), mRectF.centerY(), mRectF.width() / 2);
        }
        invalidate();
    }

    /**
     * The value shown now, truncated.
     */
    public int getProgressNum() {
        return (int) progressNum;
    }

    public void setMaxNum(float maxNum) {
        this.maxNum = maxNum;
        invalidate();
    }

    public TextView getTextView() {
        return textView;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    public Paint getBgPaint() {
        return bgPaint;
    }

    public Paint getProgressPaint() {
        return progressPaint;
    }

    public void setOnAnimationListener(OnAnimationListener onAnimationListener) {
        this.onAnimationListener = onAnimationListener;
    }

    public interface OnAnimationListener {
        /**
         * Text for the text view; updateNum is the value set.
         */
        String howToChangeText(float interpolatedTime, float updateNum, float maxNum);

        /**
         * Lets the caller recolour the progress paint at each update; cx, cy and radius describe
         * the ring.
         */
        void howTiChangeProgressColor(Paint paint, float cx, float cy, float radius);
    }
}
