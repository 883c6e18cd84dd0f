/*
 * Builds two serializations of one Image element and returns them as a pair. The first holds the
 * full element with content and extension; the second holds only the id and the zipped content
 * size.
 */
package app.xml.messages;

import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import org.w3c.dom.Node;

import android.util.Pair;

public abstract class ImageMessage extends XmlBuilder {

	public static Pair<String, String> generateImage(long imageId, String content, long imageSize,
														   String extension) {
		String metadata = null;
		String metadataAndImage = null;
		try {
			Node img = XmlBuilder.addElement("Image", XmlBuilder.createDocumentRoot());
			XmlBuilder.addTextElement("ImageId", Long.toString(imageId), img);
			XmlBuilder.addTextElement("ZippedContentSize", Long.toString(imageSize), img);
			// The metadata string must be taken before Content and Extension are appended, because
			// both strings come from the same node.
			metadata = XmlBuilder.toXmlString(img);

			XmlBuilder.addTextElement("Content", content, img);
			XmlBuilder.addTextElement("Extension", extension, img);
			metadataAndImage = XmlBuilder.toXmlString(img);
	    } catch (Exception e) {
			LogUtility.logException("ImageMessageXmlGeneration",
					LogLevel.LOGLEVEL_NORMAL,
					LogType.SKY,
					"Exception in XML generation of generateImageMessage.", e);
		}				
		// On failure either string, or both, may be null, but the pair itself is always returned.
		return new Pair<>(metadataAndImage,
				metadata);
	}
}
