// Stand-in servers: the app platform's services (the app's api, mam_api and mas_api, and the sign-in
// server's system scope): server settings (mail's among them), the login page's links, the file servers' scope
// with the net disk switched on,
// the workbench (pages, tags, cards) and its modules with their favourites, comments and scores, the version check,
// feedback (and its page), favorites, privacy consent, group apps, scan-to-sign-in (a confirmed code signs the computer in), the
// file-name word filter and the wallet (a page that pays nothing). Each answers from the directory's seeded state and from
// what the clients sent.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class AppServices {

    /** One scan-to-sign-in request of a computer (its QR code's uuid). */
    private static final class Qrcode {
        String token;
        String uid;
        String state = "scanned";
    }

    private final Directory directory;
    private final StandIns standIns;
    /** each user's workplace tags (ids, in order), once the user saved them */
    private final Map<String, List<String>> userTags = new LinkedHashMap<>();
    /** each user's cards (widget ids, in order) of each tag, once the user saved them */
    private final Map<String, Map<String, List<String>>> userCards = new LinkedHashMap<>();
    /** each user's favourite modules (identifiers) */
    private final Map<String, Set<String>> favouriteModules = new LinkedHashMap<>();
    /** comments of the modules, by identifier */
    private final Map<String, List<JsonObject>> comments = new LinkedHashMap<>();
    /** each user's favorites, newest last */
    private final Map<String, List<JsonObject>> favorites = new LinkedHashMap<>();
    /** each user's privacy consents: version to the consent */
    private final Map<String, Map<String, JsonObject>> consents = new LinkedHashMap<>();
    /** the apps that each group shows, by session id */
    private final Map<String, JsonArray> groupApps = new LinkedHashMap<>();
    private final Map<String, Qrcode> qrcodes = new LinkedHashMap<>();
    private final List<JsonObject> feedback = new ArrayList<>();

    AppServices(Directory directory, StandIns standIns) {
        this.directory = directory;
        this.standIns = standIns;
    }

    void register(Http http) {
        http.on("v5/app/loginHref", call -> call.ok(directory.loginHrefs()));
        http.on("sysconfig/v5/app/getServerConfig", call -> {
            String key = call.param("key");
            JsonElement value = "mail_config".equals(key) ? standIns.mail().config()
                    : "mail_config_list".equals(key) ? standIns.mail().configs() : directory.serverConfig(key);
            if (value == null) {
                call.fail(404, "no setting " + key);
                return;
            }
            JsonObject data = new JsonObject();
            data.addProperty("code", key);
            data.add("value", value);
            call.ok(data);
        });
        http.onUser("v5/sys/config/scope", (call, user) -> {
            JsonArray scope = new JsonArray();
            JsonObject v4 = new JsonObject();
            v4.addProperty("ip", "127.0.0.1");
            v4.addProperty("port", standIns.filePort());
            scope.add(entry("file_server_4.0", v4));
            JsonObject v5 = v4.deepCopy();
            v5.addProperty("enable50", true);
            scope.add(entry("file_server_5.0", v5));
            // the net disk (lenovo/*, served by OnlineEdit) is on
            JsonObject disk = new JsonObject();
            disk.addProperty("enable", "1");
            scope.add(entry("lenovo_online_disk", disk));
            // the feedback page (served below); no isHidePhoneNumber, so phone numbers stay hidden
            JsonObject feedbackPage = new JsonObject();
            feedbackPage.addProperty("url", standIns.baseUrl() + "/feedback/page");
            scope.add(entry("pc_feedback", feedbackPage));
            call.ok(scope);
        });
        http.onUser("v5/app/version", (call, user) -> call.ok(directory.seed("appVersion")));
        http.onUser("v5/feedback", (call, user) -> {
            JsonObject body = call.jsonObject();
            if (Directory.text(body, "content").isEmpty()) {
                call.fail(400, "no content");
                return;
            }
            body.addProperty("uid", user.uid);
            keepFeedback(body);
            call.ok(null);
        });
        // the feedback page: a form whose text is kept with the feedback above
        http.on("feedback/page", call -> {
            String content = call.param("content");
            if (content != null && !content.isEmpty()) {
                JsonObject body = new JsonObject();
                body.addProperty("content", content);
                keepFeedback(body);
            }
            call.raw(200, "text/html;charset=UTF-8", ("<html><body>" + (content == null ? "" : "<p>Thank you.</p>")
                    + "<form method=\"post\"><textarea name=\"content\"></textarea><button>Send</button></form></body></html>")
                    .getBytes(java.nio.charset.StandardCharsets.UTF_8));
        });
        http.onUser("v5/device/waitingExecute", (call, user) -> call.ok(new JsonArray()));
        http.onUser("v5/app/findSetting", (call, user) -> {
            JsonObject setting = new JsonObject();
            setting.addProperty("findStyle", "0");
            setting.add("findMenuList", new JsonArray());
            call.ok(setting);
        });
        http.onUser("v5/app/homePage", (call, user) -> call.ok(noAds()));
        http.onUser("v5/app/tagPage", (call, user) -> call.ok(noAds()));
        http.onUser("v5/app/connect/config/list", (call, user) -> call.ok(new JsonArray()));
        registerWorkbench(http);
        registerFavorites(http);
        registerPrivacy(http);
        registerScanLogin(http);
        http.onUser("mas/v5/file/wordFilter", (call, user) -> {
            String name = String.valueOf(call.param("fileName")).toLowerCase();
            JsonArray words = new JsonArray();
            for (JsonElement word : directory.seed("wordFilter").getAsJsonArray()) {
                if (name.contains(word.getAsString().toLowerCase())) {
                    words.add(word);
                }
            }
            JsonObject data = new JsonObject();
            data.add("words", words);
            call.ok(data);
        });
        http.onUser("v5/group/app/list", (call, user) -> {
            JsonArray added;
            synchronized (groupApps) {
                added = groupApps.getOrDefault(String.valueOf(call.param("sid")), new JsonArray()).deepCopy();
            }
            JsonArray all = new JsonArray();
            for (JsonObject module : directory.modules()) {
                JsonObject app = new JsonObject();
                app.add("id", module.get("widgetId"));
                app.add("identifier", module.get("identifier"));
                app.add("widgetId", module.get("widgetId"));
                boolean isAdded = false;
                for (JsonElement each : added) {
                    isAdded |= Directory.text(each.getAsJsonObject(), "identifier").equals(Directory.text(module, "identifier"));
                }
                app.addProperty("added", isAdded);
                all.add(app);
            }
            JsonObject data = new JsonObject();
            data.add("added", added);
            data.add("all", all);
            call.ok(data);
        });
        http.onUser("v5/group/app/save", (call, user) -> {
            JsonObject body = call.jsonObject();
            synchronized (groupApps) {
                groupApps.put(Directory.text(body, "sid"), body.has("apps") ? body.getAsJsonArray("apps") : new JsonArray());
            }
            call.ok(null);
        });
        // the wallet's page: a wallet that holds and pays nothing, so payments stay unpaid
        http.onUser("wallet/v5/app/open", (call, user) -> {
            JsonObject page = new JsonObject();
            page.addProperty("url", standIns.baseUrl() + "/wallet/page");
            page.addProperty("param", "uid=" + user.uid);
            page.addProperty("method", "GET");
            call.ok(page);
        });
        http.on("wallet/page", call -> call.raw(200, "text/html;charset=UTF-8",
                "<html><body>Wallet stand-in: no balance, nothing is paid here.</body></html>".getBytes(java.nio.charset.StandardCharsets.UTF_8)));
    }

    private void registerWorkbench(Http http) {
        http.onUser("v5/workplace/pageInfo", (call, user) -> {
            JsonObject page = new JsonObject();
            page.addProperty("id", "page-" + call.param("pageCode"));
            page.addProperty("isPageEdit", 1);
            call.ok(page);
        });
        http.onUser("v5/workplace/userTags", (call, user) -> {
            JsonArray tags = new JsonArray();
            for (JsonObject each : userTags(user)) {
                JsonObject tag = each.deepCopy();
                tag.addProperty("showType", 0);
                tag.addProperty("showUrl", "");
                tag.addProperty("foreignUrl", "");
                tag.addProperty("isPageEdit", 1);
                tags.add(tag);
            }
            JsonObject data = new JsonObject();
            data.add("tags", tags);
            call.ok(data);
        });
        // the tag editor: the user's tags (auth), then the others
        http.onUser("v5/workplace/userGetEditTagsInfo", (call, user) -> {
            List<JsonObject> mine = userTags(user);
            JsonArray tags = new JsonArray();
            for (JsonObject tag : mine) {
                tags.add(editable(tag, true));
            }
            for (JsonObject tag : tags()) {
                if (!mine.contains(tag)) {
                    tags.add(editable(tag, false));
                }
            }
            JsonObject data = new JsonObject();
            data.add("tags", tags);
            call.ok(data);
        });
        http.onUser("v5/workplace/saveUserTags", (call, user) -> {
            synchronized (userTags) {
                userTags.put(user.uid, ids(call.json(), "id"));
            }
            call.ok(null);
        });
        // the card editor: the user's cards of the tag (auth, in the user's order), then the tag's other modules
        http.onUser("v5/workplace/userGetEditCardsInfo", (call, user) -> {
            String tag = call.field("tagIdentifier");
            List<String> mine = userCards(user, tag);
            List<JsonObject> offered = new ArrayList<>();
            for (JsonObject module : directory.modules()) {
                if (tag == null || tag.equals(Directory.text(module, "categoryName"))) {
                    offered.add(module);
                }
            }
            offered.sort(java.util.Comparator.comparingInt(m -> mine.contains(Directory.text(m, "widgetId"))
                    ? mine.indexOf(Directory.text(m, "widgetId")) : mine.size()));
            JsonArray cards = new JsonArray();
            for (JsonObject module : offered) {
                JsonObject card = new JsonObject();
                card.add("id", module.get("identifier"));
                card.add("widgetId", module.get("widgetId"));
                card.add("name", module.get("name"));
                card.addProperty("isLock", 0);
                card.addProperty("auth", mine.contains(Directory.text(module, "widgetId")));
                cards.add(card);
            }
            JsonObject data = new JsonObject();
            data.add("cards", cards);
            call.ok(data);
        });
        http.onUser("v5/workplace/saveCardInfo", (call, user) -> {
            synchronized (userCards) {
                userCards.computeIfAbsent(user.uid, u -> new LinkedHashMap<>())
                        .put(String.valueOf(call.param("tagIdentifier")), ids(call.json(), "widgetId"));
            }
            call.ok(null);
        });
        http.onUser("v5/widget/getWidgets", (call, user) -> call.ok(modules(user, null)));
        http.onUser("v5/widget/getWidgetsWithCardInfo", (call, user) -> call.ok(modules(user, null)));
        http.onUser("v5/widget/getWidgetsWithLangByIds", (call, user) -> {
            Set<String> ids = new LinkedHashSet<>();
            JsonElement body = call.json();
            if (body.isJsonArray()) {
                body.getAsJsonArray().forEach(id -> ids.add(id.getAsString()));
            }
            call.ok(modules(user, ids));
        });
        // a module's package: the zip of its files (index.html ...), as the seed holds them
        http.on("v5/widget/package", call -> {
            for (JsonObject module : directory.modules()) {
                if (Directory.text(module, "identifier").equals(call.param("identifier")) && module.has("package")) {
                    java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
                    try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
                        for (Map.Entry<String, JsonElement> file : module.getAsJsonObject("package").entrySet()) {
                            zip.putNextEntry(new java.util.zip.ZipEntry(file.getKey()));
                            zip.write(file.getValue().getAsString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
                            zip.closeEntry();
                        }
                    }
                    call.raw(200, "application/zip", bytes.toByteArray());
                    return;
                }
            }
            call.raw(404, "text/plain", "no such module package".getBytes(java.nio.charset.StandardCharsets.UTF_8));
        });
        http.onUser("v5/widget/getWidget", (call, user) -> {
            String identifier = call.param("identifier");
            for (JsonElement module : modules(user, null)) {
                if (Directory.text(module.getAsJsonObject(), "identifier").equals(identifier)) {
                    call.ok(module);
                    return;
                }
            }
            call.fail(404, "no module " + identifier);
        });
        http.onUser("v5/widget/addFavorite", (call, user) -> {
            JsonElement body = call.json();
            Set<String> mine = new LinkedHashSet<>();
            if (body.isJsonArray()) {
                body.getAsJsonArray().forEach(id -> mine.add(identifierOf(id.getAsString())));
            }
            synchronized (favouriteModules) {
                favouriteModules.computeIfAbsent(user.uid, u -> new LinkedHashSet<>()).addAll(mine);
            }
            call.ok(null);
        });
        http.onUser("v5/widget/removeFavorite", (call, user) -> {
            JsonElement body = call.json();
            synchronized (favouriteModules) {
                Set<String> mine = favouriteModules.computeIfAbsent(user.uid, u -> new LinkedHashSet<>());
                if (body.isJsonArray()) {
                    body.getAsJsonArray().forEach(id -> mine.remove(identifierOf(id.getAsString())));
                }
            }
            call.ok(null);
        });
        http.onUser("v5/widget/updateCards", (call, user) -> {
            Set<String> mine = new LinkedHashSet<>();
            for (String id : String.valueOf(call.param("widgetIds")).split(",")) {
                if (!id.trim().isEmpty()) {
                    mine.add(identifierOf(id.trim()));
                }
            }
            synchronized (favouriteModules) {
                favouriteModules.put(user.uid, mine);
            }
            call.ok(null);
        });
        http.onUser("v5/app/snapshots", (call, user) -> call.ok(new JsonArray()));
        http.onUser("v5/app/comments", (call, user) -> {
            JsonArray list = new JsonArray();
            synchronized (comments) {
                comments.getOrDefault(String.valueOf(call.param("identifier")), new ArrayList<>()).forEach(c -> list.add(c.deepCopy()));
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            data.addProperty("pages", 1);
            data.addProperty("total", list.size());
            call.ok(data);
        });
        http.onUser("v5/app/commentAndScore", (call, user) -> {
            int count = 0;
            int total = 0;
            int scored = 0;
            synchronized (comments) {
                for (JsonObject comment : comments.getOrDefault(String.valueOf(call.param("identifier")), new ArrayList<>())) {
                    if (!Directory.text(comment, "content").isEmpty()) {
                        count++;
                    }
                    if (comment.get("score").getAsInt() > 0) {
                        total += comment.get("score").getAsInt();
                        scored++;
                    }
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("commentNum", count);
            data.addProperty("score", scored == 0 ? 0 : Math.round((float) total / scored));
            call.ok(data);
        });
        http.onUser("v5/app/comment", (call, user) -> {
            addComment(user, call.param("identifier"), call.param("isAnon"), call.param("content"), 0);
            call.ok(null);
        });
        http.onUser("v5/app/score", (call, user) -> {
            addComment(user, call.param("identifier"), call.param("isAnon"), "", Integer.parseInt(String.valueOf(call.param("score"))));
            call.ok(null);
        });
    }

    /** Keeps a feedback entry (sent by the app or through the feedback page), stamped with its time. */
    private void keepFeedback(JsonObject body) {
        body.addProperty("time", System.currentTimeMillis());
        synchronized (feedback) {
            feedback.add(body);
        }
    }

    private void addComment(Directory.User user, String identifier, String anonymous, String content, int score) {
        JsonObject comment = new JsonObject();
        comment.addProperty("id", UUID.randomUUID().toString());
        comment.addProperty("uid", user.uid);
        comment.addProperty("userName", "true".equals(anonymous) ? "" : user.name);
        comment.addProperty("content", content == null ? "" : content);
        comment.addProperty("score", score);
        comment.addProperty("anonymous", "true".equals(anonymous));
        comment.addProperty("createTime", System.currentTimeMillis());
        synchronized (comments) {
            comments.computeIfAbsent(String.valueOf(identifier), i -> new ArrayList<>()).add(comment);
        }
    }

    /** The workplace's tags: one of each module category (its modules' cards), then those of the seed. */
    private List<JsonObject> tags() {
        List<JsonObject> out = new ArrayList<>();
        for (String category : categories()) {
            JsonObject tag = new JsonObject();
            tag.addProperty("id", "tag-" + category);
            tag.addProperty("name", category);
            tag.addProperty("tagIdentifier", category);
            tag.addProperty("tagType", 0);
            tag.addProperty("platform", 2);
            out.add(tag);
        }
        directory.seed("workplaceTags").getAsJsonArray().forEach(tag -> out.add(tag.getAsJsonObject()));
        return out;
    }

    /** The user's tags in the user's order: all of them until the user saves others. */
    private List<JsonObject> userTags(Directory.User user) {
        List<String> mine;
        synchronized (userTags) {
            mine = userTags.get(user.uid);
        }
        List<JsonObject> all = tags();
        if (mine == null) {
            return all;
        }
        List<JsonObject> out = new ArrayList<>();
        for (String id : mine) {
            all.stream().filter(tag -> id.equals(Directory.text(tag, "id"))).forEach(out::add);
        }
        return out;
    }

    /** A tag as the tag editor shows it. */
    private static JsonObject editable(JsonObject tag, boolean mine) {
        JsonObject out = new JsonObject();
        out.add("id", tag.get("id"));
        out.add("name", tag.get("name"));
        out.add("tagType", tag.get("tagType"));
        if (tag.has("widgetId")) {
            out.add("widgetId", tag.get("widgetId"));
        }
        out.addProperty("isLock", 0);
        out.addProperty("auth", mine);
        return out;
    }

    /** The widget ids of the user's cards on the tag, in the user's order: all the tag's modules until the user saves others. */
    private List<String> userCards(Directory.User user, String tag) {
        synchronized (userCards) {
            List<String> mine = userCards.getOrDefault(user.uid, new LinkedHashMap<>()).get(String.valueOf(tag));
            if (mine != null) {
                return new ArrayList<>(mine);
            }
        }
        List<String> all = new ArrayList<>();
        for (JsonObject module : directory.modules()) {
            if (tag == null || tag.equals(Directory.text(module, "categoryName"))) {
                all.add(Directory.text(module, "widgetId"));
            }
        }
        return all;
    }

    /** The values of a field of each object of a JSON array body, in order. */
    private static List<String> ids(JsonElement body, String field) {
        List<String> out = new ArrayList<>();
        if (body.isJsonArray()) {
            body.getAsJsonArray().forEach(each -> out.add(Directory.text(each.getAsJsonObject(), field)));
        }
        return out;
    }

    private List<String> categories() {
        List<String> out = new ArrayList<>();
        for (JsonObject module : directory.modules()) {
            String category = Directory.text(module, "categoryName");
            if (!out.contains(category)) {
                out.add(category);
            }
        }
        return out;
    }

    private String identifierOf(String id) {
        for (JsonObject module : directory.modules()) {
            if (id.equals(Directory.text(module, "widgetId"))) {
                return Directory.text(module, "identifier");
            }
        }
        return id;
    }

    /** The modules (those of the ids, by widget id or identifier, when given) as the user sees them. */
    private JsonArray modules(Directory.User user, Set<String> ids) {
        Set<String> mine;
        synchronized (favouriteModules) {
            mine = new LinkedHashSet<>(favouriteModules.getOrDefault(user.uid, new LinkedHashSet<>()));
        }
        JsonArray out = new JsonArray();
        for (JsonObject seed : directory.modules()) {
            String identifier = Directory.text(seed, "identifier");
            if (ids != null && !ids.contains(identifier) && !ids.contains(Directory.text(seed, "widgetId"))) {
                continue;
            }
            JsonObject module = seed.deepCopy();
            module.remove("package");
            module.addProperty("favorite", mine.contains(identifier));
            module.addProperty("showCard", mine.contains(identifier));
            out.add(module);
        }
        return out;
    }

    private void registerFavorites(Http http) {
        http.onUser("favorite/add", (call, user) -> {
            JsonObject favorite = new JsonObject();
            String id = UUID.randomUUID().toString().replace("-", "");
            favorite.addProperty("id", id);
            favorite.addProperty("mip", call.param("mip"));
            favorite.addProperty("username", call.param("username"));
            favorite.addProperty("favoriteType", Integer.parseInt(String.valueOf(call.param("favoriteType"))));
            favorite.addProperty("favoriteSubtype", Integer.parseInt(String.valueOf(call.param("favoriteSubtype"))));
            favorite.addProperty("title", call.param("title"));
            favorite.addProperty("content", call.param("content"));
            favorite.addProperty("sourceName", call.param("sourceName"));
            favorite.addProperty("favoriteTime", System.currentTimeMillis());
            synchronized (favorites) {
                favorites.computeIfAbsent(user.uid, u -> new ArrayList<>()).add(favorite);
            }
            call.ok(id);
        });
        http.onUser("favorite/delete", (call, user) -> {
            Set<String> ids = new LinkedHashSet<>();
            for (String id : String.valueOf(call.param("ids")).split(",")) {
                ids.add(id.trim());
            }
            synchronized (favorites) {
                favorites.getOrDefault(user.uid, new ArrayList<>()).removeIf(f -> ids.contains(Directory.text(f, "id")));
            }
            call.ok(null);
        });
        http.onUser("favorite/list", (call, user) -> {
            JsonObject params = call.jsonObject();
            String keyword = Directory.text(params, "keyword");
            Set<Integer> subtypes = new LinkedHashSet<>();
            if (params.has("favoriteSubtype") && params.get("favoriteSubtype").isJsonArray()) {
                params.getAsJsonArray("favoriteSubtype").forEach(t -> subtypes.add(t.getAsInt()));
            }
            int pageNum = params.has("pageNum") ? Math.max(1, params.get("pageNum").getAsInt()) : 1;
            int pageSize = params.has("pageSize") ? Math.max(1, params.get("pageSize").getAsInt()) : 20;
            List<JsonObject> found = new ArrayList<>();
            synchronized (favorites) {
                List<JsonObject> mine = favorites.getOrDefault(user.uid, new ArrayList<>());
                for (int i = mine.size() - 1; i >= 0; i--) {
                    JsonObject favorite = mine.get(i);
                    boolean kind = subtypes.isEmpty() || subtypes.contains(favorite.get("favoriteSubtype").getAsInt());
                    boolean word = keyword.isEmpty() || (Directory.text(favorite, "title") + Directory.text(favorite, "content")
                            + Directory.text(favorite, "sourceName")).contains(keyword);
                    if (kind && word) {
                        found.add(favorite.deepCopy());
                    }
                }
            }
            call.ok(page(found, pageNum, pageSize));
        });
    }

    static JsonObject page(List<JsonObject> found, int pageNum, int pageSize) {
        JsonArray list = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i < Math.min(found.size(), pageNum * pageSize); i++) {
            list.add(found.get(i));
        }
        int pages = (found.size() + pageSize - 1) / pageSize;
        JsonObject page = new JsonObject();
        page.addProperty("pageNum", pageNum);
        page.addProperty("pageSize", pageSize);
        page.addProperty("total", found.size());
        page.addProperty("pages", pages);
        page.add("list", list);
        page.addProperty("isFirstPage", pageNum == 1);
        page.addProperty("isLastPage", pageNum >= pages);
        page.addProperty("hasNextPage", pageNum < pages);
        return page;
    }

    private void registerPrivacy(Http http) {
        http.onUser("v5/app/user/privacy/checkAgree", (call, user) -> {
            String version = String.valueOf(call.param("privacyVersion"));
            JsonObject consent;
            synchronized (consents) {
                consent = consents.getOrDefault(user.uid, new LinkedHashMap<>()).get(version);
            }
            if (consent == null) {
                consent = new JsonObject();
                consent.addProperty("privacyVersion", version);
                consent.addProperty("agree", false);
                consent.addProperty("agreeTime", 0);
            }
            call.ok(consent);
        });
        http.onUser("v5/app/user/privacy/setAgree", (call, user) -> {
            JsonObject consent = new JsonObject();
            consent.addProperty("privacyVersion", String.valueOf(call.param("privacyVersion")));
            consent.addProperty("agree", "true".equals(call.param("agree")));
            consent.addProperty("agreeTime", System.currentTimeMillis());
            synchronized (consents) {
                consents.computeIfAbsent(user.uid, u -> new LinkedHashMap<>()).put(Directory.text(consent, "privacyVersion"), consent);
            }
            call.ok(consent);
        });
    }

    private void registerScanLogin(Http http) {
        http.onUser("v5/qrcode/request", (call, user) -> {
            String uuid = call.field("uuid");
            if (uuid == null || uuid.isEmpty()) {
                call.fail(400, "no uuid");
                return;
            }
            Qrcode qrcode = new Qrcode();
            qrcode.token = UUID.randomUUID().toString().replace("-", "");
            qrcode.uid = user.uid;
            synchronized (qrcodes) {
                qrcodes.put(uuid, qrcode);
            }
            JsonObject data = new JsonObject();
            data.addProperty("token", qrcode.token);
            call.ok(data);
        });
        http.onUser("v5/qrcode/login", (call, user) -> scanned(call, user, "confirmed"));
        http.onUser("v5/qrcode/cancel", (call, user) -> scanned(call, user, "cancelled"));
    }

    private void scanned(Http.Call call, Directory.User user, String state) throws java.io.IOException {
        Qrcode qrcode;
        synchronized (qrcodes) {
            qrcode = qrcodes.get(String.valueOf(call.field("uuid")));
        }
        if (qrcode == null || !qrcode.uid.equals(user.uid) || !"scanned".equals(qrcode.state)
                || ("confirmed".equals(state) && !qrcode.token.equals(call.field("token")))) {
            call.fail(40003, "the code is not valid");
            return;
        }
        qrcode.state = state;
        if ("confirmed".equals(state)) {
            standIns.messageServer().desktopSignedIn(user, String.valueOf(call.field("uuid")));
        }
        call.ok(null);
    }

    /** What a computer that showed the code would see: scanned, confirmed or cancelled (null if never scanned). */
    String qrcodeState(String uuid) {
        synchronized (qrcodes) {
            Qrcode qrcode = qrcodes.get(uuid);
            return qrcode == null ? null : qrcode.state;
        }
    }

    private static JsonObject noAds() {
        JsonObject page = new JsonObject();
        page.addProperty("adDisplay", false);
        page.add("adList", new JsonArray());
        return page;
    }

    private static JsonObject entry(String code, JsonElement value) {
        JsonObject entry = new JsonObject();
        entry.addProperty("code", code);
        entry.add("value", value);
        return entry;
    }
}
