/*
 * Wires a RequestHandler from providers made out of one AppModule. ComponentBuilder requires the
 * module and then calls the constructor. initModules creates one factory provider per dependency
 * and combines them into the request handler provider. component() then returns instances from
 * that provider.
 */
package di;

import handler.RequestHandler;
import handler.RequestHandlerFactory;

import modules.AppModule;
import modules.ProvideGsonFactory;
import modules.ProvideInterceptorFactory;
import modules.ProvideLoggerFactory;
import modules.ProvideQueueFactory;
import modules.ProvideRetrofitFactory;
import modules.ProvideServiceFactory;
import modules.ProvideSharedPrefsFactory;

public final class AppComponentImpl implements AppComponent {
    public javax.inject.Provider retrofitProvider;
    public javax.inject.Provider gsonProvider;
    public javax.inject.Provider sharedPrefsProvider;
    public javax.inject.Provider loggerProvider;
    public javax.inject.Provider queueProvider;
    public javax.inject.Provider interceptorProvider;
    public javax.inject.Provider serviceProvider;
    public javax.inject.Provider requestHandlerProvider;

    public AppComponentImpl(AppModule module) {
        initModules(module);
    }

    public static ComponentBuilder builder() {
        return new ComponentBuilder();
    }

    @Override
    public RequestHandler component() {
        // DoubleCheck caches the first instance, so every call on this component returns the same
        // RequestHandler.
        return (RequestHandler) requestHandlerProvider.get();
    }

    public final void initModules(AppModule module) {
        this.retrofitProvider = ProvideRetrofitFactory.create(module);
        this.gsonProvider = ProvideGsonFactory.create(module);
        this.sharedPrefsProvider = ProvideSharedPrefsFactory.create(module);
        this.loggerProvider = ProvideLoggerFactory.create(module);
        this.queueProvider = ProvideQueueFactory.create(module);
        this.interceptorProvider = ProvideInterceptorFactory.create(module);
        // Kept in its typed local because RequestHandlerFactory.create takes it directly.
        ProvideServiceFactory serviceFactory = ProvideServiceFactory.create(module);
        this.serviceProvider = serviceFactory;
        // Only the request handler provider is passed through DoubleCheck.provider; the others are stored as
        // created.
        this.requestHandlerProvider = dagger.internal.DoubleCheck.provider(RequestHandlerFactory.create(this.retrofitProvider, this.gsonProvider, this.sharedPrefsProvider, this.loggerProvider, this.queueProvider, this.interceptorProvider, serviceFactory));
    }

    public static final class ComponentBuilder {
        public AppModule module;

        public ComponentBuilder setModule(AppModule module) {
            // A null module fails here, at setModule, with a NullPointerException.
            this.module = (AppModule) dagger.internal.Preconditions.checkNotNull(module);
            return this;
        }

        public AppComponent build() {
            // Calling build without setModule throws IllegalStateException.
            dagger.internal.Preconditions.checkBuilderRequirement(this.module, AppModule.class);
            return new AppComponentImpl(this.module);
        }
    }
}
