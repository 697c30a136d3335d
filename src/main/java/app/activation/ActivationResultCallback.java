package app.activation;

import com.obvivex.emmsdk.component.net.response.info.ReplyInfo;

/**
 * interface for callback of platform activation & register.
 */
public interface ActivationResultCallback {
    /**
     * activate&register result.
     *
     * @param errorCode - error code of result.
     * @param info - server info.
     */
    void onResult(int errorCode, ReplyInfo info);
}
