/*
 * Checked error that createVideoView throws when no downloaded video file exists.
 */
package unnamed;

public class VideoLoadException extends Exception {

    public VideoLoadException(String message) {
        super(message);
    }
}
