/*
 * Adds sizing and clipping helpers on top of NonIntrusiveViewEngine. styleBackground gives an
 * image view a rounded-rectangle outline so it clips to the border radius. getNudgeLayoutParams
 * sizes a child from the full-screen area or from the style, minus the space the caller reserves.
 */
package unnamed;

import android.content.Context;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Base of the engines for nudges whose GIF or video can be shown minimised or full screen.
 */
public class ResizeableNudgeViewEngine extends NonIntrusiveViewEngine {

    protected final Context context;

    public ResizeableNudgeViewEngine(Context context, SdkInstance sdkInstance, DisplayMeta displayMeta,
            CampaignPayload campaign, float density) {
        super(sdkInstance, displayMeta, campaign, density);
        this.context = context;
    }

    /**
     * Clips the background image, which fills the nudge, to the border's rounded outline.
     */
    public void styleBackground(ContainerStyle style, ImageView imageView) {
        // The radius is the border radius times density, for example 12 × 3 gives 36 px; with no
        // border the corners are square.
        final float radius = style.getBorder() == null ? 0 : (float) (style.getBorder().getRadius() * density);
        imageView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The outline is rebuilt from the view's current size whenever the view asks for
                // it, so a resize keeps the rounding in step.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        imageView.setClipToOutline(true);
    }

    /**
     * LinearLayout params of the nudge's size (the full-screen dimensions when FULLSCREEN) less
     * toExclude, centred across the parent's orientation.
     */
    protected LinearLayout.LayoutParams getNudgeLayoutParams(Orientation parent, Style style,
            ViewDimension toExclude) {
        // The primary container's style must be a ContainerStyle. The display size is read from
        // it, not from the style argument.
        final ContainerStyle primaryStyle = (ContainerStyle) campaign.getPrimaryContainer().style;
        final ViewDimension size = primaryStyle.getDisplaySize() == DisplaySize.FULLSCREEN
                ? getFullScreenDimensions(primaryStyle)
                : ViewEngineUtils.getViewDimensions(displayMeta.getDeviceDimensions(), style);
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                size.width - toExclude.width, size.height - toExclude.height);
        ViewEngineUtils.setLayoutGravity(layoutParams, parent, style);
        return layoutParams;
    }
}
