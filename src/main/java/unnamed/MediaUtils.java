package unnamed;

import android.net.Uri;

import java.util.Locale;

public final class MediaUtils {

    private MediaUtils() {
    }

    /**
     * Whether the URL's path ends in .gif, in any case.
     */
    public static boolean isGif(String url) {
        if (url == null) {
            return false;
        }
        final String path = Uri.parse(url).getPath();
        return path != null && path.toLowerCase(Locale.ROOT).endsWith(".gif");
    }
}
