/*
 * Shared setup for the in-app view tests. Each test gets the application context, a fresh
 * SdkInstance and its own server on a free port; the server and Glide are torn down afterwards so
 * no handler or cached image carries into the next test. Tests register bodies with serve, build
 * views through create and wait on asynchronous loads with idleUntil. hits counts requests per
 * path, so a test can prove a file was fetched only once.
 */
package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.bumptech.glide.Glide;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/**
 * Runs under Robolectric at density 2, with an HTTP server on 127.0.0.1 that serves the bytes a
 * test gives it, as a CDN would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class InAppTestBase {

    protected Context context;
    protected SdkInstance sdkInstance;
    /**
     * Concurrent because server threads update counts while the test thread reads them.
     */
    protected final Map<String, Integer> hits = new ConcurrentHashMap<>();
    private HttpServer server;

    @Before
    public void setUpSdk() throws IOException {
        context = RuntimeEnvironment.getApplication();
        sdkInstance = new SdkInstance(context);
        // Port 0 picks a free port, read back in url; backlog 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.start();
    }

    @After
    public void tearDownServer() {
        server.stop(0);
        // Clears Glide's singleton so the next test starts without its caches or loads.
        Glide.tearDown();
    }

    /**
     * Serves the bytes at the path and returns its URL; a path not served answers 404.
     */
    protected String serve(String path, byte[] body) {
        // Every request to the path, of any method, gets 200 and the whole body; HttpServer also
        // routes longer paths that begin with this one here.
        server.createContext(path, exchange -> {
            // Counted before the response is sent, so after a finished download the count is
            // already there.
            hits.merge(path, 1, Integer::sum);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        return url(path);
    }

    protected String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /**
     * An all-black image of the given size, encoded by ImageIO in the named format, such as png or
     * gif.
     */
    protected static byte[] image(String format, int width, int height) throws IOException {
        final BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, format, out);
        return out.toByteArray();
    }

    protected View create(CampaignPayload campaign) {
        // Payloads.DISPLAY fixes the display that every expected size is computed from.
        return new InAppViewEngine(context, sdkInstance, campaign, Payloads.DISPLAY).createInAppView();
    }

    /**
     * Runs the main looper until the condition holds, for five seconds at most.
     */
    protected static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds of idling plus a 10 ms sleep make the five seconds; sleeping lets work on
        // other threads finish. A timeout returns quietly, leaving the next assertion to fail.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
