/*
 * Carries out an in-app action using the activity and SDK instance it was built with. It logs the
 * action, then, by type, detaches the view, opens a URL, records an event, or replays a list of
 * nested actions.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

public class ActionHandler {

    private final Activity activity;
    private final SdkInstance sdkInstance;

    public ActionHandler(Activity activity, SdkInstance sdkInstance) {
        this.activity = activity;
        this.sdkInstance = sdkInstance;
    }

    public void onActionPerformed(View inAppView, Action action, CampaignPayload campaign) {
        sdkInstance.logger.verbose(() -> "ActionHandler onActionPerformed() : " + action.getActionType()
                + " campaign-id: " + campaign.getCampaignId());
        // Casts by type, so an action's type must match its class; a NAVIGATE action that isn't a
        // NavigateAction throws ClassCastException.
        switch (action.getActionType()) {
            case DISMISS:
                // Detaches only when the parent is a ViewGroup; a view with no parent is left as
                // it is.
                if (inAppView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) inAppView.getParent()).removeView(inAppView);
                }
                break;
            case NAVIGATE:
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(((NavigateAction) action).url)));
                break;
            case TRACK_DATA:
                final TrackAction trackAction = (TrackAction) action;
                sdkInstance.track(trackAction.name, trackAction.value);
                break;
            case RATING_CHANGE:
                // Runs each nested action in list order on the same view and campaign, and a
                // nested RATING_CHANGE recurses in turn.
                for (Action ratingAction : ((RatingChangeAction) action).getActions()) {
                    onActionPerformed(inAppView, ratingAction, campaign);
                }
                break;
        }
    }
}
