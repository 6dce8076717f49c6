/*
 * Shows a bitmap on a SurfaceView that one finger pans and two fingers pinch-zoom and rotate.
 * onTouchEvent tracks fingers in touchPoints by pointer index and turns their movement into
 * changes of offsetX/offsetY, scale and rotation. It then calls redraw, which locks the surface
 * canvas and runs draw to paint the bitmap through a matrix built from those fields.
 * surfaceCreated sets the starting scale to fit the view and derives baseScale and maxScale from
 * it, loadWallpaper swaps in a decoded image and resets the transform, and onDetachedFromWindow
 * recycles the bitmap.
 */
package com.s8.widget.rahmen.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.alroto.launcher.theme.store.util.WallpaperUtil;
import com.alroto.launcher.util.IOUtil;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 可拖动、缩放和旋转的图片View
 */
@SuppressLint("UseSparseArrays")
public class MySurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    private Paint paint;

    private Bitmap bitmap;

    private float bitmapWidth;// 截图宽度
    private float bitmapHeight;// 截图高度
    private float offsetX;// 横移偏移量
    private float offsetY;// 竖移偏移量
    private float scale = 1f; // 缩放比利
    private float baseScale = 1;//初始缩放比利
    private float rotation = 0f; // 旋转角度
    /**
     * Raw map from Integer pointer index to TouchPoint; pointer-up renumbers the remaining
     * entries, so keys 0 and 1 name the first two fingers still down, which the pinch code reads.
     */
    private HashMap touchPoints = new HashMap(); //触屏点
    private float lastSpan = 0; //上一次两点的距离
    /**
     * Bounds checked on each pinch step; clearMinScale drops minScale to 0 and surfaceCreated
     * overwrites maxScale with twice the fit scale.
     */
    private float minScale = 0.5f;
    private float maxScale = 2f;

    public MySurfaceView(Context ctx) {
        super(ctx);

        getHolder().addCallback(this);

        paint = new Paint();
        paint.setAntiAlias(true);

        // Blank 1000x2000 placeholder so draw and surfaceCreated have a size before any wallpaper
        // is loaded; all three constructors set up this same state.
        bitmap = Bitmap.createBitmap(1000, 2000, Bitmap.Config.ARGB_8888);

        resetTransform();
    }


    public MySurfaceView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);

        getHolder().addCallback(this);

        paint = new Paint();
        paint.setAntiAlias(true);

        bitmap = Bitmap.createBitmap(1000, 2000, Bitmap.Config.ARGB_8888);

        resetTransform();
    }

    public MySurfaceView(Context ctx, AttributeSet attrs, int defStyle) {
        super(ctx, attrs, defStyle);

        getHolder().addCallback(this);

        paint = new Paint();
        paint.setAntiAlias(true);

        bitmap = Bitmap.createBitmap(1000, 2000, Bitmap.Config.ARGB_8888);

        resetTransform();
    }

    /**
     * draw and surfaceCreated read these cached sizes instead of the bitmap, so they follow a new
     * bitmap only after this runs.
     */
    private void resetTransform() {
        scale = 1f;
        rotation = 0f;
        lastSpan = 0;
        offsetX = 0;
        offsetY = 0;
        bitmapHeight = bitmap.getHeight();
        bitmapWidth = bitmap.getWidth();
    }

    private void redraw() {
        SurfaceHolder holder = getHolder();
        // lockCanvas gives null when the surface is not ready; draw then throws, the catch logs
        // it, and the null check below skips unlockCanvasAndPost.
        Canvas c = holder.lockCanvas();
        try {
            synchronized (holder) {
                draw(c);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // do this in a finally so that if an exception is thrown
            // during the above, we don't leave the Surface in an
            // inconsistent state
            if (c != null) {
                holder.unlockCanvasAndPost(c);
            }
        }
    }

    /**
     * Lets a pinch shrink the image until a step would take scale below 0.
     */
    public final void clearMinScale(){
        this.minScale = 0;
    }
    /**
     * Blocks the caller while the stream is decoded; exceptions from reading propagate after the
     * finally closes what was opened. No redraw is made here, so the new image shows on the next
     * touch move or surface change.
     */
    public final void loadWallpaper(Uri uri) {
        InputStream in = null;
        HttpURLConnection connection = null;
        try{
            Pair<InputStream, HttpURLConnection>
                    pair = WallpaperUtil.readWallpaper(getContext(), uri);

            in = pair.first;
            connection = pair.second;

            bitmap = BitmapFactory.decodeStream(in);

            // decodeStream returns null for data it cannot decode; the user is told and a blank
            // placeholder replaces the image, with the cached size and transform left as they
            // were.
            if (bitmap == null) {
                Toast.makeText(getContext(),"Invalid Photo", Toast.LENGTH_LONG).show();
                bitmap = Bitmap.createBitmap(1000, 2000, Bitmap.Config.ARGB_8888);
            } else {
                resetTransform();
            }
        }finally {
            IOUtil.close(in);
            if(connection != null){
                connection.disconnect();
            }
        }
    }

    /**
     * Paints the view black, then the bitmap through one matrix. Example: a 1000x2000 view, a
     * 1000x2000 bitmap and scale 0.5 give bw 500, bh 1000, bx 250, by 500, so the bitmap spans
     * (250,500) to (750,1500) before rotation and offset.
     */
    @Override
    public void draw(Canvas canvas) {
        paint.setColor(Color.BLACK);
        canvas.drawRect(0f, 0f, (float) getWidth(), (float) getHeight(), paint);
        float bw = bitmapWidth * scale;  // 缩放后的宽
        float bh = bitmapHeight * scale; // 缩放后的高

        // 计算图片移动到中央的平移矩阵
        float bx = (getWidth() - bw) / 2f;
        float by = (getHeight() - bh) / 2f;

        Matrix moveToCenterMatrix = new Matrix();
        moveToCenterMatrix.setTranslate(bx, by);

        // 缩放矩阵
        Matrix scaleMatrix = new Matrix();
        scaleMatrix.setScale(scale, scale);

        // 旋转矩阵
        Matrix rotateMatrix = new Matrix();
        rotateMatrix.setRotate(rotation, getWidth() / 2, getHeight() / 2);

        // 横移或者竖移的偏移量
        Matrix moveMatrix = new Matrix();
        moveMatrix.setTranslate(offsetX, offsetY);

        // 先移动到中央=>绕中心缩放=>绕中心旋转=>横移或者竖移
        Matrix matrix = new Matrix();
        // setConcat(a, b) applies b first, so the order is scale, centre translate, rotate about
        // the view centre, then offset last, which keeps panning along screen axes whatever the
        // rotation.
        matrix.setConcat(moveToCenterMatrix, scaleMatrix);
        Matrix rotMatrix = new Matrix();
        rotMatrix.setConcat(rotateMatrix, matrix);
        Matrix result = new Matrix();
        result.setConcat(moveMatrix, rotMatrix);

        canvas.drawBitmap(bitmap, result, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final int actionCode = action & MotionEvent.ACTION_MASK;
        final int index = (action & MotionEvent.ACTION_POINTER_ID_MASK) >>> MotionEvent.ACTION_POINTER_ID_SHIFT;


        switch (actionCode) {
            case MotionEvent.ACTION_DOWN:
                // 第一点按下之后，生成一个新的TouchPoint
            case MotionEvent.ACTION_POINTER_DOWN:
                // 第二点之后按下,生成一个新的TouchPoint
                touchPoints.put(index, new TouchPoint(event.getX(index), event.getY(index)));
                // Seeding lastSpan when the second finger lands keeps the first two-finger move
                // from scaling by the whole finger distance.
                if (touchPoints.size() == 2) {
                    lastSpan = TouchPoint.distance((TouchPoint) touchPoints.get(0), (TouchPoint) touchPoints.get(1));
                }
                break;
            case MotionEvent.ACTION_UP:
                touchPoints.clear();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                touchPoints.remove(index);
                // The fingers after the lifted one move down one pointer index.
                for (int i = index + 1; touchPoints.containsKey(i); i++) {
                    touchPoints.put(i - 1, touchPoints.remove(i));
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // 更新每一个相应的TouchPoint的位置
                for (Iterator it = touchPoints.keySet().iterator(); it.hasNext(); ) {
                    // event.getX(i) throws for an index this event does not carry; the catch stops
                    // updating the remaining points for this move.
                    try {
                        int i = (Integer) it.next();
                        TouchPoint t = (TouchPoint) touchPoints.get(i);
                        float new_x = event.getX(i);
                        float new_y = event.getY(i);
                        t.lastX = t.x;
                        t.lastY = t.y;
                        t.moved = true;
                        t.x = new_x;
                        t.y = new_y;
                    } catch (Exception e) {
                        break;
                    }
                }

                // 两点，旋转和缩放
                if (touchPoints.size() == 2) {
                    TouchPoint t_0 = (TouchPoint) touchPoints.get(0);
                    TouchPoint t_1 = (TouchPoint) touchPoints.get(1);

                    if (t_0 == null || t_1 == null) break;

                    float currSpan = TouchPoint.distance(t_0, t_1);

                    // Scale changes by the span change divided by 500/baseScale, so zoom speed
                    // follows the fit scale. Example: baseScale 0.5 gives a divisor of 1000, and
                    // fingers moving 100 px apart add 0.1.
                    scale = scale + (currSpan - lastSpan) / (500/baseScale);

                    // A step that leaves [minScale, maxScale] is undone, so scale stays where it
                    // was while lastSpan still moves on.
                    if (scale > this.maxScale || scale < this.minScale){
                        scale = scale - (currSpan - lastSpan) / (500/baseScale);
                    }
                    lastSpan = currSpan;

                    if (t_0.moved || t_1.moved) {
                        // Angles of the line from finger 1 to finger 0 before and after this move;
                        // their difference in degrees is the twist added to rotation.
                        double line_0 = Math.atan2(t_0.lastY - t_1.lastY, t_0.lastX - t_1.lastX);
                        double line_1 = Math.atan2(t_0.y - t_1.y, t_0.x - t_1.x);

                        float degs = rotation + (float) Math.toDegrees(line_1 - line_0);
                        // The new total, not the twist, is tested: totals within ±0.5 degrees
                        // leave rotation unchanged.
                        if (Math.abs(degs) > 0.5) {
                            rotation = degs;
                        }
                    }
                    redraw();
                } else if (touchPoints.size() == 1) {
                    TouchPoint t_0 = (TouchPoint) touchPoints.get(0);

                    if (t_0 != null && t_0.moved) {
                        offsetX = offsetX + (t_0.x - t_0.lastX);
                        offsetY = offsetY + (t_0.y - t_0.lastY);
                    }
                    redraw();
                }
                break;
        }
        return true;
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        redraw();
    }

    public void surfaceCreated(SurfaceHolder holder) {
        // The smaller ratio wins so the whole bitmap fits. Example: a 1080x1920 view and a
        // 1000x2000 bitmap give 0.96 and 1.08, so scale and baseScale become 0.96 and maxScale
        // 1.92.
        float heightScale = ( getHeight() ) / bitmapHeight;
        float widthScale = ( getWidth() ) / bitmapWidth;
        scale = Math.min(heightScale, widthScale);
        baseScale = scale;
        maxScale = scale*2;
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        // The bitmap stays for the surface made when the view shows again.
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The bitmap is released with the view. A new one is set only by loadWallpaper.
        if(bitmap != null){
            if(!bitmap.isRecycled()){
                bitmap.recycle();
            }
            bitmap = null;
        }
    }

}
