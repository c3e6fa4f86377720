// Stand-in for the MaterialTabs library (not served by any registry): one text tab of a
// MaterialTabHost. The label is the private field "c" (callers restyle it by reflection).
package it.neokree.materialtabs;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class MaterialTab {
    private final TextView c;
    MaterialTabHost host;
    MaterialTabListener listener;
    int position;

    // hasIcon: this stand-in draws text tabs only (the app passes false).
    public MaterialTab(Context context, boolean hasIcon) {
        c = new TextView(context);
        c.setGravity(Gravity.CENTER);
        int pad = Math.round(12 * context.getResources().getDisplayMetrics().density);
        c.setPadding(pad, pad / 2, pad, pad / 2);
        c.setOnClickListener(v -> host.click(this));
        setSelected(false);
    }

    public MaterialTab setText(CharSequence text) {
        c.setText(text);
        return this;
    }

    public MaterialTab setTabListener(MaterialTabListener tabListener) {
        listener = tabListener;
        return this;
    }

    public int getPosition() {
        return position;
    }

    TextView view() {
        return c;
    }

    // The selected tab is white on dark teal, the others dark teal on pale teal.
    void setSelected(boolean selected) {
        c.setTextColor(selected ? Color.WHITE : 0xFF004D40);
        c.setBackgroundColor(selected ? 0xFF00796B : 0xFFE0F2F1);
    }
}
