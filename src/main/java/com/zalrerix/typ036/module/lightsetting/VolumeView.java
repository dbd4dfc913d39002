/*
 * Draws a rounded vertical bar whose gradient fill rises from the bottom to show a level (1 to 10
 * when set by touch), and lets the user pick that level by touch. onMeasure splits the height into
 * ten steps. Touches turn a y position into a step index, move fillTop and redraw; on release they
 * also store the level and report it to the listener. setRank goes the other way, from a level
 * reported elsewhere to fillTop.
 */
package com.zalrerix.typ036.module.lightsetting;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zalrerix.typ036.R;
import com.zalrerix.typ036.util.DensityUtil;

public class VolumeView extends View implements View.OnTouchListener {

    /**
     * 圆角半径
     */
    private final float cornerRadius = DensityUtil.dp2px(40);

    private int measuredWidth;
    private int measuredHeight;
    /**
     * Y coordinate where the fill starts; everything from here to the bottom is painted with the
     * gradient, so 0 means a full bar.
     */
    private float fillTop = 0;
    /**
     * Level the fill stands for, kept so that a level set before measuring is placed once the
     * step height is known.
     */
    private int level = 10;
    /**
     * Height of one of the ten steps; it is 0 until the first measure.
     */
    private float stepHeight;
    private Paint paint = new Paint();
    private Path clipPath;
    public OnListener listener;

    public VolumeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VolumeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        clipPath = new Path();
        setOnTouchListener(this);
    }

    /**
     * Maps a y position to a step index counted from the top, clamped to 0..9 so a drag above or
     * below the view still gives a valid step; with 50 px steps, y = 120 gives 2 and y = -30 gives
     * 0.
     */
    private int rankAt(float y){
        int rank = (int) (y / stepHeight);
        if(rank < 0)rank = 0;
        if(rank > 9)rank = 9;
        return rank;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        clipPath.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), cornerRadius, cornerRadius, Path.Direction.CW);

        // Clipping to the bounds and then to the rounded path keeps both fills inside the rounded
        // corners.
        canvas.clipRect(0, 0, getWidth(), getHeight());
        canvas.clipPath(clipPath);

        // 绘制白色背景（整个区域）
        paint.reset();
        paint.setColor(Color.WHITE);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);

        // 绘制从 fillTop 到底部的渐变填充
        LinearGradient lg = new LinearGradient(
                getWidth() / 2, fillTop, getWidth() / 2, getHeight(), new int[]{
                getResources().getColor(R.color.skin_color),
                getResources().getColor(R.color.btn_blue_color)},
                null, Shader.TileMode.MIRROR
        );
        paint.setShader(lg);
        canvas.drawRect(0, fillTop, getWidth(), getHeight(), paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredWidth = this.getMeasuredWidth();
        measuredHeight = this.getMeasuredHeight();

        clipPath.addRoundRect(new RectF(0, 0, getWidth(), getHeight()),
                cornerRadius, cornerRadius, Path.Direction.CW);
        // The measured height is an int, so this division truncates: a 505 px view gets 50 px
        // steps.
        stepHeight = getMeasuredHeight() / 10;
        // Places the stored level, 10 at first or the value from an earlier setRank, now that the
        // step height is known.
        fillTop = (10 - level) * stepHeight;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        final int action = event.getAction();
        final int actionMasked = action & MotionEvent.ACTION_MASK;
        switch (actionMasked) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // While pressing or dragging only the drawing moves; level and the listener change
                // only on release.
                fillTop = rankAt(event.getY()) * stepHeight;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                int rankUp = rankAt(event.getY());
                fillTop = rankUp * stepHeight;
                // Step index 0 is level 10 and index 9 is level 1: with 50 px steps, releasing at
                // y = 120 gives index 2, fillTop 100 and level 8.
                level = 10 - rankUp;
                invalidate();
                if(listener != null)listener.onVolumeChanged(10 - rankUp);
                break;
        }
        // Returning true consumes the down event, so the move and up events of the same gesture
        // keep coming here.
        return true;
    }

    public void setOnListener(OnListener listener){
        this.listener = listener;
    }

    public void setRank(int rank){
        // Inverse of the touch mapping: level 8 with 50 px steps puts fillTop at 100. The level is
        // not clamped. Before measuring, onMeasure places it.
        level = rank;
        fillTop = (10 - rank) * stepHeight;
        invalidate();
    }


    public interface OnListener{
        /**
         * 等级改变事件
         * @param rank 等级（1~10）
         */
        void onVolumeChanged(int rank);
    }
}
