// Stand-in servers (issue 21): the groups ("teams") of the stand-in message server, held in memory: each team's
// info as the client's TeamInfo reads it, its members with their roles (1 owner, 2 manager, 3 member) and
// nicknames, and its bulletins.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Teams {

    static final String OWNER = "1";
    static final String MANAGER = "2";
    static final String MEMBER = "3";

    /** One team. */
    static final class Team {
        final String id;
        JsonObject info;
        final Map<String, JsonObject> members = new LinkedHashMap<>();
        final List<JsonObject> bulletins = new ArrayList<>();
        /** who asked to join and waits for a manager */
        final java.util.Set<String> applicants = new java.util.LinkedHashSet<>();
        /** the department it is the group of, or null */
        String deptId;

        Team(String id, JsonObject info) {
            this.id = id;
            this.info = info;
        }

        boolean has(String account) {
            return members.containsKey(account);
        }

        /** The info with the member count, top accounts and times as they stand. */
        JsonObject info() {
            JsonObject out = info.deepCopy();
            out.addProperty("team_id", id);
            out.addProperty("member_num", members.size());
            JsonArray top = new JsonArray();
            JsonArray topApps = new JsonArray();
            for (JsonObject member : members.values()) {
                if (top.size() < 4) {
                    top.add(Directory.text(member, "account"));
                    topApps.add(Directory.text(member, "accountApp"));
                }
            }
            out.add("topAccount", top);
            out.add("topAppkey", topApps);
            return out;
        }
    }

    private final Map<String, Team> teams = new LinkedHashMap<>();
    private int next = 1;

    synchronized Team create(JsonObject info) {
        String id = String.valueOf(100000 + next++);
        Team team = new Team(id, info.deepCopy());
        String now = String.valueOf(System.currentTimeMillis());
        team.info.addProperty("team_id", id);
        team.info.addProperty("created_at", now);
        team.info.addProperty("updated_at", now);
        team.info.addProperty("member_updated_at", now);
        teams.put(id, team);
        return team;
    }

    synchronized Team get(String id) {
        return id == null ? null : teams.get(id);
    }

    synchronized void remove(String id) {
        teams.remove(id);
    }

    /** The valid teams that the account belongs to. */
    synchronized List<Team> of(String account) {
        List<Team> out = new ArrayList<>();
        for (Team team : teams.values()) {
            if (team.has(account)) {
                out.add(team);
            }
        }
        return out;
    }

    synchronized Team ofDepartment(String deptId) {
        for (Team team : teams.values()) {
            if (deptId.equals(team.deptId)) {
                return team;
            }
        }
        return null;
    }

    static JsonObject member(String teamId, String account, String app, String nick, String role) {
        JsonObject member = new JsonObject();
        member.addProperty("account", account);
        member.addProperty("accountApp", app);
        member.addProperty("nick_in_team", nick == null ? "" : nick);
        member.addProperty("role", role);
        member.addProperty("status", "1");
        member.addProperty("team_id", teamId);
        String now = String.valueOf(System.currentTimeMillis());
        member.addProperty("joined_at", now);
        member.addProperty("updated_at", now);
        return member;
    }
}
