/*
 * Dagger factory for UserSessionImpl that passes the authentication sender as a Lazy rather than a
 * direct instance.
 */
package app.session;

import app.comm.adapter.AuthenticationSender;
import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class UserSessionFactory implements Factory<UserSessionImpl> {
  public final Provider<AuthenticationSender> digitalInspectionProvider;

  public UserSessionFactory(Provider<AuthenticationSender> digitalInspectionProvider) {
    this.digitalInspectionProvider = digitalInspectionProvider;
  }

  public static UserSessionFactory create(Provider<AuthenticationSender> digitalInspectionProvider) {
    return new UserSessionFactory(digitalInspectionProvider);
  }

  public static UserSessionImpl createImpl(Lazy<AuthenticationSender> digitalInspectionProvider) {
    return new UserSessionImpl(digitalInspectionProvider);
  }

  @Override
  public UserSessionImpl get() {
    // DoubleCheck.lazy resolves the provider on first use and then returns that same sender for
    // the rest of the session.
    return createImpl(DoubleCheck.lazy(digitalInspectionProvider));
  }
}
