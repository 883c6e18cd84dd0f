/*
 * Describes setting a document with an id, a signed flag and a referenced document pair, on top of
 * the search scope that StatefulEntry keeps. Its parcel layout is the Event fields, then the
 * scope, then documentId, signed and the document reference. The superclass constructor reads the
 * scope before any field here is read.
 */
package app.message;

import android.os.Parcel;

import app.visitor.DocumentVisitor;
import app.model.StatusPair;
import app.parcel.ParcelSerializer;
import app.protocol.InstructionType;

import com.galdavik.txflexapp.utility.ParcelUtility;

public final class SetDocumentItem extends StatefulEntry
{
    /**
     * An item built from an id alone holds -1 until setDocumentId or a parcel supplies a value.
     */
    public long documentId = -1;

    public boolean signed = false;

    public StatusPair document;

    public SetDocumentItem(long id)
    {
        super(InstructionType.SET_DOCUMENT, id);
    }

    public SetDocumentItem(Parcel in)
    {
        super(InstructionType.SET_DOCUMENT, in);

        documentId = in.readLong();
        signed = ParcelUtility.readBoolean(in);

        this.document = ParcelSerializer.readFirstRef(in);
    }

    @Override
    public void update(DocumentVisitor document)
    {
        document.visitSetDocumentItem(this);
    }

    public StatusPair getDocument()
    {
        return document;
    }

    public long getDocumentId()
    {
        return documentId;
    }

    public boolean isSigned()
    {
        return signed;
    }

    public void setSigned(boolean signed)
    {
        this.signed = signed;
    }

    public void setDocument(StatusPair document)
    {
        this.document = document;
    }

    public void setDocumentId(long documentId)
    {
        this.documentId = documentId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        super.writeToParcel(dest, flags);

        dest.writeLong(documentId);
        ParcelUtility.writeBoolean(signed, dest);
        ParcelSerializer.writeFirstIfPresent(document, dest, flags);
    }
}
