// Stand-in for library AlertView (com.bigkoo.alertview): only the members this app calls.
package com.bigkoo.alertview;

/**
 * Told which button of an AlertView was tapped: o is the AlertView; position is the button's index
 * among the destructive buttons followed by the other buttons, or AlertView.CANCELPOSITION for cancel.
 */
public interface OnItemClickListener {
    void onItemClick(Object o, int position);
}
