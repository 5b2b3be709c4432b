/*
 * Writes into the shared server's store from test code. Each write holds the store's lock, the
 * same lock busy holds, so a change does not interleave with the server answering a request.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

/** Adds records to the store of the shared backend stand-in, as the server's other clients would. */
public final class TestRecords {

    /** Adds a record, given as JSON text, to a collection of the store. */
    public static void add(String collection, String json) {
        BackendServer server = TestBackend.get();
        synchronized (server.store) {
            // The text must be a JSON object; Gson's getAsJsonObject throws IllegalStateException
            // otherwise.
            server.store.add(collection, new JsonParser().parse(json).getAsJsonObject());
        }
    }

    /** Sets fields, given as JSON text, of a record of a collection, as time or the server's other clients would. */
    public static void change(String collection, int id, String json) {
        BackendServer server = TestBackend.get();
        synchronized (server.store) {
            set(server.store.find(collection, id), json);
        }
    }

    /** Sets fields, given as JSON text, of an object the store holds alone, such as the app version it offers. */
    public static void change(String object, String json) {
        BackendServer server = TestBackend.get();
        synchronized (server.store) {
            set(server.store.db.getAsJsonObject(object), json);
        }
    }

    private static void set(JsonObject record, String json) {
        for (Map.Entry<String, JsonElement> field : new JsonParser().parse(json).getAsJsonObject().entrySet()) {
            // add replaces a field that has the same name and leaves the others alone. Record
            // {"a":1,"b":2} changed with {"b":3,"c":4} becomes {"a":1,"b":3,"c":4}.
            record.add(field.getKey(), field.getValue());
        }
    }

    private TestRecords() {
    }
}
