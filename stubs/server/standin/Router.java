/*
 * Routes each path of the stand-in server to its handler; every module's handler file
 * registers its paths here. Answers are JSON (Gson), the bytes of a stored file, or a page (.html).
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import standin.handlers.ApproveHandler;
import standin.handlers.ClassCircleHandler;
import standin.handlers.CommonHandler;
import standin.handlers.InformationHandler;
import standin.handlers.LoginHandler;
import standin.handlers.MainHandler;
import standin.handlers.MicroCourseHandler;
import standin.handlers.MineHandler;
import standin.handlers.OfficeWorkHandler;
import standin.handlers.OrganizationHandler;
import standin.handlers.StudentWorkHandler;
import standin.handlers.StudentWorksHandler;
import standin.handlers.TeachWorkHandler;

public class Router {
    /** A handler answers a call with a reply map (see Reply), a State.Upload, or another JSON value. */
    public interface Handler {
        Object handle(Call call) throws IOException;
    }

    /** A module's handler file: registers its paths. */
    public interface Module {
        void register(Router router);
    }

    private final Map<String, Handler> routes = new HashMap<>();
    private final Gson gson = new GsonBuilder().serializeNulls().create();

    static void registerAll(Router router) {
        Module[] modules = {new CommonHandler(), new LoginHandler(), new MainHandler(), new InformationHandler(),
                new ApproveHandler(), new OfficeWorkHandler(), new TeachWorkHandler(), new StudentWorkHandler(),
                new StudentWorksHandler(), new ClassCircleHandler(), new MicroCourseHandler(), new MineHandler(),
                new OrganizationHandler(), new standin.handlers.OfficeServicesHandler(), new standin.handlers.DocumentsHandler()};
        for (Module module : modules) {
            module.register(router);
        }
        new standin.handlers.TeachWorkBookingHandler().register(router);
        new standin.handlers.ApproveListsHandler().register(router);
    }

    public void on(String path, Handler handler) {
        routes.put(path, handler);
    }

    void dispatch(HttpExchange exchange, State state, Map<String, Object> school) throws IOException {
        try {
            Call call = new Call(exchange, state, school);
            Handler handler = routes.get(call.path);
            Object reply;
            if (handler == null) {
                send(exchange, 404, "no such path: " + call.path, "text/plain");
                return;
            }
            try {
                reply = handler.handle(call);
            } catch (Call.Unauthorized e) {
                reply = Reply.fail(e.getMessage());
            }
            if (reply instanceof State.Upload && ((State.Upload) reply).name.endsWith(".html")) {
                send(exchange, 200, ((State.Upload) reply).bytes, "text/html;charset=utf-8");
            } else if (reply instanceof State.Upload) {
                exchange.getResponseHeaders().add("Content-Disposition", "attachment; filename=\"file\"");
                send(exchange, 200, ((State.Upload) reply).bytes, "application/octet-stream");
            } else {
                send(exchange, 200, gson.toJson(reply), "application/json;charset=utf-8");
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, String.valueOf(e), "text/plain");
        }
    }

    private static void send(HttpExchange exchange, int code, String body, String type) throws IOException {
        send(exchange, code, body.getBytes(StandardCharsets.UTF_8), type);
    }

    private static void send(HttpExchange exchange, int code, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
        exchange.close();
    }
}
