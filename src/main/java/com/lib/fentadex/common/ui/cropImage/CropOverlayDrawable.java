/*
 * Draws the crop frame: a 2px anti-aliased white stroked rectangle with a handle drawable drawn at
 * each corner. setBounds widens the given rectangle by half a handle on every side, and draw
 * insets it back by the same amount, so the stroke lands on the rectangle passed in while the
 * handles straddle its corners. The handle is loaded once, at construction, from the platform's
 * transparent color resource.
 */
package com.lib.fentadex.common.ui.cropImage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class CropOverlayDrawable extends Drawable {
  private Drawable handle;
  private Paint paint = new Paint();
  private Context context;

  public CropOverlayDrawable(Context context) {
    paint.setARGB(200, 255, 255, 255);
    paint.setStrokeWidth(2);
    paint.setStyle(Paint.Style.STROKE);
    paint.setAntiAlias(true);
    // Overrides the alpha of 200 set above, so the stroke ends up fully opaque white.
    paint.setColor(0xffffffff);
    
    this.context = context;
    loadHandle();
  }

  private void loadHandle() {
    handle = context.getResources()
        .getDrawable(android.R.color.transparent);
  }

  public int getHandleWidth() {
    return handle.getIntrinsicWidth();
  }

  public int getHandleHeight() {
    return handle.getIntrinsicHeight();
  }

  @Override
  public int getOpacity() {
    return 0;
  }

  @Override
  public void setAlpha(int alpha) {
  }

  @Override
  public void setColorFilter(ColorFilter cf) {
  }

  @Override
  public void draw(Canvas canvas) {
	   
    int left = getBounds().left;
    int top = getBounds().top;
    int right = getBounds().right;
    int bottom = getBounds().bottom;

    // Example: with a 20px handle and stored bounds from 90 to 310, the stroked rectangle runs
    // from 100 to 300.
    Rect mBounds = new Rect(
        left + (handle.getIntrinsicWidth() / 2),
        top + (handle.getIntrinsicHeight() / 2),
        right - (handle.getIntrinsicWidth() / 2),
        bottom - (handle.getIntrinsicHeight() / 2)
        );

    canvas.drawRect(mBounds, paint);

    // Handles go top-left, top-right, bottom-left, then bottom-right, each flush with the widened
    // bounds.
    handle.setBounds(
        left,
        top,
        left + handle.getIntrinsicWidth(),
        top + handle.getIntrinsicHeight()
        );
    handle.draw(canvas);

    handle.setBounds(
        right - handle.getIntrinsicWidth(),
        top,
        right,
        top + handle.getIntrinsicHeight()
        );
    handle.draw(canvas);

    handle.setBounds(
        left,
        bottom - handle.getIntrinsicHeight(),
        left + handle.getIntrinsicWidth(),
        bottom
        );
    handle.draw(canvas);

    handle.setBounds(
        right - handle.getIntrinsicWidth(),
        bottom - handle.getIntrinsicHeight(),
        right,
        bottom
        );

    handle.draw(canvas);
  }

  @Override
  public void setBounds(Rect bounds) {
    // Only the Rect overload is widened; calls to setBounds with four ints store their values
    // unchanged. CropScaleImageView uses this Rect form with cropWindow.
    super.setBounds(new Rect(
        bounds.left - (handle.getIntrinsicWidth() / 2),
        bounds.top - (handle.getIntrinsicHeight() / 2),
        bounds.right + (handle.getIntrinsicWidth() / 2),
        bounds.bottom + (handle.getIntrinsicHeight() / 2)));
  }
}
