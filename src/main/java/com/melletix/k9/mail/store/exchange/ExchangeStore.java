package com.melletix.k9.mail.store.exchange;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.melletix.k9.mail.Address;
import com.melletix.k9.mail.AuthenticationFailedException;
import com.melletix.k9.mail.ConnectionSecurity;
import com.melletix.k9.mail.Folder;
import com.melletix.k9.mail.K9MailLib;
import com.melletix.k9.mail.Message;
import com.melletix.k9.mail.MessagingException;
import com.melletix.k9.mail.SafeOkHttpClient;
import com.melletix.k9.mail.ServerSettings;
import com.melletix.k9.mail.helper.UrlEncodingHelper;
import com.melletix.k9.mail.internet.MimeMessage;
import com.melletix.k9.mail.store.RemoteStore;
import com.melletix.k9.mail.store.StoreConfig;
import com.melletix.k9.mail.store.exchange.model.ExAttachment;
import com.melletix.k9.mail.store.exchange.model.ExFolder;
import com.melletix.k9.mail.store.exchange.request.DeleteMessageRequest;
import com.melletix.k9.mail.store.exchange.request.FetchMessageRequest;
import com.melletix.k9.mail.store.exchange.request.ForwardMessageRequest;
import com.melletix.k9.mail.store.exchange.request.GetFolderListRequest;
import com.melletix.k9.mail.store.exchange.request.GetFolderRequest;
import com.melletix.k9.mail.store.exchange.request.MarkMessagesReadOrFlaggedRequest;
import com.melletix.k9.mail.store.exchange.request.MoveOrCopyMessagesRequest;
import com.melletix.k9.mail.store.exchange.request.ReplyMessageRequest;
import com.melletix.k9.mail.store.exchange.request.SearchMessageRequest;
import com.melletix.k9.mail.store.exchange.request.SendMessageRequest;
import com.melletix.k9.mail.store.webdav.CookiesManager;
import com.melletix.k9.mail.store.webdav.PersistentCookieStore;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarezo.log.MLog;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class ExchangeStore extends RemoteStore {
    public String mHost;
    public String mPath;
    public int mPort;
    public String mUsername;
    public String mPassword;
    public ConnectionSecurity mConnectionSecurity;
    public String mUrl;
    public Gson mGson = new Gson();
    public ExchangeHttpClient mHttpClient = null;
    public Folder mSendFolder = null;
    public String mToken;
    public final ExchangeHttpClient.ExchangeHttpClientFactory mHttpClientFactory;
    public Map<String, ExchangeFolder> mFolderList = new HashMap<>();
    /** The item ids of the messages read, by Message-ID: a reply names its original by it (In-Reply-To). */
    private final Map<String, String> mItemIds = new HashMap<>();

    public ExchangeStore(StoreConfig storeConfig, ExchangeHttpClient.ExchangeHttpClientFactory httpClientFactory) throws MessagingException {
        super(storeConfig, null);
        mHttpClientFactory = httpClientFactory;
        ServerSettings serverSettings;
        try {
            serverSettings = decodeUri(storeConfig.getStoreUri());
        } catch (IllegalArgumentException e) {
            throw new MessagingException("Error while decoding store URI", e);
        }

        mHost = serverSettings.host;
        mPath = serverSettings.path;
        mPort = serverSettings.port;
        mConnectionSecurity = serverSettings.connectionSecurity;
        mUsername = serverSettings.username;
        mPassword = serverSettings.password;
        mUrl = getRoot();
    }

    /**
     * Creates a Exchange URI with the supplied settings.
     *
     * @param server The {@link ServerSettings} object that holds the server settings.
     * @return A Exchange URI that holds a valid configuration.
     */
    public static String createUri(ServerSettings server) {
        String usernameEnc = UrlEncodingHelper.encodeUtf8(server.username);
        String passwordEnc = server.password != null ? UrlEncodingHelper.encodeUtf8(server.password) : "";

        String scheme;
        switch (server.connectionSecurity) {
            case SSL_TLS_REQUIRED:
                scheme = "exchange+ssl+";
                break;
            case NONE:
            default:
                scheme = "exchange";
                break;
        }
        String userInfo = usernameEnc + ":" + passwordEnc;


        try {
            return new URI(scheme, userInfo, server.host, server.port, server.path, null,
                    null).toString();
        } catch (URISyntaxException use) {
            throw new IllegalArgumentException("Can't create Exchange URI", use);
        }
    }

    /**
     * Decodes a Exchange URI.
     *
     * <p>
     * <strong>Note:</strong> Everything but the scheme part of the URI is optional.
     * </p>
     *
     * @param uriStr The URI as string.
     * @return The settings encoded by the URI. Never {@code null}.
     */
    public static ExchangeStoreSettings decodeUri(final String uriStr) {
        URI uri;
        try {
            uri = new URI(uriStr);
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException("Invalid Exchange URI", e); // should not happen
        }

        ConnectionSecurity connectionSecurity;
        String scheme = uri.getScheme();
        if (scheme.equals("exchange")) {
            connectionSecurity = ConnectionSecurity.NONE;
        } else if (scheme.startsWith("exchange+")) {
            connectionSecurity = ConnectionSecurity.SSL_TLS_REQUIRED;
        } else {
            throw new IllegalArgumentException("Unsupported protocol (" + scheme + ")");
        }

        String host = uri.getHost();
        String path = uri.getPath();
        int port = uri.getPort();

        String username = null;
        String password = null;
        String userInfo = uri.getUserInfo();

        if (userInfo != null) {
            String[] userInfoParts = userInfo.split(":");
            username = UrlEncodingHelper.decodeUtf8(userInfoParts[0]);

            if (userInfoParts.length > 1) {
                password = UrlEncodingHelper.decodeUtf8(userInfoParts[1]);
            }

        }

        return new ExchangeStoreSettings(host, path, port, connectionSecurity, null, username,
                password, null);
    }

    private List<ExchangeFolder> getChildFolderList(ExFolder parentFolder) throws MessagingException {
        List<ExchangeFolder> childFolders = new ArrayList<>();
        try {
            getHttpClient();
            GetFolderListRequest request = new GetFolderListRequest();
            request.setParentFolderId(parentFolder.getFolderId());
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), mGson.toJson(request));
            String response = sendRequest(mUrl + "API/Email/getFolderTree", "POST", body, null, true);
            Type type = new TypeToken<List<ExFolder>>(){}.getType();
            Gson gson = new Gson();
            List<ExFolder> folderList = gson.fromJson(response, type);

            for (ExFolder folder : folderList) {
                String folderId = folder.getDisplayName() + "\u0005@" + folder.getFolderId();
                ExchangeFolder exchangeFolder = (ExchangeFolder)getFolder(folderId);
                exchangeFolder.setParent(parentFolder.getFolderId());
                childFolders.add(exchangeFolder);

                if (folder.getChildFolderCount() > 0) {
                    childFolders.addAll(getChildFolderList(folder));
                }
            }
        } catch (MessagingException ex) {
            throw ex;
        } catch (Exception e) {
            MLog.e(e);
            throw new MessagingException("Error while fetching child folders", e);
        }
        return childFolders;
    }

    private String getRoot() {
        String root;
        if (mConnectionSecurity == ConnectionSecurity.SSL_TLS_REQUIRED) {
            root = "https";
        } else {
            root = "http";
        }
        root += "://" + mHost + ":" + mPort;
        if (!TextUtils.isEmpty(mPath)) {
            root += mPath;
        }
        root += "/";
        return root;
    }

    public boolean authenticate() throws MessagingException {
        try {
            Request.Builder builder = new Request.Builder()
                    .url(mUrl + "token")
                    .post(RequestBody.create(MediaType.parse("text/plain"), String.format("grant_type=password&username=%s&password=%s",
                            UrlEncodingHelper.encodeUtf8(String.valueOf(mUsername)), UrlEncodingHelper.encodeUtf8(String.valueOf(mPassword)))));
            ExchangeHttpClient httpClient = getHttpClient();
            Response response = httpClient.executeOverride(builder);

            int statusCode = response.code();
            if (statusCode < 200 || statusCode >= 300) {
                response.close();
                throw new AuthenticationFailedException("Error with code " + response.code() +
                        " during request processing: " + response.message());
            }
            String temp = response.body().string();
            JSONObject jsonObject = new JSONObject(temp);
            mToken = jsonObject.getString("access_token");

            return true;
        } catch (IOException | JSONException e) {
            Log.e("k9", "Error during authentication: " + e + "\nStack: " + ExchangeUtils.processException(e));
            throw new MessagingException("Error during authentication", e);
        }

    }

    /**
     * Attempts to open a connection and if no exception is thrown the account settings are ok.
     *
     * @throws MessagingException No connection could be established using the current account settings.
     */
    @Override
    public void checkSettings() throws MessagingException {
        authenticate();
    }

    public RequestBody getDeleteMessageBody(String[] messageIds) {
        DeleteMessageRequest request = new DeleteMessageRequest();
        request.setItemIds(messageIds);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), mGson.toJson(request));

        return body;
    }

    public RequestBody getFetchMessageBody(String messageId) {
        FetchMessageRequest fetchMessageRequest = new FetchMessageRequest();
        fetchMessageRequest.setItemId(messageId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), mGson.toJson(fetchMessageRequest));

        return body;
    }

    public RequestBody getFolderBody(String folderId) {
        GetFolderRequest request = new GetFolderRequest();
        request.setFolderId(folderId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), mGson.toJson(request));

        return body;
    }

    public RequestBody getForwardMailBody(String itemId, String body, String to, String cc, String bcc, List<ExAttachment> files) {
        ForwardMessageRequest forwardMessageRequest = new ForwardMessageRequest();
        forwardMessageRequest.setItemId(itemId);
        forwardMessageRequest.setBody(body);
        forwardMessageRequest.setToRecipients(to);
        forwardMessageRequest.setCcRecipients(cc);
        forwardMessageRequest.setBccRecipients(bcc);
        forwardMessageRequest.setHasAttachments(files != null && files.size() > 0 ? 1 : 0);
        forwardMessageRequest.setAttachments(files);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), mGson.toJson(forwardMessageRequest));

        return requestBody;
    }

    public ExchangeHttpClient getHttpClient() throws MessagingException {
        if (mHttpClient == null) {
            OkHttpClient.Builder builder = SafeOkHttpClient.getOkHttpClientBuilder(K9MailLib.getContext());
            builder.followRedirects(false);
            final PersistentCookieStore cookieStore = new PersistentCookieStore(K9MailLib.getContext());
            builder.cookieJar(new CookiesManager(cookieStore));

            builder.addInterceptor(new TokenInterceptor(this));
            builder.addNetworkInterceptor(new StethoInterceptor());

            mHttpClient = mHttpClientFactory.create(builder);
        }

        return mHttpClient;
    }

    public RequestBody getMarkMessagesFlaggedBody(String[] messageIds, boolean flagged) {
        MarkMessagesReadOrFlaggedRequest markMessagesReadOrFlaggedRequest = new MarkMessagesReadOrFlaggedRequest();
        markMessagesReadOrFlaggedRequest.setItemIds(messageIds);
        markMessagesReadOrFlaggedRequest.setFlag(flagged ? 1 : 0);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), mGson.toJson(markMessagesReadOrFlaggedRequest));

        return body;
    }

    public RequestBody getMarkMessagesReadBody(String[] messageIds, boolean isRead) {
        MarkMessagesReadOrFlaggedRequest markMessagesReadOrFlaggedRequest = new MarkMessagesReadOrFlaggedRequest();
        markMessagesReadOrFlaggedRequest.setItemIds(messageIds);
        markMessagesReadOrFlaggedRequest.setIsRead(isRead ? 1 : 0);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), mGson.toJson(markMessagesReadOrFlaggedRequest));

        return body;
    }

    public RequestBody getMoveOrCopyMessagesBody(String[] messages, String newFolderId) {
        MoveOrCopyMessagesRequest request = new MoveOrCopyMessagesRequest();
        request.setItemIds(messages);
        request.setFolderId(newFolderId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), mGson.toJson(request));

        return body;
    }

    @Override
    public List<? extends Folder> getPersonalNamespaces(boolean forceListAll) throws MessagingException {
        List<Folder> personalNamespaces = new LinkedList<Folder>();

        getHttpClient();
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), "{}");
        String response = sendRequest(mUrl + "API/Email/getFolderTree", "POST", body, null, true);
        Type type = new TypeToken<List<ExFolder>>(){}.getType();
        Gson gson = new Gson();
        List<ExFolder> folderList = gson.fromJson(response, type);

        for (ExFolder entry : folderList) {
            String folderName = entry.getDisplayName();
            String parentId = entry.getFolderId();
            String folderId = folderName + "\u0005@" + parentId;

            if ("INBOX".equalsIgnoreCase(folderName)) {
                mStoreConfig.setAutoExpandFolderName(folderId);
                mStoreConfig.setInboxFolderName(folderId);
            } else if ("Drafts".equalsIgnoreCase(folderName)) {
                mStoreConfig.setDraftsFolderName(folderId);
            } else if ("Trash".equalsIgnoreCase(folderName)) {
                mStoreConfig.setTrashFolderName(folderId);
            } else if ("Junk E-mail".equalsIgnoreCase(folderName)) {
                mStoreConfig.setSpamFolderName(folderId);
            } else if ("Sent Items".equalsIgnoreCase(folderName)) {
                mStoreConfig.setSentFolderName(folderId);
            }

            ExchangeFolder exchangeFolder = (ExchangeFolder)getFolder(folderId);
            personalNamespaces.add(exchangeFolder);
            if (entry.getChildFolderCount() > 0) {
                personalNamespaces.addAll(getChildFolderList(entry));
            }
        }

        return personalNamespaces;
    }

    public RequestBody getReplyMailBody(String itemId, String body, boolean replyAll, List<ExAttachment> files) {
        ReplyMessageRequest replyMessageRequest = new ReplyMessageRequest();
        replyMessageRequest.setItemId(itemId);
        replyMessageRequest.setBody(body);
        replyMessageRequest.setReplyAll(replyAll ? 1 : 0);
        replyMessageRequest.setHasAttachments(files != null && files.size() > 0 ? 1 : 0);
        replyMessageRequest.setAttachments(files);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), mGson.toJson(replyMessageRequest));

        return requestBody;
    }

    public RequestBody getSearchMessagesBody(SearchMessageRequest request) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), mGson.toJson(request));

        return body;
    }

    public RequestBody getSendMessageBody(String subject, String body, List<ExAttachment> files, String to, String cc, String bcc) {
        SendMessageRequest sendMessageRequest = new SendMessageRequest();
        sendMessageRequest.setSubject(subject);
        sendMessageRequest.setBody(body);
        sendMessageRequest.setHasAttachments(files != null && files.size() > 0 ? 1 : 0);
        sendMessageRequest.setAttachments(files);
        sendMessageRequest.setToRecipients(to);
        sendMessageRequest.setCcRecipients(cc);
        sendMessageRequest.setBccRecipients(bcc);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), mGson.toJson(sendMessageRequest));

        return requestBody;
    }

    public Folder getSendSpoolFolder() throws MessagingException {
        if (mSendFolder == null) {
            mSendFolder = getFolder("Sent Items");
        }
        return mSendFolder;
    }

    /** The gateway sends (sendMessages) and keeps the sent copy. */
    @Override
    public boolean isSendCapable() {
        return true;
    }

    @Override
    public boolean isMoveCapable() {
        return true;
    }

    @Override
    public boolean isCopyCapable() {
        return true;
    }

    public String getToken() {

        return mToken;
    }

    public String getUrl() {

        return mUrl;
    }

    public final String sendRequest(String uri, String method, RequestBody body,
                               Map<String, String> requestHeaders, boolean needAuthentication) throws MessagingException {
        if (uri == null || method == null) {
            return null;
        }

        ExchangeHttpClient httpClient = getHttpClient();
        try {
            Request.Builder builder = new Request.Builder();
            builder.url(uri);
            if (body != null) {
                builder.method(method, body);
            }
            if (requestHeaders != null) {
                for (Map.Entry<String, String> entry : requestHeaders.entrySet()) {
                    builder.addHeader(entry.getKey(), entry.getValue());
                }
            }

            if (TextUtils.isEmpty(getToken()) && !(needAuthentication && authenticate())) {
                throw new MessagingException("Unable to authenticate in sendRequest().");

            }

            Response response = httpClient.executeOverride(builder);
            int statusCode = response.code();
            if (statusCode == 200) {
                String resp = response.body().string();
                return resp;
            }
            response.close();
            if (statusCode == 401) {
                if (!needAuthentication) {
                    throw new MessagingException("Invalid token for authentication.");
                } else {
                    //Authenticating with provided user and password
                    if (authenticate()) {
                        return sendRequest(uri, method, body, requestHeaders, false);
                    } else {
                        throw new MessagingException("Invalid username or password for Basic authentication.");
                    }
                }
            } else {
                throw new IOException("Error with code " + statusCode + " during request processing: " +
                        response.message());
            }
        } catch (UnsupportedEncodingException e) {
            Log.e("k9", "UnsupportedEncodingException: " + e + "\nTrace: " + ExchangeUtils.processException(e));
            throw new MessagingException("UnsupportedEncodingException", e);

        } catch (IOException e) {
            Log.e("k9", "IOException: " + e + "\nTrace: " + ExchangeUtils.processException(e));
            throw new MessagingException("IOException", e);
        }
    }

    void rememberItem(String messageId, String itemId) {
        synchronized (mItemIds) {
            mItemIds.put(messageId, itemId);
        }
    }

    /**
     * Sends through the gateway, which keeps the sent copy: a reply or a forward (X-Reply-Type) of a
     * message read here goes with the original's item (the forward to its recipients, with the text
     * and attachments the composer carries), any other message as a new mail.
     */
    @Override
    public void sendMessages(List<? extends Message> messages) throws MessagingException {
        for (Message message : messages) {
            MimeMessage mime = (MimeMessage) message;
            String to = Address.toString(mime.getRecipients(Message.RecipientType.TO));
            String cc = Address.toString(mime.getRecipients(Message.RecipientType.CC));
            String bcc = Address.toString(mime.getRecipients(Message.RecipientType.BCC));
            String body = mime.getBody() == null ? "" : mime.getBody();
            List<ExAttachment> files = new ArrayList<>();
            for (MimeMessage.Attachment part : mime.getAttachmentParts()) {
                ExAttachment file = new ExAttachment();
                file.setName(part.name);
                file.setContentType(part.mimeType);
                file.setSize(part.data.length);
                file.setContent(Base64.encodeToString(part.data, Base64.NO_WRAP));
                files.add(file);
            }
            String type = mime.getFirstHeader("X-Reply-Type");
            String original = null;
            if (type != null && mime.getInReplyTo().length > 0) {
                synchronized (mItemIds) {
                    original = mItemIds.get(mime.getInReplyTo()[0]);
                }
            }
            if (original != null && "FORWARD".equals(type)) {
                sendRequest(mUrl + "API/Email/forwardMail", "POST",
                        getForwardMailBody(original, body, to, cc, bcc, files), null, true);
            } else if (original != null) {
                sendRequest(mUrl + "API/Email/replyMail", "POST",
                        getReplyMailBody(original, body, "REPLY_ALL".equals(type), files), null, true);
            } else {
                sendRequest(mUrl + "API/Email/sendMail", "POST",
                        getSendMessageBody(mime.getSubject(), body, files, to, cc, bcc), null, true);
            }
        }
    }

    @Override
    public ExchangeFolder getFolder(String name) {
        ExchangeFolder returnFolder;
        if (mFolderList.containsKey(name)) {
            returnFolder = mFolderList.get(name);
        } else {
            returnFolder = new ExchangeFolder(this, name);
            returnFolder.setFolderUrl(mUrl);
            mFolderList.put(name, returnFolder);
        }
        return returnFolder;
    }
}
