package backend;

import com.google.gson.JsonParser;

/** Adds records to the store of the shared backend stand-in, as the server's other clients would. */
public final class TestRecords {

    /** Adds a record, given as JSON text, to a collection of the store. */
    public static void add(String collection, String json) {
        BackendServer server = TestBackend.get();
        synchronized (server.store) {
            server.store.add(collection, new JsonParser().parse(json).getAsJsonObject());
        }
    }

    private TestRecords() {
    }
}
