/*
 * Builds and draws the home screen tile grid. Each tile is one index across three parallel lists
 * (label resource ids, icon resource ids and string tags), and getCount, getView and the badge
 * binders all read those lists by position. The constructor injects the services, computes the
 * enable flags from global configuration, AtWorkSettings and the services, then appends tiles in a
 * fixed order. Each tile is gated by membership in the supplied feature list and, for some, by a
 * flag. refresh recomputes the flags and rebuilds the flag-dependent tiles, which moves them to
 * the end of the lists. Four tiles can show a count badge that is fetched from a service on every
 * bind.
 */
package app.adapters;

import app.flex.FlexApplication;

import app.messages.MessageRepository;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.codes.CheckType;
import app.codes.MenuItem;

import app.settings.AtWorkSettings;

import app.planning3.PlanningConfigDal;

import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;

import com.galdavik.txflexapp.domainModel.FeatureState;

import app.controller.AtWorkDocumentRepository;
import app.controller.WorkItemView;
import app.controller.RouteProvider;
import app.controller.SettingsFlags;

import app.picture.PictureService;

import app.flags.FeatureFlags;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.utility.DeviceUtils;
import com.galdavik.txflexapp.utility.SharedPrefsUtility;
import com.galdavik.txflexapp.utility.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public final class HomescreenAdapter extends BaseAdapter implements ListAdapter {
    public Activity activity;
    /**
     * Menu items the caller allows. A tile is only added when its MenuItem is in this list, on top
     * of any enable flag it has.
     */
    public List<MenuItem> features;
    /**
     * These six service fields are public so HomescreenAdapterInjector can assign them. loadFlags
     * and the badge binders dereference them, so they must be set before either runs.
     */
    public WorkItemView dataSource;
    public RouteProvider settingsSource;
    public PictureService tagSource;
    public SettingsFlags statusSource;
    public MessageRepository badgeSource;
    public AtWorkDocumentRepository scannerSource;


    /**
     * Color resource id passed to ViewUtils.setStatefulButtonBackground for every tile.
     */
    public int tintColor = R.color.blue;
    /**
     * Parallel lists: index i in iconIds, labelIds and tags describes the same tile, and getView
     * reads all three at one position. Every add or remove must therefore touch all three lists,
     * or tiles get mismatched labels, icons and tags. getCount uses iconIds alone.
     */
    public ArrayList<Integer> iconIds = new ArrayList<>();
    public ArrayList<Integer> labelIds = new ArrayList<>();
    public ArrayList<String> tags = new ArrayList<>();
    /**
     * Written by loadFlags and read by the add methods and getView. loadFlags does not assign
     * alarmEnabled, and isTablet is set once in the constructor.
     */
    public boolean picturesEnabled = false;
    public boolean messagesEnabled = false;
    public boolean documentsEnabled = false;
    public boolean planningEnabled = false;
    public boolean serviceTimesEnabled = false;
    public boolean ecoAssistantEnabled = false;
    public boolean exitEnabled = false;
    public boolean unplannedActivitiesEnabled = false;
    public boolean rddEnabled = false;
    public boolean docScannerEnabled = false;
    public boolean alarmEnabled = false;
    public boolean isTablet;


    /**
     * Only stores the color. Visible tiles keep the old tint until the grid redraws them, for
     * example after notifyDataSetChanged.
     */
    public void setTintColor(final int tintColor) {
        this.tintColor = tintColor;
    }

    public HomescreenAdapter(final Activity activity, final List<MenuItem> features) {
        // Injection must come first. loadFlags dereferences settingsSource, dataSource and
        // statusSource, which would otherwise still be null and throw NullPointerException.
        FlexApplication.getInstance().getComponent().inject(this);
        this.activity = activity;
        this.features = features;
        // Passing true skips the remove and re-add block, because the add...Item calls below build
        // the initial lists. The flags must be computed before those calls since many of them are
        // gated by a flag.
        loadFlags(true);
        // Tiles appear in exactly this call order. For example, with ATWORK, SETTINGS and PAIRING
        // in features, positions 0, 1 and 2 hold at work, settings and pairing, in whatever order
        // features lists them.
        addAtWorkItem();
        addAtHomeItem();
        addSettingsItem();
        addExitItem();
        addPairingItem();
        addCardIdTachoItem();
        addCardIdAnyItem();
        addPlanningItem();
        addMessagesItem();
        addPicturesItem();
        addDocumentsItem();
        addUnplannedActivitiesItem();
        addServiceTimesItem();
        addEcoAssistanceItem();
        addShareItem();
        addRddItem();
        addDocScannerItem();
        addOblabexItem();
        addAlarmItem();
        addDebugItem();

        // Read after the tiles are built. In getView it only decides whether the documents badge
        // may show.
        isTablet = SharedPrefsUtility.isSupportedSkyDevice(activity, true);

    }

    /**
     * Re-evaluates the flags and rebuilds the flag-dependent tiles, but does not notify the view,
     * so the grid redraws only when the caller triggers it.
     */
    public void refresh() {
        loadFlags(false);
    }


    /**
     * Recomputes every enable flag except alarmEnabled. With includeFlags false it then rebuilds
     * the tiles that depend on those flags.
     */
    public final void loadFlags(boolean includeFlags) {

        // Positional config arrays: service times, eco assistance and unplanned activities read
        // fields 3, 4 and 5 of the atWork settings, and exit reads field 0 of the general
        // settings.
        final String[] cfgPart2 = PlanningConfigDal.getInstance().getGlobalSettings("atWork");
        final String[] cfgPart1 = PlanningConfigDal.getInstance().getGlobalSettings("general");

        boolean featureMessages = AtWorkSettings.getInstance().isAtWorkEnabled();
        messagesEnabled = featureMessages;

        FeatureState pictureState = this.settingsSource.loadRoute(CheckType.PICTURE);

        // Pictures need both support and the configuration check, while the doc scanner below
        // needs only support.
        this.picturesEnabled = pictureState.isSupported() && pictureState.isConfiguredForPictures(32L, PlanningLevel.NONE);

        FeatureState docScannerState = this.settingsSource.loadRoute(CheckType.DOC_SCANNER);
        this.docScannerEnabled = docScannerState.isSupported();

        // Read live from the data source, so the documents tile can appear or vanish across
        // refresh calls as items come and go.
        this.documentsEnabled = this.dataSource.hasItems();

        boolean featurePlanning = AtWorkSettings.getInstance().isTwoStepEnabled();
        planningEnabled = featurePlanning;

        // Any nonzero parsed value enables the feature, e.g. 2 or -1 both give true and only 0
        // gives false.
        boolean serviceTimes = DeviceUtils.parseConfigInt(cfgPart2, 3) != 0;
        serviceTimesEnabled = serviceTimes;

        boolean ecoAssistance = DeviceUtils.parseConfigInt(cfgPart2, 4) != 0;
        ecoAssistantEnabled = ecoAssistance;

        // The RDD tile follows statusSource.isSelected directly, with no configuration field
        // involved.
        boolean rdd = this.statusSource.isSelected();
        rddEnabled = rdd;

        boolean exitWindows = DeviceUtils.parseConfigInt(cfgPart1, 0) != 0;
        exitEnabled = exitWindows;

        // Reset first so that a value from an earlier call cannot survive when the device check
        // fails. Enabling needs the device check, field 5 of at least 1 and feature flag 8, e.g.
        // field 5 = 2 with flag 8 unset ends false.
        unplannedActivitiesEnabled = false;
        if (SharedPrefsUtility.isSupportedSkyDevice(false)) {
            unplannedActivitiesEnabled = DeviceUtils.parseConfigInt(cfgPart2, 5) >= 1;
            if (unplannedActivitiesEnabled && !FeatureFlags.isSet(8)) {
                unplannedActivitiesEnabled = false;
            }
        }
        // Each flag-dependent tile is removed, then appended again only if its flag and features
        // allow it. A tile whose flag turned false disappears, and rebuilt tiles land after the
        // untouched ones in the add order below. Example: [atwork, settings, exit, planning] with
        // exit and planning still enabled becomes [atwork, settings, planning, exit].
        if (!includeFlags) {
            removePlanning();
            removeMessages();
            removePictures();
            removeDocuments();
            removeUnplannedActivities();
            removeServiceTimes();
            removeEcoAssistance();
            removeRdd();
            removeShare();
            removeExit();
            addPlanning();
            addMessages();
            addPictures();
            addDocuments();
            addUnplannedActivities();
            addServiceTimes();
            addEcoAssistance();
            addRdd();
            addShare();
            addAlarm();
            addExit();
        }
    }

    /**
     * Appends one tile to all three lists at once, keeping them aligned. It does not check for
     * duplicates, so each add...Item must run only once.
     */
    public final void addItem(final int labelValue, final int iconValue, final String tagValue) {
        this.labelIds.add(labelValue);
        this.iconIds.add(iconValue);
        this.tags.add(tagValue);
    }

    /**
     * Refresh-path variant: it checks each list separately and appends only the missing entries,
     * so calling it while the tile is already present changes nothing.
     */
    public final void addPictures() {
        if (picturesEnabled && this.features.contains(MenuItem.PICTURES)) {
            if (this.labelIds.contains(R.string.home_label_pictures) == false) {
                this.labelIds.add(R.string.home_label_pictures);
            }
            if (this.iconIds.contains(R.drawable.home_tile_pictures) == false) {
                this.iconIds.add(R.drawable.home_tile_pictures);
            }
            if (this.tags.contains("homescreen_pictures") == false) {
                this.tags.add("homescreen_pictures");
            }
        }
    }

    /**
     * Same guarded append as addPictures, gated by planningEnabled and the PLANNING item.
     */
    public final void addPlanning() {
        if (planningEnabled && this.features.contains(MenuItem.PLANNING)) {
            if (this.labelIds.contains(R.string.home_label_planning) == false) {
                this.labelIds.add(R.string.home_label_planning);
            }
            if (this.iconIds.contains(R.drawable.home_tile_planning) == false) {
                this.iconIds.add(R.drawable.home_tile_planning);
            }
            if (this.tags.contains("homescreen_planning") == false) {
                this.tags.add("homescreen_planning");
            }
        }
    }

    /**
     * Same guarded append, gated by rddEnabled from statusSource.
     */
    public final void addRdd() {
        if (rddEnabled && this.features.contains(MenuItem.RDD)) {
            if (this.labelIds.contains(R.string.home_label_rdd) == false) {
                this.labelIds.add(R.string.home_label_rdd);
            }
            if (this.iconIds.contains(R.drawable.home_tile_rdd) == false) {
                this.iconIds.add(R.drawable.home_tile_rdd);
            }
            if (this.tags.contains("homescreen_rdd") == false) {
                this.tags.add("homescreen_rdd");
            }
        }
    }

    public final void addServiceTimes() {
        if (serviceTimesEnabled && this.features.contains(MenuItem.SERVICE_TIMES)) {
            if (this.labelIds.contains(R.string.home_label_service_times) == false) {
                this.labelIds.add(R.string.home_label_service_times);
            }
            if (this.iconIds.contains(R.drawable.home_tile_service_times) == false) {
                this.iconIds.add(R.drawable.home_tile_service_times);
            }
            if (this.tags.contains("homescreen_servicetimes") == false) {
                this.tags.add("homescreen_servicetimes");
            }
        }
    }

    /**
     * Gated only by the feature list, with no enable flag, so after removeShare the share tile is
     * always re-added when SHARE is in features.
     */
    public final void addShare() {
        if (this.features.contains(MenuItem.SHARE)) {
            if (this.labelIds.contains(R.string.home_label_third_party_apps) == false) {
                this.labelIds.add(R.string.home_label_third_party_apps);
            }
            if (this.iconIds.contains(R.drawable.home_tile_share) == false) {
                this.iconIds.add(R.drawable.home_tile_share);
            }
            if (this.tags.contains("homescreen_share") == false) {
                this.tags.add("homescreen_share");
            }
        }
    }

    /**
     * The tag here is "homescreen_message", matching addMessagesItem and removeMessages, and all
     * three must use the same string for removal to find it.
     */
    public final void addMessages() {
        if (messagesEnabled && this.features.contains(MenuItem.MESSAGES)) {
            if (this.labelIds.contains(R.string.home_label_messages) == false) {
                this.labelIds.add(R.string.home_label_messages);
            }
            if (this.iconIds.contains(R.drawable.home_tile_messages) == false) {
                this.iconIds.add(R.drawable.home_tile_messages);
            }
            if (this.tags.contains("homescreen_message") == false) {
                this.tags.add("homescreen_message");
            }
        }
    }

    public final void addUnplannedActivities() {
        if (unplannedActivitiesEnabled && this.features.contains(MenuItem.UNPLANNED_ACTIVITIES)) {
            if (this.labelIds.contains(R.string.home_label_activities) == false) {
                this.labelIds.add(R.string.home_label_activities);
            }
            if (this.iconIds.contains(R.drawable.home_tile_activities) == false) {
                this.iconIds.add(R.drawable.home_tile_activities);
            }
            if (this.tags.contains("homescreen_activities") == false) {
                this.tags.add("homescreen_activities");
            }
        }
    }

    /**
     * loadFlags calls this without a matching remove, so it can only append the alarm tile when it
     * is missing and alarmEnabled is true.
     */
    public final void addAlarm() {
        if (alarmEnabled && this.features.contains(MenuItem.ALARM)) {
            if (this.labelIds.contains(R.string.home_label_alarm) == false) {
                this.labelIds.add(R.string.home_label_alarm);
            }
            if (this.iconIds.contains(R.drawable.home_tile_alarm) == false) {
                this.iconIds.add(R.drawable.home_tile_alarm);
            }
            if (this.tags.contains("homescreen_alarm") == false) {
                this.tags.add("homescreen_alarm");
            }
        }
    }

    /**
     * The documents flag comes from dataSource.hasItems, so this can add a tile that the
     * constructor left out.
     */
    public final void addDocuments() {
        if (documentsEnabled && this.features.contains(MenuItem.DOCUMENTS)) {
            if (this.labelIds.contains(R.string.home_label_documents) == false) {
                this.labelIds.add(R.string.home_label_documents);
            }
            if (this.iconIds.contains(R.drawable.home_tile_documents) == false) {
                this.iconIds.add(R.drawable.home_tile_documents);
            }
            if (this.tags.contains("homescreen_documents") == false) {
                this.tags.add("homescreen_documents");
            }
        }
    }

    public final void addEcoAssistance() {
        if (ecoAssistantEnabled && this.features.contains(MenuItem.ECO_ASSISTANT)) {
            if (this.labelIds.contains(R.string.home_label_eco_assistance) == false) {
                this.labelIds.add(R.string.home_label_eco_assistance);
            }
            if (this.iconIds.contains(R.drawable.home_tile_eco_assistance) == false) {
                this.iconIds.add(R.drawable.home_tile_eco_assistance);
            }
            if (this.tags.contains("homescreen_ecoassistance") == false) {
                this.tags.add("homescreen_ecoassistance");
            }
        }
    }

    public final void addExit() {
        if (exitEnabled && this.features.contains(MenuItem.EXIT)) {
            if (this.labelIds.contains(R.string.home_label_exit) == false) {
                this.labelIds.add(R.string.home_label_exit);
            }
            if (this.iconIds.contains(R.drawable.home_tile_exit) == false) {
                this.iconIds.add(R.drawable.home_tile_exit);
            }
            if (this.tags.contains("homescreen_exit") == false) {
                this.tags.add("homescreen_exit");
            }
        }
    }

    /**
     * Removal passes indexOf's int result, so List.remove(int) runs. Passing the int resource id
     * directly would also pick remove(int) and treat the id as a position. The label is only
     * dropped when the tag is still present.
     */
    public final void removeUnplannedActivities() {
        if (this.labelIds.contains(R.string.home_label_activities) &&
                this.tags.contains("homescreen_activities")) {
            this.labelIds.remove(this.labelIds.indexOf(R.string.home_label_activities));
        }
        if (this.iconIds.contains(R.drawable.home_tile_activities)) {
            this.iconIds.remove(this.iconIds.indexOf(R.drawable.home_tile_activities));
        }
        if (this.tags.contains("homescreen_activities")) {
            this.tags.remove(this.tags.indexOf("homescreen_activities"));
        }
    }

    public final void removeDocuments() {
        if (this.labelIds.contains(R.string.home_label_documents) &&
                this.tags.contains("homescreen_documents")) {
            this.labelIds.remove(this.labelIds.indexOf(R.string.home_label_documents));
        }
        if (this.iconIds.contains(R.drawable.home_tile_documents)) {
            this.iconIds.remove(this.iconIds.indexOf(R.drawable.home_tile_documents));
        }
        if (this.tags.contains("homescreen_documents")) {
            this.tags.remove(this.tags.indexOf("homescreen_documents"));
        }
    }

    public final void removeEcoAssistance() {
        if (this.labelIds.contains(R.string.home_label_eco_assistance) &&
                this.tags.contains("homescreen_ecoassistance")) {
            this.labelIds.remove(this.labelIds.indexOf(R.string.home_label_eco_assistance));
        }
        if (this.iconIds.contains(R.drawable.home_tile_eco_assistance)) {
            this.iconIds.remove(this.iconIds.indexOf(R.drawable.home_tile_eco_assistance));
        }
        if (this.tags.contains("homescreen_ecoassistance")) {
            this.tags.remove(this.tags.indexOf("homescreen_ecoassistance"));
        }
    }

    public final void removeExit() {
        if (this.labelIds.contains(R.string.home_label_exit) &&
                this.tags.contains("homescreen_exit")) {
            this.labelIds.remove(this.labelIds.indexOf(R.string.home_label_exit));
        }
        if (this.iconIds.contains(R.drawable.home_tile_exit)) {
            this.iconIds.remove(this.iconIds.indexOf(R.drawable.home_tile_exit));
        }
        if (this.tags.contains("homescreen_exit")) {
            this.tags.remove(this.tags.indexOf("homescreen_exit"));
        }
    }

    /**
     * The tag is removed last, so the label and icon checks above still see it.
     */
    public final void removePictures() {
        if (this.labelIds.contains(R.string.home_label_pictures) &&
                this.tags.contains("homescreen_pictures")) {
            this.labelIds.remove(this.labelIds.indexOf(R.string.home_label_pictures));
        }
        if (this.iconIds.contains(R.drawable.home_tile_pictures) && this.tags.contains("homescreen_pictures")) {
            this.iconIds.remove(this.iconIds.indexOf(R.drawable.home_tile_pictures));
        }
        if (this.tags.contains("homescreen_pictures")) {
            this.tags.remove(this.tags.indexOf("homescreen_pictures"));
        }
    }

    public final void removePlanning() {
        if (this.labelIds.contains(R.string.home_label_planning) &&
                this.tags.contains("homescreen_planning")) {
            this.labelIds.remove(this.labelIds.indexOf(R.string.home_label_planning));
        }
        if (this.iconIds.contains(R.drawable.home_tile_planning)) {
            this.iconIds.remove(this.iconIds.indexOf(R.drawable.home_tile_planning));
        }
        if (this.tags.contains("homescreen_planning")) {
            this.tags.remove(this.tags.indexOf("homescreen_planning"));
        }
    }

    public final void removeRdd() {
        if (this.labelIds.contains(R.string.home_label_rdd) &&
                this.tags.contains("homescreen_rdd")) {
            this.labelIds.remove(this.labelIds.indexOf(R.string.home_label_rdd));
        }
        if (this.iconIds.contains(R.drawable.home_tile_rdd)) {
            this.iconIds.remove(this.iconIds.indexOf(R.drawable.home_tile_rdd));
        }
        if (this.tags.contains("homescreen_rdd")) {
            this.tags.remove(this.tags.indexOf("homescreen_rdd"));
        }
    }

    public final void removeServiceTimes() {
        if (this.labelIds.contains(R.string.home_label_service_times) &&
                this.tags.contains("homescreen_servicetimes")) {
            this.labelIds.remove(this.labelIds.indexOf(R.string.home_label_service_times));
        }
        if (this.iconIds.contains(R.drawable.home_tile_service_times)) {
            this.iconIds.remove(this.iconIds.indexOf(R.drawable.home_tile_service_times));
        }
        if (this.tags.contains("homescreen_servicetimes")) {
            this.tags.remove(this.tags.indexOf("homescreen_servicetimes"));
        }
    }

    public final void removeShare() {
        if (this.labelIds.contains(R.string.home_label_third_party_apps) &&
                this.tags.contains("homescreen_share")) {
            this.labelIds.remove(this.labelIds.indexOf(R.string.home_label_third_party_apps));
        }
        if (this.iconIds.contains(R.drawable.home_tile_share)) {
            this.iconIds.remove(this.iconIds.indexOf(R.drawable.home_tile_share));
        }
        if (this.tags.contains("homescreen_share")) {
            this.tags.remove(this.tags.indexOf("homescreen_share"));
        }
    }

    public final void removeMessages() {
        if (this.labelIds.contains(R.string.home_label_messages) &&
                this.tags.contains("homescreen_message")) {
            this.labelIds.remove(this.labelIds.indexOf(R.string.home_label_messages));
        }
        if (this.iconIds.contains(R.drawable.home_tile_messages)) {
            this.iconIds.remove(this.iconIds.indexOf(R.drawable.home_tile_messages));
        }
        if (this.tags.contains("homescreen_message")) {
            this.tags.remove(this.tags.indexOf("homescreen_message"));
        }
    }

    /**
     * Fixed tiles like this one are gated only by features, added once by the constructor and not
     * touched by refresh.
     */
    public final void addAtWorkItem() {
        if (this.features.contains(MenuItem.ATWORK)) {
            addItem(R.string.home_label_at_work, R.drawable.home_tile_at_work, "homescreen_atwork");
        }
    }

    public final void addAtHomeItem() {
        if (this.features.contains(MenuItem.ATHOME)) {
            addItem(R.string.home_label_at_home, R.drawable.home_tile_at_home, "homescreen_athome");
        }
    }

    public final void addSettingsItem() {
        if (this.features.contains(MenuItem.SETTINGS)) {
            addItem(R.string.home_label_settings, R.drawable.home_tile_settings, "homescreen_settings");
        }
    }

    /**
     * Uses the same label, icon and tag as addExit, so removeExit during refresh can find and drop
     * this tile.
     */
    public final void addExitItem() {
        if (exitEnabled && this.features.contains(MenuItem.EXIT)) {
            addItem(R.string.home_label_exit, R.drawable.home_tile_exit, "homescreen_exit");
        }
    }

    public final void addPairingItem() {
        if (this.features.contains(MenuItem.PAIRING)) {
            addItem(R.string.home_label_pairing, R.drawable.home_tile_pairing, "homescreen_pairing");
        }
    }

    public final void addCardIdTachoItem() {
        if (this.features.contains(MenuItem.CARDID_TACHO)) {
            addItem(R.string.home_label_tacho_card_login, R.drawable.home_tile_card_id_tacho, "homescreen_cardid_tacho");
        }
    }

    public final void addCardIdAnyItem() {
        if (this.features.contains(MenuItem.CARDID_ANY)) {
            addItem(R.string.home_label_driver_login, R.drawable.home_tile_card_id_any, "homescreen_cardid_any");
        }
    }

    public final void addPlanningItem() {
        if (planningEnabled && this.features.contains(MenuItem.PLANNING)) {
            addItem(R.string.home_label_planning, R.drawable.home_tile_planning, "homescreen_planning");
        }
    }

    public final void addMessagesItem() {
        if (messagesEnabled && this.features.contains(MenuItem.MESSAGES)) {
            addItem(R.string.home_label_messages, R.drawable.home_tile_messages, "homescreen_message");
        }
    }

    public final void addPicturesItem() {
        if (picturesEnabled && this.features.contains(MenuItem.PICTURES)) {
            addItem(R.string.home_label_pictures, R.drawable.home_tile_pictures, "homescreen_pictures");
        }
    }

    public final void addDocumentsItem() {
        if (documentsEnabled && this.features.contains(MenuItem.DOCUMENTS)) {
            addItem(R.string.home_label_documents, R.drawable.home_tile_documents, "homescreen_documents");
        }
    }

    public final void addUnplannedActivitiesItem() {
        if (unplannedActivitiesEnabled && this.features.contains(MenuItem.UNPLANNED_ACTIVITIES)) {
            addItem(R.string.home_label_activities, R.drawable.home_tile_activities, "homescreen_activities");
        }
    }

    public final void addServiceTimesItem() {
        if (serviceTimesEnabled && this.features.contains(MenuItem.SERVICE_TIMES)) {
            addItem(R.string.home_label_service_times, R.drawable.home_tile_service_times, "homescreen_servicetimes");
        }
    }

    public final void addEcoAssistanceItem() {
        if (ecoAssistantEnabled && this.features.contains(MenuItem.ECO_ASSISTANT)) {
            addItem(R.string.home_label_eco_assistance, R.drawable.home_tile_eco_assistance, "homescreen_ecoassistance");
        }
    }

    public final void addAlarmItem() {
        if (this.features.contains(MenuItem.ALARM)) {
            addItem(R.string.home_label_alarm, R.drawable.home_tile_alarm, "homescreen_alarm");
        }
    }

    public final void addShareItem() {
        if (this.features.contains(MenuItem.SHARE)) {
            addItem(R.string.home_label_third_party_apps, R.drawable.home_tile_share, "homescreen_share");
        }
    }

    public final void addRddItem() {
        if (rddEnabled && this.features.contains(MenuItem.RDD)) {
            addItem(R.string.home_label_rdd, R.drawable.home_tile_rdd, "homescreen_rdd");
        }
    }

    /**
     * The doc scanner tile is only added here. loadFlags recomputes docScannerEnabled but never
     * adds or removes this tile, although getView's badge check reads the new flag.
     */
    public final void addDocScannerItem() {
        if (docScannerEnabled && this.features.contains(MenuItem.DOC_SCANNER)) {
            addItem(R.string.home_label_doc_scanner, R.drawable.home_tile_doc_scanner, "homescreen_docscanner");
        }
    }

    public final void addOblabexItem() {
        if (this.features.contains(MenuItem.OBLABEX_IA)) {
            addItem(R.string.home_label_inspection, R.drawable.home_tile_inspection, "homescreen_oblabex");
        }
    }

    public final void addDebugItem() {
        if (this.features.contains(MenuItem.DEBUG)) {
            addItem(R.string.home_label_debug, R.drawable.home_tile_debug, "homescreen_debug");
        }
    }

    @Override
    public int getCount() {
        // Counts from iconIds only, which matches the other two lists as long as they stay
        // aligned.
        return iconIds.size();
    }

    @Override
    public Object getItem(final int position) {
        // Returns the position itself as a boxed Integer. Tile identity lives in the tags list,
        // not in a model object.
        return position;
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // Recycled views are reused as they are, so every property below, including badge
        // visibility, is set again on each call.
        View converted = convertView;
        if (converted == null) {
            converted = View.inflate(this.activity, R.layout.grid_item_home_tile, null);
        }

        final Button button = converted.findViewById(R.id.btnIcon);
        final int buttonSize = this.getButtonSize();
        // getButtonSize is called for every tile, and its result is passed as the size argument
        // together with the icon and tint.
        ViewUtils.setStatefulButtonBackground(button, this.iconIds.get(position), this.tintColor, buttonSize);

        // The share tile's label id is replaced by a literal string. Every other tile shows its
        // label resource.
        if (this.labelIds.get(position) == R.string.home_label_third_party_apps) {
            button.setText("name thirdpartymodulesettings");
        } else {
            button.setText(this.labelIds.get(position));
        }

        // The string tag, e.g. "homescreen_settings", identifies the tile on the button and also
        // serves as its accessibility description.
        button.setTag(this.tags.get(position));
        button.setContentDescription(this.tags.get(position));

        final RelativeLayout badgeContainer = converted.findViewById(R.id.relativeLayoutBadgeNumber);
        final TextView badgeText = converted.findViewById(R.id.textViewBadgeNumber);

        // Only the messages, documents, pictures and doc scanner tiles carry a badge
        if (this.messagesEnabled && this.iconIds.contains(R.drawable.home_tile_messages)
                && position == this.iconIds.indexOf(R.drawable.home_tile_messages)) {
            // Only the first matching branch binds a badge. For example, at the messages tile's
            // position with messagesEnabled true, the later checks are skipped.
            bindMessagesBadge(badgeText, badgeContainer);
        } else if (this.isTablet && this.dataSource.hasItems() && this.iconIds.contains(R.drawable.home_tile_documents)
                && position == this.iconIds.indexOf(R.drawable.home_tile_documents)) {
            // The documents badge also needs isTablet and a live hasItems call, on top of the tile
            // being present at this position.
            bindDocumentsBadge(badgeText, badgeContainer);
        } else if (this.picturesEnabled && this.iconIds.contains(R.drawable.home_tile_pictures)
                && position == this.iconIds.indexOf(R.drawable.home_tile_pictures)) {
            bindPicturesBadge(badgeText, badgeContainer);
        } else if (this.docScannerEnabled && this.iconIds.contains(R.drawable.home_tile_doc_scanner)
                && position == this.iconIds.indexOf(R.drawable.home_tile_doc_scanner)) {
            bindDocScannerBadge(badgeText, badgeContainer);
        } else {
            // Hiding is needed because a recycled view may still show the badge from the tile it
            // last displayed.
            badgeContainer.setVisibility(View.GONE);
        }

        // The root view carries the icon resource id as its tag and that id's decimal string as
        // its content description.
        converted.setTag(this.iconIds.get(position));
        converted.setContentDescription(this.iconIds.get(position).toString());
        return converted;
    }

    /**
     * Fetches the unread count on every bind. A count above zero is shown as text, e.g. 3 becomes
     * "3", and zero or less hides the container.
     */
    public final void bindMessagesBadge(final TextView badgeText, final RelativeLayout badgeContainer) {
        final long unreadMessages = this.badgeSource.getUnreadCount();
        if (unreadMessages > 0) {
            badgeText.setText(String.valueOf(unreadMessages));
            badgeContainer.setVisibility(View.VISIBLE);
        } else {
            badgeContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Same pattern as the messages badge, using dataSource.getCount.
     */
    public final void bindDocumentsBadge(final TextView badgeText, final RelativeLayout badgeContainer) {
        final long documentCount = this.dataSource.getCount();
        if (documentCount > 0) {
            badgeText.setText(String.valueOf(documentCount));
            badgeContainer.setVisibility(View.VISIBLE);
        } else {
            badgeContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Same pattern, using the picture count from tagSource.
     */
    public final void bindPicturesBadge(final TextView badgeText, final RelativeLayout badgeContainer) {
        final int pictureCount = this.tagSource.countPictures();
        if (pictureCount > 0) {
            badgeText.setText(String.valueOf(pictureCount));
            badgeContainer.setVisibility(View.VISIBLE);
        } else {
            badgeContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Same pattern, using the scanner document count.
     */
    public final void bindDocScannerBadge(final TextView badgeText, final RelativeLayout badgeContainer) {
        final int documentCount = this.scannerSource.getDocumentCount();
        if (documentCount > 0) {
            badgeText.setText(String.valueOf(documentCount));
            badgeContainer.setVisibility(View.VISIBLE);
        } else {
            badgeContainer.setVisibility(View.GONE);
        }
    }

    /**
     * getDimension yields pixels as float. The three values are truncated to int and handed to
     * ViewUtils.calculateGridColumnCount, whose result is returned. The resources are reread on
     * every getView call.
     */
    public final int getButtonSize() {
        final int staticMargin = (int) this.activity.getResources().getDimension(R.dimen.grid_button_margin);
        final int flexibleMargin = (int) this.activity.getResources().getDimension(R.dimen.grid_button_spacing);
        final int buttonSize = (int) this.activity.getResources().getDimension(R.dimen.grid_button_size);
        final int columns = ViewUtils.calculateGridColumnCount(this.activity, buttonSize, flexibleMargin, staticMargin);
        return columns;
    }
}
