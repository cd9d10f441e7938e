/*
 * Callback that receives the index of the item the user chose.
 */
package com.solnotec.animalsounds;

interface SelectionListener {
    void onSelect(int itemIndex);
}
