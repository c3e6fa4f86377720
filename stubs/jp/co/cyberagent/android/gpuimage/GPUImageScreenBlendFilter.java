// Stand-in for GPUImage's Screen blend, on the CPU (see GPUImageTwoInputFilter).
package jp.co.cyberagent.android.gpuimage;

public class GPUImageScreenBlendFilter extends GPUImageTwoInputFilter {
    @Override
    float channel(float first, float second) {
        return 1 - (1 - first) * (1 - second);
    }
}
