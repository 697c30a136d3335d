/*
 * Holds a user's login credentials (user name, access token and employee id), built through a
 * Builder and passed to MIMClient.connect. Equality and hashing use only the user name and token,
 * deepClone copies through Java serialization, and toString prints the Gson JSON form.
 */
package com.drarezo.im.api;

import com.google.gson.Gson;
import com.drarezo.im.api.utils.ImTextUtils;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

@NBSInstrumented
public class MIMSdkOption implements Serializable {
    public static final long serialVersionUID = 556485877676621258L;
    public String username;
    public String accessToken;
    public String empId;

    private MIMSdkOption(Builder builder) {
        this.username = builder.username;
        this.accessToken = builder.accessToken;
        this.empId = builder.empId;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Drops the name and token but keeps empId, so a cleared option still has its employee id yet
     * equals another only if that one's name and token are also null.
     */
    public void clear() {
        username = null;
        accessToken = null;
    }

    /**
     * get a deep clone object
     */
    public MIMSdkOption deepClone() throws Exception {
        // Round-trips through Java serialization, so every field must stay Serializable; all three
        // are Strings.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(bos);
        oos.writeObject(this);
        // 将流序列化成对象
        ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
        ObjectInputStream ois = new ObjectInputStream(bis);
        return (MIMSdkOption) ois.readObject();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        // isAssignableFrom also accepts subclasses; empId is ignored, so two options with the same
        // name and token but different empIds are equal.
        if (MIMSdkOption.class.isAssignableFrom(obj.getClass())) {
            MIMSdkOption that = (MIMSdkOption) obj;
            return ImTextUtils.equals(username, that.username) && ImTextUtils.equals(accessToken, that.accessToken);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing only username and accessToken, with null counting as 0; for
        // example username "a" and a null token give 31 * 97 + 0 = 3007.
        int result = username == null ? 0 : username.hashCode();
        result = 31 * result + (accessToken == null ? 0 : accessToken.hashCode());
        return result;
    }

    public String toJson() {
        Gson gson = new Gson();
        // Goes through the instrumentation wrapper around Gson; the output includes the access
        // token.
        return NBSGsonInstrumentation.toJson(gson, this);
    }

    @Override
    public String toString() {
        return toJson();
    }

    public static final class Builder {
        public String username;
        public String accessToken;
        public String empId;

        private Builder() {
        }

        public Builder username(String username) {
            this.username = username;
            return this;
        }

        public Builder accessToken(String accessToken) {
            this.accessToken = accessToken;
            return this;
        }

        public Builder empId(String empId) {
            this.empId = empId;
            return this;
        }

        public MIMSdkOption build() {
            return new MIMSdkOption(this);
        }
    }
}
