package com.galdavik.txflexapp.ecmr;

import java.util.List;

/**
 * The eCMR service part of the technical configuration, read from its JSON with Gson.
 */
public class ObtaLiaServiceConfiguration {
    public List<TransportExecution> transportExecutions;

    public List<TransportExecution> getTransportExecutions() {
        return transportExecutions;
    }
}
