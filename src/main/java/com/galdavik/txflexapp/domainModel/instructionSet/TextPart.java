/*
 * Holds one piece of a composed text: a reference to a fixed text, a buffer reference, a font
 * style and whether a line break follows. The mutable order field defines how parts sort, so a
 * sorted collection of parts yields them in output sequence.
 */
package com.galdavik.txflexapp.domainModel.instructionSet;

import com.galdavik.txflexapp.domainModel.instructionSet.enums.FontStyleType;

public final class TextPart implements Comparable<TextPart> {
	
	// The order of the text part in the final string.
    private int order;

	// Refers to a fixed text.
    private long fixedTextId;

    private BufferReference textBuffer;
	
	// The font style of the text.
    private FontStyleType fontStyle;

    private boolean newLineAfter;

    public TextPart(int order, long fixedTextId, BufferReference textBuffer, FontStyleType fontStyle, boolean newLineAfter) {
        this.order = order;
		this.fixedTextId = fixedTextId;
        this.textBuffer = textBuffer;
		this.fontStyle = fontStyle;
        this.newLineAfter = newLineAfter;
	}
	
	public int getOrder() {
		return order;
	}

    public void setOrder(int order) {
        this.order = order;
    }
	
	public long getFixedTextId() {
		return fixedTextId;
	}

    public void setFixedTextId(long fixedTextId) {
        this.fixedTextId = fixedTextId;
    }

    public BufferReference getTextBuffer() {
        return textBuffer;
    }

    public void setTextBuffer(BufferReference textBuffer) {
        this.textBuffer = textBuffer;
    }
	
	public FontStyleType getFontStyle() {
		return fontStyle;
	}

    public void setFontStyle(FontStyleType fontStyle) {
        this.fontStyle = fontStyle;
    }

    public boolean isNewLineAfter() {
        return newLineAfter;
    }

    public void setNewLineAfter(boolean newLineAfter) {
        this.newLineAfter = newLineAfter;
    }

    @Override
	public int compareTo(TextPart other) {
		// Both ints widen exactly to double, so this ranks parts the same way an int comparison
		// would. For example, order 2 against order 5 gives a negative result, so part 2 sorts
		// first.
		return Double.compare(order, other.order);
	}
}
