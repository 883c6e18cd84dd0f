package config;

/**
 * The configuration app.connection.ServiceCache hands to every ServiceEntry it creates. The cache
 * reads no member of it.
 */
public class ServiceConfig {
}
