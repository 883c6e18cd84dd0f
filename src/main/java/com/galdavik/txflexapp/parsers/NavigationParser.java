/*
 * Builds an Android Intent from a navigation definition kept as XML in shared preferences.
 * getNavigationIntent reads that XML and parses it with getDomElement. It pulls uri, package,
 * action, flags, extras and extrasArray through getValue and getElementValue. It then hands these
 * values and the caller's coordinates to createIntent, which fills coordinate placeholders in the
 * URI and adds the action, flags, typed extras and target component. If the XML does not parse,
 * the definition is logged and null is returned. Inside createIntent, a value that fails
 * conversion is logged and its extra is skipped.
 */
package com.galdavik.txflexapp.parsers;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import app.events.SharedPreferencesWrapper;
import app.flex.FlexApplication;
import app.xml.SecureDocumentFactory;

import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.parsers.navigation.Extra;
import com.galdavik.txflexapp.parsers.navigation.ExtraArray;
import com.galdavik.txflexapp.parsers.navigation.ExtraParcelable;
import com.galdavik.txflexapp.utility.UnsignedNumberParser;

import java.io.IOException;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Instances hold no state; getNavigationIntent creates one only to reach the instance helpers
 * getValue and getElementValue.
 */
public class NavigationParser {

    private static final String DT_BOOL = "Boolean";
    private static final String DT_BOOLEAN = "boolean";
    private static final String DT_BUNDLE = "Bundle";
    private static final String DT_BYTE = "byte";
    private static final String DT_CHAR = "char";
    private static final String DT_DOUBLE = "double";
    private static final String DT_FLOAT = "float";
    private static final String DT_INT = "int";
    private static final String DT_INTEGER = "Integer";
    private static final String DT_LONG = "long";
    private static final String DT_SHORT = "short";
    private static final String DT_STRING = "String";
    private static final String ERROR = "Error: ";
    private static final String EXCEPTION = "Exception";
    private static final String EXCEPTION_WHILE_PARSING_NUMBER = "Exception while parsing number";
    private static final String TAG = "NavigationParser";

    /**
     * flags, extras and extraArrays are used without a null check outside any try. A null extras
     * or extraArrays therefore throws out of this method. A null flags list is caught and logged.
     * extraArrayLists and extraParcelables may be null. When it returns normally, the intent is
     * never null.
     */
    public static Intent createIntent(String uriString, String className, String packageName, String action, List<Integer> flags, List<Extra> extras, List<ExtraArray> extraArrays, List<ExtraArray> extraArrayLists, List<ExtraParcelable> extraParcelables, String latitude, String longitude) {
        Intent intent = new Intent();
        if (!TextUtils.isEmpty(uriString)) {
            // If either coordinate is empty, the URI is used as given and any placeholders stay in
            // it.
            if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
                intent.setData(Uri.parse(uriString));
            }
            else {
                // Coordinates arrive scaled by 10000
                float latitudeValue = ((float) Long.parseLong(latitude)) / 10000.0f;
                // For example, latitude "523456" parses to 523456 and divides to 52.3456. A
                // decimal or non-numeric string makes Long.parseLong throw NumberFormatException,
                // which is not caught here.
                float longitudeValue = ((float) Long.parseLong(longitude)) / 10000.0f;
                // Every occurrence of both placeholders is replaced. Float.toString switches to
                // scientific notation below 0.001, so input "1" becomes 1.0E-4 in the URI.
                intent.setData(Uri.parse(uriString.replace("@@latitude_default@@", String.valueOf(latitudeValue)).replace("@@longitude_default@@", String.valueOf(longitudeValue))));
            }
        }

        if (!TextUtils.isEmpty(action)) {
            intent.setAction(action);
        }

        // Flags added before a failure stay on the intent. A null element fails on unboxing and
        // ends the loop.
        try {
            if (!flags.isEmpty()) {
                for (int i = 0; i < flags.size(); i++) {
                    intent.addFlags(flags.get(i));
                }
            }
        }
        catch (Exception exception) {
            Log.e(TAG, EXCEPTION, exception);
        }

        if (!extras.isEmpty()) {
            for (Extra extra : extras) {
                // Type names match case-insensitively, so "INTEGER" works. An empty type or an
                // unlisted type adds nothing and raises no error.
                if (!TextUtils.isEmpty(extra.getType())) {
                    try {
                        if ("boolean".equalsIgnoreCase(extra.getType()) || "Boolean".equalsIgnoreCase(extra.getType())) {
                            // Boolean.parseBoolean yields true only for "true" in any case. Every
                            // other value, null included, yields false.
                            intent.putExtra(extra.getName(), Boolean.parseBoolean(extra.getValue()));
                        }
                        else if ("byte".equalsIgnoreCase(extra.getType())) {
                            intent.putExtra(extra.getName(), Byte.parseByte(extra.getValue()));
                        }
                        else if ("char".equalsIgnoreCase(extra.getType())) {
                            // Only the first character is kept. An empty value throws
                            // StringIndexOutOfBoundsException, which the generic catch logs, and
                            // this extra is skipped.
                            intent.putExtra(extra.getName(), extra.getValue().charAt(0));
                        }
                        else if ("double".equalsIgnoreCase(extra.getType())) {
                            intent.putExtra(extra.getName(), Double.parseDouble(extra.getValue()));
                        }
                        else if ("float".equalsIgnoreCase(extra.getType())) {
                            intent.putExtra(extra.getName(), Float.parseFloat(extra.getValue()));
                        }
                        else if ("int".equalsIgnoreCase(extra.getType()) || "Integer".equalsIgnoreCase(extra.getType())) {
                            // The try sits inside the loop, so a value such as "12.5" drops only
                            // this extra. The remaining extras are still added.
                            intent.putExtra(extra.getName(), Integer.parseInt(extra.getValue()));
                        }
                        else if ("long".equalsIgnoreCase(extra.getType())) {
                            intent.putExtra(extra.getName(), Long.parseLong(extra.getValue()));
                        }
                        else if ("short".equalsIgnoreCase(extra.getType())) {
                            intent.putExtra(extra.getName(), Short.parseShort(extra.getValue()));
                        }
                        else if ("String".equalsIgnoreCase(extra.getType())) {
                            intent.putExtra(extra.getName(), extra.getValue());
                        }
                    }
                    catch (NumberFormatException numberFormatException) {
                        Log.e(TAG, EXCEPTION_WHILE_PARSING_NUMBER, numberFormatException);
                    }
                    catch (Exception exception) {
                        Log.e(TAG, EXCEPTION, exception);
                    }
                }
            }
        }

        // Each element is converted to the type named by the extra. An element that cannot be
        // converted throws an exception, caught below, and the whole array extra is dropped.
        if (!extraArrays.isEmpty()) {
            for (ExtraArray extraArray : extraArrays) {
                if (!TextUtils.isEmpty(extraArray.getType())) {
                    // String.valueOf turns a null element into "null". In the boolean branch that
                    // becomes false; in the numeric branches it fails to parse.
                    ArrayList values = extraArray.getValues();
                    int length = values.size();
                    try {
                        if ("boolean".equalsIgnoreCase(extraArray.getType()) || "Boolean".equalsIgnoreCase(extraArray.getType())) {
                            boolean[] booleans = new boolean[length];
                            for (int i = 0; i < length; i++) {
                                booleans[i] = Boolean.parseBoolean(String.valueOf(values.get(i)));
                            }
                            intent.putExtra(extraArray.getName(), booleans);
                        }
                        else if ("byte".equalsIgnoreCase(extraArray.getType())) {
                            byte[] bytes = new byte[length];
                            for (int i = 0; i < length; i++) {
                                bytes[i] = Byte.parseByte(String.valueOf(values.get(i)));
                            }
                            intent.putExtra(extraArray.getName(), bytes);
                        }
                        else if ("char".equalsIgnoreCase(extraArray.getType())) {
                            char[] chars = new char[length];
                            for (int i = 0; i < length; i++) {
                                // Each element contributes only its first character. An empty
                                // element throws and drops the whole array.
                                chars[i] = String.valueOf(values.get(i)).charAt(0);
                            }
                            intent.putExtra(extraArray.getName(), chars);
                        }
                        else if ("double".equalsIgnoreCase(extraArray.getType())) {
                            double[] doubles = new double[length];
                            for (int i = 0; i < length; i++) {
                                doubles[i] = Double.parseDouble(String.valueOf(values.get(i)));
                            }
                            intent.putExtra(extraArray.getName(), doubles);
                        }
                        else if ("float".equalsIgnoreCase(extraArray.getType())) {
                            float[] floats = new float[length];
                            for (int i = 0; i < length; i++) {
                                floats[i] = Float.parseFloat(String.valueOf(values.get(i)));
                            }
                            intent.putExtra(extraArray.getName(), floats);
                        }
                        else if ("int".equalsIgnoreCase(extraArray.getType()) || "Integer".equalsIgnoreCase(extraArray.getType())) {
                            int[] ints = new int[length];
                            for (int i = 0; i < length; i++) {
                                ints[i] = Integer.parseInt(String.valueOf(values.get(i)));
                            }
                            intent.putExtra(extraArray.getName(), ints);
                        }
                        else if ("long".equalsIgnoreCase(extraArray.getType())) {
                            long[] longs = new long[length];
                            for (int i = 0; i < length; i++) {
                                longs[i] = Long.parseLong(String.valueOf(values.get(i)));
                            }
                            intent.putExtra(extraArray.getName(), longs);
                        }
                        else if ("short".equalsIgnoreCase(extraArray.getType())) {
                            short[] shorts = new short[length];
                            for (int i = 0; i < length; i++) {
                                shorts[i] = Short.parseShort(String.valueOf(values.get(i)));
                            }
                            intent.putExtra(extraArray.getName(), shorts);
                        }
                        else if ("String".equalsIgnoreCase(extraArray.getType())) {
                            String[] strings = new String[length];
                            for (int i = 0; i < length; i++) {
                                // This branch casts instead of converting, so null elements stay
                                // null. A non-String element throws ClassCastException, and the
                                // generic catch drops the array.
                                strings[i] = (String) values.get(i);
                            }
                            intent.putExtra(extraArray.getName(), strings);
                        }
                    }
                    catch (NumberFormatException numberFormatException) {
                        Log.e(TAG, EXCEPTION_WHILE_PARSING_NUMBER, numberFormatException);
                    }
                    catch (Exception exception) {
                        Log.e(TAG, EXCEPTION, exception);
                    }
                }
            }
        }

        // Only int/Integer and String lists are handled here; any other type name is ignored.
        if (extraArrayLists != null && !extraArrayLists.isEmpty()) {
            for (ExtraArray extraArrayList : extraArrayLists) {
                if (!TextUtils.isEmpty(extraArrayList.getType())) {
                    ArrayList<String> values = extraArrayList.getValues();
                    int size = values.size();
                    try {
                        if ("int".equalsIgnoreCase(extraArrayList.getType()) || "Integer".equalsIgnoreCase(extraArrayList.getType())) {
                            ArrayList<Integer> integers = new ArrayList<>(size);
                            for (int i = 0; i < size; i++) {
                                // Elements go through UnsignedNumberParser.parseIntOrZero rather
                                // than Integer.parseInt, which the array branch above uses.
                                integers.add(UnsignedNumberParser.parseIntOrZero(values.get(i)));
                            }
                            intent.putIntegerArrayListExtra(extraArrayList.getName(), integers);
                        }
                        else if ("String".equalsIgnoreCase(extraArrayList.getType())) {
                            // The values list is passed to the intent as-is; no copy is made here.
                            intent.putStringArrayListExtra(extraArrayList.getName(), values);
                        }
                    }
                    catch (NumberFormatException numberFormatException) {
                        Log.e(TAG, EXCEPTION_WHILE_PARSING_NUMBER, numberFormatException);
                    }
                    catch (Exception exception) {
                        Log.e(TAG, EXCEPTION, exception);
                    }
                }
            }
        }

        // Only the "Bundle" type is handled. If any entry lacks a type, name or value key,
        // getString throws JSONException, the generic catch logs it, and the whole bundle is
        // dropped.
        if (extraParcelables != null && !extraParcelables.isEmpty()) {
            for (ExtraParcelable extraParcelable : extraParcelables) {
                if (!TextUtils.isEmpty(extraParcelable.getType())) {
                    try {
                        if ("Bundle".equalsIgnoreCase(extraParcelable.getType())) {
                            Bundle bundle = new Bundle();
                            ArrayList<JSONObject> extraParcelableValues = extraParcelable.getExtraParcelableValues();
                            for (int i = 0; i < extraParcelableValues.size(); i++) {
                                JSONObject jsonObject = extraParcelableValues.get(i);
                                // JSONObject.getString converts non-string JSON values to text, so
                                // a numeric value of 5 arrives as "5".
                                String type = jsonObject.getString("type");
                                String name = jsonObject.getString("name");
                                String value = jsonObject.getString("value");
                                if ("String".equalsIgnoreCase(type)) {
                                    bundle.putString(name, value);
                                }
                                else if ("boolean".equalsIgnoreCase(type) || "Boolean".equalsIgnoreCase(type)) {
                                    bundle.putBoolean(name, Boolean.parseBoolean(value));
                                }
                                else if ("byte".equalsIgnoreCase(type)) {
                                    // Unlike plain extras, byte stores the UTF-8 bytes of the
                                    // whole value: "AB" becomes {65, 66}. Likewise, char stores
                                    // every character as an array.
                                    bundle.putByteArray(name, value.getBytes(StandardCharsets.UTF_8));
                                }
                                else if ("char".equalsIgnoreCase(type)) {
                                    bundle.putCharArray(name, value.toCharArray());
                                }
                                else if ("double".equalsIgnoreCase(type)) {
                                    bundle.putDouble(name, Double.parseDouble(value));
                                }
                                else if ("float".equalsIgnoreCase(type)) {
                                    bundle.putFloat(name, Float.parseFloat(value));
                                }
                                else if ("int".equalsIgnoreCase(type) || "Integer".equalsIgnoreCase(type)) {
                                    bundle.putInt(name, Integer.parseInt(value));
                                }
                                else if ("long".equalsIgnoreCase(type)) {
                                    bundle.putLong(name, Long.parseLong(value));
                                }
                                else if ("short".equalsIgnoreCase(type)) {
                                    bundle.putShort(name, Short.parseShort(value));
                                }
                            }
                            // putExtras copies the bundle's entries into the intent's extras. An
                            // entry overwrites any earlier extra with the same name.
                            intent.putExtras(bundle);
                        }
                    }
                    catch (NumberFormatException numberFormatException) {
                        Log.e(TAG, EXCEPTION_WHILE_PARSING_NUMBER, numberFormatException);
                    }
                    catch (Exception exception) {
                        Log.e(TAG, EXCEPTION, exception);
                    }
                }
            }
        }

        // With both names, an explicit component is set. With only a class, it is resolved against
        // this app's own package. With only a package, resolution is limited to that package.
        // getNavigationIntent passes a null class, so only the package branch applies there.
        if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(className)) {
            intent.setClassName(packageName, className);
        }
        else {
            if (!TextUtils.isEmpty(className)) {
                intent.setClassName(FlexApplication.getAppContext(), className);
            }
            if (!TextUtils.isEmpty(packageName)) {
                intent.setPackage(packageName);
            }
        }
        return intent;
    }

    /**
     * Returns the parsed Document, or null after logging a configuration, parse or IO error. The
     * stored default "" fails to parse with a SAXException, so an unset preference yields null.
     */
    public static Document getDomElement(String xml) {
        DocumentBuilderFactory newSecureDocumentBuilderFactory = SecureDocumentFactory.createDocumentBuilderFactory();
        try {
            DocumentBuilder newDocumentBuilder = newSecureDocumentBuilderFactory.newDocumentBuilder();
            InputSource inputSource = new InputSource();
            inputSource.setCharacterStream(new StringReader(xml));
            return newDocumentBuilder.parse(inputSource);
        }
        catch (ParserConfigurationException | SAXException | IOException e) {
            // ERROR is used as the log tag here, and only the exception message is logged.
            Log.e(ERROR, e.getMessage());
            return null;
        }
    }

    /**
     * Returns the value of the first direct text child and skips child elements; it returns "" for
     * a null node or an element without children. For example, <name>Maps</name> gives "Maps". An
     * element whose first child is a line break before a nested element gives that whitespace.
     */
    private final String getElementValue(Node node) {
        if (node != null && node.hasChildNodes()) {
            for (Node firstChild = node.getFirstChild(); firstChild != null; firstChild = firstChild.getNextSibling()) {
                // Node.TEXT_NODE
                if (firstChild.getNodeType() == Node.TEXT_NODE) {
                    return firstChild.getNodeValue();
                }
            }
        }
        return "";
    }

    public static Intent getNavigationIntent(String latitude, String longitude) {
        Log.d(TAG, "getNavigationIntent called Lat=" + latitude + " Long=" + longitude);
        // Reads the preference key "navigation" and falls back to an empty string when the key is
        // absent.
        String navigationXml = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext()).readString("navigation", "");
        Log.d(TAG, "navigationXml = " + navigationXml);
        Document domElement = getDomElement(navigationXml);
        if (domElement != null) {
            Element documentElement = domElement.getDocumentElement();
            NavigationParser navigationParser = new NavigationParser();
            // getValue searches every descendant in document order. An earlier <name> nested under
            // <extras> is therefore matched before a later top-level one. A missing tag gives "".
            String name = navigationParser.getValue(documentElement, "name");
            String uri = navigationParser.getValue(documentElement, "uri");
            String packageName = navigationParser.getValue(documentElement, "package");
            String action = navigationParser.getValue(documentElement, "action");
            // Only the first <flags> element is read; its element children are read, other nodes
            // are skipped.
            NodeList flagNodes = documentElement.getElementsByTagName("flags");
            ArrayList<Integer> flags = new ArrayList<>();
            if (flagNodes != null && flagNodes.getLength() > 0) {
                NodeList childNodes = flagNodes.item(0).getChildNodes();
                for (int i = 0; i < childNodes.getLength(); i++) {
                    if (childNodes.item(i).getNodeType() != Node.ELEMENT_NODE) {
                        continue;
                    }
                    // Integer.valueOf does not trim and accepts decimal digits only. "268435456"
                    // works, but "0x10000000" or " 5" throws NumberFormatException, which
                    // propagates out of this method.
                    flags.add(Integer.valueOf(((Element) childNodes.item(i)).getTextContent()));
                }
            }
            ArrayList<Extra> extras = new ArrayList<>();
            ArrayList<ExtraArray> extraArrays = new ArrayList<>();
            // The tag match is exact, so "extras" does not match "extrasArray". The extrasArray
            // block below runs only when an <extras> element exists.
            NodeList extraNodes = documentElement.getElementsByTagName("extras");
            if (extraNodes != null && extraNodes.getLength() > 0) {
                NodeList extraChildNodes = extraNodes.item(0).getChildNodes();
                for (int i = 0; i < extraChildNodes.getLength(); i++) {
                    if (extraChildNodes.item(i).getNodeType() != Node.ELEMENT_NODE) {
                        continue;
                    }
                    Element element = (Element) extraChildNodes.item(i);
                    // A child without a type tag gets an empty type, and createIntent then skips
                    // it.
                    extras.add(new Extra(navigationParser.getValue(element, "type"), navigationParser.getValue(element, "name"), navigationParser.getValue(element, "value")));
                }
                // This search starts at the document root, not inside <extras>.
                NodeList extraArrayNodes = documentElement.getElementsByTagName("extrasArray");
                if (extraArrayNodes != null && extraArrayNodes.getLength() > 0) {
                    NodeList extraArrayChildNodes = extraArrayNodes.item(0).getChildNodes();
                    for (int i = 0; i < extraArrayChildNodes.getLength(); i++) {
                        if (extraArrayChildNodes.item(i).getNodeType() != Node.ELEMENT_NODE) {
                            continue;
                        }
                        Element element = (Element) extraArrayChildNodes.item(i);
                        String type = navigationParser.getValue(element, "type");
                        String extraName = navigationParser.getValue(element, "name");
                        // Each extrasArray child must contain a <values> element. Without one,
                        // item(0) returns null and a NullPointerException leaves this method. An
                        // empty value element such as <v/> likewise has no first child and throws.
                        NodeList valueNodes = element.getElementsByTagName("values").item(0).getChildNodes();
                        ArrayList<String> values = new ArrayList<>();
                        for (int j = 0; j < valueNodes.getLength(); j++) {
                            if (valueNodes.item(j).getNodeType() != Node.ELEMENT_NODE) {
                                continue;
                            }
                            values.add(valueNodes.item(j).getFirstChild().getNodeValue());
                        }
                        extraArrays.add(new ExtraArray(type, extraName, values));
                    }
                }
            }

            Log.d(TAG, "name=" + name + "\nuri=" + uri + "\npackage=" + packageName + "\naction=" + action + "\nextras=" + extras + "\nextrasArray=" + extraArrays);
            // extraArrayLists and extraParcelables are passed as null, which createIntent accepts.
            return createIntent(uri, null, packageName, action, flags, extras, extraArrays, null, null, latitude, longitude);
        }

        // Reached only when getDomElement returned null. The full stored XML goes into both the
        // debug log and LogUtility at maximum level before null is returned.
        Log.d(TAG, "the navigation definition - " + navigationXml + " - is not valid!");
        LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, "the navigation definition - " + navigationXml + " - is not valid!");
        return null;
    }

    /**
     * Takes the first element with this tag at any depth below the given element; returns "" when
     * there is none.
     */
    public String getValue(Element element, String tagName) {
        return getElementValue(element.getElementsByTagName(tagName).item(0));
    }
}
