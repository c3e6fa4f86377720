// Stand-in for GPUImage's Add blend, on the CPU (see GPUImageTwoInputFilter).
package jp.co.cyberagent.android.gpuimage;

public class GPUImageAddBlendFilter extends GPUImageTwoInputFilter {
    @Override
    float channel(float first, float second) {
        return first + second;
    }
}
