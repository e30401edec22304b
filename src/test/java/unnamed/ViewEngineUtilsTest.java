/*
 * Tests two helpers on their own: the RelativeLayout rules that setContainerAlignment adds, and
 * GIF detection from a URL.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewEngineUtilsTest {

    @Test
    public void containerAlignmentPinsAnEdgeAndCentresAcrossIt() {
        // Each row holds an alignment, the rule that pins one edge and the rule that centres on
        // the other axis. A null alignment expects CENTER_IN_PARENT, checked twice.
        final Object[][] cases = {
                {Alignment.TOP, RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.CENTER_HORIZONTAL},
                {Alignment.BOTTOM, RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.CENTER_HORIZONTAL},
                {Alignment.LEFT, RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.CENTER_VERTICAL},
                {Alignment.RIGHT, RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.CENTER_VERTICAL},
                {null, RelativeLayout.CENTER_IN_PARENT, RelativeLayout.CENTER_IN_PARENT}};
        for (Object[] alignmentAndRules : cases) {
            final View view = new View(RuntimeEnvironment.getApplication());
            // Starts from RelativeLayout params so the rules the helper adds can be read back.
            view.setLayoutParams(new RelativeLayout.LayoutParams(10, 10));
            // The first argument is null for every case here.
            ViewEngineUtils.setContainerAlignment(null, view, (Alignment) alignmentAndRules[0]);
            final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
            assertEquals(RelativeLayout.TRUE, params.getRule((int) alignmentAndRules[1]));
            assertEquals(RelativeLayout.TRUE, params.getRule((int) alignmentAndRules[2]));
        }
    }

    @Test
    public void gifIsToldByThePathEndingInAnyCase() {
        // An upper-case extension followed by a query string still counts as a GIF.
        assertTrue(MediaUtils.isGif("https://cdn.test/a/B.GIF?size=2"));
        // A .gif segment earlier in the path does not count; only the path's last segment is
        // checked.
        assertFalse(MediaUtils.isGif("https://cdn.test/a.gif/b.png"));
        // A null URL gives false rather than throwing.
        assertFalse(MediaUtils.isGif(null));
    }
}
