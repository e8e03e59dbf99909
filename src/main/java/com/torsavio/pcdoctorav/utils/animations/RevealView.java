/*
 * An image view that paints a second bitmap over its own bitmap drawable, in the band below a
 * horizontal line whose height is set by a percentage. Each time the percentage is set to 0 the
 * direction flips, so repeated 0-to-100 passes alternate between the band growing and shrinking.
 */
package com.torsavio.pcdoctorav.utils.animations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class RevealView extends AppCompatImageView
{
    private Path clipPath;
    private float revealFraction;
    private int mode;
    private Paint paint;
    private Bitmap secondBitmap;

    public RevealView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    private void init()
    {
        // setPercentage(0) flips this to 1, so the first pass moves the line up from the bottom.
        mode = 2;
        setPercentage(0);
        paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
        clipPath = new Path();
    }

    @Override protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        // The drawable must be a BitmapDrawable; any other kind fails this cast.
        Bitmap firstBitmap = ((BitmapDrawable) getDrawable()).getBitmap();

        if (firstBitmap == null || secondBitmap == null) return;


        // Region from the reveal line down to the bottom edge

        clipPath.reset();
        // With a height of 400 and a fraction of 0.25, the band runs from y=100 to y=400.
        clipPath.moveTo(0, getHeight() * revealFraction);
        clipPath.lineTo(getWidth(), getHeight() * revealFraction);
        clipPath.lineTo(getWidth(), getHeight());
        clipPath.lineTo(0, getHeight());
        clipPath.close();

        // Fills the region behind the existing content, then draws the second bitmap clipped to it.
        canvas.drawPath(clipPath, paint);
        canvas.clipPath(clipPath);
        canvas.drawBitmap(secondBitmap, 0, 0, null);
    }

    public void setPercentage(int percentage){

        if(percentage == 0)
        {
            if(mode == 2){
                mode = 1;
            }else{
                mode = 2;
            }
        }

        if(mode == 1){// reveal line moves up
            // For example, percentage 30 gives a fraction of 0.7 here but 0.3 in the other mode.
            revealFraction = 1 - ((float) percentage)/100;
        } else { // reveal line moves down
            revealFraction = ((float) percentage)/100;
        }

        invalidate();
    }

    public void setSecondBitmap(Bitmap secondBitmap)
    {
        // No redraw is requested; the bitmap appears on the next draw, such as after the next
        // setPercentage call.
        this.secondBitmap = secondBitmap;
    }
}
