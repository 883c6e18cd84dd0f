package app.ui.event;

import com.galdavik.txflexapp.activities.Popup;

import app.events.SharedPreferencesWrapper;
import app.flex.FlexApplication;

/**
 * A popup message to be displayed on screen, together with its display options.
 */
public final class PopupMessage {

		/** The title of the popup message */
		public String title = "";
		
		/** The main content message of the popup */
		public String message = "";
		
		/** The priority level of the message */
		public int priority = 0;
		
		/** The deadline timestamp for the message */
		public long deadline = -1L;
		
		/** The timestamp of the message */
		public long timestamp = -1L;
		
		/** Flags for popup display configuration */
		public int flags = 255;
		
		/** The identifier of the request associated with this message */
		public long requestId = -1L;
		
		/** The position in the message list */
		public int position = -1;
		
		/** Requested flag value; stays false while the camera is open */
		public boolean cameraOpened = false;
		
		/** Indicates if the popup can be dismissed by the user */
		public boolean dismissible = false;
		
		/** Indicates if the message should be displayed silently */
		public boolean silent = false;
		
		/** The level of the message */
		public int level = 0;		
		
		/**
		 * Constructor for PopupMessage from a geofence event.
		 * 
		 * @param geofenceEvent The geofence event containing message data
		 * @param request The ID of the request associated with this message
		 * @param displayFlags The flags for popup display configuration
		 */
		public PopupMessage(com.galdavik.txflexapp.domainModel.popup.Popup geofenceEvent, long request, int displayFlags) {
			// Only text, priority and times come from the event. cameraOpened, dismissible, silent
			// and level keep their defaults, and position stays -1 until setPosition.
			this.title = geofenceEvent.getTitle();
			this.message = geofenceEvent.getText();
			this.priority = geofenceEvent.getPriority();
			this.deadline = geofenceEvent.getId();
			this.timestamp = geofenceEvent.getType();
			this.requestId = request;
			this.flags = displayFlags;
		}
		
		/**
		 * Constructor for PopupMessage with basic parameters.
		 * 
		 * @param title The title of the message
		 * @param message The content of the message
		 */
		public PopupMessage(String title, String message) {
			// Builds an event with priority 0 and both times -1, then uses request id -1 and flags
			// 255, which match the field defaults.
			this(new com.galdavik.txflexapp.domainModel.popup.Popup(title, message, 0, -1L, -1L), -1L, 255);
		}
		
		/**
		 * Constructor for PopupMessage with popup type.
		 * 
		 * @param title The title of the message
		 * @param message The content of the message
		 * @param type The type of popup
		 */
		public PopupMessage(String title, String message, Popup.PopupType type) {
			// Same as the two-argument form, except that the popup type code is passed as the
			// event's last argument where that form passes -1.
			this(new com.galdavik.txflexapp.domainModel.popup.Popup(title, message, 0, -1L, type.getCode()), -1L, 255);
		}
		
		/**
		 * Constructor for PopupMessage with additional configuration flags.
		 * 
		 * @param title The title of the message
		 * @param message The content of the message
		 * @param cameraOpened The requested flag value, forced to false while the camera is open
		 * @param dismissibles Whether the popup can be dismissed
		 * @param silent Whether the message should be displayed silently
		 * @param level The level of the message
		 * @param flags The display configuration flags
		 */
		public PopupMessage(String title, String message, boolean cameraOpened, boolean dismissibles, boolean silent, int level, int flags) {
			// Starts from the defaults; the flags set to 255 here are replaced by the flags
			// argument below.
			this(title, message);
			
			// The preference is read on every construction. A missing key counts as "false", and
			// only the exact lowercase string "true" forces the flag off, whatever the caller
			// passed.
			String cameraOpen = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext()).readString("IS_CAMERA_OPENED", "false");
			if("true".equals(cameraOpen))
				cameraOpened = false;
			
			this.cameraOpened = cameraOpened;
			this.dismissible = dismissibles;
			this.silent = silent;
			this.level = level;
			this.flags = flags;
		}
		
		/**
		 * Constructor for PopupMessage from a geofence event with additional configuration flags.
		 * 
		 * @param geofenceEvent The geofence event containing message data
		 * @param aRequestID The ID of the request associated with this message
		 * @param cameraOpened The requested flag value, forced to false while the camera is open
		 * @param dismissibles Whether the popup can be dismissed
		 * @param silent Whether the message should be displayed silently
		 * @param level The level of the message
		 * @param flags The display configuration flags
		 */
		public PopupMessage(com.galdavik.txflexapp.domainModel.popup.Popup geofenceEvent, long aRequestID, boolean cameraOpened,
				boolean dismissibles, boolean silent,
				int level, int flags) {
			// Flags are already set by this call, so unlike the title-based form they are not
			// assigned again below.
			this(geofenceEvent, aRequestID, flags);
			
			// This is the same camera check as in the title-based constructor, and the two must
			// behave alike.
			String cameraOpen = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext()).readString("IS_CAMERA_OPENED", "false");
			if("true".equals(cameraOpen))
				cameraOpened = false;
			
			this.cameraOpened = cameraOpened;
			this.dismissible = dismissibles;
			this.silent = silent;
			this.level = level;
		}
		
		/**
		 * Gets the request ID associated with this message.
		 * 
		 * @return The request ID
		 */
		public long getRequestId() {
			return this.requestId;
		}
		
		/**
		 * Checks if the popup can be dismissed by the user.
		 * 
		 * @return true if the popup can be dismissed, false otherwise
		 */
		public boolean isDismissible() {
			return this.dismissible;
		}
		
		/**
		 * Gets the camera-dependent flag.
		 * 
		 * @return the flag value
		 */
		public boolean isCameraOpened() {
			return this.cameraOpened;
		}
		
		/**
		 * Checks if the message should be displayed silently.
		 * 
		 * @return true if the message should be displayed silently, false otherwise
		 */
		public boolean isSilent() {
			return this.silent;
		}
		
		/**
		 * Gets the deadline timestamp for the message.
		 * 
		 * @return The deadline timestamp
		 */
		public long getDeadline() {
			return this.deadline;
		}
		
		/**
		 * Gets the display configuration flags.
		 * 
		 * @return The flags value
		 */
		public int getFlags() {
			return this.flags;
		}
		
		/**
		 * Gets the timestamp of the message.
		 * 
		 * @return The timestamp
		 */
		public long getTimestamp() {
			return this.timestamp;
		}

		/**
		 * Gets the priority level of the message.
		 * 
		 * @return The priority level
		 */
		public int getPriority() {
			return this.priority;
		}
		
		/**
		 * Gets the position of the message in the message list.
		 * 
		 * @return The position index
		 */
		public int getPosition() {
			return this.position;
		}
		
		/**
		 * Gets the level of the message.
		 * 
		 * @return The level value
		 */
		public int getLevel() {
			return this.level;
		}
		
		/**
		 * Gets the content of the message.
		 * 
		 * @return The message content
		 */
		public String getMessage() {
			return this.message;
		}
		
		/**
		 * Gets the title of the message.
		 * 
		 * @return The message title
		 */
		public String getTitle() {
			return this.title;
		}
		
		/**
		 * Sets whether the popup can be dismissed by the user.
		 * 
		 * @param dismissible true if the popup can be dismissed, false otherwise
		 */
		public void setDismissible(boolean dismissible) {
			this.dismissible = dismissible;
		}
		
		/**
		 * Sets the camera-dependent flag.
		 * 
		 * @param cameraOpened the flag value
		 */
		public void setCameraOpened(boolean cameraOpened) {
			// Sets the value directly, skipping the camera check that the constructors apply.
			this.cameraOpened = cameraOpened;
		}
		
		/**
		 * Sets the position of the message in the message list.
		 * 
		 * @param position The position index
		 */
		public void setPosition(int position) {
			// Position is -1 until set here, and it is not range-checked.
			this.position = position;
		}
}
