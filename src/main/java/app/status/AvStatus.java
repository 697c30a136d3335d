/*
 * Holds one participant's audio and video mute flags, host and cohost roles and AV username, and
 * renders them as a JSON object from toString.
 */
package app.status;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class AvStatus {
    public boolean audioMuted;
    public boolean videoMuted;
    public boolean host;
    public boolean cohost;
    public String avUsername;

    public AvStatus(boolean audioMuted, boolean videoMuted, boolean host, boolean cohost, String avUsername) {
        this.audioMuted = audioMuted;
        this.videoMuted = videoMuted;
        this.host = host;
        this.cohost = cohost;
        this.avUsername = avUsername;
    }

    @Override
   public String toString() {
      JSONObject localJSONObject = new JSONObject();
      try {
         localJSONObject.put("isAudioMute", this.audioMuted);
         localJSONObject.put("isVideoMute", this.videoMuted);
         localJSONObject.put("isHost", this.host);
         localJSONObject.put("isCohost", this.cohost);
         localJSONObject.put("av_username", this.avUsername);
      } catch (JSONException e) {
      } finally {
          return NBSJSONObjectInstrumentation.toString(localJSONObject);
      }
   }
}
