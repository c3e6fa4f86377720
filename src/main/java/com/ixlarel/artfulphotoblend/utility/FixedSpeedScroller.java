package com.ixlarel.artfulphotoblend.utility;

import android.content.Context;
import android.widget.Scroller;

/**
 * A Scroller whose scrolls all take the same time, however far they go, so pages of a ViewPager
 * slide at one steady pace.
 */
public class FixedSpeedScroller extends Scroller {
    /**
     * 600 ms for every scroll, whether it moves one page or several.
     */
    private static final int DURATION = 600;

    public FixedSpeedScroller(Context context) {
        super(context);
    }

    // The four-argument startScroll calls this one too, so every scroll gets DURATION.
    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The duration passed in by the caller is ignored.
        super.startScroll(startX, startY, dx, dy, DURATION);
    }
}
