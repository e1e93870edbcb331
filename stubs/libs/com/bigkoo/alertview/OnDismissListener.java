// Stand-in for library AlertView (com.bigkoo.alertview): only the members this app calls.
package com.bigkoo.alertview;

/** Told when an AlertView closes, whatever closed it; o is the AlertView. */
public interface OnDismissListener {
    void onDismiss(Object o);
}
