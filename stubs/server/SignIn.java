// Stand-in servers: the sign-in server (the app's muc_api: emp/N1/login and its kin). It checks the
// request's sign, the appKey, the DES-encrypted password (or the token password of an automatic sign-in) against
// the directory, locks an account after repeated wrong passwords, asks for an SMS code where the user's
// account needs one, and answers the access token, the user and a token password.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

final class SignIn {

    static final int WRONG_PASSWORD = 61003;
    static final int WRONG_USER = 61008;
    static final int LOCKED = 61021;
    static final int SMS_NEEDED = 69690;
    static final int BAD_SIGN = 61001;
    static final int BAD_APP = 61002;
    static final int WRONG_CODE = 61005;
    /** wrong passwords in a row that lock the account, and for how many hours */
    static final int MAX_FAILURES = 5;
    static final int LOCK_HOURS = 1;

    private final Directory directory;
    private final StandIns standIns;

    SignIn(Directory directory, StandIns standIns) {
        this.directory = directory;
        this.standIns = standIns;
    }

    void register(Http http) {
        http.on("emp/N1/login", this::login);
        http.on("emp/login", this::login);
        http.on("boe/login/code", this::sendCode);
        http.onUser("emp/updateSignature", (call, user) -> {
            user.signature = nullToEmpty(call.param("signature"));
            call.ok(user.signature);
        });
        http.onUser("emp/get", (call, user) -> call.ok(userInfo(user)));
        http.onUser("emp/uploadPhoto", (call, user) -> {
            Http.Part file = call.part("file");
            if (file == null) {
                call.fail(400, "no file");
                return;
            }
            user.headPhoto = standIns.downloadUrl(standIns.files().put(user.uid, file.fileName, file.bytes));
            JsonObject data = new JsonObject();
            data.addProperty("headPhoto", user.headPhoto);
            data.addProperty("url", user.headPhoto);
            call.ok(data);
        });
    }

    private void login(Http.Call call) throws Exception {
        Map<String, String> form = call.form();
        if (!sign(form).equals(form.get("sign"))) {
            call.fail(BAD_SIGN, "sign check failed");
            return;
        }
        if (!directory.appKey.equals(form.get("appKey"))) {
            call.fail(BAD_APP, "unknown appKey");
            return;
        }
        Directory.User user = directory.user(form.get("account"));
        if (user == null) {
            call.fail(WRONG_USER, "no such user");
            return;
        }
        synchronized (user) {
            long now = System.currentTimeMillis();
            if (user.lockedUntil > now) {
                locked(call, user, now);
                return;
            }
            boolean auto = "1".equals(form.get("passwordType"));
            String password = form.get("password");
            boolean right = auto
                    ? user.tokenPwd != null && user.tokenPwd.equals(password)
                    : user.password.equals("true".equals(form.get("encrypt")) ? decrypt(directory.appKey, password) : password);
            if (!right) {
                if (!auto && ++user.failures >= MAX_FAILURES) {
                    user.failures = 0;
                    user.lockedUntil = now + LOCK_HOURS * 3600_000L;
                    locked(call, user, now);
                } else {
                    call.fail(WRONG_PASSWORD, "wrong password");
                }
                return;
            }
            if (user.smsCheck && !auto) {
                String code = form.get("code");
                if (code == null || code.isEmpty()) {
                    JsonObject data = new JsonObject();
                    data.addProperty("censoredMobile", user.censoredMobile());
                    call.fail(SMS_NEEDED, "a code sent by SMS is needed", data);
                    return;
                }
                if (!code.equals(user.smsCode)) {
                    call.fail(WRONG_CODE, "wrong SMS code");
                    return;
                }
                user.smsCode = null;
            }
            user.failures = 0;
            JsonObject data = new JsonObject();
            data.addProperty("accessToken", directory.issueToken(user));
            data.add("userInfo", userInfo(user));
            JsonObject tokenPwd = new JsonObject();
            tokenPwd.addProperty("tokenPwd", directory.issueTokenPwd(user));
            data.add("tokenPwdInfo", tokenPwd);
            data.addProperty("appKey", directory.appKey);
            call.ok(data);
        }
    }

    private void locked(Http.Call call, Directory.User user, long now) throws Exception {
        JsonObject data = new JsonObject();
        data.addProperty("loginLimitTime", Math.max(1, (int) Math.ceil((user.lockedUntil - now) / 3600_000.0)));
        call.fail(LOCKED, "account locked", data);
    }

    private void sendCode(Http.Call call) throws Exception {
        Directory.User user = directory.user(call.param("uid"));
        if (user == null) {
            call.fail(WRONG_USER, "no such user");
            return;
        }
        String code = directory.issueSmsCode(user);
        System.out.println("stand-in SMS to " + user.mobile + " (" + user.uid + "): sign-in code " + code);
        call.ok(user.censoredMobile());
    }

    /** The user as the sign-in answer and emp/get describe it. */
    JsonObject userInfo(Directory.User user) {
        JsonObject info = new JsonObject();
        info.addProperty("uid", user.uid);
        info.addProperty("empId", user.empId);
        info.addProperty("name", user.name);
        info.addProperty("nameEn", user.nameEn);
        info.addProperty("email", user.email);
        info.addProperty("mobile", user.mobile);
        info.addProperty("gender", user.gender);
        info.addProperty("employeeNumber", user.employeeNumber);
        info.addProperty("headPhoto", user.headPhoto);
        JsonArray depts = new JsonArray();
        Directory.Department department = directory.department(user.deptId);
        JsonObject dept = new JsonObject();
        dept.addProperty("positionName", user.position);
        dept.addProperty("deptName", department == null ? "" : department.name);
        dept.addProperty("deptNumber", user.deptId);
        depts.add(dept);
        info.add("userDeptInfoList", depts);
        return info;
    }

    /** The MD5 (lower-case hex) of the non-empty parameters but sign, as "k=v" sorted by key and joined by "&". */
    static String sign(Map<String, String> params) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if ("sign".equals(entry.getKey()) || entry.getValue() == null || entry.getValue().isEmpty()) {
                continue;
            }
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(entry.getKey()).append('=').append(entry.getValue());
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The password as the client sends it: DES (ECB, PKCS5) keyed by the app key's first 8 bytes, Base64. */
    static String encrypt(String appKey, String password) {
        return Base64.getEncoder().encodeToString(des(Cipher.ENCRYPT_MODE, appKey, password.getBytes(StandardCharsets.UTF_8)));
    }

    static String decrypt(String appKey, String encrypted) {
        try {
            return new String(des(Cipher.DECRYPT_MODE, appKey, Base64.getDecoder().decode(encrypted)), StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static byte[] des(int mode, String appKey, byte[] data) {
        try {
            byte[] key = Arrays.copyOf(appKey.getBytes(StandardCharsets.UTF_8), 8);
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key)));
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }
}
