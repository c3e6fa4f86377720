package com.ixlarel.artfulphotoblend.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public class DensityUtils {

    /**
     * Returns a copy of blend with logoStrip drawn over its bottom edge, centred across. The
     * result has the size of blend; a strip wider than the blend is cut at both sides.
     */
    public static Bitmap mergeBitmaps(Bitmap blend, Bitmap logoStrip) {
        // The result is a new bitmap, so blend itself is left unchanged.
        Bitmap merged = Bitmap.createBitmap(blend.getWidth(), blend.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(merged);
        canvas.drawBitmap(blend, 0, 0, null);
        // For example, a 1080x1080 blend and a 1200x100 strip give x = -60 and y = 980, so 60 px
        // are cut on each side. The division by 2f keeps half pixels.
        canvas.drawBitmap(logoStrip, (blend.getWidth() - logoStrip.getWidth()) / 2f,
                blend.getHeight() - logoStrip.getHeight(), null);
        return merged;
    }

    /**
     * The string stringRes with typeface applied to all of it through a span, for places that
     * take a CharSequence rather than a typeface.
     */
    public static CharSequence applyTypeface(Context context, final Typeface typeface, int stringRes) {
        SpannableString text = new SpannableString(context.getString(stringRes));
        // Both callbacks set the typeface, so text is measured and drawn with the same font.
        text.setSpan(new MetricAffectingSpan() {
            @Override
            public void updateMeasureState(TextPaint paint) {
                paint.setTypeface(typeface);
            }

            @Override
            public void updateDrawState(TextPaint paint) {
                paint.setTypeface(typeface);
            }
        }, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }
}
