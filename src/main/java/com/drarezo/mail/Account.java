package com.drarezo.mail;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.drarezo.mail.activity.setup.AccountSetupCheckSettings;
import com.melletix.k9.mail.NetworkType;
import com.melletix.k9.mail.MessagingException;
import com.melletix.k9.mail.Store;
import com.melletix.k9.mail.store.RemoteStore;
import com.melletix.k9.mail.store.StoreConfig;

import java.io.Serializable;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import app.base.mail.controller.MessagingController;

/**
 * One mail account: who it is (email, name), where its mail lives (store and transport URIs, which hold the server
 * settings) and how it is kept (folders, push, polling, compression, delete policy). Saved through
 * {@link AccountManager}; passed between screens as a Serializable.
 */
public class Account implements Serializable, StoreConfig {
    private static final long serialVersionUID = 1L;

    public static final String INBOX = "INBOX";

    /** Which folders are pushed/polled. */
    public enum FolderMode {
        NONE, ALL, FIRST_CLASS, FIRST_AND_SECOND_CLASS, NOT_SECOND_CLASS
    }

    /** What deleting a message does on the server. */
    public enum DeletePolicy {
        NEVER, SEVEN_DAYS, ON_DELETE, MARK_AS_READ
    }

    private final String uuid;
    private String email;
    private String name;
    private String description;
    private String storeUri;
    private String transportUri;
    /** Per NetworkType name. */
    private final HashMap<String, Boolean> compression = new HashMap<>();
    private boolean subscribedFoldersOnly;
    private DeletePolicy deletePolicy = DeletePolicy.NEVER;
    private String inboxFolderName = INBOX;
    private String draftsFolderName;
    private String sentFolderName;
    private String trashFolderName;
    private String archiveFolderName;
    private String spamFolderName;
    private String autoExpandFolderName = INBOX;
    private boolean notifyNewMail;
    private boolean showOngoing = true;
    private FolderMode folderPushMode = FolderMode.NONE;
    private int displayCount = 25;
    private int automaticCheckIntervalMinutes = -1;
    private boolean valid;
    /** The certificates the user accepted, DER in Base64, per direction. */
    private final HashMap<String, String> certificates = new HashMap<>();
    private final HashMap<String, String> extras = new HashMap<>();

    public Account() {
        this(UUID.randomUUID().toString());
    }

    public Account(String uuid) {
        this.uuid = uuid;
    }

    public String getUuid() {
        return uuid;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /** The sender name; the email when none was set. */
    public String getName() {
        return TextUtils.isEmpty(name) ? email : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getStoreUri() {
        return storeUri;
    }

    public void setStoreUri(String storeUri) {
        this.storeUri = storeUri;
    }

    public String getTransportUri() {
        return transportUri;
    }

    public void setTransportUri(String transportUri) {
        this.transportUri = transportUri;
    }

    public void setCompression(NetworkType networkType, boolean useCompression) {
        compression.put(networkType.name(), useCompression);
    }

    public boolean useCompression(NetworkType networkType) {
        Boolean use = compression.get(networkType.name());
        return use == null || use;
    }

    public boolean isSubscribedFoldersOnly() {
        return subscribedFoldersOnly;
    }

    public void setSubscribedFoldersOnly(boolean subscribedFoldersOnly) {
        this.subscribedFoldersOnly = subscribedFoldersOnly;
    }

    public DeletePolicy getDeletePolicy() {
        return deletePolicy;
    }

    public void setDeletePolicy(DeletePolicy deletePolicy) {
        this.deletePolicy = deletePolicy;
    }

    public String getInboxFolderName() {
        return inboxFolderName;
    }

    public void setInboxFolderName(String inboxFolderName) {
        this.inboxFolderName = inboxFolderName;
    }

    public String getDraftsFolderName() {
        return draftsFolderName;
    }

    public void setDraftsFolderName(String draftsFolderName) {
        this.draftsFolderName = draftsFolderName;
    }

    public boolean hasDraftsFolder() {
        return !TextUtils.isEmpty(draftsFolderName);
    }

    public String getSentFolderName() {
        return sentFolderName;
    }

    public void setSentFolderName(String sentFolderName) {
        this.sentFolderName = sentFolderName;
    }

    public String getTrashFolderName() {
        return trashFolderName;
    }

    public void setTrashFolderName(String trashFolderName) {
        this.trashFolderName = trashFolderName;
    }

    public String getArchiveFolderName() {
        return archiveFolderName;
    }

    public void setArchiveFolderName(String archiveFolderName) {
        this.archiveFolderName = archiveFolderName;
    }

    public String getSpamFolderName() {
        return spamFolderName;
    }

    public void setSpamFolderName(String spamFolderName) {
        this.spamFolderName = spamFolderName;
    }

    /** The folder opened first (the inbox unless set otherwise). */
    public String getAutoExpandFolderName() {
        return autoExpandFolderName;
    }

    public void setAutoExpandFolderName(String autoExpandFolderName) {
        this.autoExpandFolderName = autoExpandFolderName;
    }

    public boolean isNotifyNewMail() {
        return notifyNewMail;
    }

    public void setNotifyNewMail(boolean notifyNewMail) {
        this.notifyNewMail = notifyNewMail;
    }

    public boolean isShowOngoing() {
        return showOngoing;
    }

    public void setShowOngoing(boolean showOngoing) {
        this.showOngoing = showOngoing;
    }

    public FolderMode getFolderPushMode() {
        return folderPushMode;
    }

    public void setFolderPushMode(FolderMode folderPushMode) {
        this.folderPushMode = folderPushMode;
    }

    public int getDisplayCount() {
        return displayCount;
    }

    public void setDisplayCount(int displayCount) {
        this.displayCount = displayCount;
    }

    /** Minutes between polls; -1 polls never. */
    public int getAutomaticCheckIntervalMinutes() {
        return automaticCheckIntervalMinutes;
    }

    public void setAutomaticCheckIntervalMinutes(int automaticCheckIntervalMinutes) {
        this.automaticCheckIntervalMinutes = automaticCheckIntervalMinutes;
    }

    /** Whether the account passed the server check. */
    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    /** Usable: checked, and with both servers set. */
    public boolean isAvailable(Context context) {
        return valid && !TextUtils.isEmpty(storeUri) && !TextUtils.isEmpty(transportUri);
    }

    /** Trusts this certificate for the server of that direction from now on. */
    public void addCertificate(AccountSetupCheckSettings.CheckDirection direction, X509Certificate certificate) throws CertificateException {
        certificates.put(direction.name(), Base64.encodeToString(certificate.getEncoded(), Base64.NO_WRAP));
    }

    @Override
    public String getAcceptedCertificate(boolean incoming) {
        return getCertificate(incoming ? AccountSetupCheckSettings.CheckDirection.INCOMING
                : AccountSetupCheckSettings.CheckDirection.OUTGOING);
    }

    @Override
    public int getUnreadOnDevice(String folderName) {
        return MessagingController.getInstance(MailSDK.getContext()).getUnreadCount(this, folderName);
    }

    /** The accepted certificate (DER, Base64) of that direction, or null. */
    public String getCertificate(AccountSetupCheckSettings.CheckDirection direction) {
        return certificates.get(direction.name());
    }

    public String getExtra(String key) {
        return extras.get(key);
    }

    public void putExtra(String key, String value) {
        extras.put(key, value);
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    /** Stores this account (added or updated) in the manager. */
    /** The account's server store (one per store URI, shared by all callers). */
    public Store getRemoteStore() throws MessagingException {
        return RemoteStore.getInstance(MailSDK.getContext(), this);
    }

    public void save(AccountManager manager) {
        manager.updateAccount(this);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Account && uuid.equals(((Account) o).uuid);
    }

    @Override
    public int hashCode() {
        return uuid.hashCode();
    }

    @Override
    public String toString() {
        return getEmail();
    }
}
