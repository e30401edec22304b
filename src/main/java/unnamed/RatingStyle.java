/*
 * Base style plus a star count, a half-step flag and a colour string for rating widgets.
 * CustomRatingBarFactory reads the star count for the number of slots, along with the inherited
 * height, margin and border. A star count of zero makes the custom bar draw nothing.
 */
package unnamed;

public class RatingStyle extends Style {

    private final int numberOfStars;
    private final boolean halfStepAllowed;
    private final String color;

    public RatingStyle(double width, double height, Margin margin, Padding padding,
            Background background, Border border, boolean visible, boolean focusable, int numberOfStars,
            boolean halfStepAllowed, String color) {
        super(width, height, margin, padding, background, border, visible, focusable);
        this.numberOfStars = numberOfStars;
        this.halfStepAllowed = halfStepAllowed;
        this.color = color;
    }

    public int getNumberOfStars() {
        return numberOfStars;
    }

    public boolean isHalfStepAllowed() {
        return halfStepAllowed;
    }

    public String getColor() {
        return color;
    }
}
