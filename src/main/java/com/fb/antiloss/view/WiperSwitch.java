/*
 * The switch draws a rounded track with a round white knob, and the track's colour and the knob's
 * side follow checked. A click reaches performClick, which flips the state through setChecked.
 * setChecked is the one place that redraws and notifies the listener.
 */
package com.fb.antiloss.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch. A tap flips it; every change of state is told to the listener.
 */
public class WiperSwitch extends View {

    /**
     * Starts false, so a new switch shows off.
     */
    private boolean checked;
    private WiperSwitchListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public WiperSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Being clickable lets the standard touch handling call performClick on a tap.
        setClickable(true);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        // Setting the current value again neither redraws nor calls the listener, so each report
        // is a real change.
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        invalidate();
        // The listener hears changes made in code as well as taps.
        if (listener != null) {
            listener.onChanged(this, checked);
        }
    }

    public void setOnChangedListener(WiperSwitchListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean performClick() {
        // The state is flipped before super runs, so a click listener already sees the new value.
        setChecked(!checked);
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // The switch wants 52 by 28 dp. resolveSize keeps that unless the parent's spec is exact
        // or smaller.
        setMeasuredDimension(resolveSize((int) (52 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();
        // Half the height makes the track's ends full semicircles and the knob as tall as the
        // track.
        float radius = height / 2;
        paint.setColor(checked ? 0xFF4CAF50 : 0xFFB0B0B0);
        rect.set(0, 0, width, height);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(Color.WHITE);
        // The knob's centre sits one radius in from the right end when on and from the left end
        // when off. Its radius is 3 px smaller than the track's half-height, which leaves a rim.
        float knobX = checked ? width - radius : radius;
        canvas.drawCircle(knobX, radius, radius - 3, paint);
    }
}
