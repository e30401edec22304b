/*
 * Stateless helpers the view engines call to turn style percentages into pixels, apply margins,
 * gravity and alignment, build background and border drawables, scale bitmaps, set accessibility
 * text and rating values, and handle focus. Percent values all go through percentToPx, which
 * truncates toward zero. Values in dp, such as border radius and width, are multiplied by the
 * screen density.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.List;

public final class ViewEngineUtils {

    private ViewEngineUtils() {
    }

    /**
     * Multiplies before dividing so fractions of a percent survive, then the cast truncates toward
     * zero: 33.3 percent of 1080 is 359.64, giving 359.
     */
    public static int percentToPx(double percent, int total) {
        return (int) (percent * total / 100);
    }

    /**
     * The style's width and height percents, in pixels of the device's width and height.
     */
    public static ViewDimension getViewDimensions(ViewDimension device, Style style) {
        return new ViewDimension(percentToPx(style.getWidth(), device.width),
                percentToPx(style.getHeight(), device.height));
    }

    /**
     * Left and right margins are taken of the device's width, top and bottom of its height.
     */
    public static Spacing transformMargin(SdkInstance sdkInstance, ViewDimension device, Margin margin) {
        // A left margin of 1 on a 1000-pixel width gives 10; a bottom margin of 2 on a 2000-pixel
        // height gives 40.
        return new Spacing(percentToPx(margin.left, device.width), percentToPx(margin.right, device.width),
                percentToPx(margin.top, device.height), percentToPx(margin.bottom, device.height));
    }

    public static void setContainerMargins(LinearLayout.LayoutParams layoutParams, Style style,
            ViewDimension device) {
        // Passes null for sdkInstance, which transformMargin does not read; the style's margin
        // must be non-null because its fields are read.
        final Spacing margins = transformMargin(null, device, style.getMargin());
        // setMargins takes left, top, right, bottom, a different order from the Spacing
        // constructor.
        layoutParams.setMargins(margins.left, margins.top, margins.right, margins.bottom);
    }

    /**
     * Centres the child across its parent's orientation.
     */
    public static void setLayoutGravity(LinearLayout.LayoutParams layoutParams, Orientation parent,
            Style style) {
        layoutParams.gravity = crossGravity(parent);
    }

    public static void setFrameLayoutGravity(FrameLayout.LayoutParams layoutParams, Orientation parent,
            Style style) {
        layoutParams.gravity = crossGravity(parent);
    }

    /**
     * A vertical parent stacks children top to bottom, so they are centred horizontally; any other
     * orientation centres them vertically.
     */
    private static int crossGravity(Orientation parent) {
        return parent == Orientation.VERTICAL ? Gravity.CENTER_HORIZONTAL : Gravity.CENTER_VERTICAL;
    }

    public static void setContentAlignment(LinearLayout layout, Alignment alignment) {
        // Needed because getTextGravity returns null for a null alignment, and unboxing that into
        // setGravity would throw; the layout keeps its current gravity.
        if (alignment != null) {
            layout.setGravity(getTextGravity(alignment));
        }
    }

    /**
     * TOP and BOTTOM align to that edge of the parent, centred horizontally; LEFT and RIGHT
     * likewise, centred vertically; CENTER or null centre in the parent.
     */
    public static void setContainerAlignment(SdkInstance sdkInstance, View view, Alignment alignment) {
        // The view must already carry RelativeLayout params or the cast fails; rules are added to
        // those params and set back so the view is laid out again.
        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        if (alignment == null || alignment == Alignment.CENTER) {
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        } else {
            // Edge alignments also centre on the other axis: TOP gives CENTER_HORIZONTAL plus
            // ALIGN_PARENT_TOP, LEFT gives CENTER_VERTICAL plus ALIGN_PARENT_LEFT.
            layoutParams.addRule(alignment == Alignment.TOP || alignment == Alignment.BOTTOM
                    ? RelativeLayout.CENTER_HORIZONTAL : RelativeLayout.CENTER_VERTICAL);
            switch (alignment) {
                case TOP:
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    break;
                case BOTTOM:
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    break;
                case LEFT:
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    break;
                case RIGHT:
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    break;
            }
        }
        view.setLayoutParams(layoutParams);
    }

    /**
     * Boxed so that null can mean no alignment to apply.
     */
    public static Integer getTextGravity(Alignment alignment) {
        if (alignment == null) {
            return null;
        }
        switch (alignment) {
            case LEFT:
                return Gravity.LEFT;
            case RIGHT:
                return Gravity.RIGHT;
            case TOP:
                return Gravity.TOP;
            case BOTTOM:
                return Gravity.BOTTOM;
            // CENTER, and any value not matched above, centres on both axes.
            default:
                return Gravity.CENTER;
        }
    }

    public static int parseColor(String color) {
        // Color.parseColor accepts forms such as #RRGGBB and #AARRGGBB and throws
        // IllegalArgumentException on a string it cannot read, so a bad color fails the whole
        // call.
        return Color.parseColor(color);
    }

    public static int getTextColor(SdkInstance sdkInstance, TextStyle style) {
        // The style's font must be set; there is no default color to fall back on.
        return parseColor(style.getFont().getColor());
    }

    /**
     * Corner radius and stroke width in dp, scaled by density.
     */
    public static void applyBorder(Border border, GradientDrawable drawable, float density) {
        // Zero values are skipped, leaving the drawable's defaults; a radius of 8 at density 2
        // gives a 16-pixel corner.
        if (border.getRadius() != 0) {
            drawable.setCornerRadius((float) (border.getRadius() * density));
        }
        // A stroke needs both a width and a color; the scaled width is truncated, so 0.4 dp at
        // density 2 gives 0 pixels.
        if (border.getWidth() != 0 && border.getColor() != null) {
            drawable.setStroke((int) (border.getWidth() * density), parseColor(border.getColor()));
        }
    }

    /**
     * The border must be non-null here, unlike in getButtonBackground, which checks before
     * applying it.
     */
    public static GradientDrawable getBorderDrawable(Border border, float density) {
        final GradientDrawable drawable = new GradientDrawable();
        applyBorder(border, drawable, density);
        return drawable;
    }

    public static GradientDrawable getButtonBackground(SdkInstance sdkInstance, float density,
            ButtonStyle style) {
        final GradientDrawable drawable = new GradientDrawable();
        // Without a background color the drawable gets no fill.
        if (style.getBackground() != null && style.getBackground().getColor() != null) {
            drawable.setColor(parseColor(style.getBackground().getColor()));
        }
        if (style.getBorder() != null) {
            applyBorder(style.getBorder(), drawable, density);
        }
        return drawable;
    }

    public static void setBackground(View view, Drawable drawable, String templateType) {
        view.setBackground(drawable);
    }

    /**
     * Adds the border width to each side of the view's padding.
     */
    public static void applyBorderWidth(int borderWidth, View view) {
        // Adds to rather than replaces the view's padding so content moves inside the border;
        // calling it twice adds the width twice.
        view.setPadding(view.getPaddingLeft() + borderWidth, view.getPaddingTop() + borderWidth,
                view.getPaddingRight() + borderWidth, view.getPaddingBottom() + borderWidth);
    }

    /**
     * The bitmap scaled to the dimension, or null when it can't be.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, ViewDimension dimension) {
        try {
            // Any exception, such as the IllegalArgumentException createScaledBitmap throws for a
            // width or height of zero or less, becomes null; true asks for filtered scaling.
            return Bitmap.createScaledBitmap(bitmap, dimension.width, dimension.height, true);
        } catch (Exception e) {
            return null;
        }
    }

    public static void setAccessibility(SdkInstance sdkInstance, View view, Accessibility accessibility) {
        // Without text the existing content description stays as it is.
        if (accessibility != null && accessibility.getText() != null) {
            view.setContentDescription(accessibility.getText());
        }
    }

    /**
     * Returns the first RatingChangeAction in list order, or null for a null list or when there is
     * none.
     */
    public static RatingChangeAction getRatingChangeAction(List<Action> actions) {
        if (actions != null) {
            for (Action action : actions) {
                if (action instanceof RatingChangeAction) {
                    return (RatingChangeAction) action;
                }
            }
        }
        return null;
    }

    /**
     * Sets the value on each TrackAction.
     */
    public static void applyRatingValue(List<Action> actions, String value) {
        // The list must be non-null here, unlike in getRatingChangeAction; values are written into
        // the TrackAction objects themselves, so every holder of them sees the change.
        for (Action action : actions) {
            if (action instanceof TrackAction) {
                ((TrackAction) action).value = value;
            }
        }
    }

    /**
     * The target takes focus once the in-app view is attached to a window.
     */
    public static void setupFocusHandling(SdkInstance sdkInstance, Context context, View target,
            View inAppView, CampaignPayload campaign) {
        // Focus is requested on attachment because a view cannot take focus before it is in a
        // window.
        inAppView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                // Removed first so focus is requested only on the first attachment, not again
                // after a detach and re-attach.
                inAppView.removeOnAttachStateChangeListener(this);
                target.setFocusable(true);
                // Focusable in touch mode as well, since requestFocus fails in touch mode for a
                // view that is only focusable.
                target.setFocusableInTouchMode(true);
                final boolean focused = target.requestFocus();
                // The message is built in a lambda, so the string is made only if the logger
                // evaluates it.
                sdkInstance.logger.verbose(() -> "ViewEngineUtils setupFocusHandling() : focused: " + focused);
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
            }
        });
    }

    /**
     * Brings the focused widget on screen.
     */
    public static void handleFocusGained(Context context, SdkInstance sdkInstance, View widget,
            View inAppView, CampaignPayload campaign) {
        // The rectangle is in the widget's own coordinates and covers all of it; false lets
        // parents scroll smoothly rather than jump.
        widget.requestRectangleOnScreen(new Rect(0, 0, widget.getWidth(), widget.getHeight()), false);
    }

    /**
     * Scales the widget to 1.1 while it has focus, back to 1 after.
     */
    public static void onFocusChanged(SdkInstance sdkInstance, View widget, Widget widgetPayload,
            boolean hasFocus) {
        // Set absolutely rather than multiplied, so repeated focus events never compound the
        // scale.
        final float scale = hasFocus ? 1.1f : 1f;
        widget.setScaleX(scale);
        widget.setScaleY(scale);
    }
}
