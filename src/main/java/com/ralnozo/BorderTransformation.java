/*
 * Glide transformation that crops an image to a circle and draws a colored ring around it.
 * transform makes a square canvas as wide as the source and paints an opaque circle on it as a
 * mask. It then draws the bitmap with SRC_IN, which keeps only the pixels inside the circle, and
 * strokes the border on top.
 */
package com.ralnozo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class BorderTransformation extends BitmapTransformation {
    /**
     * Used only to look up the border color resource in transform.
     */
    Context context;
    public BorderTransformation(Context context) {
        super(context);
        this.context = context;
    }

    @Override protected Bitmap transform(BitmapPool pool, Bitmap toTransform,
                                         int outWidth, int outHeight)
    {
        int dstWidth = toTransform.getWidth();
        int dstHeight = dstWidth;//my height is same as width
        // The first test is always false because dstWidth is the source width, so scaling runs
        // only for non-square bitmaps.
        if(toTransform.getWidth()!=dstWidth || toTransform.getHeight()!=dstHeight)
        {
            // scale so that the shorter side matches the target width
            float scale = (float) Math.min(toTransform.getWidth(), toTransform.getHeight()) / dstWidth;
            // A 300x200 source gives scale 200/300 and becomes 450x300; a 200x300 source gives
            // scale 1 and keeps its size.
            int scaledWidth = (int) (toTransform.getWidth() / scale);
            int scaledHeight = (int) (toTransform.getHeight() / scale);
            toTransform = Bitmap.createScaledBitmap(toTransform, scaledWidth
                    , scaledHeight, false);
        }
        Bitmap output = Bitmap
                .createBitmap(dstWidth, dstHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        final Paint strokePaint = new Paint();

        Rect rect = new Rect(0, 0, dstWidth, dstHeight);
        paint.setAntiAlias(true);
        strokePaint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        strokePaint.setFilterBitmap(true);
        paint.setDither(true);
        strokePaint.setDither(true);
        // Starts from full transparency so that SRC_IN drops everything outside the circle.
        canvas.drawARGB(0, 0, 0, 0);


        int borderColor = ContextCompat.getColor(context, R.color.app_green);
        paint.setColor(Color.RED);
        strokePaint.setColor(borderColor);
        strokePaint.setStyle(Paint.Style.STROKE); // 5px border
        strokePaint.setStrokeWidth(5);
        // The red fill only supplies alpha for the mask, because SRC_IN takes its color from the
        // bitmap; integer division happens before the float offsets are added.
        canvas.drawCircle(dstWidth/2+0.7f, dstWidth/2+0.7f,dstWidth/2+0.1f, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // Source and destination rects match, so the top-left square of the bitmap is copied at
        // 1:1.
        canvas.drawBitmap(toTransform, rect, rect, paint);


        // The radius is cut by half the 5px stroke to keep the ring inside the edge; at width 100
        // the ring spans radii 45.1 to 50.1.
        canvas.drawCircle( dstWidth / 2 + 0.7f, dstWidth/ 2 +  0.7f, dstWidth / 2 - strokePaint.getStrokeWidth()/2 + 0.1f,strokePaint);

        return output;
    }

    @Override public String getId() {
        // Glide keys its cache on this, so all instances count as one transformation.
        return getClass().getName();
    }
}
