// Stand-in for the Umeng share SDK's WeChat module (not served by any registry), under the short names its own jar
// ships (a, b, e): only the members this app calls.
package com.umeng.weixin.umengwx;

/** Receives WeChat's requests and responses. */
public interface e {

    void a(a req);

    void a(b resp);
}
