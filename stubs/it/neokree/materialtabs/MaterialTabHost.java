// Stand-in for the MaterialTabs library (not served by any registry): a horizontal, scrollable
// strip of MaterialTabs; the first tab starts selected.
package it.neokree.materialtabs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class MaterialTabHost extends HorizontalScrollView {
    private final LinearLayout strip;
    private final List<MaterialTab> tabs = new ArrayList<>();
    private int selected;

    public MaterialTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        strip = new LinearLayout(context);
        addView(strip);
        setFillViewport(true);
    }

    public void addTab(MaterialTab tab) {
        tab.host = this;
        tab.position = tabs.size();
        tabs.add(tab);
        strip.addView(tab.view(), new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        tab.setSelected(tab.position == selected);
    }

    // Marks tab i selected and scrolls it into view; no listener is called.
    public void setSelectedNavigationItem(int i) {
        tabs.get(selected).setSelected(false);
        selected = i;
        tabs.get(i).setSelected(true);
        smoothScrollTo(tabs.get(i).view().getLeft(), 0);
    }

    void click(MaterialTab tab) {
        if (tab.position == selected) {
            tab.listener.onTabReselected(tab);
            return;
        }
        MaterialTab old = tabs.get(selected);
        setSelectedNavigationItem(tab.position);
        old.listener.onTabUnselected(old);
        tab.listener.onTabSelected(tab);
    }
}
