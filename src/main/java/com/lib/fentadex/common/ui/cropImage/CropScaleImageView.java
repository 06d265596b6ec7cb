/*
 * Interactive crop view: the image is drawn into imageBounds, a movable and zoomable rectangle in
 * view coordinates, under a dark mask that leaves cropWindow clear and framed by
 * CropOverlayDrawable. setImage stores the drawable and target size and flags a layout; the next
 * onDraw runs layoutImage, which centres cropWindow at the output size converted from dp, shrunk
 * to fit the view, and centres the image at a size derived from it. One finger drags and two
 * fingers zoom within minScale and maxScale of the first size, and settleImage repositions the
 * image on release. getCropImage renders the image at view size, cuts out the crop rectangle and
 * scales it to the output size in pixels.
 */
package com.lib.fentadex.common.ui.cropImage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

@SuppressLint("NewApi")
public class CropScaleImageView extends View {

	/**
	 * lastX/lastY hold the previous one-finger position for drag deltas; the first/second pairs
	 * hold both pointers at the last zoom step.
	 */
	private float lastX = 0f;
	private float lastY = 0f;
	private float firstX = 0f;
	private float firstY = 0f;
	private float secondX = 0f;
	private float secondY = 0f;

	/**
	 * MODE_POINTER_DOWN lasts one event: the first multi-touch event records both pointers, the
	 * next switches to MODE_ZOOM, so zooming always starts from a recorded baseline.
	 */
	private final int MODE_DRAG = 1;
	private final int MODE_POINTER_DOWN = 2;
	private final int MODE_ZOOM = 3;

	private int touchMode = MODE_DRAG;

	private final int defaultWidth = 300;
	private final int defaultHeight = 300;
	/**
	 * Output size, read as dp for the on-screen crop window and as pixels for the final bitmap.
	 */
	private int outputWidth = 300;
	private int outputHeight = 300;
	/**
	 * Image width over height; rotate inverts it and zooming derives the new height from it.
	 */
	protected float aspectRatio = 0f;

	protected final float maxScale = 5f;
	protected final float minScale = 0.333333f;

	protected Context context;
	protected Drawable drawable;
	protected CropOverlayDrawable overlay;
	/**
	 * initialBounds keeps the first laid-out image rect as the 1x zoom reference; imageBounds is
	 * the current position and size.
	 */
	protected Rect initialBounds = new Rect();
	protected Rect imageBounds = new Rect();
	protected Rect cropWindow = new Rect();
	/**
	 * Set by setImage and cleared once layoutImage has computed the rects, so they are computed
	 * once per image rather than on every draw.
	 */
	protected boolean needsLayout = true;

	public CropScaleImageView(Context context, AttributeSet attrs,int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public CropScaleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CropScaleImageView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		try {
			if (Build.VERSION.SDK_INT >= 11) {
				// Forces software rendering for this view on API 11 and above; any exception is
				// printed and ignored.
				setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		overlay = new CropOverlayDrawable(context);
	}

	// 自动调整图片位置，是图片能覆盖居中的裁剪区域
	private void keepCoveringCropWindow() {
		// Acts only when the image is at least as large as the window on both axes; each edge that
		// sits inside the window is shifted back to that window edge. Example: window top 100 and
		// image top 120 give an offset of -20.
		Rect bounds = imageBounds;
		Rect outside = cropWindow;
		if (bounds.width() >= outside.width()
				&& bounds.height() >= outside.height()) {
			if (bounds.top >= outside.top) {
				bounds.offset(0, outside.top - bounds.top);
				invalidate();
			}

			if (bounds.left >= outside.left) {
				bounds.offset(outside.left - bounds.left, 0);
				invalidate();
			}

			if (bounds.bottom <= outside.bottom) {
				bounds.offset(0, outside.bottom - bounds.bottom);
				invalidate();
			}

			if (bounds.right <= outside.right) {
				bounds.offset(outside.right - bounds.right, 0);
				invalidate();
			}
		}
	}

	/**
	 * dp to pixels.
	 */
	public int dpToPx(Context context, float dp) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// Adds 1 before truncating, so 300dp at density 2.0 gives 601 px.
		return (int) (dp * metrics.density + 1);
	}

	/**
	 * Layout the image size and crop window size.
	 */
	protected void layoutImage() {

		if (this.needsLayout) {
			int outputPxWidth = this.dpToPx(context, outputWidth);
			int outputPxHeight = this.dpToPx(context, outputHeight);
			// Example: 300x200 dp at density 3 gives 901x601 px; on a 720px-wide view the width
			// becomes 720 and the height 720*200/300 = 480.
			if (outputPxWidth > this.getWidth()) {
				// 如果输出尺寸比手机屏幕还大，那么缩放到屏幕大小
				outputPxWidth = this.getWidth();
				outputPxHeight = outputPxWidth * this.outputHeight
						/ this.outputWidth;
			}

			// Checked after the width clamp, so for a tall output the view height is the final
			// limit.
			if (outputPxHeight > this.getHeight()) {
				// 如果输出尺寸比手机屏幕还大，那么缩放到屏幕大小
				outputPxHeight = this.getHeight();
				outputPxWidth = outputPxHeight * this.outputWidth
						/ this.outputHeight;
			}

			// 输出框居中
			int x = (this.getWidth() - outputPxWidth) / 2;
			int y = (this.getHeight() - outputPxHeight) / 2;

			// 获得裁剪区域在屏幕上的矩形大小
			cropWindow.set(x, y, x + outputPxWidth, y + outputPxHeight);

			// 刚开始图片居中填充到裁剪框
			aspectRatio = ((float) drawable.getIntrinsicWidth()) / drawable.getIntrinsicHeight();

			// If the image is wider than it is tall, make its height at least
			// the crop window's height, otherwise its width at least the crop
			// window's width.
			if (aspectRatio > 1f) {
				// Example: a 400x200 image at density 2 gives a height of max(crop height, 401)
				// and a width of 2.0*401 = 802.
				outputPxHeight = Math.max(outputPxHeight, (int) (1 + drawable
								.getIntrinsicHeight()* this.context.getResources()
								.getDisplayMetrics().density));
				outputPxWidth = (int) (aspectRatio * outputPxHeight);
			} else {
				outputPxWidth = Math.max(outputPxWidth, (int) (1 + drawable
								.getIntrinsicWidth()* this.context.getResources()
								.getDisplayMetrics().density));
				outputPxHeight = (int) (outputPxWidth / aspectRatio);
			}
			x = (this.getWidth() - outputPxWidth) / 2;
			y = (this.getHeight() - outputPxHeight) / 2;
			initialBounds.set(x,y,x+outputPxWidth,y+outputPxHeight);
			imageBounds.set(initialBounds);
			
			this.needsLayout = false;
		}
		// Runs on every draw, so each move, zoom or rotation of imageBounds reaches the current
		// drawable, including one replaced by rotate.
		drawable.setBounds(imageBounds);
		overlay.setBounds(cropWindow);
	}

	/**
	 * rotate the image based on the options
	 */
	public void rotate(int direct) {

		// Builds a rotated copy of the bitmap and swaps the width and height of the bounds about
		// the same centre; direct is in degrees and the drawable must be a BitmapDrawable.
		Matrix matrix = new Matrix();

		Bitmap bit = null;
		if (drawable != null) {
			BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
			bit = bitmapDrawable.getBitmap();
			if (bit == null)
				return;
			matrix.postRotate(direct, bit.getWidth() / 2, bit.getHeight() / 2);
			
			Bitmap bitmap = Bitmap.createBitmap(bit, 0, 0, bit.getWidth(),
					bit.getHeight(), matrix, true);
			
			int centerX = drawable.getBounds().centerX();
			int centerY = drawable.getBounds().centerY();
			int intrinsicHeight = drawable.getBounds().height();
			int intrinsicWidth = drawable.getBounds().width();
			// Width and height trade places: a 600x300 rect centred at (360,640) becomes left 210,
			// top 340, right 510, bottom 940.
			int left = centerX - intrinsicHeight/ 2;
			int top = centerY - intrinsicWidth / 2;
			int right = centerX + intrinsicHeight/ 2;
			int bottom = centerY + intrinsicWidth/ 2;
			
			imageBounds.set(left, top, right, bottom);
			// Keeps the ratio matching the swapped bounds, because zooming derives height from it.
			aspectRatio = 1.0f/aspectRatio;
			drawable = new BitmapDrawable(getResources(), bitmap);
			
			invalidate();
			// Snaps edges back onto the crop window if the swapped rect still covers it on both
			// axes.
			keepCoveringCropWindow();
		}
	}

	/**
	 * 设置要裁剪的图片和输出图片的宽高，裁剪框会根据输出尺寸来适配，且不超出屏幕的大小
	 */
	public void setImage(Drawable drawable, int outputWidth, int outputHeight) {
		this.drawable = drawable;
		this.outputWidth = outputWidth;
		this.outputHeight = outputHeight;
		this.needsLayout = true;
		invalidate();
	}

	/**
	 * 自动调整图片位置，不让图片完全移出屏幕，并使图片能覆盖居中的裁剪区域
	 */
	protected void settleImage() {
		// Clamps the top-left corner so the image ends at most its own size past the left/top
		// edges and starts no further than the view's right/bottom edges, then applies the
		// crop-window covering rule.
		int left = imageBounds.left;
		int top = imageBounds.top;
		
		boolean redraw = false;

		if (imageBounds.left < -imageBounds.width()) {
			left = -imageBounds.width();
			redraw = true;
		}

		if (imageBounds.top < -imageBounds.height()) {
			top = -imageBounds.height();
			redraw = true;
		}

		if (imageBounds.left > getWidth()) {
			left = getWidth();
			redraw = true;
		}

		if (imageBounds.top > getHeight()) {
			top = getHeight();
			redraw = true;
		}

		// offsetTo keeps the size unchanged and moves only the position.
		imageBounds.offsetTo(left, top);
		if (redraw)
			invalidate();

		keepCoveringCropWindow();
	}

	public boolean isOutsideCropWindow() { 
		  Rect bounds = imageBounds; 
		  Rect outside = cropWindow ; 
		  // True only when the rects do not touch at all; edges that meet count as overlapping.
		  return (bounds.right < outside.left || 
		  bounds.top > outside.bottom  || 
		  bounds.left > outside.right  || bounds.bottom < outside.top ); 
    }

	/**
	 * getCropImage.
	 */
	public Bitmap getCropImage() {
		Bitmap croppedImage;

		if (this.isOutsideCropWindow()) {
			// With no overlap, the drawable's whole bitmap is returned as it is, without cropping
			// or scaling.
			croppedImage = ((BitmapDrawable) drawable).getBitmap();
		} else {

			// Draws the image at its current view-space bounds into a view-sized RGB_565 bitmap,
			// so the crop rectangle can be cut in the same coordinates; RGB_565 has no alpha.
			Bitmap b = Bitmap.createBitmap(getWidth(), getHeight(),
					Bitmap.Config.RGB_565);
			Canvas c = new Canvas(b); // create canvas with pixmap b
			this.drawable.draw(c);

			Matrix m = new Matrix();
			// Undoes the current zoom: an initial width of 800 shown at 1600 gives s = 0.5.
			float s = ((float) initialBounds.width()) / ((float) imageBounds.width());
			m.postScale(s, s);

			Rect r = getCropRect();

			// Cuts the visible part of the crop window and scales it by s in the same step.
			Bitmap source = Bitmap.createBitmap(b, r.left, r.top, r.width(),r.height(), m, true);
			b.recycle();

			// Final resize to outputWidth x outputHeight pixels, with filtering off.
			Bitmap output = Bitmap.createScaledBitmap(source, this.outputWidth,
					this.outputHeight, false);
			source.recycle();
			croppedImage = output;
		}
		return croppedImage;
	}

	public Rect getCropRect() {
		// Computes the intersection of imageBounds and cropWindow; the case the test skips, an
		// image strictly inside the window, already equals that intersection.
		Rect r = new Rect(imageBounds);
		if (r.right >= cropWindow.right || r.top <= cropWindow.top
				|| r.left <= cropWindow.left || r.bottom >= cropWindow.bottom) {
			int top = r.top > cropWindow.top ? r.top : cropWindow.top;
			int left =  r.left > cropWindow.left ? r.left:cropWindow.left;
			int right =  r.right < cropWindow.right ? r.right:cropWindow.right;
			int bottom =  r.bottom < cropWindow.bottom ? r.bottom:cropWindow.bottom;
			r.top = top;
			r.left = left;
			r.right = right;
			r.bottom = bottom;
		}
		return r;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Draws nothing until an image with non-zero size is set.
		if (drawable != null && drawable.getIntrinsicWidth() != 0
				&& drawable.getIntrinsicHeight() != 0) {
			this.layoutImage();
			this.drawable.draw(canvas);

			canvas.save();
			// Darkens everything outside cropWindow with translucent black; save/restore limits
			// the clip to this fill.
			canvas.clipRect(this.cropWindow, Region.Op.DIFFERENCE);
			canvas.drawColor(Color.parseColor("#a0000000"));// 裁剪框以外的区域设置透明度
			canvas.restore();

			this.overlay.draw(canvas);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The mode is updated from the pointer count before the action switch. Going back to one
		// finger clears the baselines and re-anchors lastX/lastY, so the next drag step starts
		// from the current point without a jump.
		if (event.getPointerCount() > 1) {
			if (touchMode == MODE_DRAG) {
				touchMode = MODE_POINTER_DOWN;
				firstX = event.getX(0);
				firstY = event.getY(0);
				secondX = event.getX(1);
				secondY =  event.getY(1);
			}
			else if (touchMode == MODE_POINTER_DOWN) {
				touchMode = MODE_ZOOM;
			}
		} else {
			if (touchMode == MODE_POINTER_DOWN
					|| touchMode == MODE_ZOOM) {
				firstX = 0f;
				firstY = 0f;
				secondX = 0f;
				secondY = 0f;
				lastX = event.getX();
				lastY = event.getY();
			}
			touchMode = MODE_DRAG;
		}

		// The action is not masked, so only ACTION_DOWN, ACTION_MOVE and ACTION_UP reach a case.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			lastY = event.getY();
			break;

		case MotionEvent.ACTION_MOVE:
			if (touchMode == MODE_ZOOM) {
				float fx, fy, sx, sy;
				fx = event.getX(0);
				fy = event.getY(0);
				sx = event.getX(1);
				sy = event.getY(1);

				// The ratio is the change in finger spread along whichever axis changed more.
				// Example: an X spread going from 200 to 300 while Y changes less gives ratio 1.5.
				float dX = Math.abs(secondX - firstX);
				float dY = Math.abs(secondY - firstY);
				float dsX = Math.abs(sx - fx);
				float dsY = Math.abs(sy - fy);
				boolean zoomByY = false;
				float ratio = 1f;

				if (Math.abs(dsY - dY) > Math.abs(dsX - dX)) {
					zoomByY = true;// 按Y进行缩放
				}

				if (zoomByY) {
					ratio = dsY / dY;
				} else {
					ratio = dsX / dX;
				}

				int centerX = imageBounds.centerX();
				int centerY = imageBounds.centerY();
				// New width from the ratio and new height from aspectRatio, both centred on the
				// current centre.
				int reWidth = (int) (imageBounds.width() * ratio);
				int rewidth = (int) (reWidth / this.aspectRatio);
				// 当缩放的尺寸超出限制时，以能大完全缩放为限度
				float r_r = ((float) reWidth) / initialBounds.width();
				if (r_r >= maxScale) {
					reWidth = (int) (maxScale * initialBounds.width());
					rewidth = (int) (reWidth / this.aspectRatio);
				}else if (r_r <= minScale) {
					reWidth = (int) (minScale * initialBounds.width());
					rewidth = (int) (reWidth / this.aspectRatio);
				}
				
				// A shrink that would make the image narrower or shorter than the crop window is
				// dropped, and the baselines stay unchanged.
				if(ratio < 1f){
					//缩小时，不能小于裁剪框
					if(reWidth < cropWindow.width() ||  rewidth < cropWindow.height()){
						break;
					}
				}

				imageBounds.set(centerX - reWidth / 2, centerY - rewidth/ 2,
				 centerX + reWidth / 2, centerY + rewidth / 2);

				invalidate();

				// The baselines advance on each step, so every ratio is relative to the previous
				// move.
				firstX = fx;
				firstY = fy;
				secondX = sx;
				secondY = sy;
			} else if (touchMode == MODE_DRAG) {
				// Deltas are truncated to whole pixels, and lastX/lastY always move to the current
				// point.
				int dx = (int) (event.getX() - lastX);
				int dy = (int) (event.getY() - lastY);
				lastX = event.getX();
				lastY = event.getY();

				//图片比裁剪框大时，移动不能让图片的边越过裁剪框的边
				 if(imageBounds.width()>cropWindow.width() || imageBounds.height()>cropWindow.height()){ 
			            // When the image is larger than the window on either axis, a move that
			            // would bring an edge onto or inside the matching window edge is cancelled
			            // on that axis.
			            if (dx >= 0 && imageBounds.left + dx >= cropWindow.left) { 
			                dx = 0; 
			            } 
			 
			            if (dx <= 0 && imageBounds.right + dx <= cropWindow.right) { 
			                dx = 0; 
			    		}
			            if (dy >= 0 && imageBounds.top + dy >= cropWindow.top) { 
			            	dy = 0; 
			            }
			 
			            if (dy <= 0 && imageBounds.bottom + dy <= cropWindow.bottom) { 
			            	dy = 0; 
			            }
				    }
				 	if(dx == 0 && dy == 0 ){
				 		break;
				 	}
					imageBounds.offset(dx, dy);
					invalidate();
			}
			break;

		case MotionEvent.ACTION_UP:
			// Release settles the image position.
			this.settleImage();
			break;
		}
		// Returning true claims the gesture, so later events of the same touch keep arriving here.
		return true;
	}

}
