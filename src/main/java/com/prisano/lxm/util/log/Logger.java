/*
 * A static logging facade that hands each call to one shared LoggerPrinter. The printer formats
 * the message, optionally pretty-prints JSON or XML, and appends the stack trace of any throwable.
 * It picks a tag and passes the result, by priority, to the LogAdapter held in its Settings. A tag
 * set through t() is stored per thread and cleared after the next line is logged, so it affects
 * only that line.
 */
package com.prisano.lxm.util.log;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

/** Static logging facade over one Printer (message formatting, json/xml pretty printing). */
public final class Logger {

    /**
     * One printer serves every static method, so the default tag and the Settings are shared
     * across the whole app.
     */
    private static final Printer printer = new LoggerPrinter();

    private Logger() {
    }

    public static void d(Object object) {
        printer.d(object);
    }

    public static void e(String message, Object... args) {
        printer.e(message, args);
    }

    public static void json(String json) {
        printer.json(json);
    }

    /** Writes through the Settings' LogAdapter; a per-call tag from t() applies to the next line only. */
    private static final class LoggerPrinter implements Printer {
        private static final String DEFAULT_TAG = "PRETTYLOGGER";
        private final Settings settings = new Settings();
        /**
         * Being per-thread, a tag set by t() on one thread never changes the tag of lines logged
         * on another.
         */
        private final ThreadLocal<String> localTag = new ThreadLocal<>();
        private String tag = DEFAULT_TAG;

        public Settings getSettings() {
            return settings;
        }

        public Settings init(String tag) {
            this.tag = tag;
            return settings;
        }

        public Printer t(String tag, int methodCount) {
            localTag.set(tag);
            return this;
        }

        public void resetSettings() {
            tag = DEFAULT_TAG;
        }

        /**
         * Uses String.format only when arguments are present; for example, ("%d items", 3) gives
         * "3 items", while a message with no arguments is returned as it is, so a stray '%' in it
         * cannot break it.
         */
        private static String format(String message, Object... args) {
            return args == null || args.length == 0 ? message : String.format(message, args);
        }

        public void d(String message, Object... args) {
            log(Log.DEBUG, null, format(message, args), null);
        }

        public void d(Object object) {
            log(Log.DEBUG, null, String.valueOf(object), null);
        }

        public void e(String message, Object... args) {
            e(null, message, args);
        }

        public void e(Throwable throwable, String message, Object... args) {
            log(Log.ERROR, null, format(message, args), throwable);
        }

        public void w(String message, Object... args) {
            log(Log.WARN, null, format(message, args), null);
        }

        public void i(String message, Object... args) {
            log(Log.INFO, null, format(message, args), null);
        }

        public void v(String message, Object... args) {
            log(Log.VERBOSE, null, format(message, args), null);
        }

        public void wtf(String message, Object... args) {
            log(Log.ASSERT, null, format(message, args), null);
        }

        /**
         * Blank or null input logs a debug note and stops there. Otherwise the first non-space
         * character decides the parser: '{' means an object, '[' means an array, and anything else
         * is logged as an error. Each parser re-indents its output with 2 spaces.
         */
        public void json(String json) {
            if (json == null || json.trim().length() == 0) {
                d("Empty/Null json content");
                return;
            }
            try {
                json = json.trim();
                if (json.startsWith("{")) {
                    // The String argument resolves to d(Object) rather than the varargs overload,
                    // so '%' characters in the JSON are never treated as format specifiers.
                    d(new JSONObject(json).toString(2));
                } else if (json.startsWith("[")) {
                    d(new JSONArray(json).toString(2));
                } else {
                    e("Invalid Json");
                }
            } catch (JSONException e) {
                // A parse failure is logged at error level, together with the cause, the message
                // and the trimmed input.
                e(e.getCause() + ": " + e.getMessage() + ": " + json);
            }
        }

        public void xml(String xml) {
            if (xml == null || xml.trim().length() == 0) {
                d("Empty/Null xml content");
                return;
            }
            try {
                StringWriter out = new StringWriter();
                // A transformer created without a stylesheet copies the parsed XML unchanged; the
                // two output properties that follow turn on indentation with a step of 2 spaces.
                Transformer transformer = TransformerFactory.newInstance().newTransformer();
                transformer.setOutputProperty(OutputKeys.INDENT, "yes");
                transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
                transformer.transform(new StreamSource(new StringReader(xml)), new StreamResult(out));
                // Adds a line break after the first '>', so the first tag of the output ends its
                // own line.
                d(out.toString().replaceFirst(">", ">\n"));
            } catch (Exception e) {
                e(e.getCause() + ": " + e.getMessage() + ": " + xml);
            }
        }

        /**
         * Tag order of precedence: an explicit tag, then the one-shot thread tag from t(), then
         * the instance tag. The thread tag is cleared every time, even when an explicit tag wins.
         */
        public void log(int priority, String tag, String message, Throwable throwable) {
            if (tag == null) {
                tag = localTag.get() != null ? localTag.get() : this.tag;
            }
            localTag.remove();
            if (throwable != null) {
                // A throwable turns the message into "message : stacktrace", or just the stack
                // trace when the message is null.
                message = (message == null ? "" : message + " : ") + Log.getStackTraceString(throwable);
            }
            LogAdapter adapter = settings.getLogAdapter();
            switch (priority) {
                case Log.VERBOSE: adapter.v(tag, message); break;
                case Log.DEBUG: adapter.d(tag, message); break;
                case Log.INFO: adapter.i(tag, message); break;
                case Log.WARN: adapter.w(tag, message); break;
                case Log.ASSERT: adapter.wtf(tag, message); break;
                // ERROR, and any priority the switch does not list, goes to the error output.
                default: adapter.e(tag, message); break;
            }
        }
    }
}
