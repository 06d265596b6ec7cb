/*
 * Compound row view that inflates a layout holding a text, an image and an arrow, configures them
 * from XML attributes when built, and lets callers change the text and image later. The
 * constructor reads text, image and showArrow from the ImageTextArrow styleable, hides the image
 * when no image attribute is given, and shows the arrow unless showArrow is false.
 */
package com.bradatra.common.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradatra.common.R;

public class ImageTextArrowView extends RelativeLayout {
    private TextView titleView;
    private ImageView imageView;

    public ImageTextArrowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.item_img_text_arrow, this);
        titleView = (TextView) findViewById(R.id.text);
        imageView = (ImageView) findViewById(R.id.image);
        // obtainAttributes reads the raw attribute set without resolving theme attributes, and the
        // array is recycled as soon as the three values are read.
        TypedArray ys = context.getResources().obtainAttributes(attrs, R.styleable.ImageTextArrow);
        String text = ys.getString(R.styleable.ImageTextArrow_text);
        Drawable image = ys.getDrawable(R.styleable.ImageTextArrow_image);
        boolean showArrow = ys.getBoolean(R.styleable.ImageTextArrow_showArrow, true);
        ys.recycle();
        if (image == null) {
            imageView.setVisibility(GONE);
        } else {
            imageView.setVisibility(VISIBLE);
            imageView.setImageDrawable(image);
        }
        titleView.setText(text);
        findViewById(R.id.arrow).setVisibility(showArrow ? VISIBLE : GONE);
    }

    /**
     * These setters never change visibility, so an image set here stays hidden when the view was
     * built without an image attribute.
     */
    public void setImage(int resId) {
        imageView.setImageResource(resId);
    }

    public void setImage(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    public void setImage(Drawable drawable) {
        imageView.setImageDrawable(drawable);
    }

    public void setText(String text) {
        titleView.setText(text);
    }
}
