/*
 * Draws a ring whose arc covers progress / max of a full turn, starting at the top, with an
 * optional integer percentage in the middle. Each setter stores its value and invalidates, so
 * onDraw reruns and recomputes all geometry from the view's current size. setProgress caps the
 * value at max, but setMax does not re-cap a progress already stored.
 */
package com.zalrerix.typ036.module.morefunction;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zalrerix.typ036.R;

/**
 * The self-diagnosis ring: a grey track with the progress arc over it, and the percentage in the
 * middle while the text is displayable.
 */
public class FaultDetectionProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int max = 100;
    private float progress;
    private boolean textIsDisplayable;

    public FaultDetectionProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextIsDisplayable(boolean displayable) {
        textIsDisplayable = displayable;
        invalidate();
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(float progress) {
        this.progress = Math.min(progress, max);
        invalidate();
    }

    /**
     * Empties the ring.
     */
    public void reset() {
        setProgress(0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke scales with the width only. For a 200 x 200 view, stroke = 10 and radius =
        // 100 - 10 = 90; the stroke is centred on the circle, so its outer edge sits at 95 and
        // stays inside the view.
        float stroke = getWidth() / 20f;
        float radius = Math.min(getWidth(), getHeight()) / 2f - stroke;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.LTGRAY);
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setColor(getResources().getColor(R.color.skin_color));
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // -90 degrees is 12 o'clock and the sweep runs clockwise. Progress 25 of max 100 gives 90
        // degrees, from the top round to 3 o'clock.
        canvas.drawArc(oval, -90, 360 * progress / max, false, paint);
        if (textIsDisplayable) {
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(radius / 2);
            paint.setTextAlign(Paint.Align.CENTER);
            // The int cast truncates, so 33.9 shows as 33%. drawText takes a baseline y, so the
            // text is moved down by radius / 6 to look centred.
            canvas.drawText((int) (progress * 100 / max) + "%", cx, cy + radius / 6, paint);
        }
    }
}
