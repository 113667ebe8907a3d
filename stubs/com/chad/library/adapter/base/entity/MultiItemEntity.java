// Stands in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library), not on Maven Central:
// an item that names its own view type.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
