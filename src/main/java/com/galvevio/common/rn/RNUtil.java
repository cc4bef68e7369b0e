/*
 * Stateless static helpers. Values read from a ReadableMap are turned into strings, JSON is
 * converted key by key into a WritableMap and from there into a Bundle, and private ReactRootView
 * fields are set by reflection. For a root view, the instance manager and module name must be set
 * before attachRootView, which reads the manager back from the view; script loading does nothing
 * until the instance has a React context.
 */
package com.galvevio.common.rn;

import android.content.res.AssetManager;
import android.os.Bundle;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.Iterator;

/**
 * Helpers around React Native: reading values from the maps a page sends, turning JSON into maps
 * and bundles, and preparing a root view and the scripts of an instance.
 */
public class RNUtil {

    /** The value under key as a string, or null when the map or the key is missing. */
    public static String getStringValue(ReadableMap map, String key) {
        // A null map, an absent key and an explicit null all give null.
        if (map == null || !map.hasKey(key) || map.isNull(key)) {
            return null;
        }
        Object value = map.toHashMap().get(key);
        // JavaScript numbers arrive as Double, so whole values drop the fraction: 42.0 gives "42",
        // while 4.5 stays "4.5"; other values go through String.valueOf.
        return value instanceof Double && (Double) value == Math.rint((Double) value)
                ? String.valueOf(((Double) value).longValue()) : String.valueOf(value);
    }

    public static WritableMap jsonStringToWritableMap(String json) {
        try {
            return jsonToWritableMap(new JSONObject(json));
        } catch (JSONException e) {
            e.printStackTrace();
            return Arguments.createMap();
        }
    }

    public static WritableMap jsonToWritableMap(JSONObject json) {
        WritableMap map = Arguments.createMap();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = json.opt(key);
            // Objects recurse; an Integer stays an int, other numbers such as Long or Double go in
            // as double, and JSONObject.NULL becomes a null entry.
            if (value instanceof JSONObject) {
                map.putMap(key, jsonToWritableMap((JSONObject) value));
            } else if (value instanceof Boolean) {
                map.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                map.putInt(key, (Integer) value);
            } else if (value instanceof Number) {
                map.putDouble(key, ((Number) value).doubleValue());
            } else if (value == null || value == JSONObject.NULL) {
                map.putNull(key);
            } else {
                // Anything left is a string or an array; arrays are stored as their JSON text, so
                // [1,2] arrives as the string "[1,2]".
                map.putString(key, value instanceof JSONArray ? value.toString() : (String) value);
            }
        }
        return map;
    }

    public static Bundle jsonStringToBundle(String json) {
        return Arguments.toBundle(jsonStringToWritableMap(json));
    }

    /**
     * The properties a page starts with: the initial and extra properties, the router as a
     * bundle, and the page's root view key, entry id and entry type.
     */
    public static Bundle buildPageBundle(Bundle initialProperties, Bundle extraProps, ReadableMap router,
                                         String rootViewKey, String entryId, String entryType) {
        // Later puts win: extraProps override initialProperties with the same key, and router,
        // rootViewKey, entryId and entryType overwrite any key of those names.
        Bundle bundle = new Bundle();
        if (initialProperties != null) {
            bundle.putAll(initialProperties);
        }
        if (extraProps != null) {
            bundle.putAll(extraProps);
        }
        if (router != null) {
            bundle.putBundle("router", Arguments.toBundle(router));
        }
        bundle.putString("rootViewKey", rootViewKey);
        bundle.putString("entryId", entryId);
        bundle.putString("entryType", entryType);
        return bundle;
    }

    public static void setJsModuleName(ReactRootView rootView, String moduleName) {
        setField(rootView, "mJSModuleName", moduleName);
    }

    public static void setReactInstanceManager(ReactRootView rootView, ReactInstanceManager manager) {
        setField(rootView, "mReactInstanceManager", manager);
    }

    public static void setAppProperties(ReactRootView rootView, Bundle properties) {
        rootView.setAppProperties(properties);
    }

    /** Hands the root view, already set up with its instance and module, to that instance. */
    public static void attachRootView(ReactRootView rootView) {
        ReactInstanceManager manager = rootView.getReactInstanceManager();
        // A null manager, as when none was set on the view, leaves the view unattached without an
        // error.
        if (manager != null) {
            manager.attachRootView(rootView);
        }
    }

    public static void loadScriptFromFile(ReactInstanceManager manager, String fileName, String sourceURL) {
        ReactContext context = manager.getCurrentReactContext();
        // Without a current React context the script is not loaded and nothing reports it.
        if (context != null) {
            context.getCatalystInstance().loadScriptFromFile(fileName, sourceURL, false);
        }
    }

    public static void loadScriptFromAssets(ReactInstanceManager manager, AssetManager assetManager, String assetURL) {
        ReactContext context = manager.getCurrentReactContext();
        if (context != null) {
            context.getCatalystInstance().loadScriptFromAssets(assetManager, assetURL, false);
        }
    }

    private static void setField(ReactRootView rootView, String name, Object value) {
        try {
            // getDeclaredField looks only at ReactRootView itself; a missing field name is logged
            // and the view is left unchanged.
            Field field = ReactRootView.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(rootView, value);
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
        }
    }
}
