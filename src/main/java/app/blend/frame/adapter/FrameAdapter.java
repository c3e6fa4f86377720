/*
 * Lists an array of drawable ids as thumbs in a RecyclerView and turns taps into selection
 * reports. A holder's click reads the adapter's selectedPosition as the previous tap, stores its
 * own current adapter position there and calls the listener, which setListener must have set
 * before the first tap.
 */
package app.blend.frame.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlarel.artfulphotoblend.R;

import imagepicker.lib.widget.adapter.listener.OnItemSelectedListener;

/**
 * Strip of the category's thumbs. A tap reports the tapped position and the one tapped before it
 * (-1 before the first tap) to the listener.
 */
public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.FrameHolder> {
    private final Context context;
    private final int[] thumbs;
    private OnItemSelectedListener listener;
    /**
     * Shared by every holder, so the last tap is kept however the rows are recycled.
     */
    private int selectedPosition = -1;

    public FrameAdapter(Context context, int[] thumbs) {
        this.context = context;
        this.thumbs = thumbs;
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public FrameHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // parent only supplies layout params here; RecyclerView attaches the row itself.
        return new FrameHolder(LayoutInflater.from(context).inflate(R.layout.frame_item, parent, false));
    }

    @Override
    public void onBindViewHolder(FrameHolder holder, int position) {
        holder.image.setImageResource(thumbs[position]);
    }

    @Override
    public int getItemCount() {
        return thumbs.length;
    }

    class FrameHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final ImageView image;

        FrameHolder(View view) {
            super(view);
            image = view.findViewById(R.id.frame_image);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int previous = selectedPosition;
            // Read at tap time, so a recycled holder reports the row it shows now.
            selectedPosition = getAdapterPosition();
            listener.onItemSelected(selectedPosition, previous);
        }
    }
}
