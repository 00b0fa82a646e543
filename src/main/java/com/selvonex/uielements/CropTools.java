/*
 * Keeps two rectangles in this view's coordinates: picture, where the ImageView's drawable is
 * drawn, and frame, the crop area inside it. resetFrame runs on setRatio and on every size change.
 * It computes picture from the first ImageView among the parent's children and centres the largest
 * frame of the set ratio in it. A down event picks a corner or the whole frame, and the moves that
 * follow resize or drag it within picture. setCrop maps frame back into bitmap pixels.
 */
package com.selvonex.uielements;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/*
    A crop frame over the picture of the ImageView that it lies on (same size, in the same parent).
    Drag inside the frame to move it, drag a corner to resize it; outside the frame is dimmed.
 */
public class CropTools extends View {

    private final Paint dimPaint = new Paint();
    private final Paint framePaint = new Paint();
    private final RectF picture = new RectF();
    private final RectF frame = new RectF();
    /**
     * 24 dp in pixels: the reach for grabbing a corner, and the least width or height a resize
     * allows.
     */
    private final float touchRadius;
    private int ratioX = 1;
    private int ratioY = 1;
    /**
     * false until setRatio says otherwise, so corner drags keep the ratio by default.
     */
    private boolean freeResize;
    // grabbed corner: 0 none, 1 left-top, 2 right-top, 3 left-bottom, 4 right-bottom; 5 the whole frame
    private int grabbed;
    private float lastX, lastY;

    public CropTools(Context context, AttributeSet attrs) {
        super(context, attrs);
        dimPaint.setColor(0x99000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        touchRadius = 24 * getResources().getDisplayMetrics().density;
    }

    /*
        Sets the frame's ratio x:y, centred and as large as fits the picture.
        freeResize: true lets a corner drag change the ratio, false keeps it.
     */
    public void setRatio(int x, int y, boolean freeResize) {
        ratioX = x;
        ratioY = y;
        this.freeResize = freeResize;
        resetFrame();
    }

    /*
        The part of the bitmap (the one the ImageView shows) under the frame
     */
    public Bitmap setCrop(Bitmap bitmap) {
        // Bitmap pixels per view pixel, taken from the widths alone and applied to both axes.
        // Example: a 2000-wide bitmap shown 500 wide gives 4, so a frame 100 from picture's left
        // starts at bitmap x 400.
        float scale = bitmap.getWidth() / picture.width();
        int left = Math.max(0, Math.round((frame.left - picture.left) * scale));
        int top = Math.max(0, Math.round((frame.top - picture.top) * scale));
        // Clamped so the region ends inside the bitmap; createBitmap throws for a region past an
        // edge or of zero size, hence also the minimum of 1 below.
        int width = Math.min(bitmap.getWidth() - left, Math.round(frame.width() * scale));
        int height = Math.min(bitmap.getHeight() - top, Math.round(frame.height() * scale));
        return Bitmap.createBitmap(bitmap, left, top, Math.max(1, width), Math.max(1, height));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetFrame();
    }

    private void resetFrame() {
        picture.set(0, 0, getWidth(), getHeight());
        ImageView imageView = findImageView();
        if (imageView != null && imageView.getDrawable() != null) {
            Drawable drawable = imageView.getDrawable();
            picture.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            // The image matrix places the drawable within the ImageView's content area; the
            // padding and the offset between the two views turn that into this view's coordinates.
            imageView.getImageMatrix().mapRect(picture);
            picture.offset(imageView.getLeft() + imageView.getPaddingLeft() - getLeft(),
                    imageView.getTop() + imageView.getPaddingTop() - getTop());
        }
        // Largest ratioX:ratioY frame that fits, e.g. picture 400x300 at 16:9 gives width min(400,
        // 533) = 400 and height 225.
        float width = Math.min(picture.width(), picture.height() * ratioX / ratioY);
        float height = width * ratioY / ratioX;
        frame.set(picture.centerX() - width / 2, picture.centerY() - height / 2, picture.centerX() + width / 2,
                picture.centerY() + height / 2);
        invalidate();
    }

    private ImageView findImageView() {
        if (!(getParent() instanceof ViewGroup))
            return null;
        ViewGroup parent = (ViewGroup) getParent();
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i) instanceof ImageView)
                return (ImageView) parent.getChildAt(i);
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            // Corners are tried in order 1 to 4 and the first within touchRadius wins; a touch
            // inside the frame but near no corner grabs the whole frame, and a touch elsewhere
            // grabs nothing.
            grabbed = 0;
            float[][] corners = { { frame.left, frame.top }, { frame.right, frame.top }, { frame.left, frame.bottom },
                    { frame.right, frame.bottom } };
            for (int i = 0; i < corners.length && grabbed == 0; i++) {
                if (Math.hypot(x - corners[i][0], y - corners[i][1]) < touchRadius)
                    grabbed = i + 1;
            }
            if (grabbed == 0 && frame.contains(x, y))
                grabbed = 5;
            break;
        case MotionEvent.ACTION_MOVE:
            if (grabbed == 5)
                moveFrame(x - lastX, y - lastY);
            else if (grabbed > 0)
                resizeFrame(x, y);
            invalidate();
            break;
        default:
            grabbed = 0;
        }
        // Kept for every event, down included, so the first move measures from the down point.
        lastX = x;
        lastY = y;
        return true;
    }

    private void moveFrame(float dx, float dy) {
        // Clamps the step so the frame stays in picture, e.g. frame.right 390, picture.right 400
        // and dx 25 give dx 10.
        dx = Math.max(picture.left - frame.left, Math.min(picture.right - frame.right, dx));
        dy = Math.max(picture.top - frame.top, Math.min(picture.bottom - frame.bottom, dy));
        frame.offset(dx, dy);
    }

    private void resizeFrame(float x, float y) {
        // the corner opposite the grabbed one stays
        boolean left = grabbed == 1 || grabbed == 3;
        boolean top = grabbed == 1 || grabbed == 2;
        float anchorX = left ? frame.right : frame.left;
        float anchorY = top ? frame.bottom : frame.top;
        float maxWidth = left ? anchorX - picture.left : picture.right - anchorX;
        float maxHeight = top ? anchorY - picture.top : picture.bottom - anchorY;
        // abs lets the touch cross the anchor while the frame still grows on the grabbed side; the
        // size is bounded by touchRadius below and by maxWidth or maxHeight above.
        float width = Math.max(touchRadius, Math.min(maxWidth, Math.abs(x - anchorX)));
        float height = Math.max(touchRadius, Math.min(maxHeight, Math.abs(y - anchorY)));
        // The width leads; if the height it implies runs out of room, the height is capped and the
        // width follows, e.g. 1:1 with width 200 and maxHeight 150 gives 150 by 150.
        if (!freeResize) {
            height = width * ratioY / ratioX;
            if (height > maxHeight) {
                height = maxHeight;
                width = height * ratioX / ratioY;
            }
        }
        frame.set(left ? anchorX - width : anchorX, top ? anchorY - height : anchorY, left ? anchorX : anchorX + width,
                top ? anchorY : anchorY + height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Four bands around the frame: full-width strips above and below, then side strips only
        // between frame.top and frame.bottom, so no area is dimmed twice.
        canvas.drawRect(0, 0, getWidth(), frame.top, dimPaint);
        canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), dimPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, dimPaint);
        canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, dimPaint);
        canvas.drawRect(frame, framePaint);
    }
}
