/*
 * Draws an endless ripple: three filled circles grow from the view's centre and fade, evenly
 * staggered through one 3-second cycle. startRippleAnimation drives a repeating 0-to-1 animator
 * whose updates store progress and redraw. onDraw turns progress into each circle's radius and
 * alpha and draws nothing until the animator exists. Detaching the view cancels the animator.
 */
package com.bellaro.loveproposal.wavesutils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.bellaro.loveproposal.R;

/**
 * Ripple background of WavesProgressDialog: circles grow from the centre and fade out, one after
 * another, for as long as the view is shown.
 */
public class WavesBackground extends View {

    private static final int RIPPLE_COUNT = 3;
    private static final long RIPPLE_DURATION = 3000;

    private Paint paint;
    private ValueAnimator animator;
    // 0..1 through one ripple cycle
    private float progress;

    public WavesBackground(Context context) {
        super(context);
        init(context);
    }

    public WavesBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WavesBackground(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(ContextCompat.getColor(context, R.color.purpleColor));
    }

    public void startRippleAnimation() {
        // Cancelling the previous animator keeps a second call from running two animations at
        // once.
        if (animator != null)
            animator.cancel();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(RIPPLE_DURATION);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        // Linear timing makes the circles grow at a steady rate.
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The dialog is gone: stop animating.
        if (animator != null)
            animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (animator == null)
            return;
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        // The largest circle just reaches the nearer edge of the view.
        float maxRadius = Math.min(centerX, centerY);
        for (int i = 0; i < RIPPLE_COUNT; i++) {
            // Each ripple is offset by a third of a cycle and wraps at 1; at progress 0.5 the
            // fractions are 0.5, about 0.83 and about 0.17, giving alphas of roughly 60, 20 and
            // 100, so each circle fades out as it grows.
            float fraction = (progress + (float) i / RIPPLE_COUNT) % 1f;
            paint.setAlpha((int) (120 * (1f - fraction)));
            canvas.drawCircle(centerX, centerY, maxRadius * fraction, paint);
        }
    }
}
