package com.drarezo.mail;

import java.io.Serializable;

/**
 * One mail server configuration as the server hands it out (parsed with Gson from the config
 * JSON): the incoming store and the outgoing transport, or the Exchange web address.
 */
public class MailConfig implements Serializable {

    private String name;
    /** "imap", "pop3", "webdav" or "exchange". */
    private String emailType;
    private String url;
    private String storeServer;
    private String storePort;
    private String storeConnectionSecurity;
    private String transportServer;
    private String transportPort;
    private String transportConnectionSecurity;
    /** Whether this is the configuration to pick first. */
    private boolean isDefault;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmailType() {
        return emailType;
    }

    public void setEmailType(String emailType) {
        this.emailType = emailType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getStoreServer() {
        return storeServer;
    }

    public void setStoreServer(String storeServer) {
        this.storeServer = storeServer;
    }

    public String getStorePort() {
        return storePort;
    }

    public void setStorePort(String storePort) {
        this.storePort = storePort;
    }

    public String getStoreConnectionSecurity() {
        return storeConnectionSecurity;
    }

    public void setStoreConnectionSecurity(String storeConnectionSecurity) {
        this.storeConnectionSecurity = storeConnectionSecurity;
    }

    public String getTransportServer() {
        return transportServer;
    }

    public void setTransportServer(String transportServer) {
        this.transportServer = transportServer;
    }

    public String getTransportPort() {
        return transportPort;
    }

    public void setTransportPort(String transportPort) {
        this.transportPort = transportPort;
    }

    public String getTransportConnectionSecurity() {
        return transportConnectionSecurity;
    }

    public void setTransportConnectionSecurity(String transportConnectionSecurity) {
        this.transportConnectionSecurity = transportConnectionSecurity;
    }

    public boolean isDefaultX() {
        return isDefault;
    }

    public void setDefaultX(boolean isDefault) {
        this.isDefault = isDefault;
    }

    /** The list of configurations shows each by its name. */
    @Override
    public String toString() {
        return name;
    }
}
