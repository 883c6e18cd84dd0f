package inspection;

import app.controller.MessageSink;

import com.galdavik.txflexapp.utility.TimeUtility;

import com.galdavik.txflexapp.constants.VehicleInspectionConstants;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends inspection events to the MessageSink as batch code 44, with a payload keyed by short.
 */
public class EventSender implements EventSink {

    public MessageSink messageBus;

    public EventSender(MessageSink messageBus) {
        this.messageBus = messageBus;
    }

    @Override
    public boolean sendEvent(String barcode, String eventReason) {


        // 1) Vérifier que eventReason est supporté
        if (eventReason == null || eventReason.isEmpty() || !isSupportedEvent(eventReason)) {
            return false;
        }

        // 2) Construire le Map<Short, Object>
        Map<Short, Object> map = buildPayload(barcode, eventReason);

        int code = 44;
        long timestamp = TimeUtility.getSecondsSince2000Synced();


        // 3) Appel
        messageBus.onBatch(code, timestamp, map);

        // 4) success si tout se passe bien
        return true;
    }

    /**
     * Construit le map qui sera passé en payload à onBatch(...)
     * Clés : 1 = barcode, 2 = eventReason.
     */
    public final Map<Short, Object> buildPayload(String barcode, String eventReason) {
        Map<Short, Object> map = new HashMap<>();
        // Valeur du barcode si non vide
        if (barcode != null && barcode.length() > 0) {
            map.put((short) 1, barcode);
        }
        // Valeur du motif
        map.put((short) 2, eventReason);
        return map;
    }

    /**
     * Vérifie si l'eventReason est contenu dans la liste des events supportés
     */
    public final boolean isSupportedEvent(String eventReason) {
        // Exact, case-sensitive match.
        for (String support : VehicleInspectionConstants.VALID_INSPECTION_STATES) {
            if (support.equals(eventReason)) {
                return true;
            }
        }
        return false;
    }
}
