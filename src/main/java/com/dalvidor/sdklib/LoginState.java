/*
 * Holds process-wide login state as a lazily created singleton: the current parameters in mInfo, a
 * snapshot of the previous session in mLastInfo, a logged-in flag and a success count. Callers
 * fill mInfo, then use the isReLoginBy* checks to see whether it repeats the previous session's
 * credentials for a given mode. loginSuccess marks the login and resets DataStorage, and reset
 * copies mInfo into mLastInfo before clearing the flag, but only if a login was active.
 */
package com.dalvidor.sdklib;

import com.dalvidor.sdklib.model.DataStorage;

public class LoginState {
    public static class LoginMode {
        public static final int PWD_MODE = 0;
        public static final int TOKEN_MODE = 1;
        public static final int SAML_MODE = 2;
        public static final int BIND_CODE = 3;
        public static final int GUEST_MODE = 4;

        /**
         * Only three strings are recognized, so TOKEN_MODE and BIND_CODE are never returned; any
         * other text, "TOKEN" included, maps to PWD_MODE, for example from("GUEST") gives 4, and a
         * null argument throws NullPointerException.
         */
        public static int from(String modeString) {
            if (modeString.equals("PASSWORD")) {
                return PWD_MODE;
            } else if (modeString.equals("GUEST")) {
              return GUEST_MODE;
            } else if (modeString.equals("SAML")) {
              return SAML_MODE;
            }
            return PWD_MODE;
        }
    }

    /**
     * Being a non-static inner class, each LoginInfo is tied to a LoginState instance; the
     * empty-string defaults keep the equals comparisons below from throwing before any value is
     * set.
     */
    public class LoginInfo {
        public String mLoginMode = "";
        public String mUserName = "";
        public String mPwd = "";
        public String mServerAddr = "";
        public String mTenantId = "";
        public String mToken = "";
        public String mMobileId = "";
        public String mCode = "";
        public String mUserId= "";
        public String mJwtToken = "";
        public String mDomain = "";
        /**
         * mLoginType is what isGuestLogin tests against LoginMode.GUEST_MODE; it and mLocalIp are
         * not copied by saveCurrentLoginInfo.
         */
        public int mLoginType = 0;
        public String mLocalIp = "";
    }

    /**
     * This count only grows in loginSuccess and is not cleared by reset.
     */
    public int m_login_times = 0;
    public int getLoginTimes(){
        return m_login_times;
    }

    public static LoginState instance(){
        return LoginStateHelper.mInstance;
    }
    public LoginInfo getLastLoginInfo(){
        return mLastInfo;
    }
    public LoginInfo getLoginInfo(){
        return mInfo;
    }
    public boolean isGuestLogin(){
      return (mInfo.mLoginType == LoginMode.GUEST_MODE);
    }

    public boolean isLogined()
    {
        return mIsLogin;
    }
    public boolean isReLoginByBindCode(){
        // A bind-code relogin matches on server, tenant and code; the other modes compare
        // different field sets below, and every check compares the previous snapshot against the
        // current info.
        boolean bRelogin = mLastInfo.mServerAddr.equals(mInfo.mServerAddr)
                && mLastInfo.mTenantId.equals(mInfo.mTenantId)
                && mLastInfo.mCode.equals(mInfo.mCode);
        return bRelogin;
    }
    public boolean isReLoginByPwd()
    {
        boolean bRelogin = mLastInfo.mServerAddr.equals(mInfo.mServerAddr)
                && mLastInfo.mUserName.equals(mInfo.mUserName)
                && mLastInfo.mPwd.equals(mInfo.mPwd);
            return bRelogin;
    }
    public boolean isReLoginBySAML(){
        boolean bRelogin = mLastInfo.mServerAddr.equals(mInfo.mServerAddr)
                && mLastInfo.mToken.equals(mInfo.mToken);
        return bRelogin;
    }
    public boolean isReLoginByToken()
    {
        boolean bRelogin = mLastInfo.mServerAddr.equals(mInfo.mServerAddr)
                && mLastInfo.mTenantId.equals(mInfo.mTenantId)
                && mLastInfo.mToken.equals(mInfo.mToken);

        return bRelogin;
    }
    public boolean isSameServerWithLastLogin()
    {
        return mLastInfo.mServerAddr.equals(mInfo.mServerAddr);
    }
    public void loginSuccess()
    {
        // DataStorage is reset on every successful login, not on logout.
        mIsLogin = true;
        m_login_times += 1;
        DataStorage.instance().reset();
    }
    public void reset(){
        // The snapshot is taken only while logged in, so mLastInfo keeps the parameters of the
        // most recent session that reached a login and is not overwritten by a failed attempt.
        if(isLogined())
        {
          saveCurrentLoginInfo();
        }
        mIsLogin = false;
    }
    public void saveCurrentLoginInfo(){
        // String.format("%s", x) turns a null field into the text "null", so the snapshot never
        // holds null references.
        mLastInfo.mLoginMode = String.format("%s", mInfo.mLoginMode);
        mLastInfo.mCode = String.format("%s", mInfo.mCode);
        mLastInfo.mToken = String.format("%s", mInfo.mToken);
        mLastInfo.mTenantId = String.format("%s", mInfo.mTenantId);
        mLastInfo.mMobileId = String.format("%s", mInfo.mMobileId);
        mLastInfo.mServerAddr = String.format("%s", mInfo.mServerAddr);

        mLastInfo.mPwd = String.format("%s", mInfo.mPwd);
        mLastInfo.mUserName = String.format("%s", mInfo.mUserName);
        mLastInfo.mUserId = String.format("%s", mInfo.mUserId);
        mLastInfo.mJwtToken = String.format("%s", mInfo.mJwtToken);
        mLastInfo.mDomain = String.format("%s", mInfo.mDomain);
    }
    public void setLoginInfo(final String serverAddr, final String tenantId, final String token,
                             final String mobileId){
        // Only these four fields are set; the mode, user name, password and the other fields keep
        // their earlier values.
        mInfo.mServerAddr = serverAddr;
        mInfo.mTenantId = tenantId;
        mInfo.mToken = token;
        mInfo.mMobileId = mobileId;
    }

    public LoginInfo mInfo = new LoginInfo();
    public LoginInfo mLastInfo = new LoginInfo();
    public boolean mIsLogin = false;
    /**
     * The holder class is initialized on the first instance() call, and JVM class initialization
     * creates the singleton exactly once.
     */
    public static class LoginStateHelper {
      public static final LoginState mInstance = new LoginState();
    }
    private LoginState(){}
}
