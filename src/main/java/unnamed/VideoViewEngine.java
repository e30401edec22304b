/*
 * Builds a nudge's video view. It asks the MediaLoader for the file already fetched for this
 * widget's content and campaign, sizes a VideoView from the nudge layout params, and wraps it in a
 * FrameLayout that is returned to the caller. Playback starts by itself once the media is
 * prepared.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import java.io.File;

public class VideoViewEngine extends ResizeableNudgeViewEngine {

    private final MediaLoader mediaLoader;
    private final Widget widget;

    public VideoViewEngine(Context context, SdkInstance sdkInstance, DisplayMeta displayMeta,
            CampaignPayload campaign, MediaLoader mediaLoader, float density, Widget widget) {
        super(context, sdkInstance, displayMeta, campaign, density);
        this.mediaLoader = mediaLoader;
        this.widget = widget;
    }

    /**
     * A FrameLayout holding a VideoView of the widget's size less toExclude, which plays the
     * widget's video once prepared.
     */
    public View createVideoView(Orientation parent, RelativeLayout primaryContainer,
            ViewDimension toExclude) throws VideoLoadException {
        final File videoFile = mediaLoader.getVideoFile(widget.getComponent().content,
                campaign.getCampaignId());
        // A null result and a path with no file on disk are reported the same way, before any view
        // is built.
        if (videoFile == null || !videoFile.exists()) {
            throw new VideoLoadException("Video Download failure");
        }
        // Size comes from the widget's style less the space in toExclude, as computed by the
        // parent engine.
        final LinearLayout.LayoutParams layoutParams = getNudgeLayoutParams(parent,
                widget.getComponent().style, toExclude);
        final VideoView videoView = new VideoView(context);
        // The VideoView takes the container's width and height but is centred in it by gravity;
        // the container itself gets the LinearLayout params.
        videoView.setLayoutParams(new FrameLayout.LayoutParams(layoutParams.width, layoutParams.height,
                Gravity.CENTER));
        videoView.setVideoURI(Uri.fromFile(videoFile));
        // There is no user start: the video plays as soon as the player reports it is prepared.
        videoView.setOnPreparedListener(mediaPlayer -> videoView.start());
        final FrameLayout container = new FrameLayout(context);
        container.setLayoutParams(layoutParams);
        container.addView(videoView);
        return container;
    }
}
