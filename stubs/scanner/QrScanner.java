// Stand-in for the camera QR decoder (the ZXing camera scanner): a device, not to be had here.
// It yields what a scan would read: the text given in the starting intent under EXTRA_TEXT, or
// else the value last set with setLastScanned(). Nothing to read: no result, as a camera that
// sees no code.
package scanner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class QrScanner {

    /** Intent extra holding the text the "camera" reads. */
    public static final String EXTRA_TEXT = "scanner.text";

    private static String lastScanned;

    public interface Callback {
        void onScanned(String text);
    }

    private QrScanner() {
    }

    /** Sets the text that the next scan reads (the code held in front of the camera). */
    public static void setLastScanned(String text) {
        lastScanned = text;
    }

    public static String getLastScanned() {
        return lastScanned;
    }

    /**
     * Starts "decoding" for the activity: if there is a code to read, the callback gets its text
     * on the main thread, as a decoder reports a frame; otherwise it is never called.
     */
    public static void scan(Activity activity, final Callback callback) {
        String text = activity.getIntent() == null ? null : activity.getIntent().getStringExtra(EXTRA_TEXT);
        if (text == null) {
            text = lastScanned;
        }
        if (text == null || text.length() == 0 || callback == null) {
            return;
        }
        final String result = text;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onScanned(result);
            }
        });
    }
}
