/*
 * Immutable pair of a value string and a colour string; the rating bar factory uses only the
 * colour, after parsing it.
 */
package unnamed;

public class RatingIcon {

    private final String value;
    private final String color;

    public RatingIcon(String value, String color) {
        this.value = value;
        this.color = color;
    }

    public String getValue() {
        return value;
    }

    public String getColor() {
        return color;
    }
}
