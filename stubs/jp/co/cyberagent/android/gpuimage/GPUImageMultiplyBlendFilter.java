// Stand-in for GPUImage's Multiply blend, on the CPU (see GPUImageTwoInputFilter).
package jp.co.cyberagent.android.gpuimage;

public class GPUImageMultiplyBlendFilter extends GPUImageTwoInputFilter {
    @Override
    float channel(float first, float second) {
        return first * second;
    }
}
