// Stand-in servers: the contacts and organisation service (the app's contacts_api, and the personal
// sign on the IM service), answering from the directory: users and departments, the organisation sync, the
// signed-in user's access list, personal extras and memos, each user's own contact groups and each user's
// leader (the head of the department, from the seed).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class Contacts {

    /** One of a user's contact groups. */
    private static final class Group {
        final String id;
        final String name;
        final int type;
        final Set<String> uids = new LinkedHashSet<>();

        Group(String id, String name, int type) {
            this.id = id;
            this.name = name;
            this.type = type;
        }
    }

    private final Directory directory;
    /** each user's contact groups, by group id */
    private final Map<String, Map<String, Group>> groups = new ConcurrentHashMap<>();

    Contacts(Directory directory) {
        this.directory = directory;
    }

    void register(Http http) {
        http.onUser("v5/user/getUser", (call, me) -> {
            Directory.User user = directory.userByAny(call.param("uid"));
            if (user == null) {
                call.fail(404, "no such user");
                return;
            }
            call.ok(user(user, me));
        });
        http.onUser("v5/user/getUsers", (call, me) -> {
            JsonArray users = new JsonArray();
            String uids = call.param("uids");
            for (String uid : uids == null ? new String[0] : uids.split(",")) {
                Directory.User user = directory.userByAny(uid.trim());
                if (user != null) {
                    users.add(user(user, me));
                }
            }
            call.ok(users);
        });
        http.onUser("v5/user/getUserAccessList", (call, me) -> call.ok(directory.access()));
        http.onUser("v5/user/getPersonalExtInfo", (call, me) -> {
            Directory.User user = directory.userByAny(call.param("uid"));
            if (user == null) {
                call.fail(404, "no such user");
                return;
            }
            JsonObject ext = new JsonObject();
            ext.addProperty("sign", user.signature);
            ext.addProperty("memo", me.memos.getOrDefault(user.uid, ""));
            ext.addProperty("headPhoto", user.headPhoto);
            ext.addProperty("lastUpdateTime", System.currentTimeMillis());
            call.ok(ext);
        });
        http.onUser("v5/user/checkUserDetailAccess", (call, me) -> {
            Directory.User user = directory.userByAny(call.param("empId"));
            if (user == null) {
                call.fail(404, "no such user");
                return;
            }
            JsonObject info = new JsonObject();
            JsonObject area = new JsonObject();
            area.addProperty("number", user.mobile);
            area.addProperty("province", "");
            area.addProperty("city", "");
            info.add("phoneArea", area);
            info.addProperty("lastUpdateTime", System.currentTimeMillis());
            info.addProperty("cacheInterval", 3600_000L);
            call.ok(info);
        });
        http.onUser("v5/user/report", (call, me) -> call.ok(null));
        http.onUser("v5/org/sync", (call, me) -> {
            JsonObject data = new JsonObject();
            JsonArray departs = new JsonArray();
            for (Directory.Department department : directory.departments()) {
                JsonObject depart = new JsonObject();
                depart.addProperty("deptId", department.deptId);
                depart.addProperty("parentId", department.parentId);
                depart.addProperty("name", department.name);
                depart.addProperty("nameEn", department.name);
                depart.addProperty("orgId", directory.appKey);
                depart.addProperty("userCount", directory.users().stream().filter(u -> u.deptId.equals(department.deptId)).count());
                depart.addProperty("sort", departs.size());
                departs.add(depart);
            }
            JsonArray users = new JsonArray();
            for (Directory.User user : directory.users()) {
                users.add(user(user, me));
            }
            data.add("departs", departs);
            data.add("users", users);
            call.ok(data);
        });
        http.onUser("v5/contact/listContactsGroup", (call, me) -> call.ok(groupsOf(me)));
        http.onUser("v5/group/listContactsGroupByEmpId", (call, me) -> call.ok(groupsOf(me)));
        http.onUser("v5/contact/addContact", (call, me) -> {
            Directory.User contact = directory.userByAny(call.param("contactUid"));
            if (contact == null) {
                call.fail(404, "no such user");
                return;
            }
            Group group = group(me, call.param("groupId"));
            synchronized (group) {
                group.uids.add(contact.uid);
            }
            call.ok(null);
        });
        http.onUser("v5/contact/removeContact", (call, me) -> {
            String uid = call.param("contactUid");
            for (Group group : groups(me).values()) {
                synchronized (group) {
                    group.uids.remove(uid);
                }
            }
            call.ok(null);
        });
        http.onUser("v5/contact/removeGroup", (call, me) -> {
            groups(me).remove(call.param("groupId"));
            call.ok(null);
        });
        http.onUser("app/contacts/updateMemo", (call, me) -> {
            Directory.User user = directory.userByAny(call.param("fUid"));
            if (user == null) {
                call.fail(404, "no such user");
                return;
            }
            String memo = call.param("memo");
            if (memo == null || memo.isEmpty()) {
                me.memos.remove(user.uid);
            } else {
                me.memos.put(user.uid, memo);
            }
            call.ok(null);
        });
        http.onUser("app/contacts/getMemo", (call, me) -> {
            Directory.User user = directory.userByAny(call.param("uid"));
            if (user == null) {
                call.fail(404, "no such user");
                return;
            }
            JsonObject memo = new JsonObject();
            memo.addProperty("uid", user.uid);
            memo.addProperty("memo", me.memos.getOrDefault(user.uid, ""));
            call.ok(memo);
        });
        http.onUser("user/updatePersonalSign", (call, me) -> {
            me.signature = call.param("sign") == null ? "" : call.param("sign");
            call.ok(me.signature);
        });
        // the user's leader: the head of the user's department, or of the next one up that the user does not head
        http.onUser("org/leader", (call, me) -> {
            Directory.User user = directory.user(String.valueOf(call.param("uid")));
            Directory.Department department = user == null ? null : directory.department(user.deptId);
            while (department != null && (department.leader.isEmpty() || department.leader.equals(user.uid))) {
                department = directory.department(department.parentId);
            }
            Directory.User leader = department == null ? null : directory.user(department.leader);
            if (leader == null) {
                call.fail(404, "no leader");
                return;
            }
            JsonObject json = new JsonObject();
            json.addProperty("uid", leader.uid);
            json.addProperty("name", leader.name);
            call.ok(json);
        });
    }

    /** A user as the organisation service describes one (to the signed-in user me). */
    JsonObject user(Directory.User user, Directory.User me) {
        Directory.Department department = directory.department(user.deptId);
        JsonObject json = new JsonObject();
        json.addProperty("id", user.empId);
        json.addProperty("uid", user.uid);
        json.addProperty("appkey", directory.appKey);
        json.addProperty("cn", user.name);
        json.addProperty("name", user.name);
        json.addProperty("nameEn", user.nameEn);
        json.addProperty("empId", user.empId);
        json.addProperty("mail", user.email);
        json.addProperty("mobile", user.mobile);
        json.addProperty("telephonenumber", user.telephone);
        json.addProperty("photo", user.headPhoto);
        json.addProperty("gender", user.gender);
        json.addProperty("deptId", user.deptId);
        json.addProperty("departmentname", department == null ? "" : department.name);
        json.addProperty("departmentPathName", directory.departmentPath(user.deptId));
        json.addProperty("positionname", user.position);
        json.addProperty("employeenumber", user.employeeNumber);
        json.addProperty("empstatus", "1");
        json.addProperty("pinyin", user.nameEn.toLowerCase());
        json.addProperty("signature", user.signature);
        String memo = me == null ? null : me.memos.get(user.uid);
        if (memo != null) {
            JsonObject extras = new JsonObject();
            extras.addProperty("memo", memo);
            json.addProperty("privateExtras", extras.toString());
        }
        return json;
    }

    private Map<String, Group> groups(Directory.User me) {
        return groups.computeIfAbsent(me.uid, uid -> {
            Map<String, Group> mine = new LinkedHashMap<>();
            mine.put(uid + "-contacts", new Group(uid + "-contacts", "My contacts", 0));
            return java.util.Collections.synchronizedMap(mine);
        });
    }

    private Group group(Directory.User me, String groupId) {
        Map<String, Group> mine = groups(me);
        Group group = groupId == null ? null : mine.get(groupId);
        return group != null ? group : mine.get(me.uid + "-contacts");
    }

    private JsonArray groupsOf(Directory.User me) {
        JsonArray array = new JsonArray();
        synchronized (groups(me)) {
            for (Group group : groups(me).values()) {
                JsonObject json = new JsonObject();
                json.addProperty("id", group.id);
                json.addProperty("name", group.name);
                json.addProperty("type", group.type);
                JsonArray maps = new JsonArray();
                synchronized (group) {
                    long id = 1;
                    for (String uid : group.uids) {
                        Directory.User user = directory.user(uid);
                        JsonObject map = new JsonObject();
                        map.addProperty("id", id++);
                        map.addProperty("groupId", group.id);
                        map.addProperty("uid", uid);
                        map.addProperty("appKey", directory.appKey);
                        map.add("user", user(user, me));
                        maps.add(map);
                    }
                }
                json.add("contactUserMaps", maps);
                array.add(json);
            }
        }
        return array;
    }
}
