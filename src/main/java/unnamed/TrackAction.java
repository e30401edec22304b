/*
 * A TRACK_DATA action whose value stays mutable, so applyRatingValue can write the chosen rating
 * into it.
 */
package unnamed;

public class TrackAction extends Action {

    public final String name;
    public String value;

    public TrackAction(String name, String value) {
        super(ActionType.TRACK_DATA);
        this.name = name;
        this.value = value;
    }
}
