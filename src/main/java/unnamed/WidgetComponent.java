/*
 * Pairs a widget's content string, such as text or a media URL, with the style used to size and
 * draw it.
 */
package unnamed;

public class WidgetComponent {

    public final String content;
    public final Style style;

    public WidgetComponent(String content, Style style) {
        this.content = content;
        this.style = style;
    }
}
