// Stand-in servers: the translation service (the app's translate_api: getSupportLan, getTransRes) and
// its speech-to-text. Translation is a plain stand-in for a translation engine: it replaces the phrases of the
// seed's glossary of the target language and leaves the rest as it was. Speech recognition is no part of it:
// speechToText refuses (501), as no recognizer is here.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class Translation {

    private final Directory directory;

    Translation(Directory directory) {
        this.directory = directory;
    }

    void register(Http http) {
        http.onUser("getSupportLan", (call, user) -> call.ok(directory.seed("languages")));
        http.onUser("getTransRes", (call, user) -> {
            JsonObject body = call.jsonObject();
            String target = Directory.text(body, "targetLanguage");
            JsonElement glossary = directory.seed("glossary").getAsJsonObject().get(target);
            if (glossary == null) {
                call.fail(400, "no translation into " + target);
                return;
            }
            // the longest phrases first, so that a phrase is not cut by a shorter one
            List<Map.Entry<String, JsonElement>> phrases = new ArrayList<>(glossary.getAsJsonObject().entrySet());
            phrases.sort((a, b) -> b.getKey().length() - a.getKey().length());
            String text = Directory.text(body, "body");
            for (Map.Entry<String, JsonElement> phrase : phrases) {
                text = text.replace(phrase.getKey(), phrase.getValue().getAsString());
            }
            JsonObject data = new JsonObject();
            data.addProperty("translated", text);
            call.ok(data);
        });
        http.onUser("speechToText", (call, user) -> call.fail(501, "no speech recognition on this server"));
    }
}
