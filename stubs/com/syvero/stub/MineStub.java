// Stands in for the servers behind the mine tab: the collection server, and the real-name audit API's identity, face, toon card, bank card, security
// password, photo and SMS code endpoints. SMS codes are random; lastSms shows the one a phone got.
package com.syvero.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MineStub implements StubServer.Part {
    private static final Map<String, String> SMS = new ConcurrentHashMap<>();
    private final Map<String, String> cardTokens = new ConcurrentHashMap<>();
    private final Map<String, String> passwords = new ConcurrentHashMap<>();
    private final Map<String, Integer> passwordFails = new ConcurrentHashMap<>();
    private final Map<String, String> photos = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();

    /** The SMS code last sent to the mobile number, or null. */
    public static String lastSms(String mobile) {
        return SMS.get(mobile);
    }

    @Override
    public StubServer.Reply route(String host, String path, JsonObject in, String token) {
        if ("test-api.collection.example".equals(host) && "/collection/list".equals(path)) {
            JsonElement list = StubServer.data.getAsJsonObject("collections").get(StubServer.text(in, "userId"));
            return StubServer.ok(list == null ? new JsonArray() : list);
        } else if (!StubServer.AUTH_HOST.equals(host)) {
            return null;
        }
        // the models that send a person token ask for its user; the toon card's SMS goes by the
        // card token its holder's check registered
        boolean byCard = path.startsWith("/user/toonCard/s");
        JsonObject user = token != null ? StubServer.userBy("personToken", token)
                : StubServer.userBy("toonNo", byCard ? cardTokens.getOrDefault(StubServer.text(in, "cardToken"), "") : StubServer.text(in, "toonNo"));
        if (user == null) {
            return token != null ? StubServer.fail(1002, "登录已失效，请重新登录")
                    : byCard ? StubServer.fail(1005, "卡信息不存在") : StubServer.fail(1001, "用户不存在");
        }
        JsonObject audit = user.getAsJsonObject("auditInfo");
        String toonNo = StubServer.text(audit, "toonNo");
        String mobile = StubServer.text(user, "mobile");
        switch (path) {
            case "/user/common/sendSmsCode":
            case "/user/toonCard/sendSmsCodeToCardMobile":
            case "/user/common/sendSmsCodeToBankMobile":
                SMS.put(mobile, String.format("%06d", random.nextInt(1000000)));
                return StubServer.ok(JsonNull.INSTANCE);
            case "/user/common/validSmsCodeAndCertNo":
                if (!StubServer.text(in, "certificationNo").equals(StubServer.text(audit, "certificateNo"))) {
                    return StubServer.fail(3003, "身份信息不一致");
                }
                // fall through: the code as well
            case "/user/common/validSmsCode":
            case "/user/toonCard/submitToonCardCertInfo":
                if (!StubServer.text(in, "identifyCode").equals(SMS.get(mobile))) {
                    return StubServer.fail(3001, "验证码错误");
                }
                SMS.remove(mobile);
                return done();
            case "/user/toonCard/checkToonCardInfo":
                if (!mobile.equals(StubServer.text(in, "mobile")) || !toonNo.equals(StubServer.text(in, "toonNo"))) {
                    return StubServer.fail(3004, "持卡人信息不一致");
                }
                cardTokens.put(StubServer.text(in, "cardToken"), toonNo);
                return done();
            case "/user/auto/checkCardNew":
                if (!StubServer.text(in, "certificateNo").equals(StubServer.text(audit, "certificateNo"))
                        || !StubServer.text(in, "userName").equals(StubServer.text(audit, "userName"))) {
                    return StubServer.fail(3003, "身份信息不一致");
                }
                return done();
            case "/user/auto/faceCheckNew":
            case "/user/auto/checkFaceWithPersonalInfo":
            case "/autoAudit/setPersonalizedPhoto":
                if (StubServer.text(in, "photo").isEmpty()) {
                    return StubServer.fail(3005, "照片为空");
                }
                photos.put(toonNo, StubServer.text(in, "photo"));
                return done();
            case "/user/password/passwordIsLocked":
                JsonObject locked = new JsonObject();
                locked.addProperty("locked", passwordFails.getOrDefault(toonNo, 0) >= 5);
                return StubServer.ok(locked);
            case "/user/password/savePassword":
                passwords.put(toonNo, StubServer.text(in, "password"));
                passwordFails.remove(toonNo);
                return done();
            case "/user/password/validPassword":
                if (passwordFails.getOrDefault(toonNo, 0) >= 5) {
                    return StubServer.fail(3006, "密码已锁定");
                } else if (!StubServer.text(in, "password").equals(passwords.get(toonNo))) {
                    passwordFails.merge(toonNo, 1, Integer::sum);
                    return StubServer.fail(3002, "密码错误");
                }
                passwordFails.remove(toonNo);
                return done();
            case "/user/toonCard/queryByToonNo":
                JsonObject card = new JsonObject();
                card.addProperty("toonNo", toonNo);
                card.addProperty("virtuaNumber", StubServer.text(user, "virtuaNumber"));
                return StubServer.ok(card);
            case "/user/common/getSdkList":
                return StubServer.ok(StubServer.data.get("sdks"));
            case "/user/toonCard/checkCard":
            case "/user/auto/checkBankInfo":
            case "/user/toonCard/checkBankInfo":
            case "/user/auto/submitBankCertInfo":
                return done();
            default:
                return null;
        }
    }

    private static StubServer.Reply done() {
        return StubServer.ok(new JsonObject());
    }
}
