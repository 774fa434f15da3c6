/*
 * One static helper that turns a view into a bitmap without a parent layout.
 */
package com.fb.antiloss.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public class ViewUtils {

    /**
     * Draws the view at its own measured size, so a view that is not attached to a window can be
     * shown as a bitmap.
     */
    public static Bitmap getBitmapFromView(View view) {
        // UNSPECIFIED with size 0 lets the view pick the size it wants in both directions.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        // createBitmap rejects a zero width or height, so an empty view still yields a 1×1 bitmap.
        int width = Math.max(1, view.getMeasuredWidth());
        int height = Math.max(1, view.getMeasuredHeight());
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
