package com.drarezo.mail;

import com.drarezo.http.result.Result;

import io.reactivex.Observable;

/**
 * What the host app gives the mail SDK: the signed-in user's mail address and password, the mail
 * server configurations from its server, and where errors are reported.
 */
public interface Config {

    String getEmail();

    String getPassword();

    /** The JSON of the organisation's single mail configuration ({@link MailConfig}). */
    Observable<String> config();

    /** The JSON list of the mail configurations the user may pick from. */
    Observable<String> multiConfig();

    /** Records on the server that this mail account was added for the user. */
    Observable<Result<String>> uploadEmailAccountInfo(Account account);

    void reportException(Throwable throwable);
}
