/*
 * Checked exception carrying only a message, for a failed image load.
 */
package unnamed;

public class ImageLoadException extends Exception {

    public ImageLoadException(String message) {
        super(message);
    }
}
