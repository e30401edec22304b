/*
 * Puts an existing GIF image view into a box sized like the nudge. createGifContainer wraps the
 * view in a FrameLayout whose params come from getNudgeLayoutParams, using the primary container's
 * style, so the box matches the nudge minus toExclude.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class ResizeableGifViewEngine extends ResizeableNudgeViewEngine {

    private final ImageView imageView;

    public ResizeableGifViewEngine(Context context, SdkInstance sdkInstance, DisplayMeta displayMeta,
            CampaignPayload campaign, float density, ImageView imageView) {
        super(context, sdkInstance, displayMeta, campaign, density);
        this.imageView = imageView;
    }

    /**
     * A FrameLayout of the nudge's size less toExclude, holding the GIF's image view.
     */
    public View createGifContainer(Orientation parent, RelativeLayout primaryContainer,
            ViewDimension toExclude) {
        final FrameLayout container = new FrameLayout(context);
        container.setLayoutParams(getNudgeLayoutParams(parent, campaign.getPrimaryContainer().style,
                toExclude));
        // The image view must not have a parent yet, because addView throws for a view that is
        // already attached.
        container.addView(imageView);
        return container;
    }
}
