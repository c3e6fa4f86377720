// Stand-in for GPUImage: the real library renders with OpenGL, which Robolectric lacks, so this
// one applies its filter on the CPU. b(Bitmap) sets the image, b() renders, a() returns the result.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

public class GPUImage {
    private GPUImageTwoInputFilter filter;
    private Bitmap image;
    private Bitmap result;

    public GPUImage(Context context) {
    }

    public void setFilter(GPUImageTwoInputFilter filter) {
        this.filter = filter;
    }

    public void b(Bitmap bitmap) {
        image = bitmap;
    }

    public void b() {
        result = filter == null ? image : filter.apply(image);
    }

    public Bitmap a() {
        return result;
    }
}
