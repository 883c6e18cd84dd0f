/*
 * Exposes the RequestHandler built by the application's dependency graph.
 */
package di;

import handler.RequestHandler;

public interface AppComponent {
    RequestHandler component();
}
