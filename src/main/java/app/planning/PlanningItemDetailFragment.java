/*
 * Shows one planning item (a trip, place, job or product) chosen by the ids in the fragment
 * arguments, and reads it from the home repository or the remote repository depending on the
 * home-screen flag. onCreate loads the item, marks it read, fetches the configured link values and
 * may refresh the place's route. onCreateView binds the header views; populateViews then fills
 * them and reads the item's third-party share config, after which refreshLinks rebuilds the link
 * rows. Each row stores its target in view tags, which onClick reads to open a browser, download a
 * file, dial, navigate or start a share intent. The repositories and route service must be
 * assigned before onCreate, because loading uses them.
 */
package app.planning;

import navigation.BrilabexRouteLauncher;

import android.app.Activity;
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

import app.base.HomeBaseActivity;
import app.codes.ActionType;
import app.events.SharedPreferencesWrapper;
import app.flex.FlexApplication;
import app.flex.helpers.LinkParser;
import app.helper.DialHelper;
import app.helper.FileDownloadHelper;
import com.galdavik.txflexapp.helpers.WebBrowserHelper;
import app.helper.ThirdPartyIntentHelper;
import app.instructionset.InstructionSetService;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import app.pallet.Job;
import app.pallet.LocationInfo;
import app.pallet.PlaceItem;
import app.pallet.PlanningEntry;
import app.pallet.ProductItem;
import app.pallet.Trip;
import app.planning2.AtHomePlanningContract;
import app.planning2.PlanningRepository;
import app.planning3.PlanningConfigDal;
import app.request.DownloadTask;
import app.request.RequestError;
import app.route.RouteService;
import app.route2.Track;
import bluetooth.control.ServerCommunicationControl;
import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.parsers.NavigationParser;
import com.galdavik.txflexapp.utility.RxClickUtility;
import com.galdavik.txflexapp.utility.SharedPrefsUtility;
import com.galdavik.txflexapp.utility.TimeUtility;
import com.galdavik.txflexapp.utility.ToastUtil;
import com.galdavik.txflexapp.utility.Utility;
import java.io.File;
import java.util.List;
import io.reactivex.disposables.Disposable;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import ui.fragment.BaseFragment2;

public final class PlanningItemDetailFragment extends BaseFragment2 implements View.OnClickListener, DownloadTask.DownloadListener {

	/**
	 * place, product, job and trip are set by loadPlanningItem, which fills only the one matching
	 * the argument ids; populateViews fills the header from whichever of them is non-null.
	 */
	public PlaceItem place;

	public ProductItem product;

	public Job job;

	public Trip trip;

	/**
	 * Used whenever isHomeScreen is false; homeRepository serves the same lookups and markAsRead
	 * when it is true.
	 */
	public PlanningRepository remoteRepository;

	public AtHomePlanningContract homeRepository;

	public View headerView;

	public TextView nameView;

	public TextView statusView;

	public TextView actionView;

	public TextView detailView;

	public TextView titleView;

	public Button actionButton;

	/**
	 * Used only by resolveActionUrl, to turn a place's planned action id into display text when
	 * not on the home screen.
	 */
	public InstructionSetService downloadManager;

	/**
	 * Raw values configured under key "202" for the loaded item; refreshLinks parses them into
	 * hyperlink rows.
	 */
	public String[] links;

	/**
	 * JSON array read by populateViews for the item's planning level; addThirdPartyRows turns each
	 * object into a share row.
	 */
	public JSONArray thirdPartyConfig;

	/**
	 * Set in onCreate only on supported devices. When it is null, navigation clicks fall back to a
	 * coordinate intent instead of launching a route.
	 */
	public BrilabexRouteLauncher navigationHandler = null;

	/**
	 * Read from the KEY_HOME_SCREEN argument; it selects the repository for every lookup and for
	 * markAsRead.
	 */
	public boolean isHomeScreen;
	public SharedPreferencesWrapper preferences;
	public RouteService routeManager;

	/**
	 * Expects place to be non-null; populateViews calls it only inside its place block.
	 */
	private String resolveActionUrl() {
		if (isHomeScreen) {
			return place.getPlannedActionName();
		}
		return downloadManager.getDisplayText(ActionType.ACTION, place.getPlannedActionId(), false);
	}

	/**
	 * Inflates one row and appends it to project_planning_link_container. The default tag holds
	 * the target address, the planning_link_type tag holds the code that onClick switches on, and
	 * the additionalInfo tag holds share JSON; a null argument leaves its tag unset. onClick casts
	 * the default tag and the type tag to String. The last argument is tagged on the icon, not on
	 * the text.
	 */
	public final void addLinkRow(final View view, String text, int res, Object address, Object code, Object additionalInfo, Object type) {
		LayoutInflater layoutInflater = LayoutInflater.from(view.getContext());
		LinearLayout project_planning_link_container = view.findViewById(R.id.project_planning_link_container);
		final View linkContainer = layoutInflater.inflate(R.layout.project_planning_link, project_planning_link_container, false);
		TextView link = linkContainer.findViewById(R.id.planning_link);
		styleTextView(link);
		link.setOnClickListener(this);
		link.setText(text);
		// OR-ing in Paint.UNDERLINE_TEXT_FLAG underlines the text while keeping the flags
		// already set.
		link.setPaintFlags(link.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		// Linkify.ALL: web, email, phone and map addresses.
		link.setAutoLinkMask(Linkify.ALL);
		if (address != null)
			link.setTag(address);
		if (code != null)
			link.setTag(R.attr.planning_link_type, code);
		if (additionalInfo != null)
			link.setTag(R.attr.planning_link_additionalInfo, additionalInfo);

		// The icon view is looked up by the same id whatever the link kind; only the drawable
		// passed in res changes.
		ImageView linkIcon = linkContainer.findViewById(R.id.image_phone);
		applyIcon(linkIcon, res);
		if (type != null)
			linkIcon.setTag(type);

		// Rows are appended in call order, so the order of calls in refreshLinks is the order the
		// rows appear on screen.
		project_planning_link_container.addView(linkContainer);
	}

	/**
	 * Missing ids default to 0. A non-zero trip id wins; otherwise loadPlanningTarget picks job,
	 * then product, then place. For example, TripId 0, JobId 0, prodId 5 and placeId 9 loads
	 * product 5.
	 */
	public final void loadPlanningItem(Bundle arguments, boolean autoRefresh) {
		long pid = arguments.getLong("prodId", 0L);
		long plid = arguments.getLong("placeId", 0L);
		long jID = arguments.getLong("JobId", 0L);
		long tID = arguments.getLong("TripId", 0L);

		final PlanningEntry planningBean = new PlanningEntry();

		if (tID == 0) {
			loadPlanningTarget(pid, plid, jID, planningBean);
		} else {
			planningBean.setItemType(PlanningLevel.TRIP);
			planningBean.setItemId(tID);
			trip = isHomeScreen ? homeRepository.findTrip(tID) : remoteRepository.findTrip(tID);
		}
		// Both preferences are stored as strings and parsed here; the default "0" gives 0, while a
		// non-numeric value throws NumberFormatException out of this method.
		planningBean.getDuration().setCount(Integer.parseInt(SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext()).readString("ActionId", "0")));
		planningBean.getDuration().setStamp(Long.parseLong(SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext()).readString("SelectionTime", "0")));
		// The entry's type, id and duration must be set before this lookup, since the whole entry
		// is passed in.
		links = PlanningConfigDal.getInstance().getValuesFor("202", planningBean);
		updateDetails(planningBean);
		// onCreate passes true and reloadItem passes false, so a reload never asks for the route
		// again.
		if (autoRefresh) {
			if (place != null && place.getRouteId() > 0) {
				long seconds2000 = TimeUtility.getSecondsSince2000();
				Track route = routeManager.getRoute(place.getRouteId());
				// A route is requested with the flag false when none is stored, and with true when
				// the stored route's start plus 900 seconds is already past. For example, a start
				// of 1000 and a now of 1901 gives 1900 < 1901, so it refreshes.
				if (route == null) {
					routeManager.refreshRoute(place.getRouteId(), false);
				} else if (route.getStartTime() + 900L < seconds2000) {
					// the stored route is older than 15 minutes
					routeManager.refreshRoute(place.getRouteId(), true);
				}
			}
		}
	}

	/**
	 * Rebuilds every link row in the order navigation row, share rows, then configured hyperlinks.
	 * It must run after populateViews has set thirdPartyConfig.
	 */
	public final void refreshLinks(View rootView, boolean clear) {
		LinearLayout linearLayout = rootView.findViewById(R.id.project_planning_link_container);
		// Clearing first keeps repeated calls, as from reloadItem, from duplicating rows.
		linearLayout.removeAllViews();
		String navigation = preferences.readString("navigation", "");
		String navigationPresentation = preferences.readString("navigation_name", "");
		boolean hasRoute = place != null && place.getRouteId() != 0 && place.getRouteId() != -1;
		// A route id of 0 or -1 means no route. Any other id labels the navigation row with the
		// stored route's title.
		if (hasRoute) {
			Log.d("PlanningItemDetailFragment", "The place has route " + place.getRouteId() + " link " + place.getRouteLinkParameter());
			Track route = routeManager.getRoute(place.getRouteId());
			if (route != null) {
				addNavigationRow(rootView, route.getTitle());
			} else {
				Log.d("PlanningItemDetailFragment", "No route was found even though the planning indicates a route, requesting route: " + place.getRouteId());
				// No navigation row is added on this pass. One appears only from a later
				// refreshLinks once getRoute returns the route.
				routeManager.refreshRoute(place.getRouteId(), false);
			}
		} else if (!(place == null || place.getLatitude() == -1 || place.getLongitude() == -1 || place.getLatitude() == 0 || place.getLongitude() == 0)) {
			// Reached only for a place without a route whose latitude and longitude are both
			// something other than 0 and -1. The row appears only when the navigation preference
			// is non-empty, and its label comes from navigation_name.
			if (!TextUtils.isEmpty(navigation)) {
				addNavigationRow(rootView, navigationPresentation);
			}
		}

		addThirdPartyRows(rootView);

		// Each parsed entry goes to addHyperlinkRow, which drops kinds it has no icon for.
		if (links != null && links.length != 0) {
			final List<LocationInfo> locationInfos = LinkParser.parseLinks(links);
			if (locationInfos != null && !locationInfos.isEmpty()) {
				for (LocationInfo locationInfo : locationInfos)
					addHyperlinkRow(rootView, locationInfo);
			}
		}
	}

	/**
	 * Has no address tag; the "navigation" type sends clicks to the route or coordinate-intent
	 * branch of onClick.
	 */
	public final void addNavigationRow(final View rootView, String text) {
		addLinkRow(rootView, text, R.drawable.ic_navigation, null, "navigation", null, null);
	}

	/**
	 * The label is the trimmed "name" value, or the btn_share string when the name is absent or
	 * empty. If "action" is missing, the JSONException is only logged and the name already read is
	 * kept. The whole object is stored as additionalInfo for the share intent.
	 */
	public final void addShareRow(final View rootView, JSONObject shareData) {
		String appName = null;
		try {
			if (shareData.has("name")) {
				appName = shareData.getString("name").trim();
				Log.d("TAG", "intent action: " + shareData.getString("action"));
			}
		} catch (JSONException e) {
			Log.e("PlanningItemDetailFragment", "Invalid JSON object", e);
		}
		addLinkRow(rootView, appName == null || TextUtils.isEmpty(appName) || appName.isEmpty() ? getString(R.string.btn_share) : appName, R.drawable.ic_share, null, "share", shareData, null);
	}

	/**
	 * Builds one share row per array element. An element that is not a JSON object is logged and
	 * skipped, and the remaining elements are still added.
	 */
	public final void addThirdPartyRows(final View rootView) {
		if (thirdPartyConfig != null && thirdPartyConfig.length() > 0) {
			for (int i = 0; i < thirdPartyConfig.length(); i++) {
				try {
					addShareRow(rootView, thirdPartyConfig.getJSONObject(i));
				} catch (JSONException e) {
					Log.e("PlanningItemDetailFragment", "Invalid JSON object for third party config", e);
				}
			}
		}
	}

	/**
	 * Marks the item read in the home repository on the home screen. Otherwise it marks it in the
	 * remote repository only on a supported device or when server communication is allowed; in any
	 * other case nothing is marked.
	 */
	public final void updateDetails(PlanningEntry planningBean) {
		if (isHomeScreen) {
			homeRepository.markAsRead(planningBean.getItemType(), planningBean.getItemId());
		} else if (SharedPrefsUtility.isSupportedSkyDevice(false)) {
			remoteRepository.markAsRead(planningBean.getItemType(), planningBean.getItemId());
		} else if (ServerCommunicationControl.getInstance().isCommunicationAllowed()) {
			remoteRepository.markAsRead(planningBean.getItemType(), planningBean.getItemId());
		}
	}

	@Override
	public void onProgress(String url, int progress) {

	}

	/**
	 * Precedence is job, then product, then place, and only the chosen field is assigned. With
	 * every id at 0 it still looks up place 0.
	 */
	public final void loadPlanningTarget(long pid, long plid, long jID, PlanningEntry planningBean) {
		if (jID == 0) {
			if (pid == 0) {
				planningBean.setItemType(PlanningLevel.PLACE);
				planningBean.setItemId(plid);
				place = isHomeScreen ? homeRepository.findPlace(plid) : remoteRepository.findPlace(plid);
			} else {
				planningBean.setItemType(PlanningLevel.PRODUCT);
				planningBean.setItemId(pid);
				product = isHomeScreen ? homeRepository.getProduct(pid) : remoteRepository.getProduct(pid);
			}
		} else {
			planningBean.setItemType(PlanningLevel.JOB);
			planningBean.setItemId(jID);
			job = isHomeScreen ? homeRepository.getJob(jID) : remoteRepository.getJob(jID);
		}
	}

	/**
	 * Maps the link kind to an icon. An unhandled kind is logged and leaves the resource at 0, so
	 * no row is added. The row shows the entry's code as text and stores its label as the address
	 * that onClick opens.
	 */
	public void addHyperlinkRow(View rootView, LocationInfo entry) {
		int tempResId = 0;
		switch (entry.getAddress()) {
			case WEBSITE:
				tempResId = R.drawable.ic_browser;
				break;
			case DOWNLOAD:
				tempResId = R.drawable.ic_download;
				break;
			case PHONE_NUMBER:
				tempResId = R.drawable.ic_phone;
				break;
			default:
				Log.e("PlanningItemDetailFragment", "PlanningHyperLink type we don't handle: " + entry.getAddress());
				break;
		}

		if (tempResId == 0)
			return;

		// onClick treats type "0" as a web address, "1" as a download and "2" as a phone number.
		addLinkRow(rootView, entry.getCode(), tempResId, entry.getLabel(), entry.getAddress().getCode(), null, entry.getAddress().getCode());
	}

	/**
	 * isHomeScreen must be read before loadPlanningItem, because it chooses the repository.
	 * getArguments is dereferenced directly, so the fragment must be created with arguments.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		preferences = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());
		Bundle arguments = getArguments();
		isHomeScreen = arguments.getBoolean("KEY_HOME_SCREEN", false);
		loadPlanningItem(arguments, true);
		if (SharedPrefsUtility.isSupportedSkyDevice(true)) {
			navigationHandler = BrilabexRouteLauncher.getInstance();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.project_planning_information, container, false);
		bindViews(view);
		return view;
	}

	/**
	 * Every view must be looked up before populateViews runs, since it writes into them. The
	 * debounced logo-click subscription is kept in the inherited disposables.
	 */
	public void bindViews(View rootView) {
		headerView = rootView.findViewById(R.id.header);
		Disposable disposable = RxClickUtility.debounceClickListener((ImageView) rootView.findViewById(R.id.pro_home_logo), this);
		disposables.add(disposable);
		nameView = rootView.findViewById(R.id.pro_header_text1);
		statusView = rootView.findViewById(R.id.pro_header_text2);
		actionView = rootView.findViewById(R.id.header_text_action);
		detailView = rootView.findViewById(R.id.comment);
		titleView = rootView.findViewById(R.id.pro_header_text3);
		actionButton = rootView.findViewById(R.id.back);
		actionButton.setOnClickListener(this);
		populateViews(rootView, true);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1010 is handled; the result code is logged and shown in a toast.
		if (1010 == requestCode) {
			LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "Planning shares withResult, resultCode = " + resultCode);
			Toast.makeText(getActivity(), "Starting the activity with a result, result code = " + resultCode, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Dispatches on the clicked view's id: the logo starts the home activity, back pops the
	 * activity, and a link row acts on the tags set by addLinkRow.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.pro_home_logo:
				LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, "PlanningItemDetailFragment pro_home_logo pressed");
				((HomeBaseActivity) getActivity()).startHomeActivity();
				break;
			case R.id.back:
				getActivity().onBackPressed();
				break;
			case R.id.planning_link:
				String linkResource = (String) v.getTag();
				String type = (String) v.getTag(R.attr.planning_link_type);
				if (type.equalsIgnoreCase("0")) {
					WebBrowserHelper.navigateToUri(getActivity(), linkResource);

				} else if (type.equalsIgnoreCase("1")) {
					FileDownloadHelper.openOrDownload(getActivity(), linkResource, this);
				} else if (type.equalsIgnoreCase("2")) {
					DialHelper.dial(getActivity(), linkResource);
				} else if (type.equalsIgnoreCase("navigation")) {
					// The route is launched only on supported devices, for a place with a route id
					// other than 0 or -1; every other case falls through to the coordinate intent
					// below.
					if (navigationHandler != null && place != null && place.getRouteId() != 0 && place.getRouteId() != -1) {
						Log.d("PlanningItemDetailFragment", "The place bean has route " + place.getRouteId() + " link " + place.getRouteLinkParameter());
						Track track = routeManager.getRoute(place.getRouteId());

						if (track != null) {
							// A link parameter of 2 appends the place's point to the track. A
							// parameter of 3 first removes the track's longest stop point and then
							// appends the point. Any other value launches the track unchanged. The
							// point is added only when both coordinates are non-zero; otherwise a
							// critical entry is logged.
							switch (place.getRouteLinkParameter()) {
								case 2:
									if (place.getLatitude() != 0 && place.getLongitude() != 0) {
										track.addPoint(place.getLatitude(), place.getLongitude());
									} else {
										LogUtility.log(LogLevel.LOGLEVEL_CRITICAL, LogType.FLEX, "Place " + place.getItemId() + " with route " + place.getRouteId() + " has parameter 2 as routelinkparameter though there is latitude and longitude defined");
									}
									break;
								case 3:
									track.removeLongestStopPoint();
									if (place.getLatitude() != 0 && place.getLongitude() != 0) {
										track.addPoint(place.getLatitude(), place.getLongitude());
									} else {
										LogUtility.log(LogLevel.LOGLEVEL_CRITICAL, LogType.FLEX, "Place " + place.getItemId() + " with route " + place.getRouteId() + " has parameter 2 as routelinkparameter though there is latitude and longitude defined");
									}
									break;
							}
						}
						navigationHandler.launchRoute(track, false);
					} else {
						Intent navigation = null;
						if (place != null) {
							navigation = NavigationParser.getNavigationIntent(place.getLatitude() + "", place.getLongitude() + "");
						}
						if (navigation != null) {
							PackageManager packageManager = FlexApplication.getAppContext().getPackageManager();
							// resolveActivity checks that some installed app can handle the
							// intent; without that check, startActivity would throw when no app
							// matches.
							if (packageManager.resolveActivity(navigation, PackageManager.MATCH_DEFAULT_ONLY) != null) {
								getActivity().startActivity(navigation);
							} else {
								ToastUtil.show(getActivity(), getString(R.string.message_no_app_found));
							}
						} else {
							ToastUtil.show(getActivity(), getString(R.string.message_no_location_available));
						}
					}
				}
				// Checked outside the chain above, but "share" differs from every other type
				// string, so at most one branch acts per click.
				if (type.equalsIgnoreCase("share")) {
					ThirdPartyIntentHelper.startIntentForResult(getActivity(), (JSONObject) v.getTag(R.attr.planning_link_additionalInfo));
				}
				break;
		}

	}

	/**
	 * Styles the header and back button, then fills the views from whichever item is loaded. If
	 * more than one item field were set, the later block would overwrite the shared texts and
	 * thirdPartyConfig. Only the place block shows the action view, and only trip and place show
	 * the time range.
	 */
	public final void populateViews(View rootView, boolean clear) {
		styleHeader(headerView);
		actionButton.setText(getText(R.string.back));
		styleButton(actionButton);
		styleTextView(nameView);

		if (trip != null) {
			setTitleText(getString(R.string.status_none), statusView);
			nameView.setText(trip.getName());
			titleView.setText(Utility.formatTimestamp(trip.getStartTime(), trip.getEndTime()));
			detailView.setText(trip.getComment());

			nameView.setVisibility(View.VISIBLE);
			titleView.setVisibility(View.VISIBLE);
			detailView.setVisibility(View.VISIBLE);

			thirdPartyConfig = PlanningConfigDal.getInstance().getJsonArray("thirdParty", trip.getId(), PlanningLevel.TRIP);
		}

		if (place != null) {
			setTitleText(getString(R.string.status_none), statusView);
			nameView.setText(place.getDisplayName());
			titleView.setText(Utility.formatTimestamp(place.getStartExDate(), place.getEndExDate()));
			detailView.setText(Utility.stripPacket207(place.getComment()));

			String actionname = resolveActionUrl();
			actionView.setText(actionname);

			actionView.setVisibility(View.VISIBLE);
			nameView.setVisibility(View.VISIBLE);
			titleView.setVisibility(View.VISIBLE);
			detailView.setVisibility(View.VISIBLE);

			thirdPartyConfig = PlanningConfigDal.getInstance().getJsonArray("thirdParty", place.getItemId(), PlanningLevel.PLACE);
		}

		if (job != null) {
			setTitleText(getString(R.string.status_none), statusView);
			nameView.setText(job.getName());
			detailView.setText(Utility.stripPacket207(job.getComment()));

			nameView.setVisibility(View.VISIBLE);
			detailView.setVisibility(View.VISIBLE);

			thirdPartyConfig = PlanningConfigDal.getInstance().getJsonArray("thirdParty", job.getId(), PlanningLevel.JOB);
		}

		if (product != null) {
			setTitleText(getString(R.string.status_none), statusView);
			nameView.setText(product.getProductCode());
			detailView.setText(product.getComment());

			nameView.setVisibility(View.VISIBLE);
			detailView.setVisibility(View.VISIBLE);

			thirdPartyConfig = PlanningConfigDal.getInstance().getJsonArray("thirdParty", product.getItemId(), PlanningLevel.PRODUCT);
		}

		// Runs last, because addThirdPartyRows reads the thirdPartyConfig assigned just above.
		refreshLinks(rootView, clear);
	}

	/**
	 * Reloads without refreshing the route and refills the current view. It needs the view to
	 * exist, since getView is passed straight to populateViews.
	 */
	public void reloadItem() {
		loadPlanningItem(getArguments(), false);
		populateViews(getView(), false);
	}

	/**
	 * Callback for the downloads that FileDownloadHelper.openOrDownload starts with this fragment
	 * as listener. The file is opened only when there is no error and the file exists; any other
	 * outcome is ignored.
	 */
	@Override
	public void onDownloaded(String url, File file, Object context, RequestError error) {
		if (error == null && file != null && file.exists()) {
			FileDownloadHelper.openFile(getActivity(), file);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

}
