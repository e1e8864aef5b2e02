// Stand-in for the BaseQuickAdapter library (not served by any registry): an item that names its
// view type in a multi-type adapter.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
