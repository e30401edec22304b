/*
 * Lays out a non-intrusive nudge's root inside a FrameLayout parent, using the campaign and screen
 * facts given at construction. setPrimaryContainerDimensions builds the root's params from a
 * caller-computed width, the container's display size and margins, and the campaign alignment.
 * getFullScreenDimensions gives the area below the status bar, and subclasses reuse the protected
 * fields.
 */
package unnamed;

import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public class NonIntrusiveViewEngine {

    protected final SdkInstance sdkInstance;
    protected final DisplayMeta displayMeta;
    protected final CampaignPayload campaign;
    protected final float density;

    public NonIntrusiveViewEngine(SdkInstance sdkInstance, DisplayMeta displayMeta,
            CampaignPayload campaign, float density) {
        this.sdkInstance = sdkInstance;
        this.displayMeta = displayMeta;
        this.campaign = campaign;
        this.density = density;
    }

    /**
     * FrameLayout params: the given width, MATCH_PARENT high when FULLSCREEN and WRAP_CONTENT
     * otherwise, the style's margins and a gravity from the campaign's alignment.
     */
    public void setPrimaryContainerDimensions(RelativeLayout root, ContainerStyle style,
            ViewDimension dimension) {
        // The root's parent must be a FrameLayout, since these params and their gravity only apply
        // there.
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(dimension.width,
                style.getDisplaySize() == DisplaySize.FULLSCREEN
                        ? FrameLayout.LayoutParams.MATCH_PARENT : FrameLayout.LayoutParams.WRAP_CONTENT);
        final Spacing margins = ViewEngineUtils.transformMargin(sdkInstance,
                displayMeta.getDeviceDimensions(), style.getMargin());
        layoutParams.setMargins(margins.left, margins.top, margins.right, margins.bottom);
        layoutParams.gravity = gravity(campaign.getAlignment());
        root.setLayoutParams(layoutParams);
    }

    /**
     * An edge value pins to that side and centres along it, so TOP gives top-centre and LEFT gives
     * left-centre. CENTER, null or any other value centres both ways.
     */
    private static int gravity(Alignment alignment) {
        if (alignment == null) {
            return Gravity.CENTER;
        }
        switch (alignment) {
            case TOP:
                return Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            case BOTTOM:
                return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            case LEFT:
                return Gravity.LEFT | Gravity.CENTER_VERTICAL;
            case RIGHT:
                return Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            default:
                return Gravity.CENTER;
        }
    }

    /**
     * The device's width and its height less the status bar.
     */
    public ViewDimension getFullScreenDimensions(ContainerStyle style) {
        final ViewDimension device = displayMeta.getDeviceDimensions();
        // For example, a 1080 × 2400 device with an 80 px status bar gives 1080 × 2320.
        return new ViewDimension(device.width, device.height - displayMeta.getStatusBarHeight());
    }
}
