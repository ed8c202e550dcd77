package com.moreappslibrary;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Replacement for the maker's promo-feed library, which is not to be had, written from its
 * callers (SplashActivity, MainActivity). getXMLString fetches an XML feed of apps in the
 * background, keeps each element's texts in document order for the getters, and downloads the
 * images of the asked type ("icon": the icons, "popupbanner": the big banners) into the files
 * folder, under the names that getIcon() and getBigBanner1() return. getVAlBool() turns true once
 * all of that is done.
 *
 * A feed is a list of app elements:
 * <pre>
 * &lt;moreapps&gt;&lt;app&gt;
 *   &lt;app_name/&gt; &lt;app_link/&gt; &lt;campaign_name/&gt; &lt;icon/&gt; &lt;long_description/&gt;
 *   &lt;button_text/&gt; &lt;bigbanner1/&gt; &lt;install_btncolor/&gt; &lt;install_textcolor/&gt;
 * &lt;/app&gt;&lt;/moreapps&gt;
 * </pre>
 * with image paths resolved against the feed's url.
 */
public class MoreappsData {
    private static final String TAG = "MoreappsData";

    private final File filesDir;
    private final Map<String, ArrayList<String>> feed = new HashMap<>();
    /** The remote url of each image, by the file name it is stored under. */
    private final Map<String, URL> imageUrls = new HashMap<>();
    private volatile boolean valBool = false;
    private volatile boolean closed = false;

    public MoreappsData(Context context) {
        filesDir = context.getApplicationContext().getFilesDir();
    }

    /** The four flags are the callers'; which images are fetched follows type alone. */
    public void getXMLString(Context context, final String url, final String type,
                             int flag1, int flag2, int flag3, int flag4) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL feedUrl = new URL(url.trim());
                    parse(feedUrl);
                    downloadImages(type);
                    valBool = !closed;
                } catch (IOException | XmlPullParserException e) {
                    Log.e(TAG, "feed " + url.trim() + " not loaded: " + e);
                }
            }
        }).start();
    }

    public boolean getVAlBool() {
        return valBool;
    }

    /** Fetches again, in the background, the images of type that are not on disk. */
    public void DownloadImageAgain(final String type) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                downloadImages(type);
            }
        }).start();
    }

    /** Stops any download still running; the lists stay as they are. */
    public void CloseParserMA() {
        closed = true;
    }

    public ArrayList<String> getAppName() {
        return list("app_name");
    }

    public ArrayList<String> getAppLink() {
        return list("app_link");
    }

    public ArrayList<String> getCampaignName() {
        return list("campaign_name");
    }

    public ArrayList<String> getIcon() {
        return list("icon");
    }

    public ArrayList<String> getLongDescription() {
        return list("long_description");
    }

    public ArrayList<String> getButtonText() {
        return list("button_text");
    }

    public ArrayList<String> getBigBanner1() {
        return list("bigbanner1");
    }

    public ArrayList<String> getInstallButtonColor() {
        return list("install_btncolor");
    }

    public ArrayList<String> getInstallTextColor() {
        return list("install_textcolor");
    }

    private synchronized ArrayList<String> list(String element) {
        ArrayList<String> values = feed.get(element);
        if (values == null) {
            values = new ArrayList<>();
            feed.put(element, values);
        }
        return values;
    }

    private void parse(URL feedUrl) throws IOException, XmlPullParserException {
        HttpURLConnection connection = open(feedUrl);
        try (InputStream in = connection.getInputStream()) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, null);
            String element = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    element = parser.getName();
                } else if (event == XmlPullParser.END_TAG) {
                    element = null;
                } else if (event == XmlPullParser.TEXT && element != null && !parser.isWhitespace()) {
                    add(feedUrl, element, parser.getText().trim());
                }
            }
        } finally {
            connection.disconnect();
        }
    }

    private void add(URL feedUrl, String element, String text) throws IOException {
        if (element.equals("icon") || element.equals("bigbanner1")) {
            URL imageUrl = new URL(feedUrl, text);
            String path = imageUrl.getPath();
            String name = element + "_" + path.substring(path.lastIndexOf('/') + 1);
            synchronized (this) {
                imageUrls.put(name, imageUrl);
            }
            text = name;
        }
        list(element).add(text);
    }

    private void downloadImages(String type) {
        List<String> names = new ArrayList<>(type.equals("icon") ? getIcon() : getBigBanner1());
        for (String name : names) {
            File file = new File(filesDir, name);
            if (closed || file.exists()) {
                continue;
            }
            File part = new File(filesDir, name + ".part");
            try {
                HttpURLConnection connection = open(imageUrls.get(name));
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    connection.disconnect();
                }
                part.renameTo(file);
            } catch (IOException e) {
                part.delete();
                Log.e(TAG, "image " + name + " not loaded: " + e);
            }
        }
    }

    private static HttpURLConnection open(URL url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        return connection;
    }
}
