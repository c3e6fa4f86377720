// Stand-in for GPUImage's Overlay blend, on the CPU (see GPUImageTwoInputFilter).
package jp.co.cyberagent.android.gpuimage;

public class GPUImageOverlayBlendFilter extends GPUImageTwoInputFilter {
    @Override
    float channel(float first, float second) {
        return first < 0.5f ? 2 * first * second : 1 - 2 * (1 - first) * (1 - second);
    }
}
