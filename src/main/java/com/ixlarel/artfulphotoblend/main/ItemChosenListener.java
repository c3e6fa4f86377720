package com.ixlarel.artfulphotoblend.main;

/**
 * Callback that reports a chosen item as a category position and a child key.
 */
public interface ItemChosenListener {
    void onItemChosen(int categoryPosition, String childPosition);
}
