/*
 * Fetches campaign media into local files through getFile. loadBitmap decodes the file, and the
 * GIF and video calls return it as is. getFile names the file by the URL's SHA-256 in hex inside
 * cache/inapp/<campaignId>, returns the file at once if it exists, and otherwise downloads to a
 * .part file and renames it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Downloads an http(s) URL once into a folder per campaign under the cache dir and reuses the
 * file. Every call gives null on any failure.
 */
public class MediaLoader {

    private final Context context;
    private final SdkInstance sdkInstance;

    public MediaLoader(Context context, SdkInstance sdkInstance) {
        this.context = context;
        this.sdkInstance = sdkInstance;
    }

    public Bitmap loadBitmap(Context context, String url, String campaignId) {
        final File file = getFile(url, campaignId);
        return file == null ? null : BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    public File getGifFile(String url, String campaignId) {
        return getFile(url, campaignId);
    }

    public File getVideoFile(String url, String campaignId) {
        return getFile(url, campaignId);
    }

    private File getFile(String url, String campaignId) {
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return null;
        }
        final File folder = new File(new File(context.getCacheDir(), "inapp"), campaignId);
        HttpURLConnection connection = null;
        try {
            // Named by the URL's digest: a 32-bit hash could give two URLs one file.
            final byte[] digest = MessageDigest.getInstance("SHA-256").digest(url.getBytes(StandardCharsets.UTF_8));
            // Unsigned hex of the digest. BigInteger drops leading zeros, so a name can be shorter
            // than 64 characters but is always the same for a given URL.
            final File file = new File(folder, new BigInteger(1, digest).toString(16));
            // A file under the final name exists only after a completed rename, so it is returned
            // without any network request.
            if (file.exists()) {
                return file;
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Any status other than 200 gives null before anything is written.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            folder.mkdirs();
            // Writes to a side file first, so an interrupted download never sits under the final
            // name. A later call reopens the side file with FileOutputStream, which truncates it.
            final File partial = new File(folder, file.getName() + ".part");
            try (InputStream in = connection.getInputStream();
                    OutputStream out = new FileOutputStream(partial)) {
                final byte[] buffer = new byte[8192];
                for (int read; (read = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, read);
                }
            }
            // A failed rename gives null and leaves the .part file in place.
            return partial.renameTo(file) ? file : null;
        } catch (Exception e) {
            sdkInstance.logger.logThrowable(1, e, () -> "MediaLoader getFile() : " + url);
            return null;
        } finally {
            // The connection is disconnected on every path, including the early returns inside the
            // try.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
