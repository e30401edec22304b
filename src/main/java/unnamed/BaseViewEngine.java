/*
 * Keeps only the context for view builders. trackFailure records an event named by the reason,
 * with the campaign's id as its value, through SdkInstance.track.
 */
package unnamed;

import android.content.Context;

public class BaseViewEngine {

    private final Context context;

    public BaseViewEngine(Context context, CampaignPayload campaign, DisplayMeta displayMeta) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Tracks the failure reason with the campaign id as its value.
     */
    public void trackFailure(CampaignPayload campaign, String reason, SdkInstance sdkInstance) {
        sdkInstance.track(reason, campaign.getCampaignId());
    }
}
