/*
 * Returns a CharacterSet as the style and accepts an int index to set.
 */
package app.visitor;

import app.protocol.CharacterSet;

public interface StyleHolder {
    CharacterSet getStyle();

    void setIndex(int index);
}
