/*
 * The stand-in server's in-memory state: named tables of rows (maps), seeded from every
 * data/*.json file (an object of table name -> array of rows). Rows get a string "id" when saved.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;

public class State {
    private final Map<String, List<Map<String, Object>>> tables = new LinkedHashMap<>();
    private final AtomicLong ids = new AtomicLong(1000);
    /** Files that the app uploaded, by id: name and bytes. */
    public final Map<String, Upload> uploads = new LinkedHashMap<>();

    public static class Upload {
        public final String name;
        public final byte[] bytes;

        public Upload(String name, byte[] bytes) {
            this.name = name;
            this.bytes = bytes;
        }
    }

    /** A field's text as the app reads it: "" for none. */
    public static String str(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    /** The time now, as the server writes it on records. */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    public static State load(File dataDir) throws IOException {
        State state = new State();
        File[] files = dataDir.listFiles((dir, name) -> name.endsWith(".json"));
        if (files == null) {
            throw new IOException("no data folder: " + dataDir);
        }
        Arrays.sort(files);
        for (File file : files) {
            try (Reader in = new InputStreamReader(Files.newInputStream(file.toPath()), StandardCharsets.UTF_8)) {
                Map<String, List<Map<String, Object>>> seed = new Gson().fromJson(in,
                        new TypeToken<LinkedHashMap<String, List<LinkedHashMap<String, Object>>>>() { }.getType());
                for (Map.Entry<String, List<Map<String, Object>>> e : seed.entrySet()) {
                    state.table(e.getKey()).addAll(e.getValue());
                }
            }
        }
        return state;
    }

    public synchronized List<Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    public synchronized List<Map<String, Object>> select(String name, Predicate<Map<String, Object>> filter) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : table(name)) {
            if (filter.test(row)) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** The first row whose field equals the value (compared as strings), or null. */
    public synchronized Map<String, Object> find(String name, String field, Object value) {
        for (Map<String, Object> row : table(name)) {
            if (row.get(field) != null && String.valueOf(row.get(field)).equals(String.valueOf(value))) {
                return row;
            }
        }
        return null;
    }

    public String newId() {
        return String.valueOf(ids.incrementAndGet());
    }

    /** Stores a row, giving it an id if it has none. */
    public synchronized Map<String, Object> insert(String name, Map<String, Object> row) {
        if (row.get("id") == null || String.valueOf(row.get("id")).isEmpty()) {
            row.put("id", newId());
        }
        table(name).add(row);
        return row;
    }

    public synchronized boolean remove(String name, String id) {
        return table(name).removeIf(row -> id.equals(String.valueOf(row.get("id"))));
    }
}
