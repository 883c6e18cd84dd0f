package com.galdavik.txflexapp.controllers.eCMR;

import com.galdavik.txflexapp.constants.AppConstants;
import com.galdavik.txflexapp.utility.SharedPrefsUtility;

import app.obtalia.ObtaLiaLauncherContract;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class EcmrController implements ICmrController, ObtaLiaLauncherContract {

    /** eCMR entry key -> value of the running question path, handed to the ObtaLia app on launch. */
    private Map idMapping = new HashMap();

    @Inject
    public EcmrController() {
    }

    /**
     * The ECMRConfiguration part of the stored technical configuration, or "" when there is none.
     */
    @Override
    public String getTechnicalConfig() {
        try {
            JSONObject eCmrConfig = new JSONObject(SharedPrefsUtility.getTechnicalConfigFromAppContext()).optJSONObject(AppConstants.JSON_PROP_ECMR);
            return eCmrConfig == null ? "" : eCmrConfig.toString();
        } catch (JSONException e) {
            return "";
        }
    }

    @Override
    public void setIdMapping(Map mapping) {
        idMapping = mapping;
    }
}
