package app.connection;

import config.ServiceConfig;

import android.content.Context;

import service.ServiceEntry;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * Caches one ServiceEntry per key.
 */
public class ServiceCache {

    /** Map of all entries created so far */
    public final Map<String, ServiceEntry> _entryMap;

    public final Context _context;
    public final ServiceConfig _config;

    /**
     * Constructor: stores the context and the config handed to new entries
     *
     * @param context the context to be used
     * @param config the config passed to each entry
     */
    public ServiceCache(Context context, ServiceConfig config) {
        _entryMap = new HashMap<>();
        _context = context;
        _config = config;
    }

    /**
     * Creates a new entry for the given key.
     *
     * @param className the key of the entry
     * @return a new ServiceEntry
     */
    public ServiceEntry createEntry(String className) {
        // Each call builds a fresh entry. Only getOrCreate stores it.
        return new ServiceEntry(_context, _config, className);
    }

    /**
     * Getter for entries of the cache. If the key is already present, its entry is returned.
     * If this is not the case a new entry is added and returned.
     * Synchronized for access through several threads.
     *
     * @param className the key of the entry
     * @return the entry for the key
     */
    public synchronized ServiceEntry getOrCreate(String className) {
        // Runs under the instance lock, so concurrent callers with the same key get the same entry
        // and createEntry runs once per key here. A null key is accepted by HashMap.
        if (!_entryMap.containsKey(className)) {
            _entryMap.put(className, createEntry(className));
        }
        return _entryMap.get(className);
    }
}
