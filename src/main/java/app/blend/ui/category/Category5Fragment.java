/*
 * Category page over BlendAssets.monumentThumbs that reports picks under the name Monuments.
 */
package app.blend.ui.category;

import com.ixlarel.artfulphotoblend.main.BlendAssets;

public class Category5Fragment extends CategoryFragment {
    public Category5Fragment() {
        super(BlendAssets.monumentThumbs, "Monuments");
    }
}
