// Stand-in for GPUImage's Subtract blend, on the CPU (see GPUImageTwoInputFilter).
package jp.co.cyberagent.android.gpuimage;

public class GPUImageSubtractBlendFilter extends GPUImageTwoInputFilter {
    @Override
    float channel(float first, float second) {
        return first - second;
    }
}
