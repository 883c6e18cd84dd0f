/*
 * Keeps in-memory status, timestamps and card download progress for two separate downloads, one
 * for the driver and one for the codriver, and turns them into display strings, icon resource ids
 * and button-enable flags. Each person has a mirrored set of fields and public methods, and every
 * pair shares the same private helpers. Status setters drive the other state: a changed status
 * stamps the current-download time, and status 9 also stamps the last finished download. The
 * status setters, the progress setters and the last-download setters also refresh the per-person
 * sync time shown by getTimeSync*.
 */
package com.galdavik.txflexapp.dataAccess;

import app.flex.FlexApplication;
import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.utility.CommunicationUtility;
import com.galdavik.txflexapp.utility.TimeUtility;
import com.galdavik.txflexapp.utility.Utility;

public final class RDDCache {

    /**
     * Created lazily by the first getInstance() call and kept for the life of the process, so
     * every caller shares one set of values.
     */
    private static RDDCache sInstance = null;

    /**
     * Stored as int: 0 means no finished download and -1 marks a value too large to fit. The date
     * and time getters treat both as not available, while syncBusy treats only 0 as missing.
     */
    private int mTimestampLastDriverDownload;  // Last finished download.
    private int mTimestampLastCodriverDownload;

    /**
     * Written by the status setters on each status change, and set to 0 when the new status is
     * outside 1..11, which makes getTimeCurrent* return an empty string.
     */
    private long mTimestampCurrentDriverDownload; // Last status change of current download
    private long mTimestampCurrentCodriverDownload;

    /**
     * Set from TimeUtility.getSecondsSince2000() by updateTimeSync*. It is 0 only after
     * clearCache*, when getTimeSync* returns an empty string.
     */
    private long mTimestampSyncDriver; //Last update of this cache.
    private long mTimestampSyncCodriver;

    private int mStatusRDDDriver;
    private int mStatusRDDCodriver;
	/**
	 * Only shown to the user as the percentage in the status text for status 4.
	 */
	private byte mCardDownloadProgressDriver;
	private byte mCardDownloadProgressCodriver;
    public static RDDCache getInstance() {
        if (null == sInstance) {
            sInstance = new RDDCache();
        }
        return sInstance;
    }

	/**
	 * The sync times are stamped at construction, so getTimeSync* returns a time before any
	 * download data has arrived.
	 */
	private RDDCache() {
		mTimestampLastDriverDownload = 0;
		mTimestampLastCodriverDownload = 0;

		mTimestampCurrentDriverDownload = 0;
		mTimestampCurrentCodriverDownload = 0;

		mTimestampSyncDriver = 0;
		mTimestampSyncCodriver = 0;

		mStatusRDDDriver = 0;
		mStatusRDDCodriver = 0;

		mCardDownloadProgressDriver = 0;
		mCardDownloadProgressCodriver = 0;

		updateTimeSyncDriver();
		updateTimeSyncCodriver();
	}

    /**
     * True while there is no connection or no finished driver download has been recorded. A stored
     * -1 counts as recorded, so this returns false for it.
     */
    public boolean syncBusyDriver() {
        return syncBusy(mTimestampLastDriverDownload);
    }

    public boolean syncBusyCodriver() {
        return syncBusy(mTimestampLastCodriverDownload);
    }

	/**
	 * Returns the HH:mm form of the last cache update, or an empty string after clearCacheDriver()
	 * until the next update.
	 */
	public String getTimeSyncDriver() {
		String text = "";
		if (mTimestampSyncDriver != 0) {
			text = Utility.formatDate(mTimestampSyncDriver, "HH:mm");
		}
		return text;
	}

	public String getTimeSyncCodriver() {
		String text = "";
		if (mTimestampSyncCodriver != 0) {
			text = Utility.formatDate(mTimestampSyncCodriver, "HH:mm");
		}
		return text;
	}

	/**
	 * Returns the string resource rdd_not_available for the 0 and -1 markers, otherwise the day
	 * name and day/month of the last finished download.
	 */
	public String getDateLastDriverDownload() {
		String tsTime;
		if (mTimestampLastDriverDownload == 0 || mTimestampLastDriverDownload == -1) {
			tsTime = FlexApplication.getAppContext().getString(R.string.rdd_not_available);
		} else {
			tsTime = Utility.formatDate((long) mTimestampLastDriverDownload, "EEE, dd/MM");
		}
		return tsTime;
	}

	/**
	 * Returns an empty string for the same markers for which the date getter shows
	 * rdd_not_available, so the two can be shown side by side.
	 */
	public String getTimeLastDriverDownload() {
		String tsTime;
		if (mTimestampLastDriverDownload == 0 || mTimestampLastDriverDownload == -1) {
			tsTime = "";
		} else {
			tsTime = Utility.formatDate((long) mTimestampLastDriverDownload, "HH:mm");
		}
		return tsTime;
	}

	/**
	 * Refreshes the sync time even when the value is out of range. Values below Integer.MAX_VALUE
	 * are narrowed to int unchanged, including negative ones.
	 */
	public void setTimestampLastDriverDownload(long start) {
		updateTimeSyncDriver();
		// The comparison is strict, so start = 2147483647 (Integer.MAX_VALUE itself) is stored as
		// -1, the same as any larger value.
		if (Integer.MAX_VALUE > start) {
			mTimestampLastDriverDownload = (int) start;
		} else {
			mTimestampLastDriverDownload = -1; //Longer in the future
		}
	}

	public String getDateLastCodriverDownload() {
		String tsTime;
		if (mTimestampLastCodriverDownload == 0 || mTimestampLastCodriverDownload == -1) {
			tsTime = FlexApplication.getAppContext().getString(R.string.rdd_not_available);
		} else {
			tsTime = Utility.formatDate((long) mTimestampLastCodriverDownload, "EEE, dd/MM");
		}
		return tsTime;
	}

	public String getTimeLastCodriverDownload() {
		String tsTime;
		if (mTimestampLastCodriverDownload == 0 || mTimestampLastCodriverDownload == -1) {
			tsTime = "";
		} else {
			tsTime = Utility.formatDate((long) mTimestampLastCodriverDownload, "HH:mm");
		}
		return tsTime;
	}

	/**
	 * Codriver twin of setTimestampLastDriverDownload: sync time first, then the value narrowed to
	 * int, or -1 when it is not below Integer.MAX_VALUE.
	 */
	public void setTimestampLastCodriverDownload(long start) {
		updateTimeSyncCodriver();
		if (Integer.MAX_VALUE > start) {
			mTimestampLastCodriverDownload = (int) start;
		} else {
			mTimestampLastCodriverDownload = -1; //Longer in the future
		}
	}

	/**
	 * Formats the time of the last status change, or returns an empty string while no status in
	 * 1..11 has been set since the last clear.
	 */
	public String getTimeCurrentDriverDownload() {
		String tsTime = "";
		if (mTimestampCurrentDriverDownload !=0) {
			tsTime = TimeUtility.formatHourMinute(mTimestampCurrentDriverDownload);
		}
		return tsTime;
	}

	public void setTimestampCurrentDriverDownload(long tstampCurrentDriverDownload) {
		mTimestampCurrentDriverDownload = tstampCurrentDriverDownload;
	}

	public String getTimeCurrentCodriverDownload() {
		String tsTime = "";
		if (mTimestampCurrentCodriverDownload !=0) {
			tsTime = TimeUtility.formatHourMinute(mTimestampCurrentCodriverDownload);
		}
		return tsTime;
	}

	public void setTimestampCurrentCodriverDownload(long tstampCurrentCodriverDownload) {
		mTimestampCurrentCodriverDownload = tstampCurrentCodriverDownload;
	}

	public int getDownloadStatusDriver() {
		return mStatusRDDDriver;
	}

	/**
	 * The Boolean is unboxed in getDownloadStatusTxt, so passing null throws NullPointerException.
	 */
	public String getDownloadStatusTxtDriver(Boolean longText) {
		return getDownloadStatusTxt(mStatusRDDDriver, longText,getCardDownloadProgressDriver());
	}

	public String getDownloadStatusTxtCodriver(Boolean longText) {
		return getDownloadStatusTxt(mStatusRDDCodriver, longText,getCardDownloadProgressCodriver());
	}

	/**
	 *  Set the status of the download and calculate the timestamp when the statusdownload is
	 *  updated to this value
	 */
	public void setDownloadStatusDriver(int statusRDDDriver) {
		// The sync time is refreshed on every call. The timestamps change only when the status
		// differs, so reporting the same status again keeps the time of its first report.
		updateTimeSyncDriver();
		if (statusRDDDriver != mStatusRDDDriver) {
			mStatusRDDDriver=statusRDDDriver;
			long ts = calculateTimestampStatusUpdate(mStatusRDDDriver);
			setTimestampCurrentDriverDownload(ts);
			// On status 9 the last-download timestamp is stamped from a second clock read, so it
			// can differ from the current-download time by a second.
			if (mStatusRDDDriver == 9) { //Only a finished download updates the last download timestamp
				long tsl = calculateTimestampStatusUpdate(mStatusRDDDriver);
				setTimestampLastDriverDownload(tsl);
			}
		}
	}

	public int getDownloadStatusCodriver() {
		return mStatusRDDCodriver;
	}

	/**
	 * Mirrors setDownloadStatusDriver for the codriver fields, including the extra last-download
	 * stamp on status 9.
	 */
	public void setDownloadStatusCodriver(int statusRDDCodriver) {
		updateTimeSyncCodriver();
		if (statusRDDCodriver != mStatusRDDCodriver) {
			mStatusRDDCodriver = statusRDDCodriver;
			long ts = calculateTimestampStatusUpdate(mStatusRDDCodriver);
			setTimestampCurrentCodriverDownload(ts);
			if (mStatusRDDCodriver == 9) { //Only a finished download updates the last download timestamp
				long tsl = calculateTimestampStatusUpdate(mStatusRDDCodriver);
				setTimestampLastCodriverDownload(tsl);
			}
		}
	}

	/**
	 * Combines the connection state with the driver status; see enableButtonAllowed for the
	 * statuses that block the button.
	 */
	public boolean enableDriverButtonAllowed() {
		return enableButtonAllowed(mStatusRDDDriver);
	}

	public boolean enableCodriverButtonAllowed() {
		return enableButtonAllowed(mStatusRDDCodriver);
	}

	public int getDownloadStatusIconDriver() {
		return getDownloadStatusIcon(mStatusRDDDriver);
	}

	public int getDownloadStatusIconCodriver() {
		return getDownloadStatusIcon(mStatusRDDCodriver);
	}

	public byte getCardDownloadProgressDriver() {
		return mCardDownloadProgressDriver;
	}

	/**
	 * The Byte parameter is unboxed into the primitive field, so a null argument throws
	 * NullPointerException before the sync time is refreshed.
	 */
	public void setCardDownloadProgressDriver(Byte cardDownloadProgressDriver) {
		mCardDownloadProgressDriver = cardDownloadProgressDriver;
		updateTimeSyncDriver();
	}

	public byte getCardDownloadProgressCodriver() {
		return mCardDownloadProgressCodriver;
	}

	public void setCardDownloadProgressCodriver(Byte cardDownloadProgressCodriver) {
		mCardDownloadProgressCodriver = cardDownloadProgressCodriver;
		updateTimeSyncCodriver();
	}


	/**
	 * Resets every driver field to 0, including the sync time, so afterwards syncBusyDriver() is
	 * true and all driver date and time getters return their empty or not-available forms.
	 */
	public void clearCacheDriver() {
		mTimestampLastDriverDownload = 0;
		mTimestampCurrentDriverDownload = 0;
		mTimestampSyncDriver = 0;
		mStatusRDDDriver = 0;
		mCardDownloadProgressDriver = 0;
	}

	public void clearCacheCodriver() {
		mTimestampLastCodriverDownload = 0;
		mTimestampCurrentCodriverDownload = 0;
		mTimestampSyncCodriver = 0 ;
		mStatusRDDCodriver = 0;
		mCardDownloadProgressCodriver=0;
	}

	public void updateTimeSyncDriver() {
		mTimestampSyncDriver = TimeUtility.getSecondsSince2000();
	}

	public void updateTimeSyncCodriver() {
		mTimestampSyncCodriver = TimeUtility.getSecondsSince2000();
	}

	/**
	 * Returns false when there is no connection or the status is 1, 2, 4 or 10. Every other status
	 * allows the button, including 0 and unknown values.
	 */
	private boolean enableButtonAllowed(int aStatusRDD) {
		boolean result = true;
		boolean communicationOK = CommunicationUtility.isConnectionReady();
		if (!communicationOK) {
			result = false;
		} else {
			switch (aStatusRDD) {
				case 1:
				case 2:
				case 4:
				case 10:
					result = false;
					break;
			}
		}
		return result;
	}

    /**
     * Maps a status code to a localized string. Codes 5, 7 and 8 share one error text, and 6 and 9
     * share the done text.
     */
    private String getDownloadStatusTxt(int statusRDD,Boolean longText, byte CardDownloadProgress) {
		String rddStatusTxt;
		switch (statusRDD) {
			case 1:
				rddStatusTxt = FlexApplication.getAppContext().getString(R.string.rdd_authenticating);
				break;
			case 2:
				rddStatusTxt =  FlexApplication.getAppContext().getString(R.string.rdd_authenticated);
				break;
			case 3:
				rddStatusTxt =  FlexApplication.getAppContext().getString(R.string.rdd_authentication_error);
				break;
			case 4:
				// With longText false the progress is appended: a progress of 37 gives the busy
				// text followed by ", 37%". With longText true the busy text is returned alone.
				if (longText) {
					rddStatusTxt = FlexApplication.getAppContext().getString(R.string.rdd_download_busy);
				} else {
					rddStatusTxt = FlexApplication.getAppContext().getString(R.string.rdd_download_busy)+ ", " + CardDownloadProgress + "%";
				}
				break;
			case 5:
			case 7:
			case 8:
				rddStatusTxt = FlexApplication.getAppContext().getString(R.string.rdd_download_error);
				break;
			case 6:
			case 9:
				if (longText) {
					rddStatusTxt = FlexApplication.getAppContext().getString(R.string.rdd_download_done);
				} else {
					// Finished states always report 100% in the short form, whatever the stored
					// progress byte holds.
					rddStatusTxt = FlexApplication.getAppContext().getString(R.string.rdd_download_done) + ", " + 100 + "%";
				}
				break;
			case 10:
				rddStatusTxt = FlexApplication.getAppContext().getString(R.string.rdd_download_request);
				break;
			case 11:
				rddStatusTxt = FlexApplication.getAppContext().getString(R.string.rdd_download_canceled);
				break;
			default:
				// Reached for 0, the value after construction or clearing, and for any code
				// outside 1..11.
				rddStatusTxt = FlexApplication.getAppContext().getString(R.string.rdd_no_download_busy);
		}
		return  rddStatusTxt;
	}

    /**
     * Returns the current clock value for any code from 1 to 11 and 0 for every other code, so an
     * unknown status also clears the current-download time.
     */
    private long calculateTimestampStatusUpdate(int statusRDD) {
        long tstamp;
        switch (statusRDD) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
                tstamp = TimeUtility.getSecondsSince2000();
                break;
            default:
                tstamp = 0;
        }
        return  tstamp;
    }

    /**
     * Returns true when there is no connection, or when the connection is ready but the timestamp
     * is 0. It returns false only when both a connection and a nonzero timestamp exist.
     */
    private boolean syncBusy(long tstampLastSync) {
        boolean busySync = false;
        if (!CommunicationUtility.isConnectionReady()) {
            busySync = true;
        } else if (0 != tstampLastSync) {
            busySync = false;
        } else {
            busySync = true;
        }
        return busySync;
    }

	/**
	 * Returns a drawable id, or 0 for codes with no icon. Codes 4, 6 and 9 share the same
	 * drawable, so a running and a finished download look alike.
	 */
	private int getDownloadStatusIcon(int statusRDD) {
		int iconID = 0;
		switch (statusRDD) {
			case 1:
			case 2:
				iconID = R.drawable.download_authentication;
				break;
			case 3:
			case 5:
			case 7:
			case 8:
			case 11:
				iconID = R.drawable.download_error;
				break;
			case 4:
			case 6:
			case 9:
				iconID = R.drawable.dowload_busy;
				break;
			case 10:
				iconID = R.drawable.download_unknown;
				break;
			default: //No download icon
		}
		return iconID;
	}

}
