/*
 * Serializable holder whose single IMEI field is filled from Utility.getOrCreateUuid() when an
 * instance is created; it is only read afterwards.
 */
package com.galdavik.txflexapp.jsonMessages;

import com.google.gson.annotations.SerializedName;
import com.galdavik.txflexapp.utility.Utility;

import java.io.Serializable;

public final class WhoAmIInternal implements Serializable {

	@SerializedName("IMEI")
	private String imei = Utility.getOrCreateUuid();

	private static final long serialVersionUID = 1L;

	public String getImei() {
		return imei;
	}
}
