/*
 * Gives the other classes a logger and an in-memory event list. On construction it hooks a new
 * resumed-activity tracker into the application; the tracked activity is static, so every tracker
 * shares it. track logs at info level and appends "name=value", and getTracked returns a read-only
 * view of that same list, so it also shows later events.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import com.moengage.inapp.internal.d.a_4;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SdkInstance {

    public final Logger logger = new Logger();
    private final List<String> tracked = new ArrayList<>();

    /**
     * Registers the tracking of the resumed activity on the application.
     */
    public SdkInstance(Context context) {
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new a_4());
    }

    /**
     * Logs "name=value" and keeps it, in order, for the caller.
     */
    public void track(String name, String value) {
        final String event = name + "=" + value;
        logger.log(3, () -> "SdkInstance track() : " + event);
        tracked.add(event);
    }

    public List<String> getTracked() {
        return Collections.unmodifiableList(tracked);
    }
}
