/*
 * Tests non-intrusive nudges anchored to the bottom: their frame layout params and margins, how
 * resizeable nudges size a GIF when minimised and in full screen, and how a resizeable nudge's
 * background image is clipped to its rounded border. Each nudge holds a close button and an inner
 * container with one child. The expected numbers imply density 2 and a display of 1000 by 2000
 * pixels.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static unnamed.Payloads.container;
import static unnamed.Payloads.containerStyle;
import static unnamed.Payloads.widget;

import android.graphics.Outline;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class NudgeTest extends InAppTestBase {

    private static CampaignPayload nudge(ContainerStyle primaryStyle, Widget child) {
        return new CampaignPayload("c1", "NON_INTRUSIVE", container(1, primaryStyle, Payloads.closeButton(null),
                container(2, containerStyle(80, 0, null, null, null), child)), Alignment.BOTTOM);
    }

    private Widget gif() throws Exception {
        // A 40 by 10 GIF at 50 percent width with no border, so no border width is taken off its
        // size.
        return widget(3, ViewType.IMAGE, serve("/n.gif", image("gif", 40, 10)), new ImageStyle(50, 0,
                Payloads.NO_MARGIN, Payloads.NO_PADDING, null, null, true, false, 40, 10));
    }

    @Test
    public void nudgeGetsFrameLayoutParamsAndExcludesBordersFromButtons() {
        final ContainerStyle style = new ContainerStyle(80, 0, new Margin(1, 0, 0, 2), Payloads.NO_PADDING,
                new Background("#FFFFFF", null), new Border("#000000", 1, 0), true, false, null, null, null);
        final View root = create(nudge(style,
                widget(4, ViewType.BUTTON, "OK", Payloads.buttonStyle(40, false, false))));

        final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) root.getLayoutParams();
        // 80 percent of the 1000-pixel width; the height wraps its content.
        assertEquals(800, params.width);
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, params.height);
        // The campaign's bottom alignment, centred horizontally.
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, params.gravity);
        // A 1 percent left margin of 1000 is 10, and a 2 percent bottom margin of 2000 is 40.
        assertEquals(10, params.leftMargin);
        assertEquals(40, params.bottomMargin);
        // The 40 percent button is 400 pixels, less 4 for the container's 1 dp border on both
        // sides.
        assertEquals(400 - 4, root.findViewById(30004).getLayoutParams().width);
    }

    @Test
    public void resizeableGifNudgeWrapsTheGifInItsEnginesFrame() throws Exception {
        final View minimised = create(nudge(containerStyle(80, 25, null, null, DisplaySize.MINIMISED), gif()));
        // For the GIF widget, id 30003 finds the engine's frame, not the GIF view inside it.
        final FrameLayout frame = minimised.findViewById(30003);
        assertEquals(800, frame.getLayoutParams().width);
        // Minimised, the frame is the 800-pixel nudge width and 25 percent of the 2000-pixel
        // height.
        assertEquals(500, frame.getLayoutParams().height);
        final FrameLayout.LayoutParams gifParams = (FrameLayout.LayoutParams) frame.getChildAt(0).getLayoutParams();
        assertEquals(Gravity.CENTER, gifParams.gravity);
        // 200 keeps the GIF's 4:1 ratio at the frame's 800-pixel width.
        assertEquals(200, gifParams.height);

        final View fullScreen = create(nudge(containerStyle(80, 25, null, null, DisplaySize.FULLSCREEN), gif()));
        final View fullFrame = fullScreen.findViewById(30003);
        // In full screen the frame spans the whole 1000-pixel width and the 2000-pixel height less
        // 50.
        assertEquals(1000, fullFrame.getLayoutParams().width);
        assertEquals(2000 - 50, fullFrame.getLayoutParams().height);
        // 20002 is the inner container, which fills its parent's height, as does the root.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, fullScreen.findViewById(20002).getLayoutParams().height);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, fullScreen.getLayoutParams().height);
    }

    @Test
    public void backgroundOfResizeableNudgeIsClippedToTheBorderOutline() throws Exception {
        final ContainerStyle style = containerStyle(80, 25, new Background(null, serve("/bg.png", image("png", 8, 8))),
                new Border("#000000", 1, 8), DisplaySize.MINIMISED);

        final ImageView background = (ImageView) ((ViewGroup) create(nudge(style, gif()))).getChildAt(0);
        // The background fills the nudge's height rather than taking the image's size.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, background.getLayoutParams().height);
        assertTrue(background.getClipToOutline());
        // Laid out first because the outline is worked out from the view's bounds.
        background.layout(0, 0, 100, 100);
        final Outline outline = new Outline();
        background.getOutlineProvider().getOutline(background, outline);
        // A radius of 8 dp at density 2 gives 16 pixels, matching the border's corners.
        assertEquals(16f, outline.getRadius(), 0);

        final View withoutGif = create(nudge(style, widget(3, ViewType.TEXT, "Hi", Payloads.textStyle(50, false))));
        assertNotNull(withoutGif);
        // Without a GIF the nudge is still built, but its background is not clipped and the
        // styling error is logged.
        assertFalse(((ViewGroup) withoutGif).getChildAt(0).getClipToOutline());
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("error styling resizeable nudge")));
    }
}
