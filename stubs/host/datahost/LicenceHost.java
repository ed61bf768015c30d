/*
 * Stand-in for the licence server that signs users in, registers them and takes recharge codes.
 * It is a licence check, so this stand-in always refuses, with a code and a message:
 *   POST /licence/login    (user, passwd, type=login|register) -> {code: 1001 | 1003, msg}
 *   POST /licence/recharge (code, passwd)                      -> {code: 1002, msg}
 * DataHost serves it on its own port.
 */
package datahost;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

final class LicenceHost implements HttpHandler {

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String form = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (path.equals("/licence/login")) {
            boolean register = "register".equals(DataHost.first(DataHost.query(form), "type"));
            DataHost.send(ex, 200, register ? DataHost.error(1003, "注册未开放") : DataHost.error(1001, "账号或密码错误"));
        } else if (path.equals("/licence/recharge")) {
            DataHost.send(ex, 200, DataHost.error(1002, "充值码无效"));
        } else {
            DataHost.send(ex, 404, DataHost.error(404, "not found: " + path));
        }
    }
}
