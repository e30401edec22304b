/*
 * Static factories that build the campaign model the tests feed to the view engine. Every style
 * argument a test does not vary gets a fixed value, so each test names only what it checks. The
 * helpers compose bottom-up: styles go into widgets, widgets and containers go into container(),
 * and campaign() puts a close button and one inner container into the primary container.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Builds campaign payloads the way the SDK's caller would, with few words per test.
 */
final class Payloads {

    /**
     * Margin arguments run left, right, top, bottom. PopUpTest passes the top margin third, and it
     * expects textStyle's Margin(1, 2, 3, 4) to become a 20 px right margin and an 80 px bottom
     * margin.
     */
    static final Margin NO_MARGIN = new Margin(0, 0, 0, 0);
    static final Padding NO_PADDING = new Padding(0, 0, 0, 0);
    /** 1000 × 2000 px, status bar 50 px: a percent is 10 px across and 20 px down. */
    static final DisplayMeta DISPLAY = new DisplayMeta(new ViewDimension(1000, 2000), 50);

    private Payloads() {
    }

    static ContainerStyle containerStyle(double width, double height, Background background,
            Border border, DisplaySize displaySize) {
        // InAppAnimation(-1) means no entry animation; PopUpTest checks that such a root has a
        // null animation.
        return new ContainerStyle(width, height, NO_MARGIN, NO_PADDING, background, border, true, false,
                new InAppAnimation(-1), displaySize, null);
    }

    static Container container(int id, ContainerStyle style, Object... children) {
        final List<ChildNode> nodes = new ArrayList<>();
        for (Object child : children) {
            // Anything that is not a Container is tagged as a widget, so any other object still
            // becomes a node.
            nodes.add(new ChildNode(child instanceof Container ? NodeType.CONTAINER : NodeType.WIDGET, child));
        }
        return new Container(id, style, Orientation.VERTICAL, nodes);
    }

    static TextStyle textStyle(double width, boolean focusable) {
        // PopUpTest expects font size 14 to become a 28 px text size and the 1 % padding to become
        // 10 px across and 20 px down.
        return new TextStyle(width, 0, new Margin(1, 2, 3, 4), new Padding(1, 1, 1, 1), null, null, true, focusable,
                new Font("sans", 14, "#112233"), null, Visibility.VISIBLE, -1);
    }

    static ButtonStyle buttonStyle(double width, boolean focusable, boolean initialFocus) {
        // Border takes colour, stroke width and corner radius; PopUpTest expects this width of 2
        // to become a 4 px stroke.
        return new ButtonStyle(width, 5, NO_MARGIN, NO_PADDING, new Background("#FF8800", null),
                new Border("#000000", 2, 4), true, focusable, new Font("sans", 16, "#FFFFFF"), null,
                Visibility.VISIBLE, -1, 48, new FocusState(initialFocus));
    }

    static Style style(double width, double height) {
        return new Style(width, height, NO_MARGIN, NO_PADDING, null, null, true, false);
    }

    static Widget widget(int id, ViewType type, String content, Style style, Action... actions) {
        return new Widget(id, type, new WidgetComponent(content, style), Arrays.asList(actions), null);
    }

    static Widget closeButton(String url, Action... actions) {
        // Every close button gets widget id 100 and right alignment.
        return new Widget(100, ViewType.CLOSE_BUTTON, new WidgetComponent(url, new CloseButtonStyle(0, 0,
                NO_MARGIN, NO_PADDING, null, null, true, false, Alignment.RIGHT)), Arrays.asList(actions), null);
    }

    /**
     * A campaign whose primary container (id 1, 80% wide) holds the close button and the given
     * inner container.
     */
    static CampaignPayload campaign(String templateType, ContainerStyle primaryStyle, Container inner) {
        // The close button is the first child in the payload, but PopUpTest finds the built close
        // ImageView after the inner container's wrapper.
        return new CampaignPayload("c1", templateType,
                container(1, primaryStyle, closeButton(null), inner), Alignment.CENTER);
    }
}
