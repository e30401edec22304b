/*
 * Checked error for a view that could not be built; it carries only a message.
 */
package unnamed;

public class ViewCreationException extends Exception {

    public ViewCreationException(String message) {
        super(message);
    }
}
