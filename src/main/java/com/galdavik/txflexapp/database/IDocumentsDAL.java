/*
 * Contract for reading and changing stored documents. It covers lookups by identification, a map
 * keyed by String, the request order, deleted items and a new-document count. It also covers bulk
 * insert, update and clear, single removal, and changes to status and treatment status.
 */
package com.galdavik.txflexapp.database;

import com.galdavik.txflexapp.domainModel.documents.DocumentDetail;
import com.galdavik.txflexapp.domainModel.documents.DocumentIdentification;

import java.util.List;
import java.util.Map;

public interface IDocumentsDAL
{

	List<DocumentDetail> getDocumentListSortedByName();

	DocumentDetail getDocumentByIdentification( DocumentIdentification docId );

	Map<String, DocumentDetail> getDocumentListAsHashMap();

	List<DocumentDetail> getDocumentListOrderedForRequesting();

	List<DocumentDetail> getDeletedItems();

	int getNewDocumentCount();

	void clearAllDocuments();

	void removeDocument( DocumentIdentification id );

	void insertDocuments( List<DocumentDetail> documents );

	void updateDocuments( List<DocumentDetail> documentsFromServer );

	void updateDocumentStatus( DocumentIdentification documentID, String newStatus );
	
	void updateDocumentTreatmentStatus( DocumentIdentification id, String treatmentStatus );

}
