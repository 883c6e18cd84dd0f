package app.documentscan;

import com.galdavik.txflexapp.activities.documentscanning.AtWorkScanDocumentActivity;

import app.controller.AtWorkDocumentRepository;

import e9.b_2;

public abstract class AtWorkScanDocumentFieldSetter implements b_2 {
    /**
     * Assigns the repository straight to the activity's documentManager field, with no null check.
     */
    public static void setDocumentManager(AtWorkScanDocumentActivity instance, AtWorkDocumentRepository controller) {
        instance.documentManager = controller;
    }
}
