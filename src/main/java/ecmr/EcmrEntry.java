package ecmr;

import app.model.StatusPair;

/**
 * One eCMR property of an eCMR question: its key and the buffer variable that holds its value. The
 * question path keeps a list of these as JSON under "ecmrEntries".
 */
public class EcmrEntry {
    public String key;
    public StatusPair status;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public StatusPair getStatus() {
        return status;
    }

    public void setStatus(StatusPair status) {
        this.status = status;
    }
}
