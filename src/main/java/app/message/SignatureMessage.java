/*
 * Implements a SET_SIGNATURE entry with no fields of its own: update dispatches it to
 * visitSignature, and its Parcel data is only the part written and read by StatefulEntry.
 */
package app.message;

import android.os.Parcel;

import app.protocol.InstructionType;
import app.visitor.DocumentVisitor;

public final class SignatureMessage extends StatefulEntry {

    public SignatureMessage(final long userId) {
        super(InstructionType.SET_SIGNATURE, userId);
    }

    @Override
    public void update(final DocumentVisitor visitor) {
        visitor.visitSignature(this);
    }

    public SignatureMessage(Parcel in) {
        super(InstructionType.SET_SIGNATURE, in);
    }

}
