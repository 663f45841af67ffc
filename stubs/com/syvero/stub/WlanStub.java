// Stands in for the auth server's temporary tokens, which the public WLAN's feedback page takes.
package com.syvero.stub;

import com.google.gson.JsonObject;

import java.util.UUID;

class WlanStub implements StubServer.Part {
    @Override
    public StubServer.Reply route(String host, String path, JsonObject in, String token) {
        if (!StubServer.AUTH_HOST.equals(host) || !"/user/getTempToken".equals(path)) {
            return null;
        }
        JsonObject user = token == null ? null : StubServer.userBy("personToken", token);
        if (user == null) {
            return StubServer.fail(1002, "登录已失效，请重新登录");
        }
        JsonObject result = new JsonObject();
        result.addProperty("data", StubServer.text(user, "userId") + "-" + UUID.randomUUID());
        return StubServer.ok(result);
    }
}
