/*
 * Category page over BlendAssets.mountainThumbs that reports picks under the name Mountain.
 */
package app.blend.ui.category;

import com.ixlarel.artfulphotoblend.main.BlendAssets;

public class Category4Fragment extends CategoryFragment {
    public Category4Fragment() {
        super(BlendAssets.mountainThumbs, "Mountain");
    }
}
