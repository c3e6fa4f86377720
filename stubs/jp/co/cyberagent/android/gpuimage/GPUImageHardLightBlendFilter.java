// Stand-in for GPUImage's Hard Light blend, on the CPU (see GPUImageTwoInputFilter).
package jp.co.cyberagent.android.gpuimage;

public class GPUImageHardLightBlendFilter extends GPUImageTwoInputFilter {
    @Override
    float channel(float first, float second) {
        return second < 0.5f ? 2 * first * second : 1 - 2 * (1 - first) * (1 - second);
    }
}
