package com.dalnolio.ble;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

/**
 * Keeps the calling Activity as an untyped listener; callers cast it to the callback interface
 * they need.
 */
public class RetainedDialogFragment extends DialogFragment {

	private Object listener;

	/**
	 * Get the listener which implements this dialog's callback interfaces.
	 */
	public Object getListener() {
		return listener;
	}

	/**
	 * Attaches the calling Activity as the listener for this dialog.
	 * <p/>
	 * @param activity The calling Activity.
	 */
	public void attachListener(Activity activity) {
		super.onAttach(activity);
		try {
			listener = activity;
		} catch (ClassCastException e) {
			if (!isListenerRequired())
				throw new ClassCastException(activity.getClass().getName() + " must implement listener");
		}
	}

	/**
	 * Creates the fragment and keeps its instance retained across configuration changes.
	 */
	public void initRetainedState(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A retained fragment outlives Activity recreation, so the listener must be attached again
		// for each new Activity.
		setRetainInstance(true);
	}

	public boolean isDialogShowing() {
		Dialog dialog = getDialog();
		// The dialog is null before it is created and after it is released.
		return dialog != null && dialog.isShowing();
	}

	protected boolean isListenerRequired() {
		return true;
	}

	public void releaseDialog() {
		// clear the dismiss message so the retained dialog is not dismissed together with its view
		if (getDialog() != null && getRetainInstance())
			getDialog().setDismissMessage(null);
		super.onDestroyView();
	}
}
