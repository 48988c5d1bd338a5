/*
 * Serializable, read-only holder of a raw item list and its total count; the class itself never
 * assigns either field.
 */
package com.bradara.cbox.model.data;

import java.io.Serializable;
import java.util.List;

public final class ItemListResult implements Serializable {
    private List items;
    private int total;

    public List getItems() {
        return items;
    }

    public int getTotal() {
        return total;
    }

}
