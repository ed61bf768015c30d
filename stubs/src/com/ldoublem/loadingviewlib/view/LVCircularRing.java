/*
 * Stand-in for the loading-view library's LVCircularRing, which the registry doesn't serve: a faint
 * ring with an arc that spins round it while loading.
 */
package com.ldoublem.loadingviewlib.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class LVCircularRing extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator spin = ValueAnimator.ofFloat(0f, 360f);
    private final RectF box = new RectF();
    private float angle;

    public LVCircularRing(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        spin.setDuration(1000);
        spin.setRepeatCount(ValueAnimator.INFINITE);
        spin.setInterpolator(new LinearInterpolator());
        spin.addUpdateListener(animation -> {
            angle = (float) animation.getAnimatedValue();
            invalidate();
        });
    }

    public void setViewColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    /** Starts spinning. */
    public void startAnim() {
        spin.start();
    }

    /** Stops spinning. */
    public void stopAnim() {
        spin.cancel();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        paint.setStrokeWidth(stroke);
        box.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setAlpha(60);
        canvas.drawArc(box, 0, 360, false, paint);
        paint.setAlpha(255);
        canvas.drawArc(box, angle, 100, false, paint);
    }
}
