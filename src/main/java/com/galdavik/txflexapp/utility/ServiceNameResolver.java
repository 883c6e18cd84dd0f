package com.galdavik.txflexapp.utility;

public abstract class ServiceNameResolver {
    public static String resolveServiceName(String serviceName) {
        // With masking on, every name resolves to the same fixed string.
        return SettingsManager.isMaskingEnabled() ? "LocationManagerService" : serviceName;
    }
}
