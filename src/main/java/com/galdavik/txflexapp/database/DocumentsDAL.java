/*
 * Exposes document storage through IDocumentsDAL by forwarding every call unchanged to the helper
 * returned by DatabaseHelperDocuments.getDBInstance. It adds no caching, checks or locking of its
 * own. One instance is built lazily through a holder class and handed out as the interface type.
 */
package com.galdavik.txflexapp.database;

import com.galdavik.txflexapp.domainModel.documents.DocumentDetail;
import com.galdavik.txflexapp.domainModel.documents.DocumentIdentification;

import java.util.List;
import java.util.Map;

public final class DocumentsDAL implements IDocumentsDAL
{
	private DatabaseHelperDocuments dbHelper;

	private DocumentsDAL()
	{
		// The helper is fetched once here and kept for the life of this single instance.
		dbHelper = DatabaseHelperDocuments.getDBInstance();
	}

	private static final class LazyHolder
	{
		/**
		 * Created when getInstance first loads LazyHolder; class initialization makes sure it is
		 * created only once, even across threads.
		 */
		static final DocumentsDAL	INSTANCE	= new DocumentsDAL();
	}

	public static IDocumentsDAL getInstance()
	{
		return LazyHolder.INSTANCE;
	}

	@Override
	public List<DocumentDetail> getDocumentListSortedByName()
	{
		// The order comes entirely from the helper query called here; this class does no sorting.
		return dbHelper.getAllDocumentsSortedByTreatmentStatusAndName();
	}

	@Override
	public void clearAllDocuments()
	{
		dbHelper.cleanDocuments();
	}

	@Override
	public void removeDocument( DocumentIdentification id )
	{
		dbHelper.removeDocumentFromDB( id );
	}

	@Override
	public void insertDocuments( List<DocumentDetail> documents )
	{
		dbHelper.insertDocuments( documents );
	}

	@Override
	public Map<String, DocumentDetail> getDocumentListAsHashMap()
	{
		return dbHelper.getDocumentsAsHashMap();
	}

	@Override
	public void updateDocuments( List<DocumentDetail> documentsFromServer )
	{
		dbHelper.updateDocuments( documentsFromServer );
	}

	@Override
	public void updateDocumentStatus( DocumentIdentification documentID, String newStatus )
	{
		dbHelper.updateDocumentStatus( documentID, newStatus );
	}

	@Override
	public List<DocumentDetail> getDocumentListOrderedForRequesting()
	{
		return dbHelper.getDocumentListOrderedForRequesting();
	}

	@Override
	public DocumentDetail getDocumentByIdentification( DocumentIdentification docId )
	{
		return dbHelper.getDocumentByIdentification( docId );
	}

	@Override
	public List<DocumentDetail> getDeletedItems()
	{
		return dbHelper.getDeletedItems();
	}

	@Override
	public void updateDocumentTreatmentStatus( DocumentIdentification id, String newStatus )
	{
		// Calls updateTreatmentStatus, a different helper method from the one that
		// updateDocumentStatus uses.
		dbHelper.updateTreatmentStatus( id, newStatus );
	}

	@Override
	public int getNewDocumentCount()
	{
		return dbHelper.getNewDocumentCount();
	}
}
