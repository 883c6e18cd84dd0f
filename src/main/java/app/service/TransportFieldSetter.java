package app.service;

import com.galdavik.txflexapp.core.services.MainService;

import e9.b_2;

import app.settings.TechnicalConfigSource;

public abstract class TransportFieldSetter implements b_2 {
  /**
   * Assigns pairingKeyProvider on the given MainService instance.
   */
  public static void setTransport(MainService instance,
      TechnicalConfigSource pairingKeyProvider) {
    instance.pairingKeyProvider = pairingKeyProvider;
  }
}
