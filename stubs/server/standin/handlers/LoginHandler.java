/*
 * Stand-in server, login part: the central platform's site list, login, token check, the SMS
 * code (kept here in place of an SMS gateway) and the password reset.
 */
package standin.handlers;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import standin.Call;
import standin.Reply;
import standin.Router;

public class LoginHandler implements Router.Module {
    private final Random random = new Random();

    @Override
    public void register(Router router) {
        router.on("platform/site/querySiteSelectList.api", call -> Reply.ok(call.state.table("school")));
        router.on("login.api", this::login);
        router.on("validateToken.api", call -> {
            call.user();
            return Reply.ok(null);
        });
        router.on("logout.api", call -> {
            String token = call.token();
            call.state.table("session").removeIf(s -> String.valueOf(s.get("token")).equals(token));
            return Reply.ok(null);
        });
        router.on("sys/appPersonal/sendAuthCode.api", this::sendAuthCode);
        router.on("sys/appPersonal/findPassWord.api", this::findPassword);
    }

    /** The user of the call's school with this field value, or null. */
    static Map<String, Object> schoolUser(Call call, String field, String value) {
        if (call.school == null || value == null) {
            return null;
        }
        for (Map<String, Object> user : call.state.select("user", u -> value.equals(u.get(field)))) {
            if (String.valueOf(call.school.get("id")).equals(String.valueOf(user.get("schoolId")))) {
                return user;
            }
        }
        return null;
    }

    private Object login(Call call) {
        Map<String, Object> user = schoolUser(call, "loginName", call.param("userName"));
        if (user == null || !String.valueOf(user.get("password")).equals(call.param("password"))) {
            return Reply.fail("用户名或密码错误");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        Map<String, Object> session = new LinkedHashMap<>();
        session.put("token", token);
        session.put("userId", user.get("id"));
        call.state.insert("session", session);
        Map<String, Object> data = new LinkedHashMap<>(user);
        data.remove("password");
        data.put("token", token);
        data.put("schoolName", call.school.get("xxmc"));
        return Reply.ok("登录成功", data);
    }

    private Object sendAuthCode(Call call) {
        String phone = call.param("userPhone");
        if (!"0".equals(call.param("isLock")) && schoolUser(call, "phone", phone) == null) {
            return Reply.fail("该手机号未绑定帐号");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        call.state.table("authCode").removeIf(c -> phone.equals(c.get("phone")));
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("phone", phone);
        row.put("code", code);
        call.state.insert("authCode", row);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("phone", phone);
        return Reply.ok("验证码已发送", data);
    }

    private Object findPassword(Call call) {
        Map<String, Object> user = schoolUser(call, "loginName", call.param("loginName"));
        String phone = call.param("userPhone");
        if (user == null || phone == null || !phone.equals(user.get("phone"))) {
            return Reply.fail("帐号与手机号不匹配");
        }
        Map<String, Object> sent = call.state.find("authCode", "phone", phone);
        if (sent == null || !String.valueOf(sent.get("code")).equals(call.param("code"))) {
            return Reply.fail("验证码错误");
        }
        call.state.table("authCode").remove(sent);
        user.put("password", call.param("password"));
        return Reply.ok("密码修改成功", null);
    }
}
