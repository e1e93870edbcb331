// Stand-in for lvfq PickerView's WheelAdapter (com.lvfq.pickerview, not served by the registry):
// the items a WheelView shows.
package com.lvfq.pickerview.adapter;

public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);
}
