/*
 * Runs the whole host-side path once. The campaign model goes into InAppViewEngine with display
 * metrics read from the activity, and the resulting view is attached under the activity's content
 * frame before its tree is printed. It asserts nothing, so it fails only if building or attaching
 * throws.
 */
package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part, under Robolectric: builds a pop-up campaign, shows its view in an activity and
 * prints the view tree. Run it with: mvn -q test -Dtest=PopUpExample
 */
@RunWith(RobolectricTestRunner.class)
public class PopUpExample {

    @Test
    public void showPopUp() {
        final SdkInstance sdkInstance = new SdkInstance(RuntimeEnvironment.getApplication());
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final CampaignPayload campaign = Payloads.campaign("POP_UP",
                Payloads.containerStyle(80, 0, new Background("#FFFFFF", null), new Border("#333333", 1, 8), null),
                Payloads.container(2, Payloads.containerStyle(70, 0, null, null, null),
                        Payloads.widget(3, ViewType.TEXT, "Hello from the campaign", Payloads.textStyle(60, false)),
                        Payloads.widget(4, ViewType.BUTTON, "Dismiss", Payloads.buttonStyle(40, false, false),
                                new Action(ActionType.DISMISS))));
        final DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // The status bar height is 0 here, unlike the 50 px in Payloads.DISPLAY, so it adds
        // nothing to top margins.
        final DisplayMeta display = new DisplayMeta(new ViewDimension(metrics.widthPixels, metrics.heightPixels), 0);

        final View inAppView = new InAppViewEngine(activity, sdkInstance, campaign, display).createInAppView();
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(inAppView);
        // Idling the main looper lets the queued layout pass run; without it the printed widths
        // and heights would still be 0.
        shadowOf(Looper.getMainLooper()).idle();
        print(inAppView, "");
    }

    private static void print(View view, String indent) {
        // Each line shows class, id and laid-out size, plus the text for TextView and its
        // subclasses such as Button.
        System.out.println(indent + view.getClass().getSimpleName() + " id=" + view.getId() + " "
                + view.getWidth() + "x" + view.getHeight()
                + (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : ""));
        if (view instanceof ViewGroup) {
            // Children are indented two more spaces per level, and recursion stops at views that
            // are not ViewGroups.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
