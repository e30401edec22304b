/*
 * Robolectric tests of focus and accessibility in a pop-up in-app view: which view takes focus
 * first, how a focused widget is scaled and scrolled on screen, and how accessibility text becomes
 * a content description. Each campaign holds one container with a text and a button, and the built
 * view is attached to a real activity's content view. Widgets are found by view id: 30003 for
 * widget 3 and 30004 for widget 4.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static unnamed.Payloads.campaign;
import static unnamed.Payloads.container;
import static unnamed.Payloads.containerStyle;
import static unnamed.Payloads.widget;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Collections;

public class FocusTest extends InAppTestBase {

    private Activity activity;

    @Before
    public void startActivity() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private View show(boolean initialFocus) {
        // initialFocus is passed for both of buttonStyle's last two flags.
        final View view = create(campaign("POP_UP", containerStyle(80, 0, null, null, null),
                container(2, containerStyle(60, 0, null, null, null),
                        widget(3, ViewType.TEXT, "Hi", Payloads.textStyle(50, true)),
                        widget(4, ViewType.BUTTON, "OK", Payloads.buttonStyle(40, initialFocus, initialFocus)))));
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view);
        return view;
    }

    @Test
    public void initialFocusGoesToTheMarkedButtonElseToTheInAppView() {
        // When the button is marked, it and not the root holds focus.
        assertTrue(show(true).findViewById(30004).isFocused());
        // Without a marked button the in-app root itself is focused.
        assertTrue(show(false).isFocused());
    }

    @Test
    public void focusedWidgetIsScaledAndBroughtOnScreen() {
        final boolean[] broughtOnScreen = {false};
        // Records whether any child asked to be scrolled on screen, which is what
        // requestRectangleOnScreen passes up the view tree.
        final FrameLayout host = new FrameLayout(activity) {
            @Override
            public boolean requestChildRectangleOnScreen(View child, Rect rectangle, boolean immediate) {
                broughtOnScreen[0] = true;
                return false;
            }
        };
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(host);
        final View view = show(false);
        ((ViewGroup) view.getParent()).removeView(view);
        host.addView(view);

        final View text = view.findViewById(30003);
        text.requestFocus();
        // 1.1 is the scale onFocusChanged applies while a widget has focus.
        assertEquals(1.1f, text.getScaleX(), 0);
        assertTrue(broughtOnScreen[0]);
        // Moving focus to the root returns the text to scale 1.
        view.requestFocus();
        assertEquals(1f, text.getScaleY(), 0);
        // The unmarked button gets no focus listener of its own.
        assertNull(view.findViewById(30004).getOnFocusChangeListener());
    }

    @Test
    public void accessibilityTextBecomesTheContentDescription() {
        final Widget widget = new Widget(3, ViewType.TEXT, new WidgetComponent("Hi", Payloads.textStyle(50, false)),
                Collections.emptyList(), new Accessibility("Greeting"));
        final View view = create(campaign("POP_UP", containerStyle(80, 0, null, null, null),
                container(2, containerStyle(60, 0, null, null, null), widget)));

        // The Accessibility text, not the widget's content, becomes the description.
        assertEquals("Greeting", view.findViewById(30003).getContentDescription());
    }
}
