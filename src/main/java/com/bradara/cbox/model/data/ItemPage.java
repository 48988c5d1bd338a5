/*
 * Serializable, immutable pairing of a page index with its raw item list, both fixed by the
 * constructor; the list is stored as given, not copied.
 */
package com.bradara.cbox.model.data;

import java.io.Serializable;
import java.util.List;

public final class ItemPage implements Serializable {
    private int index;
    private List items;

    public ItemPage(int index, List items) {
        this.index = index;
        this.items = items;
    }

    public List getItems() {
        return items;
    }

    public int getIndex() {
        return index;
    }

}
