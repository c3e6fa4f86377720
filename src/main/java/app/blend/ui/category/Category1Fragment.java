/*
 * Category page over BlendAssets.cityThumbs that reports picks under the name City.
 */
package app.blend.ui.category;

import com.ixlarel.artfulphotoblend.main.BlendAssets;

public class Category1Fragment extends CategoryFragment {
    public Category1Fragment() {
        super(BlendAssets.cityThumbs, "City");
    }
}
