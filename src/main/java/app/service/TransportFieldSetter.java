/*
 * Writes the injected technical-config source into MainService's pairingKeyProvider field through
 * a static helper that assigns the field directly.
 */
package app.service;

import com.galdavik.txflexapp.core.services.MainService;

import dagger.MembersInjector;

import app.settings.TechnicalConfigSource;

public abstract class TransportFieldSetter implements MembersInjector {
  public static void setTransport(MainService instance,
      TechnicalConfigSource pairingKeyProvider) {
    instance.pairingKeyProvider = pairingKeyProvider;
  }
}
