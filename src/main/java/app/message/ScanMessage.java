/*
 * Implements a SET_SCAN entry with no fields of its own: update dispatches it to visitScan, and
 * the Parcel constructor reads only the StatefulEntry part.
 */
package app.message;

import android.os.Parcel;

import app.protocol.InstructionType;
import app.visitor.DocumentVisitor;

public final class ScanMessage extends StatefulEntry {

    public ScanMessage(final long userId) {
        super(InstructionType.SET_SCAN, userId);
    }

    @Override
    public void update(final DocumentVisitor visitor) {
        visitor.visitScan(this);
    }

    public ScanMessage(Parcel in) {
        super(InstructionType.SET_SCAN, in);
    }

}
