package app.obtalia;

import java.util.Map;

/**
 * Settings of the ObtaLia transport app the question path hands over to: its technical
 * configuration (JSON) and the mapping of question path ids to its ids.
 */
public interface ObtaLiaLauncherContract {

    String getTechnicalConfig();

    void setIdMapping(Map mapping);
}
