// Stand-in for the MaterialTabs library (not served by any registry): tab click events.
// b: a tab was selected by a click; a: the selected tab was clicked again; c: a tab lost selection.
package it.neokree.materialtabs;

public interface MaterialTabListener {
    void a(MaterialTab tab);

    void b(MaterialTab tab);

    void c(MaterialTab tab);
}
