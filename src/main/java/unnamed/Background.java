/*
 * Immutable background made of a colour string and a content string, both stored unparsed.
 */
package unnamed;

public class Background {

    private final String color;
    private final String content;

    public Background(String color, String content) {
        this.color = color;
        this.content = content;
    }

    public String getColor() {
        return color;
    }

    public String getContent() {
        return content;
    }
}
