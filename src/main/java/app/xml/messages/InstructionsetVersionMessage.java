/*
 * Reports the instruction set version and company in an InstructionsetVersion message. Both come
 * from a NamedKey: its id becomes Version and its name becomes Company.
 */
package app.xml.messages;

import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import org.w3c.dom.Node;

import app.database2.InstructionSetDal;
import app.model.NamedKey;

public abstract class InstructionsetVersionMessage extends XmlBuilder {

	public static String generateInstructionsetVersion(boolean isValid) {
		String xml = null;
		try {
			NamedKey log;
			// Fixed NamedKey values are sent instead of the version logged by the DAL in two
			// cases: when isValid is false, and when it is true but InstructionSetDal has no
			// instance.
			if (isValid) {
				if( InstructionSetDal.getInstance() != null)
				{
					log = InstructionSetDal.getInstance().logCurrentVersion();
				}
				else
				{
					log = new NamedKey(0, "0", "0.0.0.0");
				}

			} else {
				log = new NamedKey(1, "test", "test");
			}
			Node messageNode = XmlBuilder.addElement("InstructionsetVersion", XmlBuilder.createDocumentRoot());
			XmlBuilder.addLongElement("Version", log.getId(), messageNode);
			XmlBuilder.addTextElement("Company", log.getName(), messageNode);				
			xml = XmlBuilder.toXmlString(messageNode);
	    } catch (Exception e) {
			LogUtility.logException("InstructionsetVersionXmlGeneration",
					LogLevel.LOGLEVEL_NORMAL,
					LogType.SKY,
					"Exception in xmlgeneration of generateInstructionsetVersion.", e);
		}				
		return xml;
	}		
}
