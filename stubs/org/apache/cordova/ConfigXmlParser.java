// Stand-in for Apache Cordova's org.apache.cordova.ConfigXmlParser: reads the app's
// res/xml/config.xml: <preference name value> and
// <feature name><param name="android-package" value/></feature> (plugin entries).
package org.apache.cordova;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Unlike Cordova's parser, which also reads the start page from a content tag's src and offers it
 * as the launch URL, this stub reads only preference, feature and param tags.
 */
public class ConfigXmlParser {
    private static final String TAG = "ConfigXmlParser";

    private final CordovaPreferences prefs = new CordovaPreferences();
    private final ArrayList<PluginEntry> pluginEntries = new ArrayList<PluginEntry>();

    public CordovaPreferences getPreferences() {
        return prefs;
    }

    public ArrayList<PluginEntry> getPluginEntries() {
        return pluginEntries;
    }

    /** Parses res/xml/config.xml of the context's package; logs and keeps defaults without one. */
    public void parse(Context context) {
        int id = context.getResources().getIdentifier("config", "xml", context.getPackageName());
        if (id == 0) {
            Log.e(TAG, "res/xml/config.xml is missing!");
            return;
        }
        XmlResourceParser xml = context.getResources().getXml(id);
        try {
            parse(xml);
        } finally {
            xml.close();
        }
    }

    public void parse(XmlPullParser xml) {
        String feature = null;
        String pluginClass = "";
        boolean onload = false;
        try {
            int event = xml.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    String tag = xml.getName();
                    if ("feature".equals(tag)) {
                        feature = xml.getAttributeValue(null, "name");
                        pluginClass = "";
                        onload = false;
                    } else if ("param".equals(tag) && feature != null) {
                        String name = xml.getAttributeValue(null, "name");
                        if ("android-package".equals(name)) {
                            pluginClass = xml.getAttributeValue(null, "value");
                        } else if ("onload".equals(name)) {
                            onload = "true".equals(xml.getAttributeValue(null, "value"));
                        }
                    } else if ("preference".equals(tag)) {
                        String name = xml.getAttributeValue(null, "name");
                        String value = xml.getAttributeValue(null, "value");
                        if (name != null && value != null) {
                            prefs.set(name, value);
                        }
                    }
                } else if (event == XmlPullParser.END_TAG && "feature".equals(xml.getName())) {
                    if (feature != null) {
                        pluginEntries.add(new PluginEntry(feature, pluginClass, onload));
                    }
                    feature = null;
                }
                event = xml.next();
            }
        } catch (XmlPullParserException | IOException e) {
            Log.e(TAG, "config.xml unreadable", e);
        }
    }
}
