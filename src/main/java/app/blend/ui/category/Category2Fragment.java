/*
 * Category page over BlendAssets.sunsetThumbs that reports picks under the name Sunset.
 */
package app.blend.ui.category;

import com.ixlarel.artfulphotoblend.main.BlendAssets;

public class Category2Fragment extends CategoryFragment {
    public Category2Fragment() {
        super(BlendAssets.sunsetThumbs, "Sunset");
    }
}
