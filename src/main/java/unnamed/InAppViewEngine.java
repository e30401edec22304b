/*
 * Builds the Android view tree for one in-app campaign from its parsed payload. createInAppView is
 * the entry point; createInApp wraps the primary container in a root RelativeLayout, and
 * createContainer recurses through nested containers, handing each visible widget to a builder for
 * its type. Sizes come from campaign percentages of the device dimensions, and the border widths
 * of containers that have a background are added up down the tree and subtracted from child
 * widths. Several fields are written during the build and read later: containerId and
 * primaryContainerExcludeDimen before nested containers, focusTargetView and nonIntrusiveEngine
 * while widgets are built, and inAppView by click, focus and rating callbacks afterwards.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.moengage.inapp.internal.d.a_4;
import com.moengage.inapp.internal.widgets.ratingbar.MoECustomRatingBar;
import com.moengage.inapp.internal.widgets.ratingbar.MoERatingBar;

import java.io.File;
import java.util.List;

/**
 * Fields written during a build are never reset. A second createInAppView call on the same
 * instance therefore starts with the values the first call left, such as a focus target button or
 * a replaced non-intrusive engine.
 */
@SuppressWarnings("SameParameterValue")
public class InAppViewEngine extends BaseViewEngine {

    private final SdkInstance sdkInstance;
    private final CampaignPayload campaign;
    private final MediaLoader mediaLoader;
    /**
     * Screen size taken from DisplayMeta. The percentage conversions in this class use its width
     * for horizontal values (left, right, widths) and its height for vertical ones (top, bottom).
     */
    private final ViewDimension deviceDimensions;
    /**
     * Added to the top margin of POP_UP and FULL_SCREEN templates in applyContainerMargins.
     */
    private final int statusBarHeight;
    /**
     * Density read from the caller's context. It turns dp values such as border widths, the fixed
     * close-button sizes and the rating bar height into pixels by multiplication; dpToPx reaches
     * the same scale through TypedValue.
     */
    private final float density;
    private final CustomRatingBarFactory customRatingBarFactory;

    /**
     * Root of the finished in-app, set in createInAppView. Click, focus and rating callbacks pass
     * it to ActionHandler and to the focus helpers, so those callbacks act on the whole in-app
     * rather than on the widget that fired them.
     */
    private View inAppView;
    /**
     * Payload id of the container directly inside the primary container, set by
     * createPrimaryContainer. createContainer compares each container's id with it to pick
     * RelativeLayout params and to skip margins, padding and background for that one container.
     */
    private int containerId;
    /**
     * Border space of the primary container payload itself: twice its border width on each axis,
     * or 0x0 when it lacks a background or a border. It is set at the start of createInApp and is
     * the starting exclusion that createPrimaryContainer passes down.
     */
    private ViewDimension primaryContainerExcludeDimen;

    /**
     * Button whose focus state asks for initial focus. createButton sets it, and createInAppView
     * falls back to inAppView while it is null.
     */
    private View focusTargetView = null;
    private final DisplayMeta displayMeta;
    /**
     * Helper for non-intrusive layouts. The constructor creates it only for NON_INTRUSIVE
     * templates, and createImageView or createVideoView replace it with a ResizeableGifViewEngine
     * or a VideoViewEngine. Later steps in the same build use whichever engine was assigned last.
     */
    private NonIntrusiveViewEngine nonIntrusiveEngine = null;
    /**
     * View returned by createPrimaryContainer. alignCloseButton anchors POP_UP close buttons to
     * its id.
     */
    private View primaryContainerView;

    /**
     * Passes the application context to the base class, while MediaLoader and the density come
     * from the context given here. For templates other than NON_INTRUSIVE, nonIntrusiveEngine
     * stays null unless a video or resizable GIF widget later replaces it.
     */
    public InAppViewEngine(Context context, SdkInstance sdkInstance,
            CampaignPayload campaign, DisplayMeta displayMeta) {
        super(context.getApplicationContext(), campaign, displayMeta);
        this.sdkInstance = sdkInstance;
        this.campaign = campaign;
        this.mediaLoader = new MediaLoader(context, sdkInstance);
        this.deviceDimensions = displayMeta.getDeviceDimensions();
        this.statusBarHeight = displayMeta.getStatusBarHeight();
        this.density = context.getResources().getDisplayMetrics().density;
        this.customRatingBarFactory = new CustomRatingBarFactory(
                context.getApplicationContext(), sdkInstance, displayMeta, campaign, density);
        this.displayMeta = displayMeta;

        if (campaign.getTemplateType().equals("NON_INTRUSIVE")) {
            this.nonIntrusiveEngine = new NonIntrusiveViewEngine(sdkInstance, displayMeta, campaign, density);
        }
    }

    /**
     * Builds the tree, attaches the primary container's entry animation, makes the root clickable
     * and wires focus handling. Returns the root view, or null when the build yields no view or
     * anything thrown during it is caught below.
     */
    public View createInAppView() {
        try {
            sdkInstance.logger.verbose(this::logCreateInAppStart);
            sdkInstance.logger.verbose(this::logDeviceDimensions);
            // The field is assigned as soon as the tree exists, before the animation and focus
            // steps and before any widget listener can run and read it.
            inAppView = createInApp(campaign.getPrimaryContainer());

            if (inAppView == null) {
                return null;
            }

            sdkInstance.logger.verbose(InAppViewEngine::logInAppComplete);

            ContainerStyle primaryContainer = (ContainerStyle) campaign.getPrimaryContainer().style;
            // A resource id of -1 means no animation. Otherwise the animation keeps its end state
            // through fillAfter and is attached with setAnimation instead of being started at
            // once, so with its default start time it begins on the view's first drawn frame.
            if (primaryContainer.getAnimation() != null && primaryContainer.getAnimation().getResourceId() != -1) {
                Animation animation = AnimationUtils.loadAnimation(super.getContext(),
                        primaryContainer.getAnimation().getResourceId());
                animation.setFillAfter(true);
                inAppView.setAnimation(animation);
            }

            // A clickable root consumes touches that land on its empty areas, so they do not pass
            // through to views behind the in-app.
            inAppView.setClickable(true);
            // focusTargetView is only set while buttons are built during createInApp, so this has
            // to come after view creation.
            View targetView = focusTargetView != null ? focusTargetView : inAppView;
            ViewEngineUtils.setupFocusHandling(sdkInstance, getContext(), targetView, inAppView, campaign);
            return inAppView;
        } catch (Throwable t) {
            sdkInstance.logger.logThrowable(1, t, InAppViewEngine::logCreateInAppError);
            if (t instanceof UnsupportedOperationException) {
                trackFailure(campaign, "IMP_GIF_LIB_MIS", sdkInstance);
            } else if (t instanceof ImageLoadException) {
                trackFailure(campaign, "IMP_IMG_FTH_FLR", sdkInstance);
            } else if (t instanceof VideoLoadException) {
                trackFailure(campaign, "IMP_VDO_FTH_FLR", sdkInstance);
            }
        }
        return null;
    }

    /**
     * The message helpers below are given to the logger as method references or lambdas instead of
     * ready-built strings. Those reading fields, like this one, are instance methods; the rest are
     * static.
     */
    private String logCreateInAppStart() {
        return "InApp_8.4.0_ViewEngine createInApp() : Will try to create in-app view for campaign-id: "
                + campaign.getCampaignId();
    }

    private String logDeviceDimensions() {
        return "InApp_8.4.0_ViewEngine createInApp() : Device Dimensions: " + deviceDimensions
                + " Status Bar height: " + statusBarHeight;
    }

    private static String logInAppComplete() {
        return "InApp_8.4.0_ViewEngine createInApp() : InApp creation complete, returning created view.";
    }

    private static String logCreateInAppError() {
        return "InApp_8.4.0_ViewEngine createInApp() : ";
    }

    /**
     * Builds the root RelativeLayout around the primary container payload. Its children must
     * include a CONTAINER node, which holds the content, and a WIDGET node that is the close
     * button. The first node of each type is used, and a missing or mistyped one throws
     * IllegalStateException. Order matters: the exclusion is computed first because
     * createPrimaryContainer reads it, the content is measured before the close button is added,
     * and margins and background come last.
     */
    private View createInApp(Container primaryContainerPayload)
            throws ViewCreationException, ImageLoadException, IllegalStateException, VideoLoadException {
        sdkInstance.logger.verbose(InAppViewEngine::logPrimaryContainer);

        final RelativeLayout rootView = new RelativeLayout(getContext());
        final ContainerStyle primaryContainerStyle =
                (ContainerStyle) primaryContainerPayload.style;

        // calculate extra width or height for all the view style elements.
        primaryContainerExcludeDimen = getStyleDimensionsToExclude(primaryContainerPayload,
                new ViewDimension(0, 0));

        // Root id is the payload id plus 20000, the same offset createContainer gives nested
        // containers, while widgets use 30000. A container and a widget with the same payload id
        // therefore get different view ids.
        rootView.setId(primaryContainerPayload.getId() + 20000);

        // Only the first CONTAINER child is built; any further container children of the primary
        // payload are ignored.
        final ChildNode primaryContainer =
                findChildByType(primaryContainerPayload.children, NodeType.CONTAINER);
        if (primaryContainer == null) {
            throw new IllegalStateException("Unexpected Widget type");
        }
        final View childView = createPrimaryContainer(
                (Container) primaryContainer.getContent(), rootView);
        if (childView == null) {
            throw new ViewCreationException(
                    "One of the container/widget creation wasn't successful cannot create view further");
        }
        // Stored for alignCloseButton, which reads its id when positioning a POP_UP close button.
        primaryContainerView = childView;
        rootView.addView(childView);

        // The first WIDGET child must be a close button even when that button is hidden, because
        // the type check runs before the visibility check.
        final ChildNode closeButtonWidget =
                findChildByType(primaryContainerPayload.children, NodeType.WIDGET);
        if (closeButtonWidget == null) {
            throw new IllegalStateException("Unexpected Widget type");
        }
        final Widget closeButtonWrapper =
                (Widget) closeButtonWidget.getContent();

        if (closeButtonWrapper.getViewType() != ViewType.CLOSE_BUTTON) {
            throw new IllegalStateException(
                    "Unexpected Widget type. Expected widget type is close button.");
        }

        // Campaign-declared size of the primary container. Its height is then raised to at least
        // the measured content height, for example declared 600 px with content measuring 750 px
        // gives 750 px. The raised height caps the close button's height, sizes the background in
        // styleContainer and goes to the non-intrusive engine.
        final ViewDimension primaryContainerDimension =
                ViewEngineUtils.getViewDimensions(deviceDimensions, primaryContainerStyle);
        sdkInstance.logger.verbose(() -> InAppViewEngine.logPrimaryContainerDimension(
                primaryContainerDimension));

        // Measured with UNSPECIFIED specs while the content container is the root's only child, so
        // the close button added below cannot affect the result.
        final ViewDimension measuredDimension = measureView(rootView);
        sdkInstance.logger.verbose(() -> InAppViewEngine.logComputedDimension(measuredDimension));

        primaryContainerDimension.height = Math.max(primaryContainerDimension.height,
                measuredDimension.height);

        /*
         * If the close button is visible create the close button view and
         * add it to the primary container.
         */
        if (closeButtonWrapper.getComponent().style.isVisible()) {
            // The close button is added after the content, so it is drawn on top of it.
            final View closeButton = createCloseButton(closeButtonWrapper,
                    primaryContainerDimension);
            alignCloseButton(closeButton, (CloseButtonStyle) closeButtonWrapper.getComponent().style);
            rootView.addView(closeButton);
        }
        // Layout params and padding are set only after all children exist. styleContainer then
        // paints the background with the raised dimensions and the exclusion computed at the
        // start, passing true so an image background keeps the full height.
        applyContainerMargins(primaryContainerPayload, primaryContainerDimension, rootView);
        styleContainer(rootView, primaryContainerStyle,
                primaryContainerDimension, true, primaryContainerExcludeDimen);
        // Clipping takes effect only when the root has an outline, which by default comes from its
        // background drawable; for a rounded GradientDrawable the children are cut at its corners.
        rootView.setClipToOutline(true);
        sdkInstance.logger.verbose(InAppViewEngine::logPrimaryContainerComplete);
        return rootView;
    }

    private static String logPrimaryContainer() {
        return "InApp_8.4.0_ViewEngine createPrimaryContainer() : will create primary container";
    }

    private static String logPrimaryContainerDimension(ViewDimension dimension) {
        return "InApp_8.4.0_ViewEngine createPrimaryContainer() : Campaign Dimension: " + dimension;
    }

    private static String logComputedDimension(ViewDimension dimension) {
        return "InApp_8.4.0_ViewEngine createPrimaryContainer() : Computed Dimension: " + dimension;
    }

    private static String logPrimaryContainerComplete() {
        return "InApp_8.4.0_ViewEngine createPrimaryContainer() : creation completed.";
    }

    /**
     * Linear search that returns the first child of the given type, or null when none matches or
     * the list is empty.
     */
    private ChildNode findChildByType(List<ChildNode> children, NodeType type) {
        for (ChildNode child : children) {
            if (child.getType() == type) {
                return child;
            }
        }
        return null;
    }

    /**
     * Sets the root's layout params and padding. For POP_UP and FULL_SCREEN the status bar height
     * is added to the top margin, for example a 40 px margin with a 63 px status bar becomes 103
     * px. NON_INTRUSIVE hands sizing to the current nonIntrusiveEngine and does not apply the
     * computed margins. Every other template gets the campaign width, MATCH_PARENT height and the
     * margins.
     */
    private void applyContainerMargins(Container primaryContainerPayload,
            ViewDimension rootViewDimensions, RelativeLayout rootView)
            throws ViewCreationException {
        sdkInstance.logger.verbose(InAppViewEngine::logSetPrimaryDimensions);

        final ContainerStyle style = (ContainerStyle) primaryContainerPayload.style;

        Spacing margins = ViewEngineUtils.transformMargin(sdkInstance, deviceDimensions, style.getMargin());
        if (campaign.getTemplateType().equals("POP_UP") || campaign.getTemplateType().equals("FULL_SCREEN")) {
            margins = new Spacing(margins.left, margins.right, margins.top + statusBarHeight,
                    margins.bottom);
        }
        if (campaign.getTemplateType().equals("NON_INTRUSIVE")) {
            // The engine here may be a VideoViewEngine or ResizeableGifViewEngine assigned while
            // widgets were built, not the NonIntrusiveViewEngine from the constructor.
            nonIntrusiveEngine.setPrimaryContainerDimensions(rootView, style, rootViewDimensions);
        } else {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    rootViewDimensions.width,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(margins.left, margins.top, margins.right, margins.bottom);
            rootView.setLayoutParams(layoutParams);
        }

        final Spacing padding = transformPadding(primaryContainerPayload.style.getPadding());
        rootView.setPadding(padding.left, padding.top, padding.right, padding.bottom);
        sdkInstance.logger.verbose(InAppViewEngine::logSetPrimaryComplete);
    }

    private static String logSetPrimaryDimensions() {
        return "InApp_8.4.0_ViewEngine setPrimaryContainerDimensions() : will set dimensions";
    }

    private static String logSetPrimaryComplete() {
        return "InApp_8.4.0_ViewEngine setPrimaryContainerDimensions() : completed";
    }

    /**
     * Converts percentage padding to pixels, left and right against device width and top and
     * bottom against device height. A side of exactly 0.0 gives 0 without calling percentToPx.
     */
    private Spacing transformPadding(Padding padding) {
        final Spacing spacing = new Spacing(
                padding.left == 0.0 ? 0 : ViewEngineUtils.percentToPx(padding.left, deviceDimensions.width),
                padding.right == 0.0 ? 0 : ViewEngineUtils.percentToPx(padding.right, deviceDimensions.width),
                padding.top == 0.0 ? 0 : ViewEngineUtils.percentToPx(padding.top, deviceDimensions.height),
                padding.bottom == 0.0 ? 0 : ViewEngineUtils.percentToPx(padding.bottom, deviceDimensions.height));
        sdkInstance.logger.verbose(() -> InAppViewEngine.logPadding(spacing));
        return spacing;
    }

    private static String logPadding(Spacing padding) {
        return "InApp_8.4.0_ViewEngine transformPadding() : Padding: " + padding;
    }

    /**
     * Align the position of the close button based on calculated dimension & margins
     */
    private void alignCloseButton(View childView, CloseButtonStyle closeButtonStyle) {
        // These are the RelativeLayout params from createCloseButton, whose margins start at 0, so
        // the += and -= steps below produce absolute offsets.
        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) childView.getLayoutParams();
        switch (closeButtonStyle.getPosition()) {
            case LEFT:
                // POP_UP anchors the button to the top-left corner of the primary container view
                // instead of the root. It then moves it by the campaign's left margin, as a
                // percent of device width, minus 21 dp, which is half of the 42 dp close button
                // width. The compound assignment truncates the float result to int.
                if (campaign.getTemplateType().equals("POP_UP")) {
                    layoutParams.addRule(RelativeLayout.ALIGN_TOP, primaryContainerView.getId());
                    layoutParams.addRule(RelativeLayout.ALIGN_LEFT, primaryContainerView.getId());
                    final float placementFromViewEdge =
                            ViewEngineUtils.percentToPx(closeButtonStyle.getMargin().left, deviceDimensions.width)
                                    - (21 * density);
                    layoutParams.leftMargin += placementFromViewEdge;
                } else {
                    // Other templates pin the button to the root's left edge with no extra margin.
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                }
                break;
            case RIGHT:
                // Mirror of the LEFT case: anchored to the container's top-right corner and offset
                // inward by the campaign's right margin minus 21 dp.
                if (campaign.getTemplateType().equals("POP_UP")) {
                    final float placementFromViewEdge =
                            ViewEngineUtils.percentToPx(closeButtonStyle.getMargin().right, deviceDimensions.width)
                                    - (21 * density);
                    layoutParams.rightMargin += placementFromViewEdge;
                    layoutParams.addRule(RelativeLayout.ALIGN_TOP, primaryContainerView.getId());
                    layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, primaryContainerView.getId());
                } else {
                    // Other templates pin the button to the root's right edge.
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                }
                break;
        }
        // For POP_UP the top margin becomes minus 21 dp, for example -63 px at density 3, lifting
        // the button so that up to half of its 42 dp height sits above the container's top edge.
        if (campaign.getTemplateType().equals("POP_UP")) {
            layoutParams.topMargin -= (int) (21 * density);
        }
        // Set again so the added rules and margin changes are applied and a new layout is
        // requested.
        childView.setLayoutParams(layoutParams);
    }

    /**
     * Wraps the content container in a RelativeLayout that carries its margins, padding,
     * background and alignment. The exclusion passed down is this container's own border added to
     * the primary container's. The background is sized with the campaign width but the content's
     * measured height. The wrapper gets a fixed id that alignCloseButton later reads.
     */
    private View createPrimaryContainer(Container containerPayload,
            RelativeLayout rootView)
            throws ViewCreationException, ImageLoadException, VideoLoadException {
        // create a new RelativeLayout which will be the container for LinearLayouts / Container
        // views.
        final RelativeLayout layout = new RelativeLayout(getContext());

        // id of the primary view group, used to tell it apart from its child containers.
        containerId = containerPayload.getId();

        // create Linear layout container and add to the layout
        final View containerView = createContainer(containerPayload, rootView,
                getStyleDimensionsToExclude(containerPayload, new ViewDimension(
                        primaryContainerExcludeDimen.width, primaryContainerExcludeDimen.height)));
        // containerId has already been set by this point, so createContainer can recognise the
        // primary container by id and skip the margins, padding and background that this method
        // applies itself.
        if (containerView == null) {
            throw new ViewCreationException(
                    "One of the container/widget creation wasn't successful cannot create view"
                            + " further");
        }

        // Set Layout Params & Padding
        final RelativeLayout.LayoutParams layoutParams
                = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        // Margins go to the wrapper's params, not to the content view, so the spacing sits outside
        // the painted background.
        final ContainerStyle style = (ContainerStyle) containerPayload.style;

        applyCampaignMargins(layoutParams, containerPayload.style);
        layout.setLayoutParams(layoutParams);

        final Spacing padding = transformPadding(style.getPadding());
        layout.setPadding(padding.left, padding.top, padding.right, padding.bottom);

        // calculate dimensions
        final ViewDimension containerDimension = ViewEngineUtils.getViewDimensions(deviceDimensions,
                containerPayload.style);

        // Measured before it is added to the wrapper. For example a campaign size of 900x600 with
        // content measuring 700 px tall styles a 900x700 background.
        final ViewDimension childDimension = measureView(containerView);
        final ViewDimension popUpDimensions = new ViewDimension(containerDimension.width, childDimension.height);
        sdkInstance.logger.verbose(() -> InAppViewEngine.logPopUpDimensions(popUpDimensions));

        // Passing false makes styleContainer subtract the primary exclusion from the height as
        // well as the width of an image background.
        styleContainer(layout, style, popUpDimensions,
                false, primaryContainerExcludeDimen);

        layout.addView(containerView);

        ViewEngineUtils.setContainerAlignment(sdkInstance, layout, campaign.getAlignment());
        // This is the id primaryContainerView.getId() returns in alignCloseButton.
        layout.setId(12345);

        return layout;
    }

    private static String logPopUpDimensions(ViewDimension dimension) {
        return "InApp_8.4.0_ViewEngine createPopUp() : Pop up view Dimensions: " + dimension;
    }

    /**
     * Overwrites all four margins of the given params, left and right against device width and top
     * and bottom against device height. Unlike transformPadding it calls percentToPx even for zero
     * values.
     */
    private void applyCampaignMargins(RelativeLayout.LayoutParams layoutParams, Style style) {
        final Margin margin = style.getMargin();
        layoutParams.leftMargin = ViewEngineUtils.percentToPx(margin.left, deviceDimensions.width);
        layoutParams.rightMargin = ViewEngineUtils.percentToPx(margin.right, deviceDimensions.width);
        layoutParams.topMargin = ViewEngineUtils.percentToPx(margin.top, deviceDimensions.height);
        layoutParams.bottomMargin = ViewEngineUtils.percentToPx(margin.bottom, deviceDimensions.height);
    }

    /**
     * Paints a container background. With no background in the style it returns at once, so a
     * border on its own draws nothing and no border width is applied. Image or GIF content becomes
     * an ImageView inserted at index 0, under the other children; otherwise a GradientDrawable
     * with the colour and border becomes the view's background. The border width is applied to the
     * layout at the end of both paths.
     */
    private void styleContainer(RelativeLayout containerLayout, ContainerStyle style,
            ViewDimension dimension, boolean isPrimaryContainer, ViewDimension excludeDimension)
            throws ImageLoadException {
        sdkInstance.logger.verbose(InAppViewEngine::logStyleContainer);
        if (style.getBackground() == null) {
            return;
        }
        int borderWidth;
        int borderRadius;
        if (style.getBorder() != null) {
            // Width is dp times density, truncated, so 2 dp at density 3 gives 6 px.
            borderWidth = (int) (style.getBorder().getWidth() * density);
            borderRadius = (int) style.getBorder().getRadius();
        } else {
            borderWidth = 0;
            borderRadius = 0;
        }
        final int loggedBorderWidth = borderWidth;
        final int loggedBorderRadius = borderRadius;
        sdkInstance.logger.verbose(() -> InAppViewEngine.logBorder(loggedBorderWidth, loggedBorderRadius));
        if (style.getBackground().getContent() != null) {
            sdkInstance.logger.verbose(InAppViewEngine::logBackgroundHasContent);
            // Image backgrounds need Glide even for static images. The exception is caught by
            // createInAppView and tracked with its library-missing code.
            if (!DependencyChecker.isGlideAvailable()) {
                sdkInstance.logger.log(2, InAppViewEngine::logGlideMissingForBackground);
                throw new UnsupportedOperationException(
                        "Library support not found: Image and gif require Glide library.");
            }
            final ImageView imageView = new ImageView(getContext());
            final RelativeLayout.LayoutParams layoutParams;
            // With a display size set, the image fills the container and sizing is left to the
            // ResizeableNudgeViewEngine when nonIntrusiveEngine is one. Any other engine, null
            // included, only logs an error, and the image keeps its MATCH_PARENT params.
            if (getPrimaryContainer().getDisplaySize() != null) {
                layoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                if (nonIntrusiveEngine instanceof ResizeableNudgeViewEngine) {
                    ((ResizeableNudgeViewEngine) nonIntrusiveEngine).styleBackground(style, imageView);
                } else {
                    sdkInstance.logger.log(1, InAppViewEngine::logResizeableNudgeStyleError);
                }
            } else {
                // Without a display size the image gets the given dimension minus the exclusion,
                // but the height is reduced only when the call is not for the primary container.
                // For example 900x700 with a 12x12 exclusion gives 888x688 from
                // createPrimaryContainer but 888x700 from createInApp.
                final int height = !isPrimaryContainer
                        ? dimension.height - excludeDimension.height : dimension.height;
                layoutParams = new RelativeLayout.LayoutParams(
                        dimension.width - excludeDimension.width, height);
            }
            imageView.setLayoutParams(layoutParams);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // A GIF is read from a file that MediaLoader resolves. A null or missing file throws
            // ImageLoadException, which createInAppView tracks as an image failure.
            if (MediaUtils.isGif(style.getBackground().getContent())) {
                final File gifFile = mediaLoader.getGifFile(style.getBackground().getContent(),
                        campaign.getCampaignId());
                if (gifFile == null || !gifFile.exists()) {
                    throw new ImageLoadException("Gif Download failure");
                }
                ImageLoader.loadImage(super.getContext(), sdkInstance, imageView, gifFile,
                        style.getBorder(), density, true);
            } else {
                // A static image is scaled to the full dimension, not to the reduced ImageView
                // size, and FIT_XY stretches it to the view. A failed load or failed scale throws
                // ImageLoadException.
                final Bitmap bitmap = mediaLoader.loadBitmap(super.getContext(),
                        style.getBackground().getContent(), campaign.getCampaignId());
                if (bitmap == null) {
                    throw new ImageLoadException("Image Download failure");
                }
                final Bitmap scaledBitmap = ViewEngineUtils.scaleBitmap(bitmap, dimension);
                if (scaledBitmap == null) {
                    throw new ImageLoadException("Image Scaling failure");
                }
                ImageLoader.loadImage(super.getContext(), sdkInstance, imageView, scaledBitmap,
                        style.getBorder(), density, false);
            }
            // Index 0 puts the image first in drawing order, so every other child of the layout
            // draws over it.
            containerLayout.addView(imageView, 0);
        } else {
            // Colour-only path: without a colour the drawable stays transparent, while a border is
            // still drawn.
            final GradientDrawable drawable = new GradientDrawable();
            if (style.getBackground().getColor() != null) {
                drawable.setColor(ViewEngineUtils.parseColor(style.getBackground().getColor()));
            }
            if (style.getBorder() != null) {
                ViewEngineUtils.applyBorder(style.getBorder(), drawable, density);
            }
            ViewEngineUtils.setBackground(containerLayout, drawable, campaign.getTemplateType());
        }
        // Runs after both the image and the colour path.
        ViewEngineUtils.applyBorderWidth(borderWidth, containerLayout);
    }

    private static String logStyleContainer() {
        return "InApp_8.4.0_ViewEngine styleContainer() : will style container";
    }

    private static String logBorder(int borderWidth, int borderRadius) {
        return "InApp_8.4.0_ViewEngine styleContainer() : borderWidth: " + borderWidth + ", borderRadius: "
                + borderRadius;
    }

    private static String logBackgroundHasContent() {
        return "InApp_8.4.0_ViewEngine styleContainer() : background has content.";
    }

    private static String logGlideMissingForBackground() {
        return "InApp_8.4.0_ViewEngine styleContainer() : Image is of gif type,glide library is missing.";
    }

    private static String logResizeableNudgeStyleError() {
        return "InApp_8.4.0_ViewEngine styleContainer() : error styling resizeable nudge.";
    }

    /**
     * Builds one LinearLayout per container payload, recursing into nested containers and building
     * widgets in payload order. Hidden children are skipped before any view is made, and a null
     * child aborts the whole build with ViewCreationException. Each level passes its children its
     * own border space added to what it received, for example 12x12 received with a background and
     * a 2 dp border at density 3 gives children 24x24. Sizing follows the children because
     * setViewDimensions measures the filled layout.
     */
    private View createContainer(Container containerPayload, RelativeLayout rootView,
            ViewDimension dimensionsToExclude)
            throws ViewCreationException, ImageLoadException, VideoLoadException {
        final LinearLayout containerView = new LinearLayout(getContext());

        // Any other orientation value leaves the LinearLayout at its default, which is horizontal.
        switch (containerPayload.orientation) {
            case VERTICAL:
                containerView.setOrientation(LinearLayout.VERTICAL);
                break;
            case HORIZONTAL:
                containerView.setOrientation(LinearLayout.HORIZONTAL);
                break;
        }

        View childView = null;
        for (ChildNode childContainer : containerPayload.children) {
            switch (childContainer.getType()) {
                case WIDGET:
                    final Widget widgetPayload = (Widget) childContainer.getContent();

                    // Visibility is read from the widget component's style. A hidden widget takes
                    // no space because no view is created for it.
                    if (!widgetPayload.getComponent().style.isVisible()) {
                        sdkInstance.logger.verbose(
                                () -> InAppViewEngine.logWidgetNotDisplayed(widgetPayload));
                        continue;
                    }
                    // Each child gets a fresh exclusion object from getStyleDimensionsToExclude,
                    // so a child that changes it cannot affect its siblings.
                    childView = createWidget(widgetPayload, containerPayload.orientation,
                            rootView, getStyleDimensionsToExclude(containerPayload,
                                    dimensionsToExclude));
                    break;
                case CONTAINER:
                    final Container containerData =
                            (Container) childContainer.getContent();
                    if (!containerData.style.isVisible()) {
                        sdkInstance.logger.verbose(
                                () -> InAppViewEngine.logContainerNotDisplayed(containerData));
                        continue;
                    }
                    childView = createContainer(containerData, rootView,
                            getStyleDimensionsToExclude(containerPayload,
                                    dimensionsToExclude));
                    break;
            }
            // A builder returning null stops the whole in-app, not just this child;
            // createInAppView catches the exception and returns null.
            if (childView == null) {
                throw new ViewCreationException(
                        "One of the container/widget creation wasn't successful cannot create view"
                                + " further");
            }
            containerView.addView(childView);
        }

        sdkInstance.logger.verbose(() -> InAppViewEngine.logContainerCreated(containerPayload));

        // apply dimensions
        boolean isPrimaryContainer = containerId == containerPayload.getId();
        // The primary container sits in a RelativeLayout and gets RelativeLayout params. Every
        // nested container sits in a LinearLayout, which is why the cast in the branch below is
        // valid. The primary container's margins, padding and background are applied by
        // createPrimaryContainer, not here.
        setViewDimensions(containerView, containerPayload.style, isPrimaryContainer);

        final ContainerStyle containerStyle =
                (ContainerStyle) containerPayload.style;
        if (!isPrimaryContainer) {
            // apply margins
            final LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) containerView.getLayoutParams();
            ViewEngineUtils.setContainerMargins(layoutParam, containerPayload.style, deviceDimensions);
            containerView.setLayoutParams(layoutParam);
            ViewEngineUtils.setLayoutGravity(layoutParam, containerPayload.orientation, containerStyle);
            // apply padding
            final Spacing padding = transformPadding(containerStyle.getPadding());
            // The border is added to the padding only when a background is also present. This is
            // the same rule getStyleDimensionsToExclude uses, so the space reserved for the
            // border matches what the children are shrunk by.
            int borderWidth = 0;
            if (containerStyle.getBackground() != null && containerStyle.getBorder() != null) {
                borderWidth = (int) (containerStyle.getBorder().getWidth() * density);
            }
            // Border width is added on every side, for example 10 px padding with a 6 px border
            // gives 16 px.
            containerView.setPadding(padding.left + borderWidth, padding.top + borderWidth,
                    padding.right + borderWidth, padding.bottom + borderWidth);
            // apply background
            applyContainerStyle(containerView, containerStyle);
        }

        // Content alignment is the one styling step the primary content container also receives
        // here.
        ViewEngineUtils.setContentAlignment(containerView, containerStyle.getContentAlignment());
        containerView.setId(containerPayload.getId() + 20000);
        return containerView;
    }

    private static String logWidgetNotDisplayed(Widget widget) {
        return "InApp_8.4.0_ViewEngine createContainer() : Display type of widget is false. Will not create widget. "
                + widget;
    }

    private static String logContainerNotDisplayed(Container container) {
        return "InApp_8.4.0_ViewEngine createContainer() : Display type of container is false. Will not create container. "
                + container;
    }

    private static String logContainerCreated(Container container) {
        return "InApp_8.4.0_ViewEngine createContainer() : " + container.style;
    }

    /**
     * Sizes a container from its campaign dimensions, with the height never below the measured
     * content, for example campaign 400 with content measuring 520 gives 520. A FULLSCREEN display
     * size on the primary container turns the height into MATCH_PARENT for every container built.
     * The width is always the campaign width.
     */
    private void setViewDimensions(View view, Style style, boolean isPrimaryContainer) {
        final ViewDimension campaignDimension = ViewEngineUtils.getViewDimensions(deviceDimensions, style);
        sdkInstance.logger.verbose(() -> InAppViewEngine.logViewDimensionsPopUp(campaignDimension));
        // The measured height is the content's natural height, because measureView sets no parent
        // limit.
        final ViewDimension computedDimension = measureView(view);
        sdkInstance.logger.verbose(() -> InAppViewEngine.logComputedViewDimension(computedDimension));
        campaignDimension.height = Math.max(campaignDimension.height, computedDimension.height);
        if (getPrimaryContainer().getDisplaySize() == DisplaySize.FULLSCREEN) {
            campaignDimension.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        view.setLayoutParams(isPrimaryContainer
                ? new RelativeLayout.LayoutParams(campaignDimension.width, campaignDimension.height)
                : new LinearLayout.LayoutParams(campaignDimension.width, campaignDimension.height));
    }

    private static String logViewDimensionsPopUp(ViewDimension dimension) {
        return "InApp_8.4.0_ViewEngine setViewDimensionsPopUp() : Campaign Dimension " + dimension;
    }

    private static String logComputedViewDimension(ViewDimension dimension) {
        return "InApp_8.4.0_ViewEngine setViewDimensionsPopUp() : Computed dimension: " + dimension;
    }

    /**
     * Sets a nested container's background. A colour alone uses setBackgroundColor; with a border,
     * a border drawable carrying the same colour replaces it. Background images are not handled
     * here, only in styleContainer.
     */
    private void applyContainerStyle(LinearLayout containerView, ContainerStyle style) {
        if (style.getBackground() != null && style.getBackground().getColor() != null) {
            containerView.setBackgroundColor(ViewEngineUtils.parseColor(style.getBackground().getColor()));
        }
        if (style.getBorder() != null) {
            final GradientDrawable drawable = ViewEngineUtils.getBorderDrawable(style.getBorder(), density);
            if (style.getBackground() != null && style.getBackground().getColor() != null) {
                drawable.setColor(ViewEngineUtils.parseColor(style.getBackground().getColor()));
            }
            ViewEngineUtils.setBackground(containerView, drawable, campaign.getTemplateType());
        }
    }

    /**
     * Returns a new ViewDimension and leaves the argument unchanged. Its value is twice this
     * container's border width on each axis, counted only when the style has both a background and
     * a border, plus the incoming exclusion. For example a 1.5 dp border at density 2 gives 3 px,
     * so 6x6 plus an incoming 10x10 returns 16x16.
     */
    private ViewDimension getStyleDimensionsToExclude(Container containerPayload,
            ViewDimension dimensionsToExclude) {
        sdkInstance.logger.verbose(InAppViewEngine::logSetDimensions);

        final ContainerStyle style = (ContainerStyle) containerPayload.style;
        int borderWidth = 0;
        if (style.getBackground() != null && style.getBorder() != null) {
            borderWidth = (int) (style.getBorder().getWidth() * density);
        }

        final ViewDimension toExclude = new ViewDimension(
                2 * borderWidth, 2 * borderWidth);

        sdkInstance.logger.verbose(this::logPrimaryContainerExclude);
        sdkInstance.logger.verbose(() -> InAppViewEngine.logStyleDimensionsExclude(toExclude));
        toExclude.width += dimensionsToExclude.width;
        toExclude.height += dimensionsToExclude.height;

        sdkInstance.logger.verbose(() -> InAppViewEngine.logCompletedExclude(toExclude));

        return toExclude;
    }

    private static String logSetDimensions() {
        return "InApp_8.4.0_ViewEngine getStyleDimensionsToExclude() : will set dimensions";
    }

    private String logPrimaryContainerExclude() {
        return "InApp_8.4.0_ViewEngine getStyleDimensionsToExclude() : primaryContainerExcludeDimen: "
                + primaryContainerExcludeDimen;
    }

    private static String logStyleDimensionsExclude(ViewDimension dimension) {
        return "InApp_8.4.0_ViewEngine getStyleDimensionsToExclude() : toExclude: " + dimension;
    }

    private static String logCompletedExclude(ViewDimension dimension) {
        return "InApp_8.4.0_ViewEngine getStyleDimensionsToExclude() : completed toExclude: " + dimension;
    }

    /**
     * Dispatches on view type, then applies what every widget shares: an id of payload id plus
     * 30000, clickability, click actions, accessibility and focusability. An unrecognised type
     * leaves the view null and throws ViewCreationException, which aborts the whole in-app.
     */
    private View createWidget(Widget widgetPayload, Orientation orientation,
            RelativeLayout rootView, ViewDimension toExclude)
            throws ImageLoadException, ViewCreationException, VideoLoadException {

        sdkInstance.logger.verbose(() -> InAppViewEngine.logCreatingWidget(widgetPayload));
        sdkInstance.logger.verbose(() -> InAppViewEngine.logWidgetExclude(toExclude));

        View widget = null;
        switch (widgetPayload.getViewType()) {
            case RATING:
                widget = createRatingBar(widgetPayload, orientation, toExclude);
                break;
            case IMAGE:
                widget = createImageView(widgetPayload, orientation, rootView,
                        toExclude);
                break;
            case TEXT:
            // Plain text and feedback text share one builder; createTextView tells them apart only
            // when choosing a default gravity.
            case FEEDBACK_TEXT:
                widget = createTextView(widgetPayload, orientation, toExclude);
                break;
            case BUTTON:
                widget = createButton(widgetPayload, orientation, toExclude);
                break;
            case CUSTOM_RATING:
                widget = createCustomRatingBar(widgetPayload, orientation, toExclude);
                break;
            case VIDEO:
                widget = createVideoView(widgetPayload, orientation, rootView, toExclude);
                break;
        }
        if (widget == null) {
            throw new ViewCreationException("View type not recognised. Type " + widgetPayload.getViewType());
        }

        widget.setId(widgetPayload.getId() + 30000);
        widget.setClickable(true);

        // Set after clickability; a widget with no action list stays clickable but gets no
        // listener.
        addAction(widget, widgetPayload.getActions());

        ViewEngineUtils.setAccessibility(sdkInstance, widget, widgetPayload.getAccessibility());

        // Focusable in touch mode as well, so a focusable widget takes focus when tapped. The
        // focus listener is attached only to focusable widgets.
        final boolean isFocusable = widgetPayload.getComponent().style.isFocusable();
        widget.setFocusable(isFocusable);
        widget.setFocusableInTouchMode(isFocusable);
        if (isFocusable) {
            widget.setOnFocusChangeListener((v, hasFocus) -> onFocusChange(widgetPayload, v, hasFocus));
        }
        return widget;
    }

    private static String logCreatingWidget(Widget widget) {
        return "InApp_8.4.0_ViewEngine createWidget() : Creating widget: " + widget;
    }

    private static String logWidgetExclude(ViewDimension dimension) {
        return "InApp_8.4.0_ViewEngine createWidget() : toExclude: " + dimension;
    }

    /**
     * Focus callback. On gain it first runs the focus-gained handling against the whole in-app
     * view; then, for both gain and loss, it passes the change to ViewEngineUtils.onFocusChanged.
     * Errors are caught and logged because this runs from the framework, outside createInAppView's
     * try.
     */
    private void onFocusChange(Widget widgetPayload, View widget, boolean hasFocus) {
        sdkInstance.logger.verbose(() -> InAppViewEngine.logFocusChange(hasFocus));
        try {
            if (hasFocus) {
                ViewEngineUtils.handleFocusGained(getContext(), sdkInstance, widget,
                        inAppView, campaign);
            }
            ViewEngineUtils.onFocusChanged(sdkInstance, widget,
                    widgetPayload, hasFocus);
        } catch (Throwable t) {
            sdkInstance.logger.logThrowable(1, t, InAppViewEngine::logFocusChangeError);
        }
    }

    private static String logFocusChange(boolean hasFocus) {
        return "InApp_8.4.0_ViewEngine onFocusChange() : hasFocus: " + hasFocus;
    }

    private static String logFocusChangeError() {
        return "InApp_8.4.0_ViewEngine onFocusChange() :";
    }

    /**
     * A null action list attaches no listener. An empty list attaches one that runs no actions.
     */
    private void addAction(View widget, List<Action> actionWrapper) {
        if (actionWrapper == null) {
            sdkInstance.logger.verbose(InAppViewEngine::logNoActionType);
            return;
        }

        sdkInstance.logger.verbose(() -> InAppViewEngine.logActionExecution(actionWrapper));
        widget.setOnClickListener((view) -> executeActions(actionWrapper, view));
    }

    private static String logNoActionType() {
        return "InApp_8.4.0_ViewEngine addAction() : View does not have any actionType.";
    }

    private static String logActionExecution(List<Action> actions) {
        return "InApp_8.4.0_ViewEngine addAction() : Will try to execute actionType: " + actions;
    }

    /**
     * Runs each action in list order against the whole in-app view rather than the tapped view. A
     * new ActionHandler is made on every click from the Activity returned by a_4.g(); a null
     * result skips every action.
     */
    private void executeActions(List<Action> actionOnClicks, View view) {
        Activity activity = a_4.g();
        if (activity == null) {
            sdkInstance.logger.verbose(InAppViewEngine::logActivityNullAction);
            return;
        }
        ActionHandler actionHandler = new ActionHandler(activity,
                sdkInstance);
        for (Action actionOnClick : actionOnClicks) {
            sdkInstance.logger.verbose(() -> InAppViewEngine.logOnClick(actionOnClick));
            actionHandler.onActionPerformed(inAppView, actionOnClick, campaign);
        }
    }

    private static String logActivityNullAction() {
        return "InApp_8.4.0_ViewEngine addAction() : Activity is null, Returning";
    }

    private static String logOnClick(Action action) {
        return "InApp_8.4.0_ViewEngine onClick() : Will execute actionType: " + action;
    }

    /**
     * Star rating bar that accepts touches. The star count comes from the payload, and half steps
     * of 0.5 are allowed only when the style says so. Width is the campaign width, reduced by the
     * exclusion only for NON_INTRUSIVE templates. Height is the payload's dp height times density,
     * for example 40 dp at density 2.5 gives 100 px.
     */
    private MoERatingBar createRatingBar(Widget widgetPayload, Orientation parentOrientation,
            ViewDimension toExclude) {
        sdkInstance.logger.verbose(() -> InAppViewEngine.logRatingWidget(widgetPayload));
        final MoERatingBar ratingBar = new MoERatingBar(getContext());

        ratingBar.setIsIndicator(false);

        final RatingStyle payload =
                (RatingStyle) widgetPayload.getComponent().style;

        ratingBar.setNumStars(payload.getNumberOfStars());
        ratingBar.setStepSize(payload.isHalfStepAllowed() ? 0.5f : 1.0f);
        ratingBar.setColor(ViewEngineUtils.parseColor(payload.getColor()));

        // calculate dimensions
        final ViewDimension ratingBarDimension =
                new ViewDimension(
                        ViewEngineUtils.getViewDimensions(deviceDimensions, payload).width,
                        (int) (payload.getHeight() * density));

        if (campaign.getTemplateType().equals("NON_INTRUSIVE")) {
            ratingBarDimension.width -= toExclude.width;
        }

        sdkInstance.logger.verbose(() -> InAppViewEngine.logRatingDimensions(ratingBarDimension));

        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ratingBarDimension.width, ratingBarDimension.height);

        // Gravity is set on the params before the margins; the two do not interact.
        ViewEngineUtils.setLayoutGravity(layoutParams, parentOrientation, payload);
        final Spacing margins = ViewEngineUtils.transformMargin(sdkInstance, deviceDimensions, payload.getMargin());
        layoutParams.setMargins(margins.left, margins.top, margins.right, margins.bottom);
        ratingBar.setLayoutParams(layoutParams);

        // The drawable gets no fill colour, only an optional border.
        final GradientDrawable drawable = new GradientDrawable();
        if (payload.getBorder() != null) {
            ViewEngineUtils.applyBorder(payload.getBorder(), drawable, density);
        }
        ViewEngineUtils.setBackground(ratingBar, drawable, campaign.getTemplateType());
        return ratingBar;
    }

    private static String logRatingWidget(Widget widget) {
        return "InApp_8.4.0_ViewEngine createRatingBar() : Will create rating widget: " + widget;
    }

    private static String logRatingDimensions(ViewDimension dimension) {
        return "InApp_8.4.0_ViewEngine createRatingBar() : Campaign dimensions: " + dimension;
    }

    /**
     * Builds a text or feedback-text widget. Width is the campaign width minus the accumulated
     * exclusion for every template, and height wraps the text. setTextSize with no unit treats the
     * font size as sp.
     */
    private TextView createTextView(Widget widgetPayload, Orientation parentOrientation,
            ViewDimension toExclude) {
        sdkInstance.logger.verbose(() -> InAppViewEngine.logTextWidget(widgetPayload));
        TextView textView = new TextView(getContext());

        applyTextContent(textView, widgetPayload.getComponent());
        final TextStyle textWidget =
                (TextStyle) widgetPayload.getComponent().style;

        textView.setTextSize(textWidget.getFont().getSize());

        // text color
        if (textWidget.getFont().getColor() != null) {
            textView.setTextColor(ViewEngineUtils.getTextColor(sdkInstance,
                    textWidget));
        }

        // font
        final int fontId =
                getContext().getResources().getIdentifier(textWidget.getFont().getName(),
                        "font", getContext().getPackageName());
        // The font is looked up by name among the app's font resources. getIdentifier returns 0
        // when none exists, and the default typeface is kept.
        if (fontId > 0) {
            Typeface typeface = ResourcesCompat.getFont(getContext(), fontId);
            textView.setTypeface(typeface);
        }

        // calculate dimensions
        final ViewDimension textDimension = ViewEngineUtils.getViewDimensions(deviceDimensions,
                widgetPayload.getComponent().style);
        // Unlike the rating bar and the button, the exclusion is subtracted here whatever the
        // template.
        textDimension.width -= toExclude.width;
        sdkInstance.logger.verbose(() -> InAppViewEngine.logTextDimension(textDimension));
        sdkInstance.logger.verbose(() -> InAppViewEngine.logTextExclude(toExclude));

        // Height always wraps the content, so the campaign height is discarded for text.
        textDimension.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        final Spacing padding = transformPadding(textWidget.getPadding());

        sdkInstance.logger.verbose(() -> InAppViewEngine.logTextPadding(padding));

        textView.setPadding(padding.left, padding.top, padding.right, padding.bottom);

        sdkInstance.logger.verbose(() -> InAppViewEngine.logTextFinalDimensions(textDimension));

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                textDimension.width, textDimension.height);

        ViewEngineUtils.setLayoutGravity(layoutParams,
                parentOrientation, textWidget);
        final Spacing margins = ViewEngineUtils.transformMargin(sdkInstance, deviceDimensions,
                textWidget.getMargin());
        layoutParams.setMargins(margins.left, margins.top, margins.right, margins.bottom);

        textView.setLayoutParams(layoutParams);

        GradientDrawable drawable = new GradientDrawable();
        if (textWidget.getBackground() != null && textWidget.getBackground().getColor() != null) {
            drawable.setColor(ViewEngineUtils.parseColor(textWidget.getBackground().getColor()));
        }
        if (textWidget.getBorder() != null) {
            ViewEngineUtils.applyBorder(textWidget.getBorder(), drawable, density);
        }
        ViewEngineUtils.setBackground(textView, drawable, campaign.getTemplateType());
        // With an alignment, CENTER is combined with it. If getTextGravity returns Gravity.LEFT,
        // CENTER|LEFT keeps left alignment horizontally and centres vertically, because LEFT's
        // bits already include CENTER_HORIZONTAL. Without an alignment the text is centred, except
        // plain TEXT in NON_INTRUSIVE templates, which keeps the TextView default.
        Integer gravity = ViewEngineUtils.getTextGravity(textWidget.getTextAlignment());
        if (gravity != null) {
            textView.setGravity(Gravity.CENTER | gravity);
        } else {
            if (!campaign.getTemplateType().equals("NON_INTRUSIVE")
                    || widgetPayload.getViewType() == ViewType.FEEDBACK_TEXT) {
                textView.setGravity(Gravity.CENTER);
            }
        }
        // Visibility comes from the style's own value, so a text widget can be built and still be
        // set hidden or gone.
        textView.setVisibility(textWidget.getVisibility().getValue());

        // A max-lines value of -1 leaves the line count unlimited; any other value cuts the text
        // with an ellipsis at the end.
        if (textWidget.getMaxLines() != -1) {
            textView.setMaxLines(textWidget.getMaxLines());
            textView.setEllipsize(TextUtils.TruncateAt.END);
        }
        return textView;
    }

    private static String logTextWidget(Widget widget) {
        return "InApp_8.4.0_ViewEngine createTextView() : Will create text widget: " + widget;
    }

    private static String logTextDimension(ViewDimension dimension) {
        return "InApp_8.4.0_ViewEngine createTextView() : Campaign Dimension: " + dimension;
    }

    private static String logTextExclude(ViewDimension dimension) {
        return "InApp_8.4.0_ViewEngine createTextView() : toExclude: " + dimension;
    }

    private static String logTextPadding(Spacing padding) {
        return "InApp_8.4.0_ViewEngine createTextView() : Padding: " + padding;
    }

    private static String logTextFinalDimensions(ViewDimension dimension) {
        return "InApp_8.4.0_ViewEngine createTextView() : Final Dimensions: " + dimension;
    }

    /**
     * Shared by text views and buttons. Turning off all-caps keeps button text as written, because
     * Button styles may capitalise by default.
     */
    private void applyTextContent(TextView textView, WidgetComponent widgetBase) {
        textView.setText(widgetBase.content);
        textView.setAllCaps(false);
    }

    /**
     * Builds an image, GIF or resizable GIF widget, and Glide is required for all three. A GIF in
     * a campaign with a display size is treated as resizable: it is sized from the primary
     * container, a ResizeableGifViewEngine replaces nonIntrusiveEngine, and that engine's
     * container is returned instead of the ImageView. The available size is the chosen dimension
     * minus the exclusion; loadGif or loadBitmap then fit its height to the media's aspect ratio.
     */
    private View createImageView(Widget widgetPayload,
            Orientation parentOrientation, RelativeLayout rootView, ViewDimension toExclude)
            throws ImageLoadException, VideoLoadException, ViewCreationException {

        sdkInstance.logger.verbose(() -> InAppViewEngine.logImageWidget(widgetPayload));

        final boolean isGif = MediaUtils.isGif(widgetPayload.getComponent().content);

        if (!DependencyChecker.isGlideAvailable()) {
            sdkInstance.logger.log(2, InAppViewEngine::logGifDependencyMissing);
            throw new UnsupportedOperationException(
                    "Library support not found: Image and gif require Glide library.");
        }

        ImageView imageView = new ImageView(getContext());
        final ImageStyle payload =
                (ImageStyle) widgetPayload.getComponent().style;
        // calculate dimensions
        final ContainerStyle primaryContainer = getPrimaryContainer();
        // A static image never counts as resizable, even when the campaign has a display size.
        final boolean isResizableCampaign =
                isGif && primaryContainer.getDisplaySize() != null;

        final ViewDimension imageDimension =
                isResizableCampaign ? ViewEngineUtils.getViewDimensions(deviceDimensions, primaryContainer) :
                        ViewEngineUtils.getViewDimensions(deviceDimensions, payload);

        sdkInstance.logger.verbose(() -> InAppViewEngine.logImageCampaignDimension(imageDimension));
        sdkInstance.logger.verbose(() -> InAppViewEngine.logImageExcludeDimension(toExclude));

        if (isResizableCampaign) {
            nonIntrusiveEngine =
                    new ResizeableGifViewEngine(getContext(), sdkInstance, displayMeta,
                            campaign, density, imageView);
        }
        // FULLSCREEN takes both dimensions from nonIntrusiveEngine, which may be the engine just
        // created for a resizable GIF or one set earlier.
        if (primaryContainer.getDisplaySize() == DisplaySize.FULLSCREEN) {
            final ViewDimension dimensionToUse = nonIntrusiveEngine.getFullScreenDimensions(
                    primaryContainer);
            sdkInstance.logger.verbose(() -> InAppViewEngine.logFullscreenDimensions(dimensionToUse));
            imageDimension.width = dimensionToUse.width;
            imageDimension.height = dimensionToUse.height;
        }
        // For example 1000x800 with a 24x24 exclusion leaves 976x776; loadGif or loadBitmap then
        // replace the height.
        final ViewDimension availableDimension = new ViewDimension(imageDimension.width - toExclude.width,
                imageDimension.height - toExclude.height);

        if (isGif) {
            loadGif(imageView, isResizableCampaign, widgetPayload,
                    payload, availableDimension, payload.getBorder());
        } else {
            loadBitmap(imageView, widgetPayload, availableDimension,
                    payload.getBorder());
        }

        // Copies the size that loadGif or loadBitmap put on the image view into FrameLayout
        // params, replacing its LinearLayout params.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                imageView.getLayoutParams().width, imageView.getLayoutParams().height);

        // Resizable GIFs are centred in their frame; other images take their gravity from the
        // parent orientation and their style.
        if (isResizableCampaign) {
            layoutParams.gravity = Gravity.CENTER;
        } else {
            // apply margins
            ViewEngineUtils.setFrameLayoutGravity(layoutParams,
                    parentOrientation, payload);
        }
        final Spacing margins = ViewEngineUtils.transformMargin(sdkInstance, deviceDimensions,
                payload.getMargin());

        sdkInstance.logger.verbose(() -> InAppViewEngine.logImageMargin(margins));

        layoutParams.setMargins(margins.left, margins.top, margins.right, margins.bottom);
        imageView.setLayoutParams(layoutParams);

        final Spacing padding = transformPadding(payload.getPadding());

        sdkInstance.logger.verbose(() -> InAppViewEngine.logImagePadding(padding));
        imageView.setPadding(padding.left, padding.top, padding.right, padding.bottom);

        sdkInstance.logger.verbose(() -> InAppViewEngine.logImageWidgetCompleted(widgetPayload));

        // The engine received imageView in its constructor, and the margins and padding set above
        // are already on imageView.
        if (isResizableCampaign) {
            sdkInstance.logger.verbose(InAppViewEngine::logResizableGifContainer);
            return ((ResizeableGifViewEngine) nonIntrusiveEngine)
                    .createGifContainer(parentOrientation, rootView, toExclude);
        }
        return imageView;
    }

    private static String logImageWidget(Widget widget) {
        return "InApp_8.4.0_ViewEngine createImageView() : Will create this widget: " + widget;
    }

    private static String logGifDependencyMissing() {
        return "InApp_8.4.0_ViewEngine createImageView() : Image is of gif type, gif dependency not present";
    }

    private static String logImageCampaignDimension(ViewDimension dimension) {
        return "InApp_8.4.0_ViewEngine createImageView() : Campaign Dimension: " + dimension;
    }

    private static String logImageExcludeDimension(ViewDimension dimension) {
        return "InApp_8.4.0_ViewEngine createImageView() : toExclude: " + dimension;
    }

    private static String logFullscreenDimensions(ViewDimension dimension) {
        return "InApp_8.4.0_ViewEngine createImageView(): fullscreen Dimensions: " + dimension;
    }

    private static String logImageMargin(Spacing margin) {
        return "InApp_8.4.0_ViewEngine createImageView() : Image marginSpacing: " + margin;
    }

    private static String logImagePadding(Spacing padding) {
        return "InApp_8.4.0_ViewEngine createImageView() : Image Padding: " + padding;
    }

    private static String logImageWidgetCompleted(Widget widget) {
        return "InApp_8.4.0_ViewEngine createImageView() : widget: " + widget + " creation completed";
    }

    private static String logResizableGifContainer() {
        return "InApp_8.4.0_ViewEngine createImageView() : resizeable gif, creating container";
    }

    /**
     * Resolves the GIF file, fits the height to the available width using the payload's real size,
     * sets params and scale type, and posts the actual loading to the main thread. For example a
     * real size of 400x300 with 800 px available gives 300 × 800 / 400 = 600 px. Only a missing
     * file throws here; failures in the posted task are logged by load.
     */
    private void loadGif(ImageView imageView, boolean isResizeable, Widget widget,
            ImageStyle imagePayload,
            ViewDimension availableDimension, Border border)
            throws ImageLoadException {
        sdkInstance.logger.verbose(InAppViewEngine::logLoadGif);

        File gifFile = mediaLoader.getGifFile(widget.getComponent().content,
                campaign.getCampaignId());

        if (gifFile == null || !gifFile.exists()) {
            throw new ImageLoadException("Gif Download failure");
        }

        sdkInstance.logger.verbose(() -> InAppViewEngine.logGifDimensions(imagePayload));

        // The incoming height is discarded; the width and the real aspect ratio decide it, and the
        // result is truncated to int.
        availableDimension.height = (int) (imagePayload.getRealHeight()
                * availableDimension.width
                / imagePayload.getRealWidth());

        sdkInstance.logger.verbose(() -> InAppViewEngine.logGifFinalDimensions(availableDimension));

        final ImageView.ScaleType scaleType;
        // Resizable GIFs get FrameLayout params and FIT_XY to fill the computed box. Inline GIFs
        // get LinearLayout params and FIT_CENTER, which keeps the image's ratio inside the box.
        if (isResizeable) {
            // apply margins
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    availableDimension.width, availableDimension.height);
            layoutParams.gravity = Gravity.CENTER;
            imageView.setLayoutParams(layoutParams);
            scaleType = ImageView.ScaleType.FIT_XY;
        } else {
            imageView.setLayoutParams(
                    new LinearLayout.LayoutParams(availableDimension.width, availableDimension.height));
            scaleType = ImageView.ScaleType.FIT_CENTER;
        }
        imageView.setScaleType(scaleType);
        // The loading is queued as a later message on the main thread, so this method returns
        // before the GIF is in the view.
        GlobalResources.INSTANCE.getMainThread()
                .post(() -> load(imageView, gifFile, border));
        sdkInstance.logger.verbose(InAppViewEngine::logGifComplete);
    }

    private static String logLoadGif() {
        return "InApp_8.4.0_ViewEngine loadGif() : will load gif in ImageView.";
    }

    private static String logGifDimensions(ImageStyle imageStyle) {
        return "InApp_8.4.0_ViewEngine loadGif() : Real dimensions: "
                + new ViewDimension((int) imageStyle.getRealWidth(), (int) imageStyle.getRealHeight());
    }

    private static String logGifFinalDimensions(ViewDimension dimension) {
        return "InApp_8.4.0_ViewEngine loadGif() : Final Dimensions: " + dimension;
    }

    private static String logGifComplete() {
        return "InApp_8.4.0_ViewEngine loadGif() : completed";
    }

    /**
     * Runs from the posted task, outside any caller's try, so each failure is caught and logged
     * here and never reaches createInAppView's failure tracking.
     */
    private void load(ImageView imageView, File gifFile, Border border) {
        try {
            ImageLoader.loadImage(super.getContext(), sdkInstance, imageView, gifFile,
                    border, density, true);
        } catch (Throwable e) {
            sdkInstance.logger.logThrowable(1, e,
                    InAppViewEngine::logGifLoadFailure);
        }
    }

    private static String logGifLoadFailure() {
        return "InApp_8.4.0_ViewEngine styleContainer() : ";
    }

    /**
     * Loads the bitmap, fits the view height to the bitmap's aspect ratio at the available width,
     * scales the bitmap to that size and passes it to ImageLoader. With integer arithmetic a
     * 600x300 bitmap in 900 px of width gives 300 × 900 / 600 = 450 px. Null content returns
     * before anything is loaded or sized.
     */
    private void loadBitmap(ImageView imageView, Widget widget,
            ViewDimension availableDimension, Border border)
            throws ImageLoadException {
        sdkInstance.logger.verbose(InAppViewEngine::logLoadBitmap);

        if (widget.getComponent().content == null) {
            return;
        }
        Bitmap bitmap = mediaLoader.loadBitmap(getContext(),
                widget.getComponent().content, campaign.getCampaignId());

        // A failed load throws ImageLoadException, which createInAppView tracks as an image
        // failure.
        if (bitmap == null) {
            throw new ImageLoadException("Image Download failure");
        }

        final ViewDimension bitmapDimension = new ViewDimension(bitmap.getWidth(), bitmap.getHeight());

        sdkInstance.logger.verbose(() -> InAppViewEngine.logBitmapDimensions(bitmapDimension));

        // maintaining aspect ratio
        availableDimension.height = bitmapDimension.height * availableDimension.width / bitmapDimension.width;

        sdkInstance.logger.verbose(() -> InAppViewEngine.logFinalDimensions(availableDimension));

        imageView.setLayoutParams(new LinearLayout.LayoutParams(availableDimension.width, availableDimension.height));

        // resizing bitmap to fit the image view.
        Bitmap scaledBitmap = ViewEngineUtils.scaleBitmap(bitmap, availableDimension);
        if (scaledBitmap == null) {
            throw new ImageLoadException("Image Scaling failure");
        }
        ImageLoader.loadImage(super.getContext(), sdkInstance, imageView, scaledBitmap,
                border, density, false);
        sdkInstance.logger.verbose(InAppViewEngine::logLoadBitmapComplete);
    }

    private static String logLoadBitmap() {
        return "InApp_8.4.0_ViewEngine loadBitmap() : will load bitmap in ImageView.";
    }

    private static String logBitmapDimensions(ViewDimension dimension) {
        return "InApp_8.4.0_ViewEngine loadBitmap() : Image dimensions: " + dimension;
    }

    private static String logFinalDimensions(ViewDimension dimension) {
        return "InApp_8.4.0_ViewEngine loadBitmap() : Final dimensions: " + dimension;
    }

    private static String logLoadBitmapComplete() {
        return "InApp_8.4.0_ViewEngine loadBitmap() : completed";
    }

    /**
     * Hands the whole video widget to a new VideoViewEngine and stores it as nonIntrusiveEngine.
     * Later steps that read that field, such as NON_INTRUSIVE sizing in applyContainerMargins and
     * FULLSCREEN image sizing, then act on the video engine.
     */
    private View createVideoView(Widget widgetPayload, Orientation parentOrientation,
            RelativeLayout primaryContainer, ViewDimension toExclude)
            throws VideoLoadException, ViewCreationException {
        sdkInstance.logger.verbose(InAppViewEngine::logVideoView);
        final VideoViewEngine videoViewEngine =
                new VideoViewEngine(getContext(), sdkInstance,
                        displayMeta, campaign, mediaLoader,
                        density, widgetPayload);
        nonIntrusiveEngine = videoViewEngine;
        return videoViewEngine.createVideoView(parentOrientation,
                primaryContainer, toExclude);
    }

    private static String logVideoView() {
        return "InApp_8.4.0_ViewEngine createVideoView(): ";
    }

    /**
     * Makes the close button from the campaign image, falling back to the bundled close icon when
     * loadBitmap returns null. The view is 42 dp wide and at most 42 dp tall, never taller than
     * the container; the icon is scaled to 24 dp square with 6 dp padding. At density 2 that is an
     * 84 px view, a 48 px icon and 12 px padding, and a 60 px tall container caps the height at 60
     * px.
     */
    private View createCloseButton(Widget closeButtonPayload,
            ViewDimension containerDimension) {
        sdkInstance.logger.verbose(() -> InAppViewEngine.logCloseButtonCreation(closeButtonPayload));

        Bitmap bitmap = mediaLoader.loadBitmap(super.getContext(),
                closeButtonPayload.getComponent().content, campaign.getCampaignId());
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(getContext().getResources(), InAppDrawables.closeIcon);
        }

        ImageView closeButton = new ImageView(getContext());
        // view dimensions
        final int width = (int) (42 * density);
        ViewDimension closeButtonDimensions = new ViewDimension(width,
                Math.min(width, containerDimension.height));

        // icon dimensions.
        final int iconWidth = (int) (24 * density);
        final ViewDimension iconSize = new ViewDimension(iconWidth, iconWidth);

        // set icon
        closeButton.setImageBitmap(ViewEngineUtils.scaleBitmap(bitmap, iconSize));

        // apply layout params
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                closeButtonDimensions.width, closeButtonDimensions.height);

        // apply padding
        final int padding = (int) (6 * density);
        closeButton.setPadding(padding, padding, padding, padding);
        closeButton.setLayoutParams(layoutParams);
        closeButton.setClickable(true);

        // Uses the same addAction path as widgets, so a null action list leaves the button with no
        // click listener.
        addAction(closeButton, closeButtonPayload.getActions());

        return closeButton;
    }

    private static String logCloseButtonCreation(Widget widget) {
        return "InApp_8.4.0_ViewEngine createCloseButton() : Will create close button. " + widget;
    }

    /**
     * Builds the bar through the shared factory and attaches a listener that turns each rating
     * change into the campaign's rating-change action. The component is cast to
     * CustomRatingComponent, so a mismatched component throws ClassCastException, which
     * createInAppView catches.
     */
    private MoECustomRatingBar createCustomRatingBar(Widget widget,
            Orientation parentOrientation,
            ViewDimension toExclude) {
        sdkInstance.logger.verbose(() -> InAppViewEngine.logCustomRatingWidget(widget));

        final MoECustomRatingBar builtRatingBar = customRatingBarFactory.createRatingBar(widget,
                parentOrientation, toExclude);
        final CustomRatingComponent payload =
                (CustomRatingComponent) widget.getComponent();
        builtRatingBar.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> onRatingChanged(widget, payload, ratingBar, rating, fromUser));
        sdkInstance.logger.verbose(InAppViewEngine::logCustomRatingCreated);
        return builtRatingBar;
    }

    private static String logCustomRatingWidget(Widget widget) {
        return "InApp_8.4.0_ViewEngine createCustomRatingBar() : Will create rating widget: " + widget;
    }

    private static String logCustomRatingCreated() {
        return "InApp_8.4.0_ViewEngine createCustomRatingBar() : MoECustomRatingBar created successfully.";
    }

    /**
     * Finds the rating-change action among the widget's actions, passes the chosen icon's value to
     * applyRatingValue with that action's sub-actions, then performs the action against the whole
     * in-app view. The icon lookup truncates the rating to int, so 3.5 reads entry 3. A missing
     * action, a null icon or a null Activity each stop after logging. fromUser is not checked, so
     * rating changes made in code run the action too.
     */
    private void onRatingChanged(Widget widgetPayload, CustomRatingComponent payload,
            RatingBar ratingBar, float rating, boolean fromUser) {
        try {
            sdkInstance.logger.verbose(() -> InAppViewEngine.logRatingChanged(rating));
            RatingChangeAction ratingChangeAction = ViewEngineUtils.getRatingChangeAction(widgetPayload.getActions());

            if (ratingChangeAction == null) {
                sdkInstance.logger.verbose(InAppViewEngine::logRatingActionNull);
                return;
            }

            final RatingIcon ratingIcon = payload.getRatingIcons().get((int) rating);
            if (ratingIcon == null) {
                sdkInstance.logger.log(1, () -> InAppViewEngine.logRatingIconMissing(rating));
                return;
            }

            // Called before the Activity check, so it runs even when no action is then performed.
            ViewEngineUtils.applyRatingValue(ratingChangeAction.getActions(), ratingIcon.getValue());

            Activity activity = a_4.g();
            if (activity == null) {
                sdkInstance.logger.verbose(InAppViewEngine::logActivityNullNoAction);
                return;
            }

            final ActionHandler actionHandler = new ActionHandler(activity,
                    sdkInstance);
            actionHandler.onActionPerformed(inAppView, ratingChangeAction, campaign);
        } catch (Throwable t) {
            // Anything thrown is caught here because this runs from a framework callback, outside
            // createInAppView's try.
            sdkInstance.logger.logThrowable(1, t, InAppViewEngine::logRatingError);
        }
    }

    private static String logRatingChanged(float rating) {
        return "InApp_8.4.0_ViewEngine createCustomRatingBar() : onRatingChanged() : rating: " + rating;
    }

    private static String logRatingActionNull() {
        return "InApp_8.4.0_ViewEngine createCustomRatingBar() onRatingChanged() : ratingChangeAction is null.";
    }

    private static String logRatingIconMissing(float rating) {
        return "InApp_8.4.0_ViewEngine createCustomRatingBar() : Couldn't find rating icon for rating " + rating;
    }

    private static String logActivityNullNoAction() {
        return "InApp_8.4.0_ViewEngine addAction() : Activity is null, Returning";
    }

    private static String logRatingError() {
        return "InApp_8.4.0_ViewEngine createCustomRatingBar() : ";
    }

    /**
     * MeasureSpec.UNSPECIFIED is passed as the whole spec, meaning unspecified mode with size 0,
     * so the view reports the size it wants with no parent limit. Callers use this for the natural
     * content height before final params are set.
     */
    private ViewDimension measureView(View view) {
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return new ViewDimension(view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    /**
     * Reads the style from the payload on each call and throws IllegalStateException when the
     * campaign has no primary container.
     */
    private ContainerStyle getPrimaryContainer() throws IllegalStateException {
        if (campaign.getPrimaryContainer() == null) {
            throw new IllegalStateException("no primary container found");
        }

        return (ContainerStyle) campaign.getPrimaryContainer().style;
    }

    /**
     * Converts dp to pixels with the display metrics and truncates, for example 48 dp at density
     * 2.625 gives 126 px. Used for the button minimum height.
     */
    private int dpToPx(double dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) dp,
                getContext().getResources().getDisplayMetrics());
    }

    /**
     * Builds a button widget. Its height is the campaign height unless the dp minimum height
     * exceeds the measured height, for example measured 96 px with a 40 dp minimum at density 3
     * (120 px) sets 120 px. Width is MATCH_PARENT when the campaign has a display size; otherwise
     * it is the campaign width, reduced by the exclusion only for NON_INTRUSIVE.
     */
    private Button createButton(Widget widgetPayload, Orientation parentOrientation,
            ViewDimension toExclude) {
        sdkInstance.logger.verbose(() -> InAppViewEngine.logButtonWidget(widgetPayload));

        Button button = new Button(getContext());

        applyTextContent(button, widgetPayload.getComponent());
        final ButtonStyle buttonStyle =
                (ButtonStyle) widgetPayload.getComponent().style;
        sdkInstance.logger.verbose(() -> InAppViewEngine.logButtonStyle(buttonStyle));
        button.setTextSize(buttonStyle.getFont().getSize());

        // text color
        if (buttonStyle.getFont().getColor() != null) {
            button.setTextColor(ViewEngineUtils.getTextColor(sdkInstance, buttonStyle));
        }

        // fontId
        final int familyId =
                getContext().getResources().getIdentifier(buttonStyle.getFont().getName(),
                        "font", getContext().getPackageName());
        if (familyId > 0) {
            Typeface typeface = ResourcesCompat.getFont(getContext(), familyId);
            button.setTypeface(typeface);
        }

        // set dimension
        final ViewDimension dimension = ViewEngineUtils.getViewDimensions(deviceDimensions,
                widgetPayload.getComponent().style);
        sdkInstance.logger.verbose(() -> InAppViewEngine.logButtonDimension(dimension));

        // apply padding
        final Spacing padding = transformPadding(buttonStyle.getPadding());
        sdkInstance.logger.verbose(() -> InAppViewEngine.logButtonPadding(padding));
        button.setPadding(padding.left, padding.top, padding.right, padding.bottom);

        // calculate height based on padding & text size
        final ViewDimension calculatedDimension = measureView(button);

        sdkInstance.logger.verbose(() -> InAppViewEngine.logButtonCalculated(calculatedDimension));

        final int minHeight = dpToPx(buttonStyle.getMinHeight());
        sdkInstance.logger.verbose(() -> InAppViewEngine.logButtonMinHeight(minHeight));
        if (minHeight > calculatedDimension.height) {
            dimension.height = minHeight;
        }

        if (campaign.getTemplateType().equals("NON_INTRUSIVE")) {
            dimension.width -= toExclude.width;
        }

        sdkInstance.logger.verbose(() -> InAppViewEngine.logButtonFinalDimensions(dimension));
        LinearLayout.LayoutParams layoutParams;
        // A MATCH_PARENT width replaces the NON_INTRUSIVE reduction computed just above.
        if (getPrimaryContainer().getDisplaySize() != null) {
            layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    dimension.height);
        } else {
            layoutParams = new LinearLayout.LayoutParams(
                    dimension.width, dimension.height);
        }

        ViewEngineUtils.setLayoutGravity(layoutParams,
                parentOrientation, buttonStyle);

        // apply margins
        final Spacing margins = ViewEngineUtils.transformMargin(sdkInstance, deviceDimensions,
                buttonStyle.getMargin());
        layoutParams.setMargins(margins.left, margins.top, margins.right, margins.bottom);

        button.setLayoutParams(layoutParams);

        // background
        GradientDrawable drawable = ViewEngineUtils.getButtonBackground(sdkInstance,
                density, buttonStyle);
        ViewEngineUtils.setBackground(button, drawable, campaign.getTemplateType());

        Integer gravity = ViewEngineUtils.getTextGravity(buttonStyle.getTextAlignment());
        // Default gravity
        int finalGravity = Gravity.CENTER;
        // With an alignment, CENTER is combined with it, as for text views; without one the button
        // text is fully centred.
        if (gravity != null) {
            finalGravity = Gravity.CENTER | gravity;
        }
        button.setGravity(finalGravity);

        // With several buttons asking for initial focus, the last one built becomes the focus
        // target.
        if (buttonStyle.getFocusState() != null && buttonStyle.getFocusState().hasInitialFocus()) {
            focusTargetView = button;
        }

        return button;
    }

    private static String logButtonWidget(Widget widget) {
        return "InApp_8.4.0_ViewEngine createButton() : Will create button widget " + widget;
    }

    private static String logButtonStyle(ButtonStyle style) {
        return "InApp_8.4.0_ViewEngine createButton() : Style: " + style;
    }

    private static String logButtonDimension(ViewDimension dimension) {
        return "InApp_8.4.0_ViewEngine createButton() : Campaign Dimension: " + dimension;
    }

    private static String logButtonPadding(Spacing padding) {
        return "InApp_8.4.0_ViewEngine createButton() : Padding: " + padding;
    }

    private static String logButtonCalculated(ViewDimension dimension) {
        return "InApp_8.4.0_ViewEngine createButton() : Calculated Dimensions: " + dimension;
    }

    private static String logButtonMinHeight(int minHeight) {
        return "InApp_8.4.0_ViewEngine createButton() : Minimum height for widget: " + minHeight;
    }

    private static String logButtonFinalDimensions(ViewDimension dimension) {
        return "InApp_8.4.0_ViewEngine createButton() : Final Dimensions: " + dimension;
    }
}
