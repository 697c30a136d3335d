package com.obvivex.emmsdk.component.net;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.obvivex.emmsdk.R;
import com.obvivex.emmsdk.component.net.request.RequestXmlBuilder;
import com.obvivex.emmsdk.component.net.response.info.OperInfo;
import com.obvivex.emmsdk.component.net.response.info.ReplyInfo;
import com.obvivex.emmsdk.service.MDMService;
import com.obvivex.seccom.sag.SAGException;

import app.http.HttpHandler;
import app.http.HttpResult;
import app.prefs.ByteUtil;
import app.prefs.DateUtil2;
import app.prefs.NetworkUtils2;
import app.prefs2.EmmPrefs;
import app.prefs2.ServerConfig;
import app.prefs2.UserStore;
import app.activation.EmmCore;
import app.activation.SdkApiImpl;
import device.admin.DeviceAdminHelper;
import device.report.request.MamCommandRequest;
import device.report.request.AppConfRequest;
import device.report.request.ApnsRequest;
import device.report.request.LocationRequest2;
import device.report.request.InitDeviceRequest;
import device.report.request.AppGetRequest;
import device.report.request.InoutFenceRequest;
import device.report.request.KnoxStatusRequest;
import device.report.request.AppListUploadRequest;
import device.report.request.AppStraGetRequest;
import device.report.request.LoginRequest;
import device.report.request.AppUsageStatsRequest;
import device.report.request.MsgOperRequest;
import device.report.request.AppWarnRequest;
import device.report.request.LocalVpnLogRequest;
import device.report.request.GenericRequest;
import device.report.request.NetInfoRequest;
import device.report.request.CircleOperGetRequest;
import device.report.request.NetTrafficListRequest;
import device.report.request.ContentDataRequest;
import device.report.request.IntHolder;
import device.report.request.ComplianceRequest;
import device.report.request.ClientLayoutRequest;
import device.report.request.ContainerStatusRequest;
import device.report.request.HuaWeiStatusRequest;
import device.report.request.CertificateRequest;
import device.report.request.PushResultRequest;
import device.report.request.DeviceInfoRequest;
import device.report.request.RemoteControlStatusRequest;
import device.report.request.NetTrafficListRequest2;
import device.report.request.UsageStatsRequest;
import device.report.request.ViolationProcessRequest;
import device.report.request.DeviceAdminRequest;
import device.report.request.ClientIdInfoRequest;
import device.report.request.ViolationReportRequest;
import device.report.request.DeviceUpdateRequest;
import device.report.request.RequestData;
import device.report.request.EraseConfirmRequest;
import device.report.request.SmsOrCallsUploadRequest;
import device.report.request.ExceptionRecoveryRequest;
import device.report.request.EmptyDataRequest;
import device.report.request.UploadNpnsTokenRequest;
import device.report.request.ClientUpgradeRequest;
import device.report.request.SandboxAppStatusRequest;
import device.report.request.ProfileListRequest;
import device.report.request.SysStatusUploadRequest;
import device.report.request.NetAccessLogRequest;
import device.report.request.PushContentRequest;
import device.report.request.UserGetRequest;
import app.log.request.RequestFailureManager;
import xml.response.parse.ReplyParser;
import app.logging2.Logger;
import app.util.CacheStore;
import app.util.PacketUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.apache.http.client.HttpClient;

/**
 * Turns a numeric command and its RequestData into a packet, sends it through HttpHandler and
 * parses the answer into ReplyInfo. When offline or when a reply cannot be parsed, it answers from
 * cached responses.
 */
public final class AccountProcessor {

    public Context context;
    public HttpHandler transport;
    public ReplyParser parser;
    /**
     * Holds the last command sent. parseReply reads it to choose how to parse, so it must be set
     * before parsing; sendRequest and sendStringRequest set it while holding the instance lock.
     */
    public int command;

    public AccountProcessor(Context context) {
        this.context = context;
    }

    /**
     * Sends the packed request and returns whatever the transport holds as its latest response.
     * Commands 1001-3000 never enter the failure queue. On the user-server path any thrown
     * exception, or a response without data that is not an authentication rejection, records the
     * request in RequestFailureManager so sendFailedItem can resend it later.
     */
    private HttpResult executeRequest(int command, RequestXmlBuilder request) {
        ensureInitialized();
        HttpResult result = null;
        byte[] httpData = request.buildRequestBytes();
        if (httpData != null) {
                Logger.logDebug("Request", "Sum_Length:" + httpData.length + "Command:" + command);
        }
        try {
            // commands 1001-3000 go to the MAM server, all others to the user server
            if (command >= 1001 && command < 3001) {
                transport.sendToMam(PacketUtil.packPacket(command, httpData));
            } else {
                transport.sendToUser(PacketUtil.packPacket(command, httpData));
                result = transport.getResponse();
                if (result != null && result.data == null && !AccountProcessor.isAuthFailure(result.error)) {
                    RequestFailureManager.getInstance().insertRequestFail(command, transport.getUserUrl(), request.requestXml.toString());
                }
            }
        } catch (IOException e) {
            RequestFailureManager.getInstance().insertRequestFail(command, transport
                    .getUserUrl(), request.requestXml.toString());
            Logger.logException("AccountProcessor", e);
        } catch (Exception e) {
            RequestFailureManager.getInstance().insertRequestFail(command, transport
                    .getUserUrl(), request.requestXml.toString());
            Logger.logException("AccountProcessor", e);
        }
        return transport.getResponse();
    }

    private ReplyInfo parseReply(byte[] responseData) {
        ReplyInfo reply = null;
        try {
            Logger.logDebug("AccountProcessor", "开始解析返回的报文...");
            reply = parser.parse(command, responseData);
            Logger.logDebug("AccountProcessor", "报文解析完成");
        } catch (Exception e) {
            Logger.logError("AccountProcessor", "exception:" + e);
        }
        return reply;
    }

    /**
     * True only for an error whose cause is a SAGException with code 401. A null error or any
     * other cause gives false.
     */
    public static boolean isAuthFailure(Throwable error) {
        return error != null && (error.getCause() instanceof SAGException)
                && ((SAGException) error.getCause()).getErrorCode() == 401;
    }

    /**
     * Returns null when nothing is cached for this command and data, or when the cached bytes fail
     * to parse.
     */
    private ReplyInfo loadCachedReply(int cmdId, RequestData data) {
        byte[] cached = CacheStore.readByType(context.getApplicationContext(), cmdId, data);
        if (cached != null) {
            ReplyInfo info = parseReply(cached);
            Logger.logDebug("AccountProcessor", "reply info from cache:" + info);
            return info;
        }
        return null;
    }

    /**
     * Double-checked lazy setup. Both URLs take the server IP read at this moment. Because
     * transport is only built while null, later changes to ServerConfig do not reach this
     * instance.
     */
    private void ensureInitialized() {
        if (transport == null) {
            synchronized (this) {
                if (transport == null) {
                    Logger.logDebug("AccountProcessor", "init");
                    HttpClient httpClient = SdkApiImpl.getInstance().getHttpClient3();

                    String userUrl = context.getString(R.string.obvivex_user_server_url, ServerConfig.getServerIp());
                    String mamUrl = context.getString(R.string.obvivex_mam_server_url, ServerConfig.getServerIp());

                    transport = new HttpHandler(httpClient, userUrl, mamUrl);

                    parser = new ReplyParser();
                }
            }
        }
    }

    /**
     * Flow: offline reads the cache first; unauthenticated stops early; otherwise build, send and
     * parse. If no reply comes of that, it falls back to the cache and then to errorReply().
     * Synchronized so the shared command field and transport serve one request at a time.
     */
    public final synchronized ReplyInfo sendRequest(int command, RequestData data) {
        this.command = command;
        ReplyInfo replyInfo = null;

        RequestXmlBuilder request;
        // When offline with nothing cached, the send is still attempted below.
        if (!NetworkUtils2.isNetworkAvailable(context)) {
            Logger.logError("AccountProcessor", "网络未连接");
            replyInfo = loadCachedReply(command, data);
            if (replyInfo != null)
                return replyInfo;
        }

        // Command 3021 is the only one sent before authentication succeeds. Every other command
        // returns errorReply() at once and restarts the activated services instead of reaching the
        // network.
        if (!UserStore.isAuthSuccess() && command != 3021) { // 判断是否认证成功
            Logger.logError("AccountProcessor", "auth fail,sendRequest ignore cmd：" + command);
            ReplyInfo errorReply = AccountProcessor.errorReply();
            EmmCore.startActivatedServices();
            return errorReply;
        }
        int cmdId = command;
        Logger.logInfo("AccountProcessor", "command:" + command);
        // pick the request builder for the command
            switch (command) {
                case 9:
                    request = new PushResultRequest(cmdId, data, context);
                    break;
                case 1001:
                case 1002:
                case 1003:
                case 1004:
                case 1005:
                case 1006:
                case 1007:
                case 1008:
                    request = new InitDeviceRequest(cmdId, data, context);
                    break;
                case 1009:
                    request = new MamCommandRequest(cmdId, data, context);
                    break;
                case 3000:
                    request = new GenericRequest(cmdId, data, context);
                    break;
                case 3001:
                    request = new UserGetRequest(cmdId, data, context);
                    break;
                case 3002:
                    request = new DeviceInfoRequest(cmdId, data, context);
                    break;
                case 3003:
                case 3004:
                case 3005:
                case 3006:
                    request = new DeviceUpdateRequest(cmdId, data, context);
                    break;
                case 3008:
                    request = new UsageStatsRequest(cmdId, data, context);
                    break;
                case 3009:
                    request = new ClientIdInfoRequest(cmdId, data, context);
                    break;
                case 3010:
                    request = new UploadNpnsTokenRequest(cmdId, data, context);
                    break;
                case 3017:
                    request = new AppGetRequest(cmdId, data, context);
                    break;
                case 3020:
                    request = new SysStatusUploadRequest(cmdId, data, context);
                    break;
                case 3021:
                case 3022:
                case 3023:
                    request = new AppStraGetRequest(cmdId, data, context);
                    break;
                case 3030:
                    request = new RemoteControlStatusRequest(cmdId, data, context);
                    break;
                case 3101:
                    request = new LocationRequest2(cmdId, data, context);
                    break;
                case 3102:
                    request = new DeviceUpdateRequest(cmdId, data, context);
                    break;
                case 3103:
                    request = new DeviceInfoRequest(cmdId, data, context);
                    break;
                case 3105:
                    request = new AppListUploadRequest(cmdId, data, context);
                    break;
                case 3107:
                    request = new KnoxStatusRequest(cmdId, data, context);
                    break;
                case 3108:
                    request = new DeviceAdminRequest(cmdId, data, context);
                    break;
                case 3110:
                    request = new CircleOperGetRequest(cmdId, data, context);
                    break;
                case 3111:
                    request = new NetInfoRequest(cmdId, data, context);
                    break;
                case 3112:
                    request = new AppWarnRequest(cmdId, data, context);
                    break;
                case 3114:
                    request = new ProfileListRequest(cmdId, data, context);
                    break;
                case 3115:
                    request = new ClientUpgradeRequest(cmdId, data, context);
                    break;
                case 3116:
                    request = new ComplianceRequest(cmdId, data, context);
                    break;
                case 3117:
                    request = new ViolationReportRequest(cmdId, data, context);
                    break;
                case 3118:
                    request = new ViolationProcessRequest(cmdId, data, context);
                    break;
                case 3119:
                    request = new EraseConfirmRequest(cmdId, data, context);
                    break;
                case 3120:
                    request = new ExceptionRecoveryRequest(cmdId, data, context);
                    break;
                case 3301:
                    request = new ContainerStatusRequest(cmdId, data, context);
                    break;
                case 3333:
                    request = new PushContentRequest(cmdId, data, context);
                    break;
                case 3501:
                    request = new NetTrafficListRequest(cmdId, data, context);
                    break;
                case 4010:
                    request = new AppUsageStatsRequest(cmdId, data, context);
                    break;
                case 4011:
                    request = new MsgOperRequest(cmdId, data, context);
                    break;
                case 4601:
                    request = new InoutFenceRequest(cmdId, data, context);
                    break;
                case 4602:
                    request = new HuaWeiStatusRequest(cmdId, data, context);
                    break;
                case 11001:
                    request = new ContentDataRequest(cmdId, data, context);
                    break;
                case 11003:
                    request = new ApnsRequest(cmdId, data, context);
                    break;
                case 12001:
                case 12002:
                    request = new SmsOrCallsUploadRequest(cmdId, data, context);
                    break;
                case 12003:
                    request = new NetTrafficListRequest2(cmdId, data, context);
                    break;
                case 12006:
                    request = new SandboxAppStatusRequest(cmdId, data, context);
                    break;
                case 12007:
                    request = new AppConfRequest(cmdId, data, context);
                    break;
                case 12008:
                    request = new CertificateRequest(cmdId, data, context);
                    break;
                case 12009:
                    request = new LocalVpnLogRequest(cmdId, data, context);
                    break;
                case 12012:
                    request = new LoginRequest(cmdId, data, context);
                    break;
                case 12013:
                    request = new ContentDataRequest(cmdId, data, context);
                    break;
                case 12016:
                    request = new NetAccessLogRequest(cmdId, data, context);
                    break;
                case 13001:
                    request = new ClientLayoutRequest(cmdId, data, context);
                    break;
                case 13002:
                    request = new EmptyDataRequest(cmdId, data, context);
                    break;
                case 16002:
                case 16003:
                    request = new ContentDataRequest(cmdId, data, context);
                    break;
                default:
                    request = new ContentDataRequest(cmdId, data, context);
                    break;
            }

        HttpResult result = executeRequest(cmdId, request);

        // A null result goes straight to errorReply() without checking the cache.
        if (result == null) {
            replyInfo = AccountProcessor.errorReply();
            Logger.logDebug("AccountProcessor", "cancel request");
        } else {
            // Only code 1 counts as success. It stamps the last-contact time before parsing, even
            // if parsing then fails.
            if (1 == result.code) {
                if (result != null) {
                    EmmPrefs.setLastTime(DateUtil2.formatNow());
                    replyInfo = parseReply(result.data);
                } else {
                    Logger.logDebug("AccountProcessor", "response is null");
                }
            } else {
                // handle error result
                if (AccountProcessor.isAuthFailure(result.error)) {
                    // Clearing the flag makes every later sendRequest except 3021 stop early until
                    // authentication succeeds again. The reply carries the server's error code in
                    // operInfo.result, so the cache fallback below is skipped.
                    UserStore.setAuthSuccess(false);
                    int result1 = ((SAGException) result.error.getCause()).getErrorCode(); // 错误码
                    replyInfo = new ReplyInfo();
                    OperInfo operInfo = new OperInfo();
                    operInfo.result = result1;
                    replyInfo.operInfo = operInfo;
                    EmmCore.startActivatedServices();
                }
            }

            if (replyInfo == null) {
                // 读本地缓存
                ReplyInfo info = loadCachedReply(command, data);
                replyInfo = info != null ? info : AccountProcessor.errorReply();
            } else {
                // A result of 40 on any command except 3001 removes the device admin, stops
                // MDMService and makes this method return null, so callers must accept a null
                // reply. Such a reply is never written to the cache.
                if (null != replyInfo.operInfo && replyInfo.operInfo.result == 40 && command != 3001) {
                    Logger.logDebug("AccountProcessor", "收到response result=21,代表企业标识码错误,设备需要擦除。");
                    Logger.logRegister("AccountProcessor",  "网络请求返回21，代表企业标识码错误,设备需要擦除。");
                    DeviceAdminHelper.getInstance(context).removeDevice(false);
                    context.stopService(new Intent(context, MDMService.class));
                    replyInfo = null;
                } else {
                    // Stores the raw response bytes under this command and data. The next offline
                    // call, or a failed parse of the same request, is answered from them.
                    CacheStore.saveByType(context.getApplicationContext(), command, data, result.data);
                }
            }
        }
        return replyInfo;
    }

    /**
     * Sends a raw string as command 5001. It returns "" when offline, unauthenticated, given empty
     * input, given no response, or when decoding fails. Unlike sendRequest it has no cache
     * fallback and no failure queue.
     */
    public final synchronized String sendStringRequest(String requestString) {
        String responseString = "";
        command = 5001;
        if (!NetworkUtils2.isNetworkAvailable(context)) {
            Logger.logDebug("AccountProcessor", "sendRequest2 -- the network is not connected!");
        } else if (!UserStore.isAuthSuccess()) {
            Logger.logError("AccountProcessor", "auth fail,sendRequest2 ignore cmd：5001");
            EmmCore.startActivatedServices();
        } else {
            if (!TextUtils.isEmpty(requestString)) {
                byte[] bytes = exchangeRawData(requestString);
                if (bytes != null) {
                    EmmPrefs.setLastTime(DateUtil2.formatNow());
                    try {
                        // skip the 20-byte response header
                        responseString = new String(bytes, 20,
                                bytes.length - 20, "UTF-8");
                    } catch (Exception e) {
                        Logger.logError("AccountProcessor", "sendRequest2 Exception=" + Log.getStackTraceString(e));
                        e.printStackTrace();
                    }
                }
            }
        }
        return responseString;
    }

    /**
     * Builds the frame without the usual request builder. It writes the four IntHolder(2001, 5001)
     * fields in order index, limit, offset and count, then the payload byte length, then the UTF-8
     * payload. For "abc" the length field holds 3, followed by three bytes. Returns null on an
     * encoding failure, on a code other than 1, or when there is no response. An authentication
     * rejection also clears the auth flag.
     */
    private byte[] exchangeRawData(String requestData) {// 不添加头部机器码等信息
        ensureInitialized();

        byte[] requestBytes = null;
        byte[] request = null;
        try {
            byte[] secondraw = requestData.getBytes("UTF-8");
            int contentLength = secondraw.length;
            byte[] byterawlength = ByteUtil.intToBytes(contentLength);
            byte[] firstraw = byterawlength;
            request = ByteUtil.concat(firstraw, secondraw);
            IntHolder holder = new IntHolder(2001, 5001);
            ByteArrayOutputStream bbb = new ByteArrayOutputStream();
            bbb.write(ByteUtil.intToBytes(holder.index));
            bbb.write(ByteUtil.intToBytes(holder.limit));
            bbb.write(ByteUtil.intToBytes(holder.offset));
            bbb.write(ByteUtil.intToBytes(holder.count));
            requestBytes = ByteUtil.concat(bbb.toByteArray(), request);
        } catch (Exception e) {
            Logger.logError("AccountProcessor", "getResponseData2 Exception=" + Log.getStackTraceString(e));
            e.printStackTrace();
        }
        byte[] responseData = null;
        if (requestBytes != null) {
            transport.sendToUser(requestBytes);
            HttpResult result = transport.getResponse();
            if (result != null && 1 == result.code) {
                result = transport.getResponse();
                responseData = result.data;
            } else if (result != null) {
                // handle error result
                if (AccountProcessor.isAuthFailure(result.error)) {
                    UserStore.setAuthSuccess(false);
                    EmmCore.startActivatedServices();
                }
            }
        }
        return responseData;
    }

    /**
     * Builds the transport first if needed, so this is valid before any request has been sent.
     */
    public final void resetSession() {
        ensureInitialized();
        transport.disconnect();
    }

    /**
     * Resends a request taken from the failure queue. It returns true when there is nothing to
     * resend (empty request) or when any response data came back. The response is only logged,
     * never parsed.
     */
    public final synchronized boolean sendFailedItem(int cmd, String request) {
        ensureInitialized();
        byte[] response = null;
        if (TextUtils.isEmpty(request)) {
            return true;
        }
        boolean check = false;
        try {
            byte[] reqData = RequestXmlBuilder.encodeRequestBytes(request);
            transport.sendToUser(PacketUtil.packPacket(cmd, reqData));
            if (transport.getResponse() != null) {
                response = transport.getResponse().data;
            }
            if (response != null) {
                Logger.logInfo("AccountProcessor", "[sendRequestFailItem] response:" + new String(response, "utf-8"));
            }
        } catch (Exception e) {
            Logger.logInfo("AccountProcessor", "[sendRequestFailItem] exception:" + e);
        }

        if (response != null) {
            check = true;
        }
        return check;
    }

    /**
     * Generic failure reply with operInfo.result set to 61. sendRequest returns it whenever
     * neither the server nor the cache gives a usable reply.
     */
    public static ReplyInfo errorReply() {
        ReplyInfo replyInfo = new ReplyInfo();
        OperInfo operInfo = new OperInfo();
        operInfo.result = 61;
        replyInfo.operInfo = operInfo;
        return replyInfo;
    }
}
