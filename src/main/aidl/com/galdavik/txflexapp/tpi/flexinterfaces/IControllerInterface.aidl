package com.galdavik.txflexapp.tpi.flexinterfaces;

/**
 * Binder interface of four calls, none with arguments. Only isRecurringUpdateCall returns a value.
 * The declaration order gives the transaction codes 1 to 4.
 */
interface IControllerInterface {

    void getData();

    void getDataWithRecurringUpdates();

    void stopRecurringUpdates();

    boolean isRecurringUpdateCall();
}
