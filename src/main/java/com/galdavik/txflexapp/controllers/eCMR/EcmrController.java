package com.galdavik.txflexapp.controllers.eCMR;

import javax.inject.Inject;

public class EcmrController implements ICmrController {

    @Inject
    public EcmrController() {
    }
}
