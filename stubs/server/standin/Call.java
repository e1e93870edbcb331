/*
 * One request to the stand-in server: its parameters (query string, url-encoded or multipart
 * body), uploaded files, and the caller's session found from its token.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Call {
    /** Thrown when a call needs a logged-in user and its token is unknown. */
    public static class Unauthorized extends RuntimeException {
        public Unauthorized() {
            super("登录已失效，请重新登录");
        }
    }

    public final String path;
    public final State state;
    /** The school whose port took the call; null on the platform's port. */
    public final Map<String, Object> school;
    private final Map<String, List<String>> params = new LinkedHashMap<>();
    public final Map<String, State.Upload> files = new LinkedHashMap<>();

    Call(HttpExchange exchange, State state, Map<String, Object> school) throws IOException {
        this.state = state;
        this.school = school;
        // From the raw text: a path the app writes as "//api/..." would read as a host "api" in URI.getPath().
        this.path = exchange.getRequestURI().toString().replaceFirst("\\?.*$", "").replaceFirst("^/+", "");
        parseQuery(exchange.getRequestURI().getRawQuery());
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        } else if (body.length > 0) {
            parseQuery(new String(body, StandardCharsets.UTF_8));
        }
    }

    private void parseQuery(String query) throws IOException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            params.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }
    }

    private void parseMultipart(byte[] body, String boundary) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String name = between(headers, "name=\"", "\"");
            String fileName = between(headers, "filename=\"", "\"");
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (fileName != null) {
                files.put(files.containsKey(name) ? name + "#" + files.size() : name, new State.Upload(new String(fileName.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8), bytes));
            } else if (name != null) {
                params.computeIfAbsent(name, k -> new ArrayList<>()).add(new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String between(String s, String start, String end) {
        int i = s.indexOf(start);
        if (i < 0) {
            return null;
        }
        i += start.length();
        return s.substring(i, s.indexOf(end, i));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    public String param(String name) {
        List<String> values = params.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    public String param(String name, String fallback) {
        String value = param(name);
        return value == null ? fallback : value;
    }

    public List<String> params(String name) {
        List<String> values = params.get(name);
        return values == null ? new ArrayList<>() : values;
    }

    public int intParam(String name, int fallback) {
        String value = param(name);
        try {
            return value == null || value.isEmpty() ? fallback : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** All parameters, first value each (for saving a form as a row). */
    public Map<String, Object> fields() {
        Map<String, Object> row = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> e : params.entrySet()) {
            if (!e.getKey().equals("token") && !e.getKey().equals("tokenKey")) {
                row.put(e.getKey(), e.getValue().get(0));
            }
        }
        return row;
    }

    /** The token the call carries: its token parameter, else the one inside its tokenKey. */
    public String token() {
        String token = param("token");
        if (token != null && !token.isEmpty()) {
            return token;
        }
        String key = param("tokenKey");
        if (key == null || key.isEmpty()) {
            return null;
        }
        String decoded;
        try {
            decoded = new String(Base64.getMimeDecoder().decode(key), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
        for (Map<String, Object> session : state.table("session")) {
            if (decoded.contains(String.valueOf(session.get("token")))) {
                return String.valueOf(session.get("token"));
            }
        }
        return null;
    }

    /** The logged-in user's row, or Unauthorized. */
    public Map<String, Object> user() {
        String token = token();
        Map<String, Object> session = token == null ? null : state.find("session", "token", token);
        if (session == null) {
            throw new Unauthorized();
        }
        return state.find("user", "id", session.get("userId"));
    }
}
