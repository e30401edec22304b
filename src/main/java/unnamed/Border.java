/*
 * Immutable border made of a colour string, a width and a corner radius. Image loading and outline
 * clipping multiply the radius by density, and a radius of zero gives square corners.
 */
package unnamed;

public class Border {

    private final String color;
    private final double width;
    private final double radius;

    public Border(String color, double width, double radius) {
        this.color = color;
        this.width = width;
        this.radius = radius;
    }

    public String getColor() {
        return color;
    }

    public double getWidth() {
        return width;
    }

    public double getRadius() {
        return radius;
    }
}
