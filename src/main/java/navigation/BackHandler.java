package navigation;

/**
 * A fragment that handles the back key itself. The host asks the top fragment on back: false
 * means the host finishes, true that the fragment kept the screen (for example, to save first).
 */
public interface BackHandler {

    boolean trySave();
}
