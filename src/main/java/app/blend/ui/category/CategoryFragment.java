/*
 * Base for the category pages: each subclass fixes a thumb array and a name, onCreateView inflates
 * a GridView fed by ThumbAdapter from that array, and a grid tap passes the position and the name
 * to the host activity. The position is an index into the thumb array, which BlendAssets keeps
 * aligned with the category's full-size images.
 */
package app.blend.ui.category;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.ixlarel.artfulphotoblend.R;
import com.ixlarel.artfulphotoblend.main.ItemChosenListener;

/**
 * One category page: a grid of the category's thumbs. Tapping thumb i reports i and the category
 * name to the activity, which must implement ItemChosenListener.
 */
public abstract class CategoryFragment extends Fragment implements AdapterView.OnItemClickListener {
    private final int[] thumbs;
    private final String name;

    /**
     * Package-private, so only the subclasses in this package can set the array and the name.
     */
    CategoryFragment(int[] thumbs, String name) {
        this.thumbs = thumbs;
        this.name = name;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast requires the root view of fragment_category to be a GridView.
        GridView grid = (GridView) inflater.inflate(R.layout.fragment_category, container, false);
        grid.setAdapter(new ThumbAdapter());
        grid.setOnItemClickListener(this);
        return grid;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ((ItemChosenListener) getActivity()).onItemChosen(position, name);
    }

    class ThumbAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return thumbs.length;
        }

        @Override
        public Object getItem(int position) {
            return thumbs[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled convertView keeps its ImageView, and only its picture is reset below.
            ImageView image = (ImageView) (convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.category_item, parent, false));
            image.setImageResource(thumbs[position]);
            return image;
        }
    }
}
