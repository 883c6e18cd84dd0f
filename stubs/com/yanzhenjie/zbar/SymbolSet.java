// Stand-in for com.yanzhenjie.zbar.SymbolSet of the ZBar Java binding com.yanzhenjie.zbar:zbar:1.0.0 (Maven Central; a native Android
// library whose libzbar.so cannot load on the JVM): only the members this app calls. The symbols of the last scanned image.
package com.yanzhenjie.zbar;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SymbolSet extends AbstractCollection<Symbol> {
    final List<Symbol> symbols = new ArrayList<>();

    @Override
    public Iterator<Symbol> iterator() {
        return symbols.iterator();
    }

    @Override
    public int size() {
        return symbols.size();
    }
}
