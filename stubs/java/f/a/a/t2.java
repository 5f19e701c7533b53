package f.a.a;

import org.apache.commons.io.FileUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

/**
 * Stand-in for AdColony's JSON helpers under its short name (AdColony is not
 * served): reading and writing a JSON file, and puts that don't throw.
 */
public final class t2 {
    /** The JSON object in the file, or an empty one when it can't be read. */
    public static JSONObject j(String path) {
        try {
            return new JSONObject(FileUtils.readFileToString(new File(path), "UTF-8"));
        } catch (IOException | JSONException e) {
            return new JSONObject();
        }
    }

    public static void e(JSONObject json, String name, JSONArray value) {
        try {
            json.put(name, value);
        } catch (JSONException ignored) {
        }
    }

    public static void d(JSONObject json, String name, String value) {
        try {
            json.put(name, value);
        } catch (JSONException ignored) {
        }
    }

    /** Writes the object to the file, making its folders; a failed write is dropped. */
    public static void l(JSONObject json, String path) {
        try {
            FileUtils.writeStringToFile(new File(path), json.toString(), "UTF-8");
        } catch (IOException ignored) {
        }
    }
}
