package com.galdavik.txflexapp.tpi.flexinterfaces;

/**
 * Binder interface of four calls, none with arguments. Only isRecurringUpdateCall returns a value.
 * Declared for the interfaces that pass it; its Java, with Stub and Proxy, is src/main/java/.../IControllerInterface.java
 * (transaction codes 1 to 4 in this order).
 */
interface IControllerInterface {

    void getData();

    void getDataWithRecurringUpdates();

    void stopRecurringUpdates();

    boolean isRecurringUpdateCall();
}
