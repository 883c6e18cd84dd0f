package formatting;

import app.model.SortableEntry;
import app.model.StatusPair;
import app.protocol.FontStyle;
import app.protocol.ValueType;
import com.galdavik.txflexapp.domainModel.instructionSet.BufferReference;
import com.galdavik.txflexapp.domainModel.instructionSet.TextPart;
import com.galdavik.txflexapp.logic.instructionSet.TextPartXmlParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits the text parts XML of an info message into lines: rank = order, sequence = fixed text id,
 * entry = text buffer, status = font style, enabled = new line after. The list keeps document order.
 */
public final class LineSplitter {

    private LineSplitter() {
    }

    public static List<SortableEntry> split(String xml) {
        List<SortableEntry> lines = new ArrayList<>();
        for (TextPart part : TextPartXmlParser.parseTextParts(xml)) {
            lines.add(new SortableEntry(part.getOrder(), part.getFixedTextId(), toStatusPair(part.getTextBuffer()),
                    FontStyle.valueOf(part.getFontStyle().name()), part.isNewLineAfter()));
        }
        return lines;
    }

    static StatusPair toStatusPair(BufferReference buffer) {
        return buffer == null ? null : new StatusPair(buffer.getIndex(), ValueType.fromValue(buffer.getType().getValue()));
    }
}
