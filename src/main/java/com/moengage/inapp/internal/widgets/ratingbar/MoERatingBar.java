/*
 * A stock star rating bar whose only addition is setColor, which tints the stars' progress with
 * one colour.
 */
package com.moengage.inapp.internal.widgets.ratingbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.RatingBar;

public class MoERatingBar extends RatingBar {

    public MoERatingBar(Context context) {
        super(context);
    }

    /**
     * Tints the stars.
     */
    public void setColor(int color) {
        setProgressTintList(ColorStateList.valueOf(color));
    }
}
