/*
 * OkHttp Dns implementation that resolves each hostname to one address with InetAddress.getByName
 * and remembers every successful result in a shared map. It answers from that map when resolution
 * fails, or when a host of one server domain resolves to an address with a particular prefix.
 * Configuring the resolver seeds the map with three fixed entries and installs a combined dnsjava
 * resolver. enableHardCodedLinks makes lookups answer from the map first for any host the map
 * holds.
 */
package com.galdavik.txflexapp.utility;

import okhttp3.Dns;

import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xbill.DNS.SimpleResolver;
import org.xbill.DNS.Lookup;
import org.xbill.DNS.Resolver;
import org.xbill.DNS.ExtendedResolver;

public class ServerDnsResolver implements Dns {
    /**
     * Keyed by hostname, it holds both the fixed entries and every address a lookup has resolved,
     * shared by all instances.
     */
    public static Map<String, InetAddress> hardCodedIpAddress = Collections.synchronizedMap(new HashMap<>());
    /**
     * Starts false. enableHardCodedLinks inverts it on each call, so an even number of calls
     * leaves it off.
     */
    public static boolean hardCodedLinksEnabled = false;
    public static ServerDnsResolver instance;

    static {
        // Created at class load, so first use of the class configures the resolvers and seeds the
        // map.
        instance = new ServerDnsResolver();
    }

    public ServerDnsResolver() {
        configureResolvers();
    }

    public static void addHardCodedLinks() {
        try {
            hardCodedIpAddress.put("ww2sb.fleet-server.example", InetAddress.getByName("203.0.113.37"));
            hardCodedIpAddress.put("ww2sa.fleet-server.example", InetAddress.getByName("203.0.113.152"));
            // getByName on a literal IP only parses it, so no network lookup happens here.
            hardCodedIpAddress.put("ww2sf.fleet-server.example", InetAddress.getByName("203.0.113.197"));
        } catch (Exception e) {
            LogUtility.log("ServerCommunicationControl", LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "Failed to create hard coded links.");
        }
    }

    public static void enableHardCodedLinks() {
        hardCodedLinksEnabled = !hardCodedLinksEnabled;
        if (hardCodedLinksEnabled)
            addHardCodedLinks();
    }

    // Falls back to the last known address when the lookup fails or returns a suspicious address
    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        try {
            // With the flag on, a mapped host never reaches DNS. With it off, the map still serves
            // as a fallback below.
            if (hardCodedLinksEnabled && hardCodedIpAddress.containsKey(hostname)) {
                return Collections.singletonList(hardCodedIpAddress.get(hostname));
            } else {
                try {
                    InetAddress inetAddress = InetAddress.getByName(hostname);
                    // contains matches any hostname that includes the domain text. On a match with
                    // no mapped entry, the flagged address is still stored and returned.
                    if (hostname.contains("fleet-server.example") && inetAddress != null && inetAddress.getHostAddress().startsWith("203.0.113.63")) {
                        LogUtility.log("ServerCommunicationControl", LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "Gave strange lookup for hostname: " + hostname + " resolved address: " + inetAddress.getHostAddress());
                        if (hardCodedIpAddress.containsKey(hostname)) {
                            return Collections.singletonList(hardCodedIpAddress.get(hostname));
                        }
                    }
                    // A successful lookup overwrites any earlier entry, including a fixed one, so
                    // later fallbacks return the most recent address.
                    hardCodedIpAddress.put(hostname, inetAddress);
                    return Collections.singletonList(inetAddress);
                } catch (UnknownHostException e) {
                    // Without a remembered entry, the original UnknownHostException propagates to
                    // OkHttp.
                    if (hardCodedIpAddress.containsKey(hostname)) {
                        return Collections.singletonList(hardCodedIpAddress.get(hostname));
                    } else {
                        throw e;
                    }
                }
            }
        } catch (Throwable th) {
            throw th;
        }
    }

    public final void configureResolvers() {
        try {
            Resolver defaultResolver = Lookup.getDefaultResolver();
            SimpleResolver googleResolver1 = new SimpleResolver("8.8.8.8");
            SimpleResolver googleResolver2 = new SimpleResolver("8.8.4.4");
            SimpleResolver awsResolver = new SimpleResolver("205.251.198.30");

            // Installed as dnsjava's process-wide default for its Lookup queries, combining the
            // system default with three fixed servers. The fixed map entries are added only if all
            // three SimpleResolver constructions succeed.
            ExtendedResolver resolverList = new ExtendedResolver(new Resolver[]{defaultResolver, googleResolver1, googleResolver2, awsResolver});
            Lookup.setDefaultResolver(resolverList);

            addHardCodedLinks();
        } catch (UnknownHostException e) {
            LogUtility.log("ServerCommunicationControl", LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "Failed to create customized resolvers.");
        }
    }
}
