// Stand-in for GPUImage's Linear Burn blend, on the CPU (see GPUImageTwoInputFilter).
package jp.co.cyberagent.android.gpuimage;

public class GPUImageLinearBurnBlendFilter extends GPUImageTwoInputFilter {
    @Override
    float channel(float first, float second) {
        return first + second - 1;
    }
}
