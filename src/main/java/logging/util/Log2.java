package logging.util;

import android.util.Log;

/**
 * The app's logger: each message goes to the printer set last, by default to logcat.
 */
public final class Log2 {
    private static Printer printer = new Printer();

    public static void setPrinter(Printer printer) {
        Log2.printer = printer;
    }

    public static void log(String message) {
        log("Log2", message);
    }

    public static void log(String tag, String message) {
        printer.print(Log.DEBUG, tag, message);
    }

    public static class Printer {
        protected void print(int priority, String tag, String message) {
            Log.println(priority, tag, message);
        }
    }
}
