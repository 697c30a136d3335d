package com.drarezo.session.activity;

import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import server.ImPeer;

/** What another user does to a group over the message server's protocol, for the groups' tries. */
public final class Groups {

    private Groups() {
    }

    /** The peer makes a group (joined without asking) of itself and the members; gives its id. */
    public static String create(ImPeer owner, String name, String... members) throws Exception {
        JsonObject team = new JsonObject();
        team.addProperty("name", name);
        team.addProperty("join_mode", "noVerify");
        JsonObject data = new JsonObject();
        data.add("team", team);
        JsonArray accounts = new JsonArray();
        for (String member : members) {
            accounts.add(member);
        }
        data.add("accounts", accounts);
        return owner.request("team", "create_team", data).getAsJsonObject("data").get("team_id").getAsString();
    }

    /** The peer says the text in the group, as the app sends a group's text. */
    public static void say(ImPeer peer, String teamId, String text) throws Exception {
        send(peer, teamId, 1, text);
    }

    /** The peer sends the group a message of that kind (its subType) with that body, as the app sends it. */
    public static void send(ImPeer peer, String teamId, int subType, String body) throws Exception {
        JsonObject msg = new JsonObject();
        msg.addProperty("sId", teamId);
        msg.addProperty("scene", "team_g");
        msg.addProperty("fId", peer.uid);
        msg.addProperty("fName", peer.name);
        msg.addProperty("toId", teamId);
        msg.addProperty("type", 1);
        msg.addProperty("subType", subType);
        msg.addProperty("body", body);
        msg.addProperty("timestamp", System.currentTimeMillis());
        JsonObject wrapper = new JsonObject();
        wrapper.add("msg", msg);
        peer.request("talk", "sendMsg", wrapper);
    }

    /** The first view of that type under the view (itself included), or null. */
    public static <T extends View> T child(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = child(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
