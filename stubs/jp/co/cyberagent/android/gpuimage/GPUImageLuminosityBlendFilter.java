// Stand-in for GPUImage's Luminosity blend, on the CPU (see GPUImageTwoInputFilter): the second
// input's luminosity with the first's colour, brought back into range as in W3C compositing.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageLuminosityBlendFilter extends GPUImageTwoInputFilter {
    @Override
    int blend(int first, int second) {
        float l = lum(second), shift = l - lum(first);
        float[] c = new float[3];
        for (int i = 0; i < 3; i++) {
            c[i] = channel(value(first, 16 - 8 * i), shift);
        }
        float n = Math.min(c[0], Math.min(c[1], c[2])), x = Math.max(c[0], Math.max(c[1], c[2]));
        int out = first & 0xff000000;
        for (int i = 0; i < 3; i++) {
            if (n < 0) c[i] = l + (c[i] - l) * l / (l - n);
            if (x > 1) c[i] = l + (c[i] - l) * (1 - l) / (x - l);
            out |= toByte(c[i]) << 16 - 8 * i;
        }
        return out;
    }

    // Moves one channel of the first input by the luminosity difference.
    @Override
    float channel(float first, float shift) {
        return first + shift;
    }

    private static float lum(int pixel) {
        return 0.3f * value(pixel, 16) + 0.59f * value(pixel, 8) + 0.11f * value(pixel, 0);
    }
}
