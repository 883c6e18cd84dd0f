package formatting;

import app.model.SortableEntry;
import app.protocol.FontStyle;
import com.galdavik.txflexapp.domainModel.instructionSet.MessagePart;
import com.galdavik.txflexapp.logic.instructionSet.MessagePartXmlParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits the message parts XML of a text message into lines as LineSplitter does; message parts
 * carry no font style, so every line is REGULAR.
 */
public final class TextSplitter {

    private TextSplitter() {
    }

    public static List<SortableEntry> split(String xml) {
        List<SortableEntry> lines = new ArrayList<>();
        for (MessagePart part : MessagePartXmlParser.parseMessageParts(xml)) {
            lines.add(new SortableEntry(part.getOrder(), part.getTextFixId(), LineSplitter.toStatusPair(part.getTextBuffer()),
                    FontStyle.REGULAR, part.isNewLineAfter()));
        }
        return lines;
    }
}
