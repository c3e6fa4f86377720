// Stand-in for GPUImage's Color Dodge blend, on the CPU (see GPUImageTwoInputFilter).
package jp.co.cyberagent.android.gpuimage;

public class GPUImageColorDodgeBlendFilter extends GPUImageTwoInputFilter {
    @Override
    float channel(float first, float second) {
        return first / (1 - second);
    }
}
