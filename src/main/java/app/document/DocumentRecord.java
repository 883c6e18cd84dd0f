/*
 * Mutable record of a document's state (version, size, progress, signing, status, timestamps,
 * revision, note and identification) that Android can pass between components as a Parcelable.
 * Only version, progress, timestamp, the signed flag, the file name and the identification go
 * through the parcel. Every other field comes back at its declared default after CREATOR rebuilds
 * the record.
 */
package app.document;

import android.os.Parcel;
import android.os.Parcelable;

public final class DocumentRecord implements Parcelable {
	public int version;
	public long size;
	public String fileName;
	public long progress = 0;
	public boolean signed;
	public long timestamp;
	public String status = "NONE";
	public long lastModified;
	public DocumentIdentification identification;
	public int revision;
	public String note = "";

	public DocumentRecord() {
	}

	/**
	 * Must read in exactly the order writeToParcel writes: int, long, long, int flag, string, then
	 * the identification's three strings. Size, status, note and the other fields keep their
	 * defaults, with status "NONE" and note empty.
	 */
	public DocumentRecord(Parcel source) {
		this.version = source.readInt();
		this.progress = source.readLong();
		this.timestamp = source.readLong();
		this.signed = source.readInt() == 1;
		this.fileName = source.readString();
		this.identification = new DocumentIdentification(source);
	}

	public String getFileName() {
		return fileName;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public DocumentIdentification getIdentification() {
		return identification;
	}

	public long getSize() {
		return size;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public long getProgress() {
		return progress;
	}

	public int getVersion() {
		return version;
	}

	public String getStatus() {
		return status;
	}

	public int getRevision() {
		return revision;
	}

	public String getNote() {
		return note;
	}

	public boolean isSigned() {
		return signed;
	}

	/**
	 * Counts as complete only when progress is exactly 100; 99 or 101 both give false.
	 */
	public boolean isComplete() {
		return progress == 100;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public void setIdentification(DocumentIdentification identification) {
		this.identification = identification;
	}

	public void setLastModified(long lastModified) {
		this.lastModified = lastModified;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public void setSigned(boolean signed) {
		this.signed = signed;
	}

	public void setProgress(long progress) {
		this.progress = progress;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setRevision(int revision) {
		this.revision = revision;
	}

	/**
	 * identification must be non-null before writing, because its writeTo is called directly. The
	 * signed flag is written as 1 or 0 and read back as true only for 1.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.version);
		dest.writeLong(this.progress);
		dest.writeLong(this.timestamp);
		dest.writeInt(this.signed ? 1 : 0);
		dest.writeString(this.fileName);
		this.identification.writeTo(dest);
	}

	public static final Creator<DocumentRecord> CREATOR = new Creator<DocumentRecord>() {
		@Override
		public DocumentRecord createFromParcel(Parcel source) {
			return new DocumentRecord(source);
		}

		@Override
		public DocumentRecord[] newArray(int size) {
			return new DocumentRecord[size];
		}
	};

	public void setNote(String note) {
		this.note = note;
	}
}
