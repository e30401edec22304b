/*
 * Immutable font description: a name, a size and a colour string, stored exactly as given without
 * parsing or unit conversion.
 */
package unnamed;

public class Font {

    private final String name;
    private final float size;
    private final String color;

    public Font(String name, float size, String color) {
        this.name = name;
        this.size = size;
        this.color = color;
    }

    public String getName() {
        return name;
    }

    public float getSize() {
        return size;
    }

    public String getColor() {
        return color;
    }
}
