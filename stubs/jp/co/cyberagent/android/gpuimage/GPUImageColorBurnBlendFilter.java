// Stand-in for GPUImage's Color Burn blend, on the CPU (see GPUImageTwoInputFilter).
package jp.co.cyberagent.android.gpuimage;

public class GPUImageColorBurnBlendFilter extends GPUImageTwoInputFilter {
    @Override
    float channel(float first, float second) {
        return 1 - (1 - first) / second;
    }
}
