// Stand-in for GPUImage: the real library renders with OpenGL, which Robolectric lacks, so this
// one applies its filter on the CPU when the filtered bitmap is asked for.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

public class GPUImage {
    private GPUImageTwoInputFilter filter;
    private Bitmap image;

    public GPUImage(Context context) {
    }

    /**
     * Only two-input filters here; GPUImage takes any GPUImageFilter.
     */
    public void setFilter(GPUImageTwoInputFilter filter) {
        this.filter = filter;
    }

    public void setImage(Bitmap bitmap) {
        image = bitmap;
    }

    // There is no surface to draw on here, so there is nothing to render ahead of time.
    public void requestRender() {
    }

    public Bitmap getBitmapWithFilterApplied() {
        return filter == null ? image : filter.apply(image);
    }
}
