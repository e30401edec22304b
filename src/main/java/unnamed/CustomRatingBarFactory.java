/*
 * Builds the circle rating bar for a rating widget. It reads the widget's RatingStyle for the slot
 * count, turns the rating icons into parsed colours, sizes and places the bar with the shared
 * ViewEngineUtils helpers, and sets a border drawable as its background. The widget's component
 * must be a CustomRatingComponent whose style is a RatingStyle, since both are cast.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.LinearLayout;

import com.moengage.inapp.internal.widgets.ratingbar.MoECustomRatingBar;

import java.util.HashMap;
import java.util.Map;

public class CustomRatingBarFactory {

    private final Context context;
    private final SdkInstance sdkInstance;
    private final DisplayMeta displayMeta;
    private final CampaignPayload campaign;
    private final float density;

    public CustomRatingBarFactory(Context context, SdkInstance sdkInstance, DisplayMeta displayMeta,
            CampaignPayload campaign, float density) {
        this.context = context;
        this.sdkInstance = sdkInstance;
        this.displayMeta = displayMeta;
        this.campaign = campaign;
        this.density = density;
    }

    /**
     * Sized, placed and bordered as star rating bars are, whole steps only, with one colour per
     * rating from the component's rating icons.
     */
    public MoECustomRatingBar createRatingBar(Widget widget, Orientation parentOrientation,
            ViewDimension toExclude) {
        final MoECustomRatingBar ratingBar = new MoECustomRatingBar(context);
        // Left editable so the user can pick a rating by touch.
        ratingBar.setIsIndicator(false);
        final RatingStyle style = (RatingStyle) widget.getComponent().style;
        ratingBar.setNumStars(style.getNumberOfStars());
        // Whole steps keep the rating on the integer keys of the colour map, so every choice can
        // match a colour entry.
        ratingBar.setStepSize(1.0f);

        final Map<Integer, Integer> colors = new HashMap<>();
        for (Map.Entry<Integer, RatingIcon> icon
                : ((CustomRatingComponent) widget.getComponent()).getRatingIcons().entrySet()) {
            // Each icon's colour string is parsed once here, so onDraw only looks up ints.
            colors.put(icon.getKey(), ViewEngineUtils.parseColor(icon.getValue().getColor()));
        }
        ratingBar.setRatingColors(colors);

        final ViewDimension device = displayMeta.getDeviceDimensions();
        int width = ViewEngineUtils.getViewDimensions(device, style).width;
        // Only non-intrusive templates subtract toExclude's width; for example, a 300 px style
        // width with 40 px excluded gives 260 px. Other templates ignore toExclude.
        if (campaign.getTemplateType().equals("NON_INTRUSIVE")) {
            width -= toExclude.width;
        }
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width,
                (int) (style.getHeight() * density));
        ViewEngineUtils.setLayoutGravity(layoutParams, parentOrientation, style);
        final Spacing margins = ViewEngineUtils.transformMargin(sdkInstance, device, style.getMargin());
        layoutParams.setMargins(margins.left, margins.top, margins.right, margins.bottom);
        ratingBar.setLayoutParams(layoutParams);

        final GradientDrawable drawable = new GradientDrawable();
        // Without a border the drawable stays plain but is still set, so the bar always gets a
        // background.
        if (style.getBorder() != null) {
            ViewEngineUtils.applyBorder(style.getBorder(), drawable, density);
        }
        ViewEngineUtils.setBackground(ratingBar, drawable, campaign.getTemplateType());
        return ratingBar;
    }
}
