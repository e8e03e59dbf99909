/*
 * Limits an editable text field to whole numbers within an inclusive range by testing the text
 * each proposed edit would produce.
 */
package com.torsavio.pcdoctorav.sysinfo;

import android.text.InputFilter;
import android.text.Spanned;

public class RangeInputFilter implements InputFilter {
	private int minValue, maxValue;


	public RangeInputFilter(String min, String max) {
		minValue = Integer.parseInt(min);
		maxValue = Integer.parseInt(max);
	}

	private boolean isInRange(int a, int b, int c) {
		// Inclusive check that accepts the bounds in either order: with a=1, b=10 or with a=10,
		// b=1, the value c=5 passes.
		return b > a ? c >= a && c <= b : c >= b && c <= a;
	}

	@Override
	public CharSequence filter(CharSequence source, int intStart, int intEnd, Spanned dest,
							   int dStart, int dEnd) {
		try {
			// the text as it would be with the new characters in place
			int input = Integer.parseInt(dest.toString().substring(0, dStart) + source.subSequence(intStart, intEnd) + dest.toString().substring(dEnd));
			if (isInRange(minValue, maxValue, input))
				return null;
		} catch (NumberFormatException nfe) {
		}
		// Returning an empty string discards the edit. Text that is not an integer, including
		// empty text, ends up here.
		return "";
	}
}
