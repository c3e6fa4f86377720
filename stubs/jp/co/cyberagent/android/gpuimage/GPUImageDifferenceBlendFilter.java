// Stand-in for GPUImage's Difference blend, on the CPU (see GPUImageTwoInputFilter).
package jp.co.cyberagent.android.gpuimage;

public class GPUImageDifferenceBlendFilter extends GPUImageTwoInputFilter {
    @Override
    float channel(float first, float second) {
        return Math.abs(first - second);
    }
}
