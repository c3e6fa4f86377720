// Stand-in for GPUImage's Lighten blend, on the CPU (see GPUImageTwoInputFilter).
package jp.co.cyberagent.android.gpuimage;

public class GPUImageLightenBlendFilter extends GPUImageTwoInputFilter {
    @Override
    float channel(float first, float second) {
        return Math.max(first, second);
    }
}
