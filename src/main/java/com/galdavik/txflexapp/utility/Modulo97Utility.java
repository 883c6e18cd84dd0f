package com.galdavik.txflexapp.utility;

import com.galdavik.txflexapp.logging.Log;

/**
 * Contains utility for modulo 97 checks.
 *
 */
public final class Modulo97Utility {
	
	private static final String TAG = Modulo97Utility.class.getSimpleName();
	private static final int MINIMUM_INPUT_LENGTH = 3;
	private static final int CHECKSUM_LENGTH = 2;
	private static final long MODULUS = 97;
	
	/**
	 * Check whether the last two digits of the given number
	 * correspond to the modulo 97 of the other digits.
	 * 
	 * @param numberToCheck the number to check.
	 * @return whether the number is a valid modulo 97 check.
	 */
	public static boolean isValid(final String numberToCheck) {
		boolean isVinValid = false;
		
		
		long vinNumberLong;

		try{
			// Parsing accepts a leading sign and drops leading zeros. For example, "0012326" is
			// checked as "12326".
			vinNumberLong = Long.parseLong(numberToCheck);
		}catch(NumberFormatException ex){
			// Input with non-digits, empty input, or a value beyond the long range is invalid.
			Log.e(TAG, "Could not convert input " + numberToCheck + " to long for mod 97 check.", ex);
			return false;
		}

		String vinNumberString = String.valueOf(vinNumberLong);
		int vinNumberLength = vinNumberString.length();
		// After normalisation at least three characters are needed: one for the number and two for
		// the check value.
		if(vinNumberLength >= MINIMUM_INPUT_LENGTH){
			final int lastIndex = vinNumberLength - CHECKSUM_LENGTH;
			String vinNumberWithoutChecksum = vinNumberString.substring(0, lastIndex);
			if("-".equals(vinNumberWithoutChecksum)){
				return false;
			}
			String vinNumberChecksum = vinNumberString.substring(lastIndex, vinNumberLength);

			Long vinNumberLongWithoutChecksum = Long.parseLong(vinNumberWithoutChecksum);
			int expectedCheckValue = Integer.parseInt(vinNumberChecksum);

			// For example, "12326" gives 123 % 97 = 26, which matches "26", so it is valid.
			// "12345" gives 45 against 26, so it is invalid.
			if (expectedCheckValue == vinNumberLongWithoutChecksum % MODULUS) {
				isVinValid = true;
			}
		}

		return isVinValid;
	}
}
