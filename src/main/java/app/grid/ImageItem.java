/*
 * Holds an image resource id; the default 0 means no image.
 */
package app.grid;

public class ImageItem {
    private int imageRes;

    public int getImageRes() {
        return imageRes;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }
}
