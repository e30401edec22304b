/*
 * Replaces the stock star drawing with circles. setRatingColors stores a map from whole rating to
 * colour and requests a redraw, and onDraw splits the padded width into equal slots and fills each
 * slot according to the current rating.
 */
package com.moengage.inapp.internal.widgets.ratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.RatingBar;

import java.util.Collections;
import java.util.Map;

/**
 * Draws one solid circle per star slot: the slots up to the rating in the colour given for that
 * whole rating, the others grey.
 */
public class MoECustomRatingBar extends RatingBar {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Map<Integer, Integer> ratingColors = Collections.emptyMap();

    public MoECustomRatingBar(Context context) {
        super(context);
    }

    /**
     * The colour shown for each whole rating.
     */
    public void setRatingColors(Map<Integer, Integer> ratingColors) {
        this.ratingColors = ratingColors;
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        final int stars = getNumStars();
        // With zero stars the float division gives infinity instead of throwing, and the loop
        // below then draws nothing.
        final float slot = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) stars;
        final float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Truncates a fractional rating, so 3.5 picks colour 3 and fills three circles. A rating
        // with no entry in the map leaves every circle grey.
        final int rating = (int) getRating();
        final Integer color = ratingColors.get(rating);
        for (int i = 0; i < stars; i++) {
            paint.setColor(i < rating && color != null ? color : Color.LTGRAY);
            // Each circle is centred in slot i, with a radius of 40% of the smaller of slot width
            // and height. For example, 200 px wide with 5 stars gives 40 px slots, centres at 20,
            // 60 and 100 px, and a 16 px radius when the height is at least 40.
            canvas.drawCircle(getPaddingLeft() + slot * (i + 0.5f), getPaddingTop() + height / 2,
                    Math.min(slot, height) * 0.4f, paint);
        }
    }
}
