package com.galdavik.txflexapp.interfaces;

import java.util.List;

/**
 * Interface for providing access to trailer information.
 */
public interface TrailerListProvider {
    /**
     * Gets the list of available trailers.
     * @return List of trailers
     */
    List<String> getTrailers();
}
