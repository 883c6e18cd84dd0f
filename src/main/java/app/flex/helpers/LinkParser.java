package app.flex.helpers;

import app.message.HyperlinkMessage;
import app.model2.ContactType;
import app.pallet.LocationInfo;
import app.provider.EntryView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Creates data definitions for hyperlinks.
 * All methods are stateless.
 */
public abstract class LinkParser {

    /**
     * Parses a link definition.
     *
     * @param fields string values describing one link.
     */
    public static LocationInfo parseLink(String[] fields) {
        // At least two fields are required; a shorter array throws ArrayIndexOutOfBoundsException.
        // A missing, null or empty third field counts as type "0".
        String code = fields[0];
        String name = fields[1];
        String type = (fields.length == 2 || fields[2] == null || fields[2].isEmpty()) ? "0" : fields[2];

        ContactType contactType = ContactType.WEBSITE;
        // Type "1" is a download and "2" is a phone number. "0" and any other value give a
        // website.
        switch (type) {
            case "1":
                contactType = ContactType.DOWNLOAD;
                break;
            case "2":
                contactType = ContactType.PHONE_NUMBER;
                break;
        }
        return new LocationInfo(code, name, contactType);
    }

    /**
     * Parses link definitions.
     *
     * @param items string values describing one or more links.
     */
    public static List<LocationInfo> parseLinks(String[] items) {
        List<LocationInfo> list =new ArrayList<LocationInfo>();

        for (String item : items) {
            // Fields are separated by ';'. For example, "A1;Depot;2" gives code A1, name Depot,
            // and a phone number. Trailing empty fields are dropped by split.
            String[] values = item.split(";");

            // Stops at the first item with fewer than two fields, so later items are dropped as
            // well.
            if ( values == null || values.length < 2) break;

            list.add(parseLink(values));
        }

        return list;
    }

    /**
     * Filters a link definition list.
     *
     * @param msg hyperlink instruction
     * @param items string values describing one or more links.
     * @param view view to perform filtering with
     */
    public static List<LocationInfo> filterLinks(HyperlinkMessage msg, String[] items, EntryView view) {
        List<LocationInfo> output = parseLinks(items);

        // If the input data is empty (no connected place), show all. Otherwise show only the connected place.
        String locationCode = "";
        // Filtering applies only with a single item and getSingleItemId() other than -1. Otherwise every
        // parsed link is returned.
        if (msg.isSingleItem() && msg.getSingleItemId() != -1L)
            locationCode = view.formatTime(msg.getSingleItemId());
        else
            return output;

        // Find the connected place by its code
        LocationInfo matchedLocationInfo = null;
        for (LocationInfo locationInfo : output) {
            if (locationCode.equals(locationInfo.getCode())) {
                matchedLocationInfo = locationInfo;
                break;
            }
        }
        // With a filter active, the result is one link, or null when no code matches; it is never
        // an empty list.
        if (matchedLocationInfo != null)
            return Collections.singletonList(matchedLocationInfo);

        return null;
    }
}
