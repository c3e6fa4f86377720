package imagepicker.lib.widget.adapter.listener;

/**
 * Told which item of a list was picked, and which one was picked before it (-1 for none).
 */
public interface OnItemSelectedListener {
    /**
     * Called on every tap, even when position equals previousPosition.
     */
    void onItemSelected(int position, int previousPosition);
}
