package app.common.voice;

/**
 * The speech engine's answer to ConvertRestClient.convert: a result code (0 is success), its
 * message, and the text recognised in the audio that was sent.
 */
public class ConvertResponse {
    private int code = -1;
    private String msg;
    private String text;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getText() {
        return text;
    }

    public boolean isSuccess() {
        return code == 0;
    }
}
