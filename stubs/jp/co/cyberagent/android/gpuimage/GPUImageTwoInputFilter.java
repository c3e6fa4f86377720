// Stand-in for GPUImage's two-input blend filter, computed on the CPU (Robolectric has no OpenGL).
// The image given to GPUImage is the first input (base), setBitmap's the second (blend layer),
// scaled to the base's size. Channels are blended as 0..1 values, clamped; the base's alpha stays.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

public abstract class GPUImageTwoInputFilter {
    private Bitmap second;

    public void setBitmap(Bitmap bitmap) {
        second = bitmap;
    }

    /**
     * GPUImage's own filter has no such method; it renders through an OpenGL shader instead.
     */
    final Bitmap apply(Bitmap first) {
        int w = first.getWidth(), h = first.getHeight();
        Bitmap layer = second.getWidth() == w && second.getHeight() == h
                ? second : Bitmap.createScaledBitmap(second, w, h, true);
        int[] base = new int[w * h], top = new int[w * h];
        first.getPixels(base, 0, w, 0, 0, w, h);
        layer.getPixels(top, 0, w, 0, 0, w, h);
        for (int i = 0; i < base.length; i++) {
            base[i] = blend(base[i], top[i]);
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(base, 0, w, 0, 0, w, h);
        return out;
    }

    int blend(int first, int second) {
        int out = first & 0xff000000;
        for (int shift = 16; shift >= 0; shift -= 8) {
            out |= toByte(channel(value(first, shift), value(second, shift))) << shift;
        }
        return out;
    }

    abstract float channel(float first, float second);

    static float value(int pixel, int shift) {
        return (pixel >> shift & 0xff) / 255f;
    }

    // Clamps to 0..1 (NaN, from 0/0, gives 0) and scales to 0..255.
    static int toByte(float value) {
        return Math.round((value > 1 ? 1 : value > 0 ? value : 0) * 255);
    }
}
