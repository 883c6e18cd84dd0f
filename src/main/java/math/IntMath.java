/*
 * Clamps an int into an inclusive range and rejects min greater than max with
 * IllegalArgumentException.
 */
package math;

import com.google.common.base.Preconditions;

public abstract class IntMath {
	public static int clamp(int value, int min, int max) {
		Preconditions.checkArgument(min <= max, "min (%s) must be less than or equal to max (%s)", min, max);
		// Raise to min, then lower to max: clamp(15, 0, 10) gives 10, and clamp(-3, 0, 10) gives
		// 0.
		return Math.min(Math.max(value, min), max);
	}
}
