package app.util2;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.List;

public class ViewUtils {
    
    public static int measureAndGetHeight(View view) {
        measure(view);
        return view.getMeasuredHeight();
    }
    public static int getListItemCount(ListView listView, List<?> data) {
        if (listView == null || StringUtils.isEmpty(data)) {
            return 0;
        }
        return data.size() + listView.getHeaderViewsCount() + listView.getFooterViewsCount();
    }
    
    /**
     * generate ColorStateList.
     * 
     * @param defaultColor default color.
     * @param pressedColor pressed, focused and checked color.
     * @return ColorStateList.
     */
    public static ColorStateList createColorStateList(int defaultColor, int pressedColor) {
        return createColorStateList(defaultColor, pressedColor, Color.GRAY);
    }
    
    /**
     * generate ColorStateList.
     * 
     * @param defaultColor default color.
     * @param pressedColor pressed, focused and checked color.
     * @param disableColor disabled color.
     * @return ColorStateList.
     */
    public static ColorStateList createColorStateList(int defaultColor, int pressedColor, int disableColor) {
        return createColorStateList(defaultColor, pressedColor, pressedColor, pressedColor, disableColor);
    }
    
    /**
     * generate ColorStateList.
     * 
     * @param defaultColor default color.
     * @param pressedColor pressed color.
     * @param selectedColor focused color.
     * @param checkedColor checked color
     * @param disableColor disabled color
     * @return ColorStateList.
     */
    public static ColorStateList createColorStateList(int defaultColor, int pressedColor, int selectedColor, int checkedColor, int disableColor) {
        final int[] stateSet = {
            pressedColor, // pressed
            selectedColor, // focused
            checkedColor, // checked
            defaultColor, // enabled
            disableColor, // any other state
        };
        final int[][] state = { 
            {android.R.attr.state_pressed,android.R.attr.state_enabled}, 
            {android.R.attr.state_focused,android.R.attr.state_enabled},
            {android.R.attr.state_checked,android.R.attr.state_enabled},
            {android.R.attr.state_enabled},
            {} 
        };
        return new ColorStateList(state, stateSet);
    }
    
    private static ColorMatrixColorFilter createGrayscaleFilter(float brightness) {
        ColorMatrix cm = new ColorMatrix();
        cm.set(new float[] { 
                0.213f, 0.715f, 0.072f, 0, brightness,
                0.213f, 0.715f, 0.072f, 0, brightness,
                0.213f, 0.715f, 0.072f, 0, brightness,
                0, 0, 0, 1, 0 });
        return new ColorMatrixColorFilter(cm);
    }

    public static void setGrayscale(ImageView image, float brightness) {
        image.setColorFilter(createGrayscaleFilter(brightness));
    }

    public static void setGrayscale(Drawable drawable, float brightness) {
        drawable.setColorFilter(createGrayscaleFilter(brightness));
    }

    /**  
     * find view with view holder.
     * 
     * @param parent parent view.
     * @param resId view resId.
     * @return view.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findViewCached(View parent, int resId) {
        SparseArray<View> holder = (SparseArray<View>) parent.getTag();
        if (holder == null) {
            holder = new SparseArray<View>();
            parent.setTag(holder);
        }
        
        View view = holder.get(resId);
        if (view == null) {
            view = parent.findViewById(resId);
            holder.put(resId, view);
        }
        
        return (T) view;
    }

    public static void setBackgroundCompat(View view, Drawable drawable) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackgroundDrawable(drawable);
        } else {
            view.setBackground(drawable);
        }
    }

    public static int measureAndGetWidth(View view) {
        measure(view);
        return view.getMeasuredWidth();
    }
    
    public static void measure(View view) {
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // largest size a measure spec can carry
        int h = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        view.measure(w, h);
    }
}
