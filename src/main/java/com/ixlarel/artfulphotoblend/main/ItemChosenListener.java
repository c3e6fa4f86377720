package com.ixlarel.artfulphotoblend.main;

/**
 * Callback that reports a chosen item as its position and its category's name.
 */
public interface ItemChosenListener {
    void onItemChosen(int position, String categoryName);
}
