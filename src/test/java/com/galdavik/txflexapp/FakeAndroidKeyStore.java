/*
 * Registers a JCA provider named AndroidKeyStore that offers a KeyStore type and an AES
 * KeyGenerator. Both read and write one static in-memory map from alias to key. AesGenerator takes
 * the alias and size from the spec passed to init, makes the key with the JVM's SunJCE AES
 * generator and stores it. Store answers every lookup from the same map, so a key generated once
 * is found again by its alias for the rest of the process. Nothing is ever written to or read from
 * a stream.
 */
package com.galdavik.txflexapp;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGenerator;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;

/**
 * Test host only (installed by ShadowAppComponentFactory): the device's "AndroidKeyStore" provider, which
 * the JVM lacks. It keeps AES keys by alias in memory for the process, as the device keeps them in its key
 * store, so the app's encrypted preferences (androidx.security MasterKey + Tink) open under Robolectric.
 */
public final class FakeAndroidKeyStore extends Provider
{
    /**
     * Static and concurrent so that the generator and every Store instance share the same keys.
     * Only engineDeleteEntry removes an entry.
     */
    private static final Map<String, Key> KEYS = new ConcurrentHashMap<>();

    public FakeAndroidKeyStore()
    {
        super("AndroidKeyStore", "1.0", "In-memory stand-in for the device key store");
        // The values are binary class names, such as the one ending in $Store. The Provider loads
        // these classes by reflection, so both nested classes are public and have a no-argument
        // constructor.
        put("KeyStore.AndroidKeyStore", Store.class.getName());
        put("KeyGenerator.AES", AesGenerator.class.getName());
    }

    public static void install()
    {
        // Adds the provider only if none of this name is registered yet, so repeated calls in one
        // process install it once.
        if (Security.getProvider("AndroidKeyStore") == null) {
            Security.addProvider(new FakeAndroidKeyStore());
        }
    }

    /** Generates an AES key under the alias of the KeyGenParameterSpec it is given. */
    public static final class AesGenerator extends KeyGeneratorSpi
    {
        private String alias;
        /**
         * Stays 256 bits unless the spec or init(int) sets another size.
         */
        private int keySize = 256;

        @Override
        protected void engineInit(AlgorithmParameterSpec params, SecureRandom random)
        {
            try {
                // android.security.keystore.KeyGenParameterSpec, read by name: it belongs to the sandbox's class loader.
                alias = (String) params.getClass().getMethod("getKeystoreAlias").invoke(params);
                // A size of zero or below keeps the current value.
                int size = (Integer) params.getClass().getMethod("getKeySize").invoke(params);
                if (size > 0) {
                    keySize = size;
                }
            } catch (ReflectiveOperationException e) {
                // A spec without these two public no-argument methods fails here.
                throw new IllegalArgumentException(e);
            }
        }

        /**
         * Init without a spec keeps whatever alias and size this instance already has.
         */
        @Override protected void engineInit(SecureRandom random) { }
        @Override protected void engineInit(int keysize, SecureRandom random) { keySize = keysize; }

        @Override
        protected SecretKey engineGenerateKey()
        {
            try {
                KeyGenerator generator = KeyGenerator.getInstance("AES", "SunJCE");
                // SunJCE accepts 128, 192 or 256 bits for AES.
                generator.init(keySize);
                SecretKey key = generator.generateKey();
                // Replaces any key already stored under this alias.
                KEYS.put(alias, key);
                return key;
            } catch (java.security.GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The key store view of the generated keys. */
    public static final class Store extends KeyStoreSpi
    {
        @Override public Key engineGetKey(String alias, char[] password) { return KEYS.get(alias); }
        @Override public Certificate[] engineGetCertificateChain(String alias) { return null; }
        @Override public Certificate engineGetCertificate(String alias) { return null; }
        /**
         * Returns the time of the query, because no creation time is kept.
         */
        @Override public Date engineGetCreationDate(String alias) { return KEYS.containsKey(alias) ? new Date() : null; }
        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { KEYS.put(alias, key); }
        /**
         * Only Key objects can be stored. Raw key bytes and certificate entries are refused.
         */
        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { throw new UnsupportedOperationException(); }
        @Override public void engineSetCertificateEntry(String alias, Certificate cert) { throw new UnsupportedOperationException(); }
        @Override public void engineDeleteEntry(String alias) { KEYS.remove(alias); }
        /**
         * Enumerates the map's live key-set view.
         */
        @Override public Enumeration<String> engineAliases() { return Collections.enumeration(KEYS.keySet()); }
        @Override public boolean engineContainsAlias(String alias) { return KEYS.containsKey(alias); }
        @Override public int engineSize() { return KEYS.size(); }
        @Override public boolean engineIsKeyEntry(String alias) { return KEYS.containsKey(alias); }
        @Override public boolean engineIsCertificateEntry(String alias) { return false; }
        @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
        /**
         * Loading and storing do nothing because the map already holds every entry. The stream and
         * password are ignored.
         */
        @Override public void engineStore(OutputStream stream, char[] password) { }
        @Override public void engineLoad(InputStream stream, char[] password) { }
    }
}
