package com.galdavik.txflexapp.core.communication.protocols;

import com.galdavik.txflexapp.core.communication.callback.UniqueMessageIdCallbackRepository;
import com.galdavik.txflexapp.core.communication.communicationTypes.Communication;
import com.galdavik.txflexapp.core.communication.communicationTypes.ObcCommunicationType;

import java.math.BigInteger;

/**
 * Base class that holds the communication type and reports message results.
 *
 */
public abstract class ObcCommunicationProtocolBase implements ObcCommunicationProtocolInterface {
	/**
	 * Set once in the constructor and may be null. stop and getCurrentDeviceMacAddress check for
	 * null, but sendData and setupCommunication do not.
	 */
	protected final ObcCommunicationType communicationType;

    protected ObcCommunicationProtocolBase(ObcCommunicationType communicationType) {
        this.communicationType = communicationType;
    }

	/**
     * Notifies the {@link UniqueMessageIdCallbackRepository} that the message with the given message id failed to be sent.
     * Returns true if the id is 0, otherwise the result of the repository.
     *
     * @param uniqueMessageId  the id of the message to notify
     */
	public boolean reportFailedMessage(BigInteger uniqueMessageId) {
        // An id of 0 skips the repository and counts as handled. A null id is not equal to 0, so
        // it is passed to the repository. Results are always reported under BLUETOOTH.
        if(!BigInteger.valueOf(0).equals(uniqueMessageId)) {
            return UniqueMessageIdCallbackRepository.getInstance().onFailure(Communication.BLUETOOTH, uniqueMessageId);
        } else {
            return true;
        }
	}
	
	/**
     * Notifies the {@link UniqueMessageIdCallbackRepository} that the message with the given message id was sent successfully.
     *
     * @param uniqueMessageId  the id of the message to notify
     */
	@Override
	public void reportSuccessMessage(BigInteger uniqueMessageId) {
        // Same 0 rule as reportFailedMessage, but no result is returned.
        if(!BigInteger.valueOf(0).equals(uniqueMessageId)) {
            UniqueMessageIdCallbackRepository.getInstance().onSuccess(Communication.BLUETOOTH, uniqueMessageId);
        }
		
	}
}
