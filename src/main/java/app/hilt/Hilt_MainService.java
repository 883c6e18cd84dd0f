package app.hilt;

import dagger.android.DaggerService;

/**
 * Base of the main service: DaggerService injects the service from the application's dispatching
 * injector in onCreate, before the service's own onCreate continues.
 */
public abstract class Hilt_MainService extends DaggerService {
}
