// Stand-in servers: the organisation that the stand-ins share, held in memory: the users with their
// passwords and departments, the service numbers and modules, seeded from seed.json beside this class; and
// the sign-in state (access tokens, token passwords, failed tries, SMS codes).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class Directory {

    /** One member of staff. */
    public static final class User {
        public final String uid;
        public final String password;
        public final String empId;
        public final String name;
        public final String nameEn;
        public final String email;
        public final String mobile;
        public final String telephone;
        public final String gender;
        public final String employeeNumber;
        public final String deptId;
        public final String position;
        /** Signing in from a device needs a code sent by SMS. */
        public final boolean smsCheck;
        public volatile String signature = "";
        public volatile String headPhoto = "";
        volatile int failures;
        volatile long lockedUntil;
        volatile String tokenPwd;
        volatile String smsCode;
        /** the memos that this user keeps on others, by uid */
        final Map<String, String> memos = new ConcurrentHashMap<>();

        User(JsonObject seed, String mailDomain) {
            uid = text(seed, "uid");
            password = text(seed, "password");
            empId = text(seed, "empId");
            name = text(seed, "name");
            nameEn = text(seed, "nameEn");
            email = uid + "@" + mailDomain;
            mobile = text(seed, "mobile");
            telephone = text(seed, "telephone");
            gender = text(seed, "gender");
            employeeNumber = text(seed, "employeeNumber");
            deptId = text(seed, "deptId");
            position = text(seed, "position");
            smsCheck = seed.has("smsCheck") && seed.get("smsCheck").getAsBoolean();
        }

        /** The mobile number as shown to someone who must not see it whole. */
        public String censoredMobile() {
            return mobile.length() < 7 ? mobile : mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
        }
    }

    /** One department; parentId is "" at the top; leader is the uid of its head ("" when none). */
    public static final class Department {
        public final String deptId;
        public final String name;
        public final String parentId;
        public final String leader;

        Department(JsonObject seed) {
            deptId = text(seed, "deptId");
            name = text(seed, "name");
            parentId = text(seed, "parentId");
            leader = text(seed, "leader");
        }
    }

    public final String appKey;
    public final String mailDomain;
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Department> departments = new LinkedHashMap<>();
    private final List<JsonObject> serviceNumbers = new ArrayList<>();
    private final List<JsonObject> modules = new ArrayList<>();
    private final JsonObject access;
    private final JsonObject serverConfig;
    private final JsonArray loginHrefs;
    private final JsonObject seed;
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();

    private Directory(JsonObject seed) {
        appKey = text(seed, "appKey");
        mailDomain = text(seed, "mailDomain");
        for (JsonElement element : seed.getAsJsonArray("departments")) {
            Department department = new Department(element.getAsJsonObject());
            departments.put(department.deptId, department);
        }
        for (JsonElement element : seed.getAsJsonArray("users")) {
            User user = new User(element.getAsJsonObject(), mailDomain);
            users.put(user.uid, user);
        }
        for (JsonElement element : seed.getAsJsonArray("serviceNumbers")) {
            serviceNumbers.add(element.getAsJsonObject());
        }
        for (JsonElement element : seed.getAsJsonArray("modules")) {
            modules.add(element.getAsJsonObject());
        }
        access = seed.getAsJsonObject("access");
        serverConfig = seed.getAsJsonObject("serverConfig");
        loginHrefs = seed.getAsJsonArray("loginHrefs");
        this.seed = seed;
    }

    /** Another part of the seed as it stands in the file (a copy), or null. */
    public JsonElement seed(String key) {
        return seed.has(key) ? seed.get(key).deepCopy() : null;
    }

    /** The organisation of the seed file that ships beside this class. */
    public static Directory seeded() throws IOException {
        try (InputStream in = Directory.class.getResourceAsStream("seed.json")) {
            if (in == null) {
                throw new IOException("server/seed.json is not on the class path");
            }
            return new Directory(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        }
    }

    public User user(String uid) {
        return uid == null ? null : users.get(uid.toLowerCase());
    }

    /** A user by uid or by empId. */
    public User userByAny(String id) {
        User user = user(id);
        if (user == null && id != null) {
            for (User each : users.values()) {
                if (id.equals(each.empId)) {
                    return each;
                }
            }
        }
        return user;
    }

    public Collection<User> users() {
        return users.values();
    }

    public Department department(String deptId) {
        return departments.get(deptId);
    }

    public Collection<Department> departments() {
        return departments.values();
    }

    public List<JsonObject> serviceNumbers() {
        return serviceNumbers;
    }

    public List<JsonObject> modules() {
        return modules;
    }

    /** What the staff may use (the access list: name to "1" granted). */
    public JsonObject access() {
        return access.deepCopy();
    }

    /** The value of a server setting, or null. */
    public JsonElement serverConfig(String key) {
        return key == null || !serverConfig.has(key) ? null : serverConfig.get(key).deepCopy();
    }

    /** The links of the login page. */
    public JsonArray loginHrefs() {
        return loginHrefs.deepCopy();
    }

    /** A new access token of the user; the user's earlier ones stay valid. */
    public String issueToken(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.uid);
        return token;
    }

    public User userOfToken(String token) {
        return token == null ? null : user(tokens.get(token));
    }

    /** A new token password: the one that signs the user in again without the password. */
    String issueTokenPwd(User user) {
        user.tokenPwd = UUID.randomUUID().toString().replace("-", "");
        return user.tokenPwd;
    }

    /** A new six-digit sign-in code, as sent by SMS. */
    String issueSmsCode(User user) {
        user.smsCode = String.format("%06d", random.nextInt(1000000));
        return user.smsCode;
    }

    /** The code last sent by SMS to the user (what the user reads on the phone). */
    public String smsCode(String uid) {
        User user = user(uid);
        return user == null ? null : user.smsCode;
    }

    /** The JSON of a department and the chain of its parents' names. */
    public String departmentPath(String deptId) {
        StringBuilder path = new StringBuilder();
        Department department = departments.get(deptId);
        while (department != null) {
            path.insert(0, path.length() == 0 ? department.name : department.name + "/");
            department = departments.get(department.parentId);
        }
        return path.toString();
    }

    static String text(JsonObject object, String key) {
        JsonElement value = object == null ? null : object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    static JsonArray array(Iterable<? extends JsonElement> elements) {
        JsonArray array = new JsonArray();
        for (JsonElement element : elements) {
            array.add(element);
        }
        return array;
    }
}
