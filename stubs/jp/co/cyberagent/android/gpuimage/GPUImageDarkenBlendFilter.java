// Stand-in for GPUImage's Darken blend, on the CPU (see GPUImageTwoInputFilter).
package jp.co.cyberagent.android.gpuimage;

public class GPUImageDarkenBlendFilter extends GPUImageTwoInputFilter {
    @Override
    float channel(float first, float second) {
        return Math.min(first, second);
    }
}
