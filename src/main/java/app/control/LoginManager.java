/*
 * Contract for login, logout and session refresh, with an int status from getStatus and a String
 * status sent to LoginCallback; the constants hold -1, 0 and 1.
 */
package app.control;

import android.content.Context;

import java.util.List;

/**
 * 登录管理器接口
 * 用于管理用户登录、登出和账户状态
 */
public interface LoginManager {

    int STATUS_MINUS_1 = -1;
    int STATUS_0 = 0;
    int STATUS_1 = 1;
    
  void logout(Context context);

  int getStatus();

  void login(LoginCallback callback);

  void refreshSession(Context context);

  List<String> getAccounts();

  interface LoginCallback {
        void onLoginResult(String status);
    }
}
