/*
 * Checks how the view engine, reached through the inherited create, turns pop-up and full-screen
 * campaigns into Android views. Percent sizes become pixels against display width or height, and
 * borders, radii and font sizes come out doubled. Container ids become 20000 + id and widget ids
 * become 30000 + id. A primary container without a close button yields no view and tracks nothing.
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

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;

public class PopUpTest extends InAppTestBase {

    /**
     * Inner container id 2 is 60 % wide, which the test expects to become 600 px. It holds text
     * widget id 3 and button id 4, which dismisses the campaign.
     */
    static Container textAndButton() {
        return container(2, containerStyle(60, 0, null, null, null),
                widget(3, ViewType.TEXT, "Hello", Payloads.textStyle(50, false)),
                widget(4, ViewType.BUTTON, "OK", Payloads.buttonStyle(40, false, false),
                        new Action(ActionType.DISMISS)));
    }

    private static CampaignPayload campaignWith(String templateType, ContainerStyle primaryStyle) {
        return campaign(templateType, primaryStyle, textAndButton());
    }

    /**
     * The third Margin argument is the top margin. It is a percent of display height, so 1 becomes
     * 20 px.
     */
    private static ContainerStyle bordered(double topMargin, InAppAnimation animation) {
        return new ContainerStyle(80, 0, new Margin(0, 0, topMargin, 0), Payloads.NO_PADDING,
                new Background("#FFFFFF", null), new Border("#000000", 1, 8), true, false, animation, null, null);
    }

    @Test
    public void popUpBuildsTheViewTreeFromTheStyles() {
        final RelativeLayout root = (RelativeLayout) create(campaignWith("POP_UP", bordered(0, null)));

        assertEquals(20001, root.getId());
        final RelativeLayout.LayoutParams rootParams = (RelativeLayout.LayoutParams) root.getLayoutParams();
        // 80 % of the 1000 px width.
        assertEquals(800, rootParams.width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, rootParams.height);
        // With a zero top margin the pop-up root still sits 50 px down, the status bar height.
        assertEquals(50, rootParams.topMargin);
        // Root padding of 2 matches the doubled 1 px border width.
        assertEquals(2, root.getPaddingLeft());
        final GradientDrawable rootBackground = (GradientDrawable) root.getBackground();
        assertEquals(0xFFFFFFFF, rootBackground.getColor().getDefaultColor());
        // Corner radius 8 doubled to 16.
        assertEquals(16f, rootBackground.getCornerRadius(), 0);
        assertEquals(2, shadowOf(rootBackground).getStrokeWidth());

        final View wrapper = root.getChildAt(0);
        // The root's first child is a wrapper with id 12345, and the close button's rules below
        // point at that same id.
        assertEquals(12345, wrapper.getId());
        final LinearLayout inner = (LinearLayout) ((ViewGroup) wrapper).getChildAt(0);
        assertEquals(20002, inner.getId());
        assertEquals(600, inner.getLayoutParams().width);

        final TextView text = root.findViewById(30003);
        assertEquals("Hello", text.getText().toString());
        assertEquals(0xFF112233, text.getCurrentTextColor());
        // Font size 14 doubled to 28.
        assertEquals(28f, text.getTextSize(), 0);
        // A padding of 1 % is 10 px across the 1000 px width and 20 px down the 2000 px height.
        assertEquals(10, text.getPaddingLeft());
        assertEquals(20, text.getPaddingTop());
        final LinearLayout.LayoutParams textParams = (LinearLayout.LayoutParams) text.getLayoutParams();
        // The expected width is 496, not the plain 50 % of 1000 px.
        assertEquals(496, textParams.width);
        // Right margin 2 % of 1000 px and bottom margin 4 % of 2000 px.
        assertEquals(20, textParams.rightMargin);
        assertEquals(80, textParams.bottomMargin);

        final Button button = root.findViewById(30004);
        assertEquals("OK", button.getText().toString());
        assertEquals(400, button.getLayoutParams().width);
        final GradientDrawable buttonBackground = (GradientDrawable) button.getBackground();
        assertEquals(0xFFFF8800, buttonBackground.getColor().getDefaultColor());
        // Button border width 2 doubled to a 4 px stroke.
        assertEquals(4, shadowOf(buttonBackground).getStrokeWidth());

        // The close button is the root's second child, after the wrapper, although it comes first
        // in the payload.
        final ImageView close = (ImageView) root.getChildAt(1);
        final RelativeLayout.LayoutParams closeParams = (RelativeLayout.LayoutParams) close.getLayoutParams();
        assertEquals(84, closeParams.width);
        assertEquals(12345, closeParams.getRule(RelativeLayout.ALIGN_TOP));
        assertEquals(12345, closeParams.getRule(RelativeLayout.ALIGN_RIGHT));
        // Both margins are minus half of the 84 px width, so the button straddles the wrapper's
        // top-right corner.
        assertEquals(-42, closeParams.topMargin);
        assertEquals(-42, closeParams.rightMargin);
        assertEquals(12, close.getPaddingLeft());
    }

    @Test
    public void fullScreenAddsTheStatusBarToTheTopMargin() {
        final View root = create(campaignWith("FULL_SCREEN", bordered(1, null)));

        final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) root.getLayoutParams();
        // 1 % of 2000 px is 20, plus the 50 px status bar.
        assertEquals(20 + 50, params.topMargin);
        assertEquals(800, params.width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, params.height);
    }

    @Test
    public void primaryContainerWithoutCloseButtonGivesNoView() {
        final CampaignPayload campaign = new CampaignPayload("c1", "POP_UP",
                container(1, bordered(0, null), textAndButton()), Alignment.CENTER);

        // No view and no tracked event, so a missing close button gives no visible error.
        assertNull(create(campaign));
        assertTrue(sdkInstance.getTracked().isEmpty());
    }

    @Test
    public void entryAnimationIsSetAndFilledAfter() {
        final View animated = create(campaignWith("POP_UP",
                bordered(0, new InAppAnimation(android.R.anim.fade_in))));
        // Fill-after keeps the animation's end state once it finishes.
        assertTrue(animated.getAnimation().getFillAfter());

        // An animation id of -1 leaves the root with no animation at all.
        assertNull(create(campaignWith("POP_UP", bordered(0, new InAppAnimation(-1)))).getAnimation());
    }
}
