// Stand-in for GPUImage's Soft Light blend, on the CPU (see GPUImageTwoInputFilter), after the
// W3C compositing formula.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageSoftLightBlendFilter extends GPUImageTwoInputFilter {
    @Override
    float channel(float first, float second) {
        if (second <= 0.5f) {
            return first - (1 - 2 * second) * first * (1 - first);
        }
        float d = first <= 0.25f ? ((16 * first - 12) * first + 4) * first : (float) Math.sqrt(first);
        return first + (2 * second - 1) * (d - first);
    }
}
