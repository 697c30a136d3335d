/*
 * Runs the client side of an SSO exchange through the data provider from SSOInfoManager.
 * sendVerifyCode trades the stored verify code for a token and saves it in SSOConfig under
 * "sso_token", and sendIdleRequest and uploadUiInfo read that token back for their own calls. Each
 * request first resets status to 0, then on failure sets status and errorMessage, which callers
 * read through the getters afterwards. sendIdleRequest maps the reply to an int result, while the
 * other two return a boolean.
 */
package com.garsadex.sdk.sso;

import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.garsadex.sdk.sso.common.SsoStrings.SFSsoConsts;
import com.garsadex.sdk.sso.constants.SsoConsts;
import com.garsadex.sdk.sso.tools.Base64Encoder;
import com.garsadex.sdk.utils.SFLogN;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Talks to the SSO service through the data provider: status query,
 * verify code and UI info upload.
 */
@NBSInstrumented
public class SsoClient
{
    public String accountId = "";
    public String verifyCode = "";
    /**
     * Outcome of the last request: 0 after each reset, 1 for a failed call or a rejected status or
     * upload reply, 2 when the server rejects the verify code, and 3 when a reply cannot be used.
     */
    public int status = 0;
    public String errorMessage = "";
    /**
     * Default and lower bound for the length limit, because parseIdleResponse raises any smaller
     * server value to 300.
     */
    public int maxLength = 300;
    
    public SsoClient(String id, String code)
    {
        accountId = id;
        verifyCode = code;
    }
    
    private void setErrorMessage(String msg)
    {
        errorMessage = msg;
    }
    
    /**
     * Maps a reason code to a message constant; codes without a case, such as the 7 used by
     * parseIdleResponse, get the default message.
     */
    private String errorMessageForCode(int code)
    {
        switch (code)
        {
            case 0:
                return SFSsoConsts.MSG_INFORMATION_INVALID;
            case 1:
                return SFSsoConsts.MSG_INFORMATION_INVALID_CHECK;
            case 2:
                return SFSsoConsts.MSG_NO_REMOVE_BIND;
            case 3:
                return SFSsoConsts.MSG_REMOVE_EXCEED;
            case 8:
                return SFSsoConsts.MSG_FILE_ERROR;
        }
        return SFSsoConsts.MSG_DEFAULT_ERROR;
    }
    
    public int getStatus()
    {
        return status;
    }
    
    public String getErrorMessage()
    {
        return errorMessage;
    }
    
    public int getMaxLength()
    {
        return maxLength;
    }
    
    /**
     * Joins two message parts with a comma, so header "A" and error "B" give "A,B".
     */
    private String combine(String header, String error)
    {
        return String.format("%s,%s", header, error);
    }
    
    public int sendIdleRequest()
    {
        status = 0;
        String response = "";
        // Any exception from reading the token or from the provider call ends the request with
        // status 1 and result 4352, the same result every failure path of this method returns.
        try
        {
            String token = SSOConfig.getString("sso_token");
            response = SSOInfoManager.getInstance().getDataProvider().ssoQueryStatus(token);
            SFLogN.info("SSOClient", "sendIdleRequest response:" + response);
        }
        catch (Exception e)
        {
            SFLogN.error2("SSOClient", "sendIdleRequest error", response, e);
            status = 1;
            setErrorMessage(combine(SFSsoConsts.MSG_NET_ERROR, errorMessageForCode(8)));
            return 4352;
        }
        
        // An empty or null reply is treated like a failed call instead of being passed to the
        // parser.
        if (TextUtils.isEmpty(response))
        {
            status = 1;
            setErrorMessage(combine(SFSsoConsts.MSG_NET_ERROR, errorMessageForCode(8)));
            return 4352;
        }
        int ret = parseIdleResponse(response);
        return ret;
    }
    
    public boolean uploadUiInfo(JSONObject uiInfo, byte[] imageBuffer)
    {
        status = 0;
        String response;
        String token;
        
        try
        {
            // A null uiInfo fails the instanceof test and then throws on toString(), as a null
            // imageBuffer does on the log line, and the catch turns either into a false result
            // with status 1.
            String strUiInfo = uiInfo instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(uiInfo)
                    : uiInfo.toString();
            SFLogN.info("SSOClient", "sendUIInfoRequest uiinfo:" + strUiInfo + "  img.length: " + imageBuffer.length);
            String image = Base64Encoder.encode(imageBuffer);
            // The encoded image is sent as a PNG data URI string.
            image = "data:image/png;base64," + image;
            
            token = SSOConfig.getString("sso_token");
            response = SSOInfoManager.getInstance().getDataProvider()
                    .ssoUploadSsoInfo(token, strUiInfo, image);
        }
        catch (Exception e)
        {
            SFLogN.error2("SSOClient", "sendUIInfoRequest error", "", e);
            status = 1;
            setErrorMessage(combine(SFSsoConsts.MSG_NET_ERROR, errorMessageForCode(8)));
            return false;
        }
        
        try
        {
            JSONObject object = new JSONObject(response);
            // Only a code of 0 counts as success; any other code, a missing code or unparsable
            // text falls through to the shared error path below.
            if (object.getInt("code") == 0)
            {
                return true;
            }
        }
        catch (JSONException e)
        {
            SFLogN.error2("SSOClient", "sendUIInfoRequest JSONException error", response, e);
            
        }
        SFLogN.error2("SSOClient", "server response error", "response: " + response);
        status = 1;
        setErrorMessage(combine(SFSsoConsts.MSG_NET_ERROR, errorMessageForCode(8)));
        return false;
    }
    
    public boolean sendVerifyCode()
    {
        status = 0;
        String response;
        // Exceptions from this provider call are not caught here and reach the caller.
        response = SSOInfoManager.getInstance().getDataProvider().ssoForVerifyCode(verifyCode);
        
        if (!TextUtils.isEmpty(response))
        {
            try
            {
                JSONObject object = new JSONObject(response);
                int iCode = object.getInt("code");
                // A non-zero server code sets status 2 and takes its message from
                // SsoConsts.CodeMessages, so the caller can tell a rejected code from an unusable
                // reply.
                if (iCode != 0)
                {
                    status = 2;
                    SFLogN.error2("SSOClient", "1. sendVerifyCodeRequest error", response);
                    setErrorMessage(SsoConsts.CodeMessages.getCodeMsg(iCode));
                    return false;
                }
                JSONObject data = object.getJSONObject("data");
                String token = data.getString("ssoToken");
                // sendIdleRequest and uploadUiInfo read this key, so their requests use the token
                // from the latest successful call here.
                SSOConfig.putString("sso_token", token);
                return true;
                
            }
            catch (JSONException e)
            {
                SFLogN.error2("SSOClient", "ssoSyncVerifyCodeForRecording JSONException error", response, e);
                SFLogN.error2("SSOClient", "2. sendVerifyCodeRequest error", response);
            }
        }
        else
        {
            SFLogN.error2("SSOClient", "2. sendVerifyCodeRequest error", response);
        }
        // Empty replies and replies missing code, data or ssoToken all end here with status 3 and
        // the message for code 100001.
        status = 3;
        setErrorMessage(SsoConsts.CodeMessages.getCodeMsg(100001));
        return false;
    }
    
    /**
     * A server code other than 0 sets status 1 and a parse error sets status 3, both returning
     * 4352; on code 0 the data object's status picks the result.
     */
    private int parseIdleResponse(String response)
    {
        try
        {
            JSONObject json = new JSONObject(response);
            int code = json.getInt("code");
            if (code == 0)
            {
                json = json.getJSONObject("data");
                // This local status shadows the field, so a successful parse leaves the field at
                // the 0 set by sendIdleRequest; optInt gives 0 when the key is absent, which takes
                // the default branch.
                int status = json.optInt("status");
                switch (status)
                {
                    case 2:
                        // Example: a maxLength of 120 becomes 300 while 500 stays 500; a missing
                        // maxLength throws, and the catch returns 4352 with status 3.
                        maxLength = json.getInt("maxLength");
                        if (maxLength < 300)
                        {
                            maxLength = 300;
                        }
                        return 4098;
                    case 4:
                        return 4099;
                    case 5:
                    // Statuses 5 and 6 share result 4100, and any other value, including 0,
                    // returns 4097.
                    case 6:
                        return 4100;
                    default:
                        return 4097;
                }
            }
            SFLogN.error("SSOClient", "server error:" + response);
            status = 1;
            setErrorMessage(SFSsoConsts.MSG_CHECK_INFORMATION);
        }
        catch (Exception e)
        {
            SFLogN.error("SSOClient", "parse idle response fail", e);
            status = 3;
            setErrorMessage(String.format("%s,%s", SFSsoConsts.MSG_NET_ERROR, errorMessageForCode(7)));
        }
        return 4352;
    }
}
