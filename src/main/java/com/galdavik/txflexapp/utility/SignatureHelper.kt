/*
 * Computes a fingerprint of an installed package's signing certificate. It loads the package's
 * signatures, hashes the first one with MD5 and renders the 16-byte digest as 32 upper-case hex
 * characters through bytesToHex. Any lookup failure or missing signature throws rather than
 * returning a fallback.
 */
package com.galdavik.txflexapp.utility

import android.content.Context
import android.content.pm.PackageManager
import java.security.MessageDigest

class SignatureHelper {
    companion object {
        /**
         * Returns the MD5 hash of the first signature of the given package as upper-case hex
         */
        @JvmStatic
        fun getMD5SignatureFromPackName(packageName: String, context: Context): String {
            // An unknown package makes getPackageInfo throw NameNotFoundException, which is not
            // caught here.
            val packageInfo =
                context.packageManager.getPackageInfo(
                    packageName,
                    PackageManager.GET_SIGNATURES
                )
            val signatures = packageInfo.signatures
            val messageDigest = MessageDigest.getInstance(
                "MD5"
            )
            // Only the first signature is hashed. A null array throws NullPointerException and an
            // empty one throws an index error.
            messageDigest.update(signatures!![0].toByteArray())
            val digest = messageDigest.digest()
            return bytesToHex(
                digest
            )

        }

        /**
         * Output length is twice the input length, and an empty array gives an empty string.
         */
        fun bytesToHex(bytes: ByteArray): String {
            val hexArray = charArrayOf(
                '0',
                '1',
                '2',
                '3',
                '4',
                '5',
                '6',
                '7',
                '8',
                '9',
                'A',
                'B',
                'C',
                'D',
                'E',
                'F'
            )
            val hexChars = CharArray(bytes.size * 2)
            var v: Int
            for (j in bytes.indices) {
                // Masking with 0xFF turns the signed byte into 0..255. For example, byte -1
                // becomes 255 and prints "FF". Without the mask, the shift below would give a
                // negative or out-of-range index.
                v = bytes[j].toInt() and 0xFF
                // The high nibble comes first. For example, 0x3C gives v = 60, 60 ushr 4 = 3 → '3'
                // and 60 and 15 = 12 → 'C'.
                hexChars[j * 2] = hexArray[v ushr 4]
                hexChars[j * 2 + 1] = hexArray[v and 0x0F]
            }
            return String(hexChars)
        }
    }
}
