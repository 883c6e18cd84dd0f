/*
 * Sets the record store field of an XmlParserSensorData from a Dagger provider. injectMembers gets
 * one instance per call, casts it, and assigns it through the static injectSensorController, which
 * can also be used directly.
 */
package com.galdavik.txflexapp.parsers;

import javax.inject.Provider;

import dagger.MembersInjector;

import app.records.RecordStore;

public final class XmlParserSensorData_MembersInjector implements MembersInjector<XmlParserSensorData> {
    private final Provider sensorControllerProvider;

    public XmlParserSensorData_MembersInjector(Provider sensorControllerProvider) {
        this.sensorControllerProvider = sensorControllerProvider;
    }

    public static MembersInjector<XmlParserSensorData> create(Provider sensorControllerProvider) {
        return new XmlParserSensorData_MembersInjector(sensorControllerProvider);
    }

    public static void injectSensorController(XmlParserSensorData xmlParserSensorData, RecordStore recordStore) {
        xmlParserSensorData.sensorController = recordStore;
    }

    @Override
    public void injectMembers(XmlParserSensorData xmlParserSensorData) {
        injectSensorController(xmlParserSensorData, (RecordStore) this.sensorControllerProvider.get());
    }
}
