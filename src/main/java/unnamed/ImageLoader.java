/*
 * Hands an already loaded Bitmap or File to Glide for display, picking a GIF or bitmap request and
 * optionally rounding the corners. Glide must be on the class path, which
 * DependencyChecker.isGlideAvailable tests.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public final class ImageLoader {

    private ImageLoader() {
    }

    /**
     * Loads a Bitmap or a File through Glide (as a GIF when isGif), with corners rounded by the
     * border radius × density when there is a radius.
     */
    public static void loadImage(Context context, SdkInstance sdkInstance, ImageView imageView,
            Object bitmapOrFile, Border border, float density, boolean isGif) {
        sdkInstance.logger.verbose(() -> "ImageLoader loadImage() : isGif: " + isGif);
        final RequestManager requestManager = Glide.with(context);
        RequestBuilder<?> builder = isGif ? requestManager.asGif() : requestManager.asBitmap();
        builder = builder.load(bitmapOrFile);
        if (border != null && border.getRadius() > 0) {
            // Converts the radius to pixels by multiplying by density and truncating: 8 × 2.5
            // gives 20 px corners. No border, or a radius of zero, skips the transform.
            builder = builder.transform(new RoundedCorners((int) (border.getRadius() * density)));
        }
        builder.into(imageView);
    }
}
