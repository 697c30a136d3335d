package com.garvira.sportal.gateway;

import com.garvira.PLog;
import com.garvira.comm.utils.SPJSONUtil;
import com.garvira.sportal.gateway.msg.GatewayReq;
import com.garvira.sportal.gateway.msg.GatewayRsp;
import com.garvira.sportal.gateway.msg.SacMsg;
import com.garvira.sportal.jni.SPLibBridge;

import java.io.IOException;
import java.nio.ByteBuffer;

import org.json.JSONObject;

/**
 * Carries one gateway request and its reply. JSON requests go to the native layer's local proxy as
 * a JSON-RPC call named by the message id, with the gateway's host, port and SNI in the body;
 * binary (TLV) requests go over a GatewayLink to the gateway itself. The three-argument and
 * four-argument forms wait for the reply; the form with a callback runs on its own thread and
 * hands the reply to the callback (when one is given) unless the broker was aborted first.
 */
public class GatewayBroker implements Runnable {
    /** errcode of a reply that never came: the connection failed or broke off. */
    public static final int ERR_NETWORK = 0x0FFFFFFF;

    public interface BrokerCallback {
        void onGatewayBrokerRsp(GatewayRsp rsp);
    }

    public final GatewayReq mReq;
    public final String mHost;
    public final int mPort;
    public final String mSNI;
    public BrokerCallback mCallback;
    public volatile boolean mAborted = false;
    public volatile GatewayLink mLink = null;

    public GatewayBroker(GatewayReq req, String host, int port, String sni, BrokerCallback callback) {
        this.mReq = req;
        this.mHost = host;
        this.mPort = port;
        this.mSNI = sni;
        this.mCallback = callback;
    }

    /** The SNI is the host. */
    public static GatewayRsp request(GatewayReq req, String host, int port) {
        return request(req, host, port, host);
    }

    public static GatewayRsp request(GatewayReq req, String host, int port, String sni) {
        return new GatewayBroker(req, host, port, sni, null).execute();
    }

    public static GatewayBroker request(GatewayReq req, String host, int port, String sni, BrokerCallback callback) {
        GatewayBroker broker = new GatewayBroker(req, host, port, sni, callback);
        new Thread(broker, "GatewayBroker-" + req.msgid).start();
        return broker;
    }

    /** Drops the reply of a pending request: its callback is not called. */
    public void abort() {
        mAborted = true;
        GatewayLink link = mLink;
        if (link != null) {
            link.close();
        }
    }

    public boolean isAborted() {
        return mAborted;
    }

    @Override
    public void run() {
        GatewayRsp rsp = execute();
        BrokerCallback callback = mCallback;
        if (!mAborted && callback != null) {
            callback.onGatewayBrokerRsp(rsp);
        }
    }

    public GatewayRsp execute() {
        GatewayRsp rsp = new GatewayRsp(mReq.msgid, mReq.reqid);
        rsp.tag = mReq.tag;
        rsp.callbackData = mReq.callbackData;
        rsp.callbackObj = mReq.callbackObj;
        try {
            if (mReq.isJSON()) {
                executeJSON(rsp);
            } else {
                executeTLV(rsp);
            }
        } catch (Exception e) {
            PLog.v(e);
            rsp.errcode = ERR_NETWORK;
            rsp.errmsg = GatewayErrorText.getErrMsg(ERR_NETWORK);
        }
        PLog.v("GatewayBroker " + mReq.msgid + " -> " + rsp.errcode);
        return rsp;
    }

    /** The reply carries errcode and errmsg (or the proxy's own _errcode/_errmsg) and its data. */
    public void executeJSON(GatewayRsp rsp) {
        JSONObject params = SPJSONUtil.parseObject(mReq.makeJSONString(mHost, mPort, mSNI, true));
        JSONObject result = SPLibBridge.loopbackJsonRpc(mReq.msgid, params);
        rsp.errcode = result.has("errcode") ? result.optInt("errcode") : result.optInt("_errcode", 0);
        rsp.errmsg = result.has("errmsg") ? result.optString("errmsg") : result.optString("_errmsg");
        JSONObject data = result.optJSONObject("data");
        rsp.json = (data != null) ? data : result;
        rsp.parseJSON();
    }

    /** The reply frame is a tag, a body length, then the body: errcode first, then the fields. */
    public void executeTLV(GatewayRsp rsp) throws IOException {
        GatewayLink link = new GatewayLink();
        mLink = link;
        try {
            if (mAborted || !link.open(mHost, mPort, mReq.ticket_str)) {
                rsp.errcode = ERR_NETWORK;
                rsp.errmsg = GatewayErrorText.getErrMsg(ERR_NETWORK);
                return;
            }
            ByteBuffer out = mReq.build(null);
            link.write(out.array(), 0, out.limit());

            byte[] header = new byte[8];
            readFully(link, header);
            ByteBuffer hb = ByteBuffer.wrap(header);
            rsp.tag = hb.getInt();
            rsp.len = hb.getInt();
            if (rsp.len < 0) {
                throw new IOException("bad frame length " + rsp.len);
            }
            byte[] body = new byte[rsp.len];
            readFully(link, body);
            SacMsg msg = SacMsg.wrap(body);
            rsp.errcode = msg.getInt();
            if (rsp.errcode != 0) {
                rsp.errmsg = GatewayErrorText.getErrMsg(rsp.errcode);
            }
            rsp.parse(msg, false);
        } finally {
            link.close();
            mLink = null;
        }
    }

    public static void readFully(GatewayLink link, byte[] buf) throws IOException {
        int off = 0;
        while (off < buf.length) {
            int n = link.read(buf, off, buf.length - off);
            if (n < 0) {
                throw new IOException("gateway closed the link");
            }
            off += n;
        }
    }
}
