/*
 * Serializable wrapper that stores, through setItems, the ItemRecord list it is given.
 */
package app.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ItemList implements Serializable {

    private ArrayList<ItemRecord> items ;

    public void setItems(ArrayList<ItemRecord> items) {
        this.items = items;
    }
}
