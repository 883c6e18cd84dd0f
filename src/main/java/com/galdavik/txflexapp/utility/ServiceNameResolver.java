package com.galdavik.txflexapp.utility;

public abstract class ServiceNameResolver {
    public static String resolveServiceName(String serviceName) {
        // On a Huawei device every name resolves to the same fixed string.
        return MobileDeviceUtility.isHuawei() ? "LocationManagerService" : serviceName;
    }
}
