/*
 * Unchecked exception for image-loading failures that carries only a message.
 */
package app.image;

public class ImageLoadException extends RuntimeException {


    public ImageLoadException(String msg) {
        super(msg);
    }


}
