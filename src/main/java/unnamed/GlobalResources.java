/*
 * Singleton whose getMainThread builds a new Handler on the main looper on every call, for posting
 * work to the UI thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class GlobalResources {

    public static final GlobalResources INSTANCE = new GlobalResources();

    private GlobalResources() {
    }

    public Handler getMainThread() {
        return new Handler(Looper.getMainLooper());
    }
}
