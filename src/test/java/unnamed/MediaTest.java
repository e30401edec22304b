/*
 * Tests how images, GIFs, container backgrounds and close-button icons are fetched from the local
 * server, cached, sized and shown, and what a failed fetch does. The expected sizes imply density
 * 2 and a 1000-pixel display width, so a 50 percent image is 500 pixels wide. Every campaign is
 * c1, whose files land under inapp/c1 in the app's cache directory.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.Payloads.campaign;
import static unnamed.Payloads.container;
import static unnamed.Payloads.containerStyle;
import static unnamed.Payloads.widget;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import org.junit.Test;

import java.io.File;
import java.io.IOException;
import java.util.Collections;

public class MediaTest extends InAppTestBase {

    /**
     * No background and a zero-width border of radius 4; tests pass 0 for realWidth and realHeight
     * with PNGs and the file's own size with GIFs.
     */
    private static ImageStyle imageStyle(double width, double realWidth, double realHeight) {
        return new ImageStyle(width, 0, Payloads.NO_MARGIN, Payloads.NO_PADDING, null,
                new Border(null, 0, 4), true, false, realWidth, realHeight);
    }

    private CampaignPayload imageCampaign(String url, ImageStyle style) {
        return campaign("POP_UP", containerStyle(80, 0, null, null, null),
                container(2, containerStyle(60, 0, null, null, null), widget(3, ViewType.IMAGE, url, style)));
    }

    @Test
    public void imageIsDownloadedOnceAndShownScaledThroughGlide() throws Exception {
        final CampaignPayload campaign = imageCampaign(serve("/a.png", image("png", 200, 100)),
                imageStyle(50, 0, 0));

        // Created twice so the second build must reuse the cached file: one server hit and one
        // cached file.
        create(campaign);
        final ImageView image = create(campaign).findViewById(30003);

        assertEquals(1, (int) hits.get("/a.png"));
        assertEquals(1, new File(context.getCacheDir(), "inapp/c1").list().length);
        assertEquals(500, image.getLayoutParams().width);
        // 250 keeps the 200 by 100 source's 2:1 ratio at a width of 500.
        assertEquals(250, image.getLayoutParams().height);
        // The drawable is set asynchronously, so the looper is idled until it appears.
        idleUntil(() -> image.getDrawable() != null);
        final Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        assertEquals(500, shown.getWidth());
        assertEquals(250, shown.getHeight());
        // Glide's RoundedCorners draws a new bitmap; without it the scaled file bitmap is shown.
        assertTrue(shadowOf(shown).getDescription().startsWith("Bitmap (500 x 250)"));
    }

    @Test
    public void gifIsLoadedAsGifDrawableOnTheMainThread() throws Exception {
        final View view = create(imageCampaign(serve("/a.gif", image("gif", 20, 10)), imageStyle(50, 20, 10)));
        final ImageView image = view.findViewById(30003);

        // The style's 20 by 10 size gives 250 at a width of 500.
        assertEquals(250, image.getLayoutParams().height);
        idleUntil(() -> image.getDrawable() != null);
        // A GifDrawable means the file went through Glide's animated path rather than a still
        // bitmap.
        assertTrue(image.getDrawable() instanceof GifDrawable);
    }

    @Test
    public void containerBackgroundImageAndGifSitBehindTheChildren() throws Exception {
        // One dp of border at density 2 on both sides makes each background image 4 pixels
        // narrower than its container.
        final Border border = new Border("#000000", 1, 0);
        final ContainerStyle primary = containerStyle(80, 0, new Background(null, serve("/bg.png", image("png", 8, 8))),
                border, null);
        final ContainerStyle inner = containerStyle(60, 0, new Background(null, serve("/bg.gif", image("gif", 8, 8))),
                border, null);
        final ViewGroup root = (ViewGroup) create(campaign("POP_UP", primary,
                container(2, inner, widget(3, ViewType.TEXT, "Hi", Payloads.textStyle(50, false)))));

        // Index 0 keeps the background behind children added after it.
        final ImageView rootImage = (ImageView) root.getChildAt(0);
        // 80 percent of the 1000-pixel width, less 4 for the border.
        assertEquals(800 - 4, rootImage.getLayoutParams().width);
        // 12345 is the id the inner container's wrapper is found by.
        final ViewGroup wrapper = root.findViewById(12345);
        final ImageView wrapperImage = (ImageView) wrapper.getChildAt(0);
        // 60 percent of 1000, less the same 4.
        assertEquals(600 - 4, wrapperImage.getLayoutParams().width);
        // Each background URL is fetched once.
        assertEquals(2, (int) hits.get("/bg.png") + hits.get("/bg.gif"));
        idleUntil(() -> wrapperImage.getDrawable() != null);
        assertTrue(wrapperImage.getDrawable() instanceof GifDrawable);
    }

    @Test
    public void closeButtonIconComesFromItsUrlOrTheBundledIcon() throws Exception {
        final String iconUrl = serve("/close.png", image("png", 10, 10));
        // Each case pairs an icon URL with text expected in the bitmap's description: a served
        // icon comes from the campaign cache, an unserved URL falls back to the bundled close_icon
        // drawable.
        final String[][] cases = {{iconUrl, "cache/inapp/c1/"}, {url("/none.png"), "drawable/close_icon"}};
        for (String[] urlAndSource : cases) {
            final CampaignPayload campaign = new CampaignPayload("c1", "POP_UP", container(1,
                    containerStyle(80, 0, null, null, null), Payloads.closeButton(urlAndSource[0]),
                    PopUpTest.textAndButton()),
                    Alignment.CENTER);
            final ImageView close = (ImageView) ((ViewGroup) create(campaign)).getChildAt(1);
            final Bitmap icon = ((BitmapDrawable) close.getDrawable()).getBitmap();
            // Both sources end up the same size: a 48-pixel bitmap in an 84-pixel view.
            assertEquals(48, icon.getWidth());
            assertEquals(84, close.getLayoutParams().width);
            assertTrue(shadowOf(icon).getDescription().contains(urlAndSource[1]));
        }
    }

    @Test
    public void imageOrGifThatCannotBeFetchedTracksTheFailure() {
        // A 404 makes create return null instead of a view without the image, for PNG and GIF
        // alike.
        assertNull(create(imageCampaign(url("/missing.png"), imageStyle(50, 0, 0))));
        assertNull(create(imageCampaign(url("/missing.gif"), imageStyle(50, 20, 10))));

        // Each failure is tracked once with the campaign id c1.
        assertEquals(Collections.nCopies(2, "IMP_IMG_FTH_FLR=c1"), sdkInstance.getTracked());
    }
}
