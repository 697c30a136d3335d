package app.base.mail.helper;

import android.content.Context;

import com.drarezo.mail.MailConfig;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The Gson type of the server's list of mail configurations.
 */
public class MailConfigListType extends TypeToken<List<MailConfig>> {

    public MailConfigListType(Context context) {
        super();
    }
}
