package com.github.library.entity;

/**
 * Stand-in for the BaseRecyclerViewAdapterHelper library's MultiItemEntity (not served by any registry).
 */
public interface MultiItemEntity {

    int getItemType();
}
