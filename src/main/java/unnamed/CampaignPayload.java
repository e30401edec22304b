/*
 * Immutable campaign record holding an id, a template type, the root container and an alignment.
 * The id is what ActionHandler logs and trackFailure reports, CustomRatingBarFactory compares the
 * template type with "NON_INTRUSIVE", and NonIntrusiveViewEngine turns the alignment into a
 * gravity.
 */
package unnamed;

public class CampaignPayload {

    private final String campaignId;
    private final String templateType;
    private final Container primaryContainer;
    private final Alignment alignment;

    public CampaignPayload(String campaignId, String templateType, Container primaryContainer,
            Alignment alignment) {
        this.campaignId = campaignId;
        this.templateType = templateType;
        this.primaryContainer = primaryContainer;
        this.alignment = alignment;
    }

    public String getCampaignId() {
        return campaignId;
    }

    public String getTemplateType() {
        return templateType;
    }

    public Container getPrimaryContainer() {
        return primaryContainer;
    }

    public Alignment getAlignment() {
        return alignment;
    }
}
