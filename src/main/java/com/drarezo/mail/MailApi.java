package com.drarezo.mail;

import com.drarezo.http.result.Result;

import io.reactivex.Observable;

/**
 * The host server's calls about the user's mail accounts.
 */
public interface MailApi {

    /** Removes the record of that mail account from the server. */
    Observable<Result<String>> deleteEmailAccountInfo(String email);
}
