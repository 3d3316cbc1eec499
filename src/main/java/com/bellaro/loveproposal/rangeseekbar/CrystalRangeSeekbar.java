/*
 * Lets the user pick a whole-number range with two thumbs on a horizontal bar. The bounds minValue
 * and maxValue come from layout attributes and stay floats, while the selection is kept as two
 * rounded ints. valueToX and xToValue convert between values and positions on a bar inset by one
 * thumb radius at each end. A touch picks the nearer thumb, and each move maps the finger's x to a
 * value, stops it at the other thumb, redraws and notifies the change listener; lifting or
 * cancelling reports the final pair. Start values set through the two setters take effect only
 * when apply() is called.
 */
package com.bellaro.loveproposal.rangeseekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.bellaro.loveproposal.R;

/**
 * Seek bar with two thumbs selecting a whole-number range between min_value and max_value
 * (layout attributes). The change listener hears every move, the final value listener the release.
 */
public class CrystalRangeSeekbar extends View {

    private static final int THUMB_NONE = 0;
    private static final int THUMB_MIN = 1;
    private static final int THUMB_MAX = 2;
    // Both thumbs lie under the finger: the first move decides which one follows.
    private static final int THUMB_EITHER = 3;

    /**
     * Range bounds from the layout; the start values are read only by apply().
     */
    private float minValue, maxValue;
    private float minStartValue, maxStartValue;
    /**
     * apply and moveThumb keep selectedMinValue no greater than selectedMaxValue.
     */
    private int selectedMinValue, selectedMaxValue;
    private int pressedThumb = THUMB_NONE;
    /**
     * X of the ACTION_DOWN, compared with later moves to decide which thumb a THUMB_EITHER press
     * becomes.
     */
    private float downX;

    private float thumbRadius, barHeight;
    private Paint barPaint, rangePaint, thumbPaint;

    private OnRangeSeekbarChangeListener onRangeSeekbarChangeListener;
    private OnRangeSeekbarFinalValueListener onRangeSeekbarFinalValueListener;

    public CrystalRangeSeekbar(Context context) {
        this(context, null);
    }

    public CrystalRangeSeekbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CrystalRangeSeekbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CrystalRangeSeekbar);
        minValue = array.getFloat(R.styleable.CrystalRangeSeekbar_min_value, 0f);
        maxValue = array.getFloat(R.styleable.CrystalRangeSeekbar_max_value, 100f);
        array.recycle();

        minStartValue = minValue;
        maxStartValue = maxValue;
        // Until apply() runs, the thumbs sit at the two ends, e.g. 0 and 100 with the default
        // attributes.
        selectedMinValue = Math.round(minValue);
        selectedMaxValue = Math.round(maxValue);

        // Sizes are in dp: at density 2 a thumb has a 20 px radius and the bar is 8 px tall.
        float density = getResources().getDisplayMetrics().density;
        thumbRadius = 10 * density;
        barHeight = 4 * density;

        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        barPaint.setColor(ContextCompat.getColor(context, R.color.grey));
        rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rangePaint.setColor(ContextCompat.getColor(context, R.color.purpleColor));
        thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        thumbPaint.setColor(ContextCompat.getColor(context, R.color.purpleColor));
    }

    /**
     * Only stores the value and returns this for chaining; nothing moves or redraws until apply().
     */
    public CrystalRangeSeekbar setMinStartValue(float minStartValue) {
        this.minStartValue = minStartValue;
        return this;
    }

    public CrystalRangeSeekbar setMaxStartValue(float maxStartValue) {
        this.maxStartValue = maxStartValue;
        return this;
    }

    /**
     * Moves the thumbs to the start values, kept inside the range and in order.
     */
    public void apply() {
        // The max is clamped from the already rounded min upward, so start values 60 and 40 give
        // 60 and 60, and a min start of 120 on a 0..100 bar gives 100 and 100.
        selectedMinValue = Math.round(clamp(minStartValue, minValue, maxValue));
        selectedMaxValue = Math.round(clamp(maxStartValue, selectedMinValue, maxValue));
        invalidate();
        notifyChange();
    }

    /**
     * The listener hears the current values at once, so its labels show the start values.
     */
    public void setOnRangeSeekbarChangeListener(OnRangeSeekbarChangeListener onRangeSeekbarChangeListener) {
        this.onRangeSeekbarChangeListener = onRangeSeekbarChangeListener;
        notifyChange();
    }

    public void setOnRangeSeekbarFinalValueListener(OnRangeSeekbarFinalValueListener onRangeSeekbarFinalValueListener) {
        this.onRangeSeekbarFinalValueListener = onRangeSeekbarFinalValueListener;
    }

    private void notifyChange() {
        if (onRangeSeekbarChangeListener != null)
            onRangeSeekbarChangeListener.valueChanged(selectedMinValue, selectedMaxValue);
    }

    private float clamp(float value, float low, float high) {
        return Math.max(low, Math.min(high, value));
    }

    /**
     * Insetting by the thumb radius keeps a thumb at either end fully inside the view.
     */
    private float barLeft() {
        return getPaddingLeft() + thumbRadius;
    }

    private float barRight() {
        return getWidth() - getPaddingRight() - thumbRadius;
    }

    private float valueToX(float value) {
        // A zero-width range would divide by zero, so every value maps to the left end instead.
        if (maxValue == minValue)
            return barLeft();
        // With barLeft 30 and barRight 330 on a 0..100 range, value 25 lands at 30 + 0.25 * 300 =
        // 105.
        return barLeft() + (value - minValue) / (maxValue - minValue) * (barRight() - barLeft());
    }

    /**
     * With the same bar, x 180 gives (180 - 30) / 300 = 0.5 and the value 50; an x outside the bar
     * clamps to 0 or 100. Before layout the width can be zero or negative, and the fraction falls
     * back to 0.
     */
    private int xToValue(float x) {
        float width = barRight() - barLeft();
        float fraction = width > 0 ? (x - barLeft()) / width : 0f;
        return Math.round(minValue + clamp(fraction, 0f, 1f) * (maxValue - minValue));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Tall enough for a thumb plus vertical padding; the width is taken from the spec size as
        // it is.
        int height = (int) (thumbRadius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        float minX = valueToX(selectedMinValue);
        float maxX = valueToX(selectedMaxValue);
        // Drawing order matters: grey track first, the selected segment over it, then both thumbs
        // on top.
        canvas.drawRect(barLeft(), centerY - barHeight / 2, barRight(), centerY + barHeight / 2, barPaint);
        canvas.drawRect(minX, centerY - barHeight / 2, maxX, centerY + barHeight / 2, rangePaint);
        canvas.drawCircle(minX, centerY, thumbRadius, thumbPaint);
        canvas.drawCircle(maxX, centerY, thumbRadius, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // When both distances are equal, as when the thumbs share a value, the first move
                // chooses the thumb.
                float toMin = Math.abs(x - valueToX(selectedMinValue));
                float toMax = Math.abs(x - valueToX(selectedMaxValue));
                if (toMin < toMax)
                    pressedThumb = THUMB_MIN;
                else if (toMax < toMin)
                    pressedThumb = THUMB_MAX;
                else
                    pressedThumb = THUMB_EITHER;
                downX = x;
                setPressed(true);
                // Keep a scrolling parent from taking the drag.
                if (getParent() != null)
                    getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // A move left of the down point takes the min thumb and a move right takes the max
                // thumb; a move with no horizontal change waits for the next one.
                if (pressedThumb == THUMB_EITHER) {
                    if (x == downX)
                        return true;
                    pressedThumb = x < downX ? THUMB_MIN : THUMB_MAX;
                }
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_UP:
                // A press still at THUMB_EITHER never moved, so release moves nothing.
                if (pressedThumb == THUMB_MIN || pressedThumb == THUMB_MAX)
                    moveThumb(x);
                // fall through
            case MotionEvent.ACTION_CANCEL:
                pressedThumb = THUMB_NONE;
                setPressed(false);
                if (getParent() != null)
                    getParent().requestDisallowInterceptTouchEvent(false);
                // Reached on both up and cancel, so the final listener also hears the values after
                // a cancelled drag.
                if (onRangeSeekbarFinalValueListener != null)
                    onRangeSeekbarFinalValueListener.finalValue(selectedMinValue, selectedMaxValue);
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Only the pressed thumb moves, and it stops at the other one: dragging the min thumb to 70
     * while the max is at 60 leaves both at 60.
     */
    private void moveThumb(float x) {
        int value = xToValue(x);
        if (pressedThumb == THUMB_MIN)
            selectedMinValue = Math.min(value, selectedMaxValue);
        else
            selectedMaxValue = Math.max(value, selectedMinValue);
        invalidate();
        notifyChange();
    }
}
