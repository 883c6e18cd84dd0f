package com.galdavik.txflexapp.parsers;

import I9.a_2;

import e9.b_2;

import app.records.RecordStore;

/**
 * Sets the record store field of XmlParserSensorData from the provider. The provider's result is
 * cast to RecordStore, so another type fails with ClassCastException in injectMembers.
 */
public final class XmlParserSensorData_MembersInjector implements b_2<XmlParserSensorData> {
    private final a_2 sensorControllerProvider;

    public XmlParserSensorData_MembersInjector(a_2 sensorControllerProvider) {
        this.sensorControllerProvider = sensorControllerProvider;
    }

    public static b_2<XmlParserSensorData> create(a_2 sensorControllerProvider) {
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
