// Stand-in for GPUImage's Exclusion blend, on the CPU (see GPUImageTwoInputFilter).
package jp.co.cyberagent.android.gpuimage;

public class GPUImageExclusionBlendFilter extends GPUImageTwoInputFilter {
    @Override
    float channel(float first, float second) {
        return first + second - 2 * first * second;
    }
}
