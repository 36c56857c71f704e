package com.obvatra.CustomPrefer;

import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;

/**
 * A ListPreference whose entry values are numbers, stored as an int for readers that use getInt.
 */
public class IntListPreference extends ListPreference {

	public IntListPreference(Context c, AttributeSet attrs) {
		super(c, attrs);
	}

	@Override
	protected boolean persistString(String value) {
		// A value that is not a number throws NumberFormatException here.
		return persistInt(Integer.parseInt(value));
	}

	@Override
	protected String getPersistedString(String defaultReturnValue) {
		// The default passed in is ignored, so nothing stored reads as "0".
		return String.valueOf(getPersistedInt(0));
	}
}
