/*
 * Value object that names a document by vehicle, name and extension and can be written to and
 * rebuilt from an Android Parcel. Equality and hashing both go through toString, so two instances
 * match when all three fields render the same text, and equal instances get equal hash codes.
 */
package app.document;

import android.os.Parcel;

public final class DocumentIdentification {

	public final String vehicle;
	public final String name;
	public final String extension;

	/**
	 * Reads the three strings in the same order writeTo writes them; reading them in any other
	 * order would swap the fields.
	 */
	public DocumentIdentification(Parcel source) {
		this.vehicle = source.readString();
		this.name = source.readString();
		this.extension = source.readString();
	}

	public DocumentIdentification(String vehicle, String name, String extension) {
		this.vehicle = vehicle;
		this.name = name;
		this.extension = extension;
	}

	public String getExtension() {
		return extension;
	}

	public String getName() {
		return name;
	}

	public String getVehicle() {
		return vehicle;
	}

	public void writeTo(Parcel dest) {
		dest.writeString(vehicle);
		dest.writeString(name);
		dest.writeString(extension);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof DocumentIdentification)
			return ((DocumentIdentification) obj).toString().equals(toString());
		return super.equals(obj);
	}

	@Override
	public int hashCode() {
		return toString().hashCode();
	}

	@Override
	public String toString() {
		return "DocumentIdentification{" +
				"vehicle='" + vehicle + '\'' +
				", name='" + name + '\'' +
				", extension='" + extension + '\'' +
				'}';
	}
}
