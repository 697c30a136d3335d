package com.drarezo.session.viewer;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.awt.image.BufferedImage;

import javax.imageio.ImageIO;

import server.ImPeer;
import server.StandIns;

/** Bob's client sending alice a file message: the file on the file server (as his upload leaves it), then the message. */
public final class BobFiles {

    private BobFiles() {
    }

    /** A small picture (PNG, 64 x 48). */
    public static byte[] picture() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    /** Sends the file to alice as a message of the subtype (7 file, 8 picture, 20 video); gives the answer's data. */
    public static JsonObject send(ImPeer bob, int subType, String name, byte[] bytes) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("fName", name);
        body.addProperty("fSize", bytes.length);
        body.addProperty("fileKey", StandIns.shared().files().put(bob.uid, name, "im", bytes));
        body.addProperty("bucketId", "im");
        body.addProperty("width", 64);
        body.addProperty("height", 48);
        return send(bob, subType, body);
    }

    /** Sends alice a one-to-one message of the subtype with the body, as bob's client does; gives the answer's data. */
    public static JsonObject send(ImPeer bob, int subType, JsonObject body) throws Exception {
        JsonObject msg = new JsonObject();
        msg.addProperty("sId", "alice|" + bob.uid);
        msg.addProperty("scene", "p2p");
        msg.addProperty("fId", bob.uid);
        msg.addProperty("fName", bob.name);
        msg.addProperty("toId", "alice");
        msg.addProperty("type", 1);
        msg.addProperty("subType", subType);
        msg.addProperty("body", body.toString());
        msg.addProperty("timestamp", System.currentTimeMillis());
        JsonObject wrapper = new JsonObject();
        wrapper.add("msg", msg);
        return bob.request("talk", "sendMsg", wrapper).getAsJsonObject("data");
    }
}
