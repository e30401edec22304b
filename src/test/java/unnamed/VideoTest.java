/*
 * Checks the video widget. The file is downloaded once into a per-campaign cache folder and
 * reused, and it plays in a VideoView inside a frame once prepared. A failed download yields no
 * view and a tracked failure event.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.Payloads.campaign;
import static unnamed.Payloads.container;
import static unnamed.Payloads.containerStyle;
import static unnamed.Payloads.widget;

import android.widget.FrameLayout;
import android.widget.VideoView;

import org.junit.Test;
import org.robolectric.shadows.ShadowVideoView;

import java.util.Collections;

public class VideoTest extends InAppTestBase {

    private static CampaignPayload videoCampaign(String url) {
        return campaign("POP_UP", containerStyle(80, 0, new Background("#FFFFFF", null), new Border("#000000", 1, 0),
                null), container(2, containerStyle(60, 0, null, null, null),
                widget(3, ViewType.VIDEO, url, Payloads.style(50, 10))));
    }

    @Test
    public void videoIsFetchedOnceAndPlaysWhenPrepared() {
        final CampaignPayload campaign = videoCampaign(serve("/v.mp4", new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'}));

        // The campaign is built twice; the hit count below shows the second build reused the
        // cached file.
        create(campaign);
        final FrameLayout frame = create(campaign).findViewById(30003);

        assertEquals(1, (int) hits.get("/v.mp4"));
        final VideoView video = (VideoView) frame.getChildAt(0);
        // Both sizes are 4 px less than the style's 500 × 200 px, that is 50 % of 1000 px and 10 %
        // of 2000 px.
        assertEquals(500 - 4, video.getLayoutParams().width);
        assertEquals(200 - 4, video.getLayoutParams().height);
        final ShadowVideoView shadow = shadowOf(video);
        // Only the folder part of the URI, up to its last slash, is compared, so the test does not
        // depend on the file name.
        assertEquals("file://" + context.getCacheDir() + "/inapp/c1/", shadow.getVideoURIString()
                .substring(0, shadow.getVideoURIString().lastIndexOf('/') + 1));
        shadow.getOnPreparedListener().onPrepared(null);
        // Playback starts only once the prepared listener runs.
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
    }

    @Test
    public void videoThatCannotBeFetchedTracksTheFailure() {
        assertNull(create(videoCampaign(url("/missing.mp4"))));
        // The failure is tracked under this event name with the campaign id c1.
        assertEquals(Collections.singletonList("IMP_VDO_FTH_FLR=c1"), sdkInstance.getTracked());
    }
}
