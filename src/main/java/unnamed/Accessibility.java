/*
 * Holds one immutable text string, set at construction and read back.
 */
package unnamed;

public class Accessibility {

    private final String text;

    public Accessibility(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
