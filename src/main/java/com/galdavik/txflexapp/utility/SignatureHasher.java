/*
 * Computes an MD5 fingerprint of an installed package's first signing certificate and formats it
 * as uppercase colon-separated hex. hashPackageSignature delegates to the shared Companion
 * instance, which looks up the package, digests the signature bytes and formats them through
 * toColonSeparatedHex. Any failure is rethrown unchanged through sneakyThrow.
 */
package com.galdavik.txflexapp.utility;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

public abstract class SignatureHasher {

	public static final Companion hasher = new Companion();

	public static final String hashPackageSignature(String packageName, Context context) {
		return hasher.computeSignatureHash(packageName, context);
	}

	public static final class Companion {
		public final String computeSignatureHash(String packageName, Context context) {
			try {
				PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
				// Only the first signature is hashed. If the array is empty, the exception that
				// follows is rethrown as it is.
				Signature signature = packageInfo.signatures[0];
				MessageDigest createSignatureHash = MessageDigest.getInstance("MD5");
				createSignatureHash.update(signature.toByteArray());
				// MD5 gives 16 bytes, so the result has 32 hex digits and 47 characters once the
				// colons are added.
				byte[] hash = createSignatureHash.digest();
				return toColonSeparatedHex(hash);
			} catch (Throwable throwable) {
				throw sneakyThrow(throwable);
			}
		}

		public final String toColonSeparatedHex(byte[] bytes) {
			/*
			Example:
			bytes = new byte[] {(byte) 0xAE, (byte) 0xB1, (byte) 0x28, (byte) 0xE2};
			toColonSeparatedHex(bytes) => "AE:B1:28:E2"
			 */
			char[] hex_digits = "0123456789ABCDEF".toCharArray();
			char[] output = new char[bytes.length * 2];
			for (int j = 0; j < bytes.length; j++) {
				// The mask maps a negative byte to 0..255. For example, (byte)0xAE is -82 and
				// becomes 174, so v>>>4 is 10 ('A') and v&0xF is 14 ('E').
				int v = bytes[j] & 0xFF;
				output[j * 2] = hex_digits[v >>> 4];
				output[j * 2 + 1] = hex_digits[v & 0xF];
			}
			// Each pair not at the end of the string gets a colon appended, so "AEB1" becomes
			// "AE:B1" with no trailing colon. An empty array gives "".
			return new String(output).replaceAll("..(?!$)", "$0:");
		}

		// Rethrows checked exceptions unchanged without declaring them
		@SuppressWarnings("unchecked")
		private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
			throw (T) thrown;
		}
	}
}
