/*
 * Category page over BlendAssets.natureThumbs that reports picks under the name Nature.
 */
package app.blend.ui.category;

import com.ixlarel.artfulphotoblend.main.BlendAssets;

public class Category3Fragment extends CategoryFragment {
    public Category3Fragment() {
        super(BlendAssets.natureThumbs, "Nature");
    }
}
