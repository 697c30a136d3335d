package app.service.support;

import com.branoro.bean.SettingBean;
import com.branoro.serviceno.info.ServiceInfo;

/**
 * The receive mode of a service number: 0 normal, 2 collected in the assistant.
 */
public final class RecModeHelper {

    private RecModeHelper() {
    }

    /**
     * The user's receive mode for the service number sid; a service whose client flag carries
     * {@link ServiceInfo#FLAG_OUT_OF_AID} stays out of the assistant, so it is always received
     * normally.
     */
    public static int getRecMode(String sid, int clientFlag) {
        if ((clientFlag & ServiceInfo.FLAG_OUT_OF_AID) != 0) {
            return 0;
        }
        return SettingBean.getInstance().getRecMode(sid);
    }
}
