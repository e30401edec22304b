/*
 * A widget component that also maps each whole rating to an icon. The rating bar factory reads
 * only each icon's colour.
 */
package unnamed;

import java.util.Map;

public class CustomRatingComponent extends WidgetComponent {

    private final Map<Integer, RatingIcon> ratingIcons;

    public CustomRatingComponent(String content, Style style, Map<Integer, RatingIcon> ratingIcons) {
        super(content, style);
        this.ratingIcons = ratingIcons;
    }

    public Map<Integer, RatingIcon> getRatingIcons() {
        return ratingIcons;
    }
}
