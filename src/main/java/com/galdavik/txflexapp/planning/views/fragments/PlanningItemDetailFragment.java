/*
 * Shows the detail page for one planning item (a trip, job, product or place), chosen from the
 * fragment's argument ids, and builds a column of tappable links for it. onCreate reads the
 * arguments through bindExtraInfo, which loads the item from the at-home or the regular planning
 * controller, fetches hyperlink configuration and starts a read check. onCreateView then inflates
 * the layout, and updateUi fills the texts and rebuilds the links. Each link row carries its
 * target and kind as view tags, and onClick reads them back to open a browser, start a download,
 * place a call, navigate or launch a third-party app. Finished downloads come back through
 * onDownloadComplete.
 */
package com.galdavik.txflexapp.planning.views.fragments;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.flex.FlexApplication;
import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.controllers.instructionSet.IInstructionsetController;
import com.galdavik.txflexapp.core.communication.ServerCommunicationControl;
import com.galdavik.txflexapp.core.communication.rest.DownloadTask;
import com.galdavik.txflexapp.core.views.activities.FragmentBaseActivity;
import com.galdavik.txflexapp.core.views.fragments.BaseFragment;
import com.galdavik.txflexapp.enums.ActionIdType;
import com.galdavik.txflexapp.factories.PlanningHyperLinkFactory;
import com.galdavik.txflexapp.helpers.FileDownloadHelper;
import com.galdavik.txflexapp.helpers.PhoneCallHelper;
import com.galdavik.txflexapp.helpers.ThirdPartyIntentHelper;
import com.galdavik.txflexapp.helpers.WebBrowserHelper;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.parsers.NavigationParser;
import com.galdavik.txflexapp.planning.controllers.IPlanningAtHomeController;
import com.galdavik.txflexapp.planning.controllers.IPlanningController;
import com.galdavik.txflexapp.planning.models.db.PlanningConfigDAL;
import com.galdavik.txflexapp.planning.models.domain.JobItem;
import com.galdavik.txflexapp.planning.models.domain.PlaceItem;
import com.galdavik.txflexapp.planning.models.domain.PlanningContext;
import com.galdavik.txflexapp.planning.models.domain.PlanningHyperLink;
import com.galdavik.txflexapp.planning.models.domain.ProductItem;
import com.galdavik.txflexapp.planning.models.domain.TripItem;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import com.galdavik.txflexapp.route.RouteNavigation;
import com.galdavik.txflexapp.route.controllers.IRouteController;
import com.galdavik.txflexapp.route.model.Route;
import com.galdavik.txflexapp.utility.RxEventUtils;
import com.galdavik.txflexapp.utility.SharedPreferencesUtility;
import com.galdavik.txflexapp.utility.ToastUtility;
import com.galdavik.txflexapp.utility.Utility;
import app.events.SharedPreferencesWrapper;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PlanningItemDetailFragment extends BaseFragment implements View.OnClickListener, DownloadTask.DownloadCallback {

    private final String TAG = PlanningItemDetailFragment.class.getSimpleName();
    private TextView titleBarTextView;
    private TextView titleTextView;
    private TextView activityTextView;
    private TextView commentTextView;
    private TextView execDateTextView;
    private Button backButton;

    /**
     * bindExtraInfo assigns only the field that matches the chosen level on each call, and
     * updateUi renders every one of these four that is non-null.
     */
    private TripItem tripItem;
    private PlaceItem placeItem;
    private ProductItem productItem;
    private JobItem jobItem;
    private View topBar;
    /**
     * Third-party app entries for the shown item, loaded in updateUi and turned into share rows by
     * bindThirdPartyLinks, which runs later in the same pass.
     */
    private JSONArray thirdPartyConfig;
    // used to switch labels and services
    private boolean isCallForAtHome;
    /**
     * Hyperlink definitions fetched in bindExtraInfo for the current planning context; bindLinks
     * turns them into website, download and phone rows and checks them for null or empty first.
     */
    private String[] configValue;
    /**
     * Created in onCreate only when isTxGoDevice(true) holds. While it stays null, onClick always
     * uses plain coordinate navigation instead of route navigation.
     */
    private RouteNavigation routeNavigation = null;
    /**
     * These four fields are set by PlanningItemDetailFragment_MembersInjector. bindExtraInfo uses
     * them during onCreate, so injection must have happened by then.
     */
    @Inject
    IPlanningController planningController;
    @Inject
    IPlanningAtHomeController planningAtHomeController;
    @Inject
    IRouteController routeController;
    @Inject
    IInstructionsetController instructionsetController;


    /**
     * Preference store obtained in onCreate; bindLinks reads the navigation app value and its
     * label from it.
     */
    SharedPreferencesWrapper shrdWrapper ;
    public PlanningItemDetailFragment() {

    }

    /**
     * The arguments must be set, because a null bundle fails on the first read. isCallForAtHome is
     * read before bindExtraInfo because it decides which controller loads the item.
     */
    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shrdWrapper=SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext());
        Bundle bundle = this.getArguments();
        isCallForAtHome = bundle.getBoolean("KEY_HOME_SCREEN", false);
        bindExtraInfo(bundle);
        if (SharedPreferencesUtility.isTxGoDevice(true)) {
            routeNavigation = new RouteNavigation();
        }

    }


    /**
     * Reloads the item from the current arguments and redraws the page. It relies on getView(), so
     * it is only usable after onCreateView has returned a view. Item fields from an earlier bind
     * are not cleared here, and updateUi renders every non-null one.
     */
    public void renderView() {
        final Bundle bundle = this.getArguments();
        bindExtraInfo(bundle);
        updateUi(getView());
    }
    /**
     * Picks the level by precedence: trip, then job, then product, then place. A non-zero TripId
     * wins whatever the others hold, and place is used only when the other three ids are 0.
     * Example: TripId 0, JobId 5, prodId 7 gives JOB with id 5, loaded through getJobNoChildren.
     * The keys are case-sensitive exactly as written.
     */
    private void bindExtraInfo(Bundle bundle) {

        long prodId = bundle.getLong("prodId", 0);
        long placeId = bundle.getLong("placeId", 0);
        long jobId = bundle.getLong("JobId", 0);
        long tripId = bundle.getLong("TripId", 0);

        PlanningContext context = new PlanningContext();

        if (tripId == 0) {
            if (jobId == 0) {
                if (prodId == 0) {
                    context.setPlanningLevel(PlanningLevel.PLACE);
                    context.setPlanningId(placeId);
                    placeItem =(isCallForAtHome)? planningAtHomeController.getPlace(placeId): planningController.getPlace(placeId) ;
                } else {
                    context.setPlanningLevel(PlanningLevel.PRODUCT);
                    context.setPlanningId(prodId);
                    productItem = (isCallForAtHome)?planningAtHomeController.getProduct(prodId):planningController.getProduct(prodId);
                }
            } else {
                context.setPlanningLevel(PlanningLevel.JOB);
                context.setPlanningId(jobId);
                jobItem =(isCallForAtHome)? planningAtHomeController.getJobNoChildren(jobId): planningController.getJobNoChildren(jobId) ;
            }

        } else {
            context.setPlanningLevel(PlanningLevel.TRIP);
            context.setPlanningId(tripId);
            tripItem = (isCallForAtHome)?planningAtHomeController.getTrip(tripId):planningController.getTrip(tripId);
        }
        //Get Activity from SharedPreferences
        context.getActionContext().setActionId((Integer.parseInt(SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext()).getValue("ActionId", "0"))));
        // Both stored values are strings parsed with parseInt/parseLong. A missing key yields 0,
        // while a non-numeric stored value throws NumberFormatException.
        context.getActionContext().setSelectionTime(Long.parseLong(SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext()).getValue("SelectionTime", "0")));

        // The context, with its level, id and action fields already set, selects the configuration
        // returned for key "202". The result may be null or empty.
        configValue=PlanningConfigDAL.getInstance().getConfiguration("202", context);
        // Must come after setPlanningLevel/setPlanningId, because the read check passes both on to
        // the controller.
        checkItemAlreadyRead(context);
    }


    /**
     * Start to check if something has already been read or not (reportreads)
     */
    private void checkItemAlreadyRead(PlanningContext context) {

        // At-home items are always checked. Regular items are checked only on a TxGo device or
        // when server communication is allowed; otherwise no check starts.
        if(isCallForAtHome) {
           planningAtHomeController.checkIfAlreadyRead(context.getPlanningLevel(), context.getPlanningId());
        } else {
            if (SharedPreferencesUtility.isTxGoDevice(false)) {
                planningController.checkIfAlreadyRead(context.getPlanningLevel(), context.getPlanningId());
            } else if (ServerCommunicationControl.getInstance().communicationAllowed()) {
                planningController.checkIfAlreadyRead(context.getPlanningLevel(), context.getPlanningId());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_planning_item_details, container, false);

        initView(rootView);

        return rootView;
    }

    /**
     * Runs from onCreateView, after onCreate has bound the item, so the updateUi call at the end
     * already has data to show.
     */
    @Override
    protected void initView(View view) {

        topBar = view.findViewById(R.id.top_bar);
        // The home logo click goes through an Rx stream. Its Disposable is added to
        // compositeDisposable so it is tracked with the fragment's other subscriptions.
        Disposable homeLogoReference = RxEventUtils.bindClickEvent((ImageView) view.findViewById(R.id.home_logo), this);
        compositeDisposable.add(homeLogoReference);

        titleTextView = view.findViewById(R.id.titleTextView);
        titleBarTextView = view.findViewById(R.id.title_text);
        activityTextView = view.findViewById(R.id.activityTextView);
        commentTextView = view.findViewById(R.id.commentTextView);
        execDateTextView = view.findViewById(R.id.execDateTextView);
        // backButton must be found before updateUi runs, because updateUi sets its text and color.
        backButton = view.findViewById(R.id.back_button);
        backButton.setOnClickListener(this);
        updateUi(view);
    }

    /**
     * Renders the item fields in the order trip, place, job, product. If more than one is
     * non-null, the later one overwrites the title, the comment and thirdPartyConfig. Only trips
     * and places show the execution date, and only places show the activity name. thirdPartyConfig
     * is set here before bindLinks reads it.
     */
    private void updateUi(View view) {
        setTopBarColor(topBar);
        backButton.setText(getText(R.string.back_button_text));
        setButtonColor(backButton);
        setTextColor(titleTextView);
        if (tripItem != null) {
            setMarqueeText(getString(R.string.planning), titleBarTextView);
            titleTextView.setText(tripItem.getTripName());
            // Start and end times are boxed into Long for Utility.parseArrivalDate, which builds
            // the date text shown.
            execDateTextView.setText(Utility.parseArrivalDate(Long.valueOf(tripItem
                    .getStartExDate()), Long.valueOf(tripItem.getEndExDate())));
            commentTextView.setText(tripItem.getComment());
            titleTextView.setVisibility(View.VISIBLE);
            execDateTextView.setVisibility(View.VISIBLE);
            commentTextView.setVisibility(View.VISIBLE);
            thirdPartyConfig = PlanningConfigDAL.getInstance().getThirdPartyModulesSettings("thirdParty", tripItem.getTripId(), PlanningLevel.TRIP);
        }

        if (placeItem != null) {
            setMarqueeText(getString(R.string.planning), titleBarTextView);
            titleTextView.setText(placeItem.getPlaceName());
            execDateTextView.setText(Utility.parseArrivalDate(Long.valueOf(placeItem.getStartExDate()), Long.valueOf(placeItem.getEndExDate())));
            commentTextView.setText(placeItem.getComment());
            String actionName = getActivityName();
            activityTextView.setText(actionName);
            activityTextView.setVisibility(View.VISIBLE);
            titleTextView.setVisibility(View.VISIBLE);
            execDateTextView.setVisibility(View.VISIBLE);
            commentTextView.setVisibility(View.VISIBLE);

            thirdPartyConfig = PlanningConfigDAL.getInstance().getThirdPartyModulesSettings("thirdParty", placeItem.getPlaceId(), PlanningLevel.PLACE);
        }

        if (jobItem != null) {
            setMarqueeText(getString(R.string.planning), titleBarTextView);
            titleTextView.setText(jobItem.getJobName());
            commentTextView.setText(jobItem.getComment());
            titleTextView.setVisibility(View.VISIBLE);
            commentTextView.setVisibility(View.VISIBLE);
            thirdPartyConfig = PlanningConfigDAL.getInstance().getThirdPartyModulesSettings("thirdParty", jobItem.getJobId(), PlanningLevel.JOB);
        }

        if (productItem != null) {
            setMarqueeText(getString(R.string.planning), titleBarTextView);
            titleTextView.setText(productItem.getProductName());
            commentTextView.setText(productItem.getComment());
            titleTextView.setVisibility(View.VISIBLE);
            commentTextView.setVisibility(View.VISIBLE);
            thirdPartyConfig = PlanningConfigDAL.getInstance().getThirdPartyModulesSettings("thirdParty", productItem.getProductId(), PlanningLevel.PRODUCT);
        }

        bindLinks(view);
    }

    /**
     * Called only when placeItem is set. At home, the place carries the action name itself;
     * otherwise the name is looked up by the planned action id through the instruction set
     * controller.
     */
    private String getActivityName() {
        if(isCallForAtHome) {
          return  placeItem.getPlannedActionname();
        }
        else {
           return instructionsetController.getActivityName(ActionIdType.ACTION, placeItem.getPlannedActionId(), false);
        }
    }

    /**
     * Rebuilds the link column from scratch, since removeAllViews keeps a second render from
     * duplicating rows. Rows are appended in this order: navigation, third-party shares, then
     * configured hyperlinks.
     */
    private void bindLinks(View view) {
        LinearLayout linearLayout = view.findViewById(R.id.linkContainer);
        linearLayout.removeAllViews();

        String navValue = shrdWrapper.getValue("navigation", "");
        String navName = shrdWrapper.getValue("navigation_name","");

        // A route id other than 0 or -1 means the place is linked to a route. If the route is
        // cached, its name labels the navigation row. If not, a route request is sent and no
        // navigation row appears on this render.
        if (placeItem!= null && placeItem.getRouteId() != 0 && placeItem.getRouteId() != -1) {
            Log.d(TAG, "The place has route "+placeItem.getRouteId()+" link "+placeItem.getRouteLinkParameter());
            Route route = routeController.getRoute(placeItem.getRouteId());
            if(route != null) {
                bindNavIcon(view,route .getName());
            } else {
                Log.d(TAG, "No route was found even though the planning indicates a route, requesting route: "+placeItem.getRouteId());
                routeController.requestRoute(placeItem.getRouteId());
            }

        } else if (placeItem!= null && placeItem.getLatitude() != -1 && placeItem.getLongitude() != -1
                && placeItem.getLatitude() != 0 && placeItem.getLongitude() != 0 && !TextUtils.isEmpty(navValue)) {
            // Without a route, a navigation row is added only when both coordinates are set
            // (neither 0 nor -1) and a navigation app value is stored. The stored navigation_name
            // becomes the label.
            bindNavIcon(view, navName);
        }
        bindThirdPartyLinks(view);
        // When configValue is null or empty, no hyperlink rows are added.
        if ((configValue != null) && (configValue.length != 0)) {
            List<PlanningHyperLink> planningHyperlinks = PlanningHyperLinkFactory.createPlanningHyperlinks(configValue);

            if (planningHyperlinks != null && !planningHyperlinks.isEmpty()) {
                for (PlanningHyperLink hyperLink : planningHyperlinks) {
                    inflatePlanningHyperlink(view, hyperLink);
                }
            }
        }
    }

    /**
     * An entry that is not a JSON object is logged and skipped, so one bad entry does not stop the
     * others.
     */
    private void bindThirdPartyLinks(View view) {
        JSONObject configObj;
        if (thirdPartyConfig != null && thirdPartyConfig.length() > 0) {
            for (int i = 0; i < thirdPartyConfig.length(); i++) {
                try {
                    configObj = thirdPartyConfig.getJSONObject(i);
                    bindThirdPartyIcon(view, configObj);
                } catch (JSONException e) {
                    Log.e(TAG, "Invalid JSON object for third party config", e);
                }
            }
        }
    }

    private void bindNavIcon(View view, String value) {
        addLinkToLinearLayout(view, value, R.drawable.planning_property_navigation, null, "navigation", null, null);
    }

    /**
     * The name is trimmed, and a missing, empty or blank name falls back to the share_no_name
     * string. If name exists but action does not, getString("action") throws after sharingName is
     * already set, so the given name is kept.
     */
    private void bindThirdPartyIcon(View view, JSONObject configObject) {
        String sharingName = null;

        try {
            if (configObject.has("name")) {
                sharingName = configObject.getString("name").trim();
                Log.d("TAG", "intent action: " + configObject.getString("action"));
            }
        } catch (JSONException e) {
            Log.e(TAG, "Invalid JSON object", e);
        }

        if (configObject != null) {
            if (sharingName == null || TextUtils.isEmpty(sharingName) || sharingName.isEmpty()) {
                sharingName = getString(R.string.share_no_name);
            }

            // Tagged "share", with the config object as the second tag; onClick hands that object
            // to ThirdPartyIntentHelper.
            addLinkToLinearLayout(view, sharingName, R.drawable.planning_property_share, null, "share", configObject, null);
        }
    }

    /**
     * Inflates one row and stores what onClick needs as tags on its TextView. uriTag becomes the
     * plain tag (the link target), objectTag goes under R.attr.object (the link kind that onClick
     * switches on), and secondObjectTag goes under R.attr.secondObject. Null arguments leave their
     * tag unset, so getTag returns null for them. Every row's TextView shares the id
     * R.id.textView, which routes all rows to one case in onClick.
     */
    private void addLinkToLinearLayout(View view, String label, int icon, Object uriTag, Object objectTag, Object secondObjectTag, Object imageViewTag) {
        LayoutInflater vi = LayoutInflater.from(view.getContext());

        LinearLayout linearLayout = view.findViewById(R.id.linkContainer);
        View newView = vi.inflate(R.layout.row_text_view, linearLayout, false);
        TextView textView = newView.findViewById(R.id.textView);
        setTextColor(textView);
        textView.setOnClickListener(this);
        textView.setText(label);
        // Underlines the label by OR-ing the flag into the existing paint flags, so the other
        // flags are kept.
        textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        textView.setAutoLinkMask(Linkify.ALL);
        if (uriTag != null) {
            textView.setTag(uriTag);
        }

        if (objectTag != null) {
            textView.setTag(R.attr.object, objectTag);
        }

        if (secondObjectTag != null) {
            textView.setTag(R.attr.secondObject, secondObjectTag);
        }
        ImageView imageView = newView.findViewById(R.id.imageview_planning);
        layerView(imageView, icon);


        if (imageViewTag != null) {
            imageView.setTag(imageViewTag);
        }
        linearLayout.addView(newView);
    }

    /**
     * Only website, download and phone types get a row. Any other type leaves icon at 0 and
     * returns without adding anything. The type's value becomes the kind tag that onClick compares
     * with "0", "1" and "2".
     */
    public void inflatePlanningHyperlink(View view, PlanningHyperLink planningHyperLink) {
        int icon = 0;
        switch (planningHyperLink.getType()) {
            case WEBSITE:
                icon = R.drawable.planning_property_url_browser;
                break;
            case DOWNLOAD:
                icon = R.drawable.planning_property_url_download;
                break;
            case PHONE_NUMBER:
                icon = R.drawable.planning_property_phone_call;
                break;
            default:
                break;
        }

        if (icon == 0) {
            return;
        }

        addLinkToLinearLayout(view, planningHyperLink.getLabel(), icon, planningHyperLink.getUri(), planningHyperLink.getType().getValue(), null, planningHyperLink.getType().getValue());
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.back_button:
                getActivity().onBackPressed();
                break;

            case R.id.home_logo:
                LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.UI,
                        "PlanningItemDetailFragment pro_home_logo pressed");
                ((FragmentBaseActivity) getActivity()).startHomeActivity();
                break;

            case R.id.textView:
                // Target and kind come from the tags set in addLinkToLinearLayout. The target is
                // null for navigation and share rows, which do not use it.
                String uriString = (String) v.getTag();
                String type = (String) v.getTag(R.attr.object);
                // "0" opens the target in a browser, "1" downloads it with this fragment as the
                // callback, and "2" dials it.
                if (type.equalsIgnoreCase("0")) {
                    WebBrowserHelper.navigateToUri(getActivity(), uriString);
                } else if (type.equalsIgnoreCase("1")) {
                    FileDownloadHelper.loadDataFromUrl(getActivity(), uriString, this);
                } else if (type.equalsIgnoreCase("2")) {
                    PhoneCallHelper.callPhoneNumber(getActivity(), uriString);
                } else if (type.equalsIgnoreCase("navigation")) {
                    Intent i = null;
                    // Coordinate navigation is used when routeNavigation was not created, when
                    // there is no place, or when the place has no route (id 0 or -1).
                    // resolveActivity checks that some app can take the intent before it is
                    // started; otherwise a toast is shown instead.
                    if ((routeNavigation == null) || (placeItem == null) || placeItem.getRouteId() == 0 || placeItem.getRouteId() == -1) {
                        if (placeItem != null) {
                            i = NavigationParser.getNavigationIntent("" + placeItem.getLatitude(), "" + placeItem.getLongitude());
                        }

                        if (i != null) {
                            PackageManager packageManager = FlexApplication.getAppContext().getPackageManager();
                            if (packageManager.resolveActivity(i, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                                getActivity().startActivity(i);
                            } else {
                                ToastUtility.showToastMessage(getActivity(), getString(R.string.msg_no_application_available_to_handle_this_request));
                            }
                        } else {
                            ToastUtility.showToastMessage(getActivity(), getString(R.string.invalid_intent_definition));
                        }
                    } else {
                        // Route path: the cached route may be adjusted by the place's link
                        // parameter before it is launched.
                        Log.d(TAG, "The place bean has route "+placeItem.getRouteId()+" link "+placeItem.getRouteLinkParameter());
                        Route route = routeController.getRoute(placeItem.getRouteId());
                        if(route != null) {
                            final int linkBehaviour = placeItem.getRouteLinkParameter();
                            // Parameter 2 appends the place's coordinates as an endpoint.
                            // Parameter 3 first removes the top sequence and then appends them.
                            // Any other value launches the route unchanged. Endpoints are added
                            // only when both coordinates are non-zero; otherwise a critical log
                            // entry is written.
                            switch(linkBehaviour) {
                                case 2:
                                    if(placeItem.getLatitude() != 0 && placeItem.getLongitude() != 0) {
                                        route.addEndpoint(Long.valueOf(placeItem.getLatitude()), Long.valueOf(placeItem.getLongitude()));
                                    } else {
                                        LogUtility.log(LogLevel.LOGLEVEL_CRITICAL, LogType.FLEX, "Place "+placeItem.getPlaceId()+" with route "+placeItem.getRouteId()+" has parameter 2 as routelinkparameter though there is latitude and longitude defined");
                                    }
                                    break;

                                case 3:
                                    route.removeTopSequence();
                                    if(placeItem.getLatitude() != 0 && placeItem.getLongitude() != 0) {
                                        route.addEndpoint(Long.valueOf(placeItem.getLatitude()), Long.valueOf(placeItem.getLongitude()));
                                    } else {
                                        LogUtility.log(LogLevel.LOGLEVEL_CRITICAL, LogType.FLEX, "Place "+placeItem.getPlaceId()+" with route "+placeItem.getRouteId()+" has parameter 2 as routelinkparameter though there is latitude and longitude defined");
                                    }
                                    break;
                            }
                        }
                        if(routeNavigation != null) {
                            routeNavigation.launchRoute(route);
                        }
                    }
                }
                // Checked separately from the chain above. Only share rows carry this kind, so the
                // two branches never both act on one click.
                if (type.equalsIgnoreCase("share")) {
                    JSONObject configObject = (JSONObject) v.getTag(R.attr.secondObject);
                    ThirdPartyIntentHelper.launchThirdPartyApplication(getActivity(), configObject);
                }
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1010 is handled: its result code is logged and shown in a short toast.
        if (1010 == requestCode) {
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX,
                    "Planning shares withResult, resultCode = " + resultCode);
            Toast.makeText(
                    getActivity(),
                    "Starting the activity with a result, result code = "
                            + resultCode, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // routeNavigation exists only on TxGo devices, so it is released only when it was created.
        if(routeNavigation!= null) {
            routeNavigation.cleanup();
        }
    }

    /**
     * Progress updates are ignored.
     */
    @Override
    public void downloadProgress(String id, int progress) {

    }

    @Override
    public void onDownloadComplete(String id, File file, Object reference, com.galdavik.txflexapp.core.communication.rest.Error error) {
        // Opens the file only on success, meaning no error and a non-null file that exists on
        // disk; otherwise nothing is shown.
        if(error == null && file != null && file.exists()) {
            FileDownloadHelper.loadFileData(getActivity(), file);
        }
    }
}
