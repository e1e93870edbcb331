/*
 * The envelope the app reads from every answer of the stand-in server: flag, result, data.
 */
package standin;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Reply {
    private Reply() {
    }

    public static Map<String, Object> ok(Object data) {
        return ok("操作成功", data);
    }

    public static Map<String, Object> ok(String result, Object data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("flag", true);
        reply.put("result", result);
        reply.put("data", data);
        return reply;
    }

    public static Map<String, Object> fail(String result) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("flag", false);
        reply.put("result", result);
        reply.put("data", null);
        return reply;
    }

    /** One page of rows, as the list screens page them (pageNo from 1). */
    public static Map<String, Object> page(List<Map<String, Object>> rows, Call call) {
        int pageNo = Math.max(1, call.intParam("pageNo", call.intParam("page", 1)));
        int pageSize = Math.max(1, call.intParam("pageSize", call.intParam("rows", 10)));
        int from = Math.min(rows.size(), (pageNo - 1) * pageSize);
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("rows", rows.subList(from, Math.min(rows.size(), from + pageSize)));
        page.put("total", rows.size());
        page.put("pageNo", pageNo);
        page.put("pageSize", pageSize);
        return ok(page);
    }
}
