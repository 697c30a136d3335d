package app.core.speech;

/**
 * The server's answer to a speech-to-text request (the JSON that SpeechService.speechToText
 * returns): the usual envelope (code, msg) around the recognised text.
 */
public class SpeechToTextResult extends com.drarezo.http.result.Result<SpeechToTextResult.Result> {

    /** What the server recognised in the voice message. */
    public static class Result {
        private String text;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
