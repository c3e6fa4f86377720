package com.ixlarel.artfulphotoblend.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;

import com.ixlarel.artfulphotoblend.R;

/**
 * The category pictures and their thumbs, in the same order per category, plus the bitmap scaling
 * and the two typefaces the screens share.
 */
public class BlendAssets {

    /**
     * Three pictures per category. A thumb array of another length would break the index pairing
     * described below.
     */
    public static int[] cityImages = {R.drawable.city_1, R.drawable.city_2, R.drawable.city_3};
    public static int[] sunsetImages = {R.drawable.sunset_1, R.drawable.sunset_2, R.drawable.sunset_3};
    public static int[] natureImages = {R.drawable.nature_1, R.drawable.nature_2, R.drawable.nature_3};
    public static int[] mountainImages = {R.drawable.mountain_1, R.drawable.mountain_2, R.drawable.mountain_3};
    public static int[] monumentImages = {R.drawable.monument_1, R.drawable.monument_2, R.drawable.monument_3};

    // Index i of a thumb array is the small version of index i of the matching image array.
    public static int[] cityThumbs = {R.drawable.city_thumb_1, R.drawable.city_thumb_2, R.drawable.city_thumb_3};
    public static int[] sunsetThumbs = {R.drawable.sunset_thumb_1, R.drawable.sunset_thumb_2, R.drawable.sunset_thumb_3};
    public static int[] natureThumbs = {R.drawable.nature_thumb_1, R.drawable.nature_thumb_2, R.drawable.nature_thumb_3};
    public static int[] mountainThumbs = {R.drawable.mountain_thumb_1, R.drawable.mountain_thumb_2, R.drawable.mountain_thumb_3};
    public static int[] monumentThumbs = {R.drawable.monument_thumb_1, R.drawable.monument_thumb_2, R.drawable.monument_thumb_3};

    /**
     * Both stay null until first asked for, then last as long as the class does.
     */
    private static Typeface textTypeface, headerTypeface;

    /**
     * Scales to exactly width by height, filtered, whatever the source's aspect ratio. A null
     * bitmap throws, which the callers catch.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        // The source is stretched per axis, e.g. 400x300 to 100x100 scales x by 0.25 and y by
        // 0.33. Filtering smooths the result.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    // Both typefaces are read from the assets once and then reused.
    public static Typeface getTextTypeface(Context context) {
        // Only the first call reads the file; later calls ignore the context.
        if (textTypeface == null) {
            textTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/DejaVuSans.ttf");
        }
        return textTypeface;
    }

    public static Typeface getHeaderTypeface(Context context) {
        if (headerTypeface == null) {
            headerTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/DejaVuSans-Bold.ttf");
        }
        return headerTypeface;
    }
}
