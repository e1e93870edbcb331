// Stand-in for lvfq PickerView's OnItemSelectedListener (com.lvfq.pickerview, not served by the
// registry): told the index a WheelView settles on after the user moves it.
package com.lvfq.pickerview.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
