package com.galdavik.txflexapp.parsers;

import app.flex.FlexApplication;

import com.galdavik.txflexapp.planning.controllers.IPlanningSyncController;

/**
 * Common base of the XML planning parsers: they hand the parsed items to the planning sync
 * controller, which the constructor has injected.
 */
public abstract class XmlParserPlanningBase implements XmlParser {

    IPlanningSyncController planningSyncController;

    public XmlParserPlanningBase() {
        FlexApplication.getInstance().getComponent().inject(this);
    }
}
