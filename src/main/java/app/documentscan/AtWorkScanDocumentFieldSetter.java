/*
 * Holds a static Dagger member-injection setter that stores an AtWorkDocumentRepository in an
 * AtWorkScanDocumentActivity's documentManager field.
 */
package app.documentscan;

import com.galdavik.txflexapp.activities.documentscanning.AtWorkScanDocumentActivity;

import app.controller.AtWorkDocumentRepository;

import dagger.MembersInjector;

public abstract class AtWorkScanDocumentFieldSetter implements MembersInjector {
    public static void setDocumentManager(AtWorkScanDocumentActivity instance, AtWorkDocumentRepository controller) {
        instance.documentManager = controller;
    }
}
