/*
 * Draws a stroked, anti-aliased ring whose color and stroke width come from styled attributes.
 */
package com.alroto.launcher;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.note8edge.note8launcher.galaxynote.R;

public class SearchRingView extends View {

    private Paint paint = new Paint();
    private int roundColor;
    private float roundWidth;
    

    public SearchRingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchRingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.SearchRingView);

        // Reads styleable indices 0 and 3 directly, falling back to opaque red and a 5 px stroke.
        roundColor = mTypedArray.getColor(0, 0xFFFF0000);
        roundWidth = mTypedArray.getDimension(3, 5);
        
        mTypedArray.recycle();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int center = width / 2;
        // Insetting the radius by half the stroke keeps the ring inside the view: width 100 with
        // stroke 10 gives center 50 and radius 45, so the stroke spans 40 to 50 from the center.
        // The vertical center also uses the width, so the ring is centered only in a square view.
        int radius = (int) (center - roundWidth / 2);

        paint.setColor(roundColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(roundWidth);
        paint.setAntiAlias(true);
        canvas.drawCircle(center, center, radius, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
