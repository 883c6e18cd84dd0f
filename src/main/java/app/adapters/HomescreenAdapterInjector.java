/*
 * Static setters that assign each of HomescreenAdapter's six service fields one at a time, in the
 * member injection style of Dagger's MembersInjector. The class is abstract and holds no state of
 * its own.
 */
package app.adapters;

import dagger.MembersInjector;

import app.controller.AtWorkDocumentRepository;
import app.controller.WorkItemView;
import app.controller.RouteProvider;
import app.controller.SettingsFlags;

import app.messages.MessageRepository;

import app.picture.PictureService;

public abstract class HomescreenAdapterInjector implements MembersInjector {
    public static void injectScannerSource(HomescreenAdapter homescreenAdapter, AtWorkDocumentRepository atWorkDocumentRepository) {
        homescreenAdapter.scannerSource = atWorkDocumentRepository;
    }

    /**
     * The parameter named atWorkDocumentDal is a WorkItemView. It becomes dataSource, which
     * loadFlags, getView and the documents badge read.
     */
    public static void injectDataSource(HomescreenAdapter homescreenAdapter, WorkItemView atWorkDocumentDal) {
        homescreenAdapter.dataSource = atWorkDocumentDal;
    }

    public static void injectSettingsSource(HomescreenAdapter homescreenAdapter, RouteProvider routeProvider) {
        homescreenAdapter.settingsSource = routeProvider;
    }

    public static void injectTagSource(HomescreenAdapter homescreenAdapter, PictureService pictureService) {
        homescreenAdapter.tagSource = pictureService;
    }

    public static void injectStatusSource(HomescreenAdapter homescreenAdapter, SettingsFlags settingsFlags) {
        homescreenAdapter.statusSource = settingsFlags;
    }

    public static void injectBadgeSource(HomescreenAdapter homescreenAdapter, MessageRepository messageRepository) {
        homescreenAdapter.badgeSource = messageRepository;
    }
}
