package app.activation.sag;

import app.activation.EmmCore;
import app.util.ConfigReader;

/**
 * Whether activation goes through the secure access gateway (SAG): the app's manifest meta-data
 * SAG_ENABLE set to 1.
 */
public final class SagConfig {
    public static final String KEY_SAG_ENABLE = "SAG_ENABLE";
    public static final SagConfig INSTANCE = new SagConfig();

    public static SagConfig getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return ConfigReader.getInt(EmmCore.getAppContext(), KEY_SAG_ENABLE) == 1;
    }
}
