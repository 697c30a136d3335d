// Stand-in servers: the groups ("teams") of the stand-in message server, held in memory: each team's
// info as the client's TeamInfo reads it, its members with their roles (1 owner, 2 manager, 3 member) and
// nicknames, and its bulletins; and the face-to-face groups' rooms (Room).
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
        if (!team.info.has("enable_member_invite")) {
            // members may invite unless the team's maker said otherwise
            team.info.addProperty("enable_member_invite", true);
        }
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

    /**
     * A face-to-face ("private") group: those who typed the same four digits within ten minutes of each other, about
     * a kilometre apart at most, share one team; the team takes its members when each enters it.
     */
    static final class Room {
        final String number;
        final double longitude;
        final double latitude;
        final long at;
        final Team team;
        /** who typed the number, with their app keys */
        final Map<String, String> accounts = new LinkedHashMap<>();

        Room(String number, double longitude, double latitude, long at, Team team) {
            this.number = number;
            this.longitude = longitude;
            this.latitude = latitude;
            this.at = at;
            this.team = team;
        }

        /** The answer of create_private_team: the team's id and who typed the number. */
        JsonObject answer() {
            JsonObject answer = new JsonObject();
            answer.addProperty("group_id", team.id);
            JsonArray accounts = new JsonArray();
            JsonArray apps = new JsonArray();
            this.accounts.forEach((account, app) -> {
                accounts.add(account);
                apps.add(app);
            });
            answer.add("account", accounts);
            answer.add("app_key", apps);
            return answer;
        }
    }

    private final List<Room> rooms = new ArrayList<>();

    /** The room of the number near the place (a new one, with its team, when none is), the account added. */
    synchronized Room room(String number, double longitude, double latitude, String account, String appKey) {
        long now = System.currentTimeMillis();
        Room found = null;
        for (Room room : rooms) {
            if (room.number.equals(number) && now - room.at < 10 * 60 * 1000
                    && Math.abs(room.longitude - longitude) < 0.01 && Math.abs(room.latitude - latitude) < 0.01) {
                found = room;
            }
        }
        if (found == null) {
            JsonObject info = new JsonObject();
            info.addProperty("name", number);
            info.addProperty("type", "group");
            info.addProperty("join_mode", "noVerify");
            info.addProperty("app_key", appKey);
            info.addProperty("valid", true);
            info.addProperty("level", 1000);
            found = new Room(number, longitude, latitude, now, create(info));
            rooms.add(found);
        }
        found.accounts.put(account, appKey);
        return found;
    }

    /** The room whose team this is, or null. */
    synchronized Room roomOf(String teamId) {
        for (Room room : rooms) {
            if (room.team.id.equals(teamId)) {
                return room;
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
