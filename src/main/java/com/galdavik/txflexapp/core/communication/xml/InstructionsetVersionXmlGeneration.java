/*
 * Builds an InstructionsetVersion XML element carrying a version and company, and returns its
 * text. With loadFromDatabase set, the info is the current version from InstructionsetDAL;
 * otherwise a fixed InstructionSetInfo made from literal values is sent. Any exception, including
 * a null result from the database lookup, is logged and returns null.
 */
package com.galdavik.txflexapp.core.communication.xml;

import com.galdavik.txflexapp.database.InstructionsetDAL;
import com.galdavik.txflexapp.domainModel.instructionSet.InstructionSetInfo;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import org.w3c.dom.Node;

public final class InstructionsetVersionXmlGeneration extends XmlGenerationBase {
    private static final String TAG = InstructionsetVersionXmlGeneration.class.getSimpleName();

    public static String generateInstructionsetVersion(boolean loadFromDatabase) {
        try {
            InstructionSetInfo info;
            if (loadFromDatabase) {
                info = InstructionsetDAL.getInstance().getCurrentVersion();
            } else {
                // No database access happens on this path, so it does not depend on any stored
                // instruction set.
                info = new InstructionSetInfo(1L, "test", "test");
            }

            Node rootNode = getRootNode();
            Node node = XmlGenerationBase.addObjectNode("InstructionsetVersion", rootNode);
            XmlGenerationBase.addValueNode("Version", info.getVersion(), node);
            XmlGenerationBase.addValueNode("Company", info.getCompany(), node);

            return XmlGenerationBase.getNodeText(node);
        } catch (Exception e) {
            LogUtility.logException(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SKY, "Exception in xmlgeneration of " +
                    "generateInstructionsetVersion.", e);
        }

        return null;
    }
}
