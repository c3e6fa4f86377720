// Stand-in for GPUImage's Divide blend, on the CPU (see GPUImageTwoInputFilter).
package jp.co.cyberagent.android.gpuimage;

public class GPUImageDivideBlendFilter extends GPUImageTwoInputFilter {
    @Override
    float channel(float first, float second) {
        return first / second;
    }
}
