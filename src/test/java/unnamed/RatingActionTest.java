/*
 * Covers the rating widgets and the action path. Star ratings take count, step, tint, size and
 * border from RatingStyle. The custom bar fills its circles in the colour of the icon for the
 * current rating. Rating changes and clicks run their actions in order (track, navigate, dismiss)
 * only while the activity is resumed; after a pause nothing is tracked or dismissed, though a
 * rating change still fills a TrackAction's value.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.Payloads.container;
import static unnamed.Payloads.containerStyle;
import static unnamed.Payloads.widget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

import com.moengage.inapp.internal.widgets.ratingbar.MoECustomRatingBar;
import com.moengage.inapp.internal.widgets.ratingbar.MoERatingBar;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RatingActionTest extends InAppTestBase {

    /**
     * The controller is kept so a test can pause the activity part way through.
     */
    private ActivityController<Activity> activity;

    /** After the SdkInstance, whose lifecycle callbacks see the activity resume. */
    @Before
    public void resumeActivity() {
        // setup() takes the activity through create, start and resume, so actions find a resumed
        // activity. JUnit runs the base class's @Before methods before this one.
        activity = Robolectric.buildActivity(Activity.class).setup();
    }

    private static RatingStyle ratingStyle(boolean halfSteps) {
        // 50 % wide and 40 high, border width 1 with radius 4, five stars, the given half-step
        // flag and a tint colour.
        return new RatingStyle(50, 40, Payloads.NO_MARGIN, Payloads.NO_PADDING, null, new Border("#000000", 1, 4),
                true, false, 5, halfSteps, "#FFAA00");
    }

    private static Widget customRating(Action... actions) {
        // Icons exist only for ratings 1 and 3.
        final Map<Integer, RatingIcon> icons = new HashMap<>();
        icons.put(1, new RatingIcon("bad", "#FF0000"));
        icons.put(3, new RatingIcon("ok", "#00FF00"));
        return new Widget(5, ViewType.CUSTOM_RATING, new CustomRatingComponent(null, ratingStyle(false), icons),
                Arrays.asList(actions), null);
    }

    private static CampaignPayload campaign(Widget closeButton, Widget... widgets) {
        // The close button comes first, then inner container 2 holding the given widgets. The
        // Object[] cast passes the array as the varargs itself, not as a single element.
        return new CampaignPayload("c1", "POP_UP", container(1, containerStyle(80, 0, null, null, null), closeButton,
                container(2, containerStyle(60, 0, null, null, null), (Object[]) widgets)), Alignment.CENTER);
    }

    /** Creates the in-app view and adds it to the activity, as the host does. */
    private View show(CampaignPayload campaign) {
        final View view = create(campaign);
        ((ViewGroup) activity.get().findViewById(android.R.id.content)).addView(view);
        return view;
    }

    @Test
    public void ratingBarTakesStarsStepsColourSizeAndBorder() {
        final View view = create(campaign(Payloads.closeButton(null),
                widget(3, ViewType.RATING, null, ratingStyle(true)),
                widget(4, ViewType.RATING, null, ratingStyle(false))));

        final MoERatingBar halfSteps = view.findViewById(30003);
        assertEquals(5, halfSteps.getNumStars());
        // Half steps give a step size of 0.5; whole steps give 1.
        assertEquals(0.5f, halfSteps.getStepSize(), 0);
        assertEquals(0xFFFFAA00, halfSteps.getProgressTintList().getDefaultColor());
        // Width is 50 % of 1000 px. Height 40 is doubled to 80, not taken as a percent of 2000 px.
        assertEquals(500, halfSteps.getLayoutParams().width);
        assertEquals(80, halfSteps.getLayoutParams().height);
        // Radius 4 doubled to 8.
        assertEquals(8f, ((GradientDrawable) halfSteps.getBackground()).getCornerRadius(), 0);
        assertEquals(1f, ((RatingBar) view.findViewById(30004)).getStepSize(), 0);
    }

    @Test
    public void customRatingBarDrawsTheIconColourOfTheRatingUpToIt() {
        final MoECustomRatingBar bar = create(campaign(Payloads.closeButton(null), customRating())).findViewById(30005);
        assertEquals(1f, bar.getStepSize(), 0);
        bar.setRating(3);
        // The bar is never attached, so it is laid out by hand to give draw a size.
        bar.layout(0, 0, 500, 80);

        final List<Integer> colors = new ArrayList<>();
        // Records each circle's paint colour in drawing order.
        bar.draw(new Canvas() {
            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                colors.add(paint.getColor());
            }
        });
        // At rating 3, all three filled circles take icon 3's colour and the other two are light
        // grey.
        assertEquals(Arrays.asList(Color.GREEN, Color.GREEN, Color.GREEN, Color.LTGRAY, Color.LTGRAY), colors);
    }

    @Test
    public void ratingChangeAppliesTheIconValueAndRunsTheActions() {
        final TrackAction track = new TrackAction("rated", null);
        final CampaignPayload campaign = campaign(Payloads.closeButton(null),
                customRating(new RatingChangeAction(Arrays.asList(track, new Action(ActionType.DISMISS)))));

        final View view = show(campaign);
        final RatingBar bar = view.findViewById(30005);
        // Rating 2 has no icon, so nothing is tracked and the view stays attached.
        bar.setRating(2);
        assertEquals(Collections.emptyList(), sdkInstance.getTracked());
        assertNotNull(view.getParent());
        bar.setRating(3);
        // Icon 3's value fills the track action, and the dismiss then detaches the view.
        assertEquals(Collections.singletonList("rated=ok"), sdkInstance.getTracked());
        assertNull(view.getParent());

        final View paused = show(campaign);
        // From here on the activity is paused.
        activity.pause();
        ((RatingBar) paused.findViewById(30005)).setRating(1);
        // The shared TrackAction still receives icon 1's value, but nothing new is tracked and the
        // view stays attached.
        assertEquals("bad", track.value);
        assertEquals(1, sdkInstance.getTracked().size());
        assertNotNull(paused.getParent());
    }

    @Test
    public void clicksRunTheWidgetsActionsInOrderAgainstTheResumedActivity() {
        final CampaignPayload campaign = campaign(Payloads.closeButton(null, new Action(ActionType.DISMISS)),
                widget(4, ViewType.BUTTON, "Go", Payloads.buttonStyle(40, false, false),
                        new TrackAction("clicked", "yes"),
                        new NavigateAction("https://example.org/offer"), new Action(ActionType.DISMISS)));

        final View view = show(campaign);
        // The actions run in order: record the track, start a VIEW intent, then dismiss.
        view.findViewById(30004).performClick();
        assertEquals(Collections.singletonList("clicked=yes"), sdkInstance.getTracked());
        final Intent intent = shadowOf(activity.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.org/offer", intent.getDataString());
        assertNull(view.getParent());

        final View closed = show(campaign);
        ((ViewGroup) closed).getChildAt(1).performClick();
        assertNull(closed.getParent());

        final View paused = show(campaign);
        activity.pause();
        // After the pause the click neither tracks, navigates nor dismisses.
        paused.findViewById(30004).performClick();
        assertEquals(1, sdkInstance.getTracked().size());
        assertNotNull(paused.getParent());
    }
}
