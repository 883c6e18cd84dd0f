/*
 * Declares the document store that FeatureController consults for doc scanner support. It also
 * inherits everything DialogFactory declares, so an implementation supplies both sets of methods.
 */
package app.controller;

import com.galdavik.txflexapp.domainModel.pictures.PictureDocSession;
import com.galdavik.txflexapp.domainModel.pictures.PictureInfo;

import java.util.List;

public interface AtWorkDocumentRepository extends DialogFactory {
    long saveDocument(List list, String name, PictureDocSession documentSession, boolean send);

    String getDocumentName(long id);

    /**
     * FeatureController calls this with both flags false and treats a null or empty result as no
     * document types.
     */
    List getDocuments(boolean includeHidden, boolean includeDefault);

    List getDocumentsFor(long id);

    void setSortOrder(PictureInfo picture);

    int getDocumentCount();

    void replaceDocuments(List list);

    List getDocumentsInRange(long from, long to);

    List getAllDocuments();
}
