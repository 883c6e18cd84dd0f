package service;

import android.content.Context;

import config.ServiceConfig;

/**
 * One entry of app.connection.ServiceCache: the context and config it was created with, under its
 * key (a class name).
 */
public class ServiceEntry {

    public final Context context;
    public final ServiceConfig config;
    public final String className;

    public ServiceEntry(Context context, ServiceConfig config, String className) {
        this.context = context;
        this.config = config;
        this.className = className;
    }
}
