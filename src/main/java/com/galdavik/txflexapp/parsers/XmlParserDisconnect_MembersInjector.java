/*
 * Dagger members injector for XmlParserDisconnect. On each injectMembers call it writes a
 * DeviceConnectionHandler from its provider into the parser's deviceConnectionController field.
 */
package com.galdavik.txflexapp.parsers;

import javax.inject.Provider;

import dagger.MembersInjector;

import app.presenter.provider.DeviceConnectionHandler;

public final class XmlParserDisconnect_MembersInjector
implements MembersInjector<XmlParserDisconnect> {
    private final Provider<DeviceConnectionHandler> deviceConnectionControllerProvider;

    public XmlParserDisconnect_MembersInjector(Provider<DeviceConnectionHandler> provider) {
        this.deviceConnectionControllerProvider = provider;
    }

    public static MembersInjector<XmlParserDisconnect> create(Provider<DeviceConnectionHandler> provider) {
        return new XmlParserDisconnect_MembersInjector(provider);
    }

    public static void injectDeviceConnectionController(XmlParserDisconnect xmlParserDisconnect, DeviceConnectionHandler deviceConnectionHandler) {
        xmlParserDisconnect.deviceConnectionController = deviceConnectionHandler;
    }

    public void injectMembers(XmlParserDisconnect xmlParserDisconnect) {
        // The handler set here receives every onDisconnect call the parser makes.
        XmlParserDisconnect_MembersInjector.injectDeviceConnectionController(xmlParserDisconnect, this.deviceConnectionControllerProvider.get());
    }
}
