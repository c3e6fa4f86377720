package com.ixlarel.artfulphotoblend.utility;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Pages fade and shrink a little as they move away from the centre.
 */
public class PageTransitionEffect implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(View page, float position) {
        // position is 0 for the centred page and -1 or 1 for a page one full width off screen.
        float offset = Math.min(Math.abs(position), 1f);
        // For example, position 0.5 gives alpha 0.5 and scale 0.925. A page one width or more away
        // gets alpha 0 and scale 0.85.
        float scale = 1f - (1f - MIN_SCALE) * offset;
        page.setAlpha(1f - offset);
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
