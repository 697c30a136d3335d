/*
 * Keeps one static PushBuilder created by init and routes binding and unbinding by its ROM type,
 * recording the outcome in the PushSession singleton. Call init before bind, unbind or destroy;
 * until then each does nothing. On EMUI, binding goes through HuaweiBean and records the builder
 * in its callback, while other ROMs record it at once.
 */
package app.push;

import android.content.Context;

import com.huawei.android.hms.agent.HMSAgent;
import com.drarezo.push.RomType;
import com.drarezo.push.bean.HuaweiBean;

public class PushManager {
    public static PushBuilder builder;

    public static PushBuilder getBuilder() {
        return builder;
    }

    public static void bind(String alias) {
        // Does nothing before init or while the session is marked busy.
        if (builder != null && !PushSession.getInstance().isBusy()) {
            switch (builder.getRomType()) {
                case EMUI:
                    try {
                        HuaweiBean.BindCallback callback = new HuaweiBean.BindCallback() {
                            @Override
                            public void onResult(String token) {
                                // getBuilder() is read when the callback fires, so if init ran
                                // again in between, the newer builder is the one recorded.
                                PushSession.getInstance().setBuilder(getBuilder(), alias, true);
                            }
                        };
                        HuaweiBean.getInstance().bind(builder.getContext(), callback);
                    } catch (Exception e) {
                        // A failure to start the Huawei bind is only printed; the session is left
                        // unchanged.
                        e.printStackTrace();
                    }
                    break;
                default:
                    PushSession.getInstance().setBuilder(builder, alias, true);
                    break;
            }
        }
    }

    public static PushBuilder init(Context context) {
        builder = new PushBuilder(context);
        return builder;
    }

    /**
     * Releases HMSAgent only for an EMUI builder, matching the check in PushBuilder's constructor.
     */
    public static void destroy() {
        if (currentBuilder() != null
                && currentBuilder().getRomType() == RomType.EMUI) {
            HMSAgent.destroy();
        }
    }

    public static PushBuilder currentBuilder() {
        return PushManager.builder;
    }

    public static boolean isReady() {
        return builder != null && builder.isEnabled();
    }

    public static void unbind(String alias) {
        try {
            if (builder != null) {
                switch (builder.getRomType()) {
                    case EMUI:
                        HuaweiBean.getInstance().unbind();
                        PushSession.getInstance().setBuilder(builder, alias, false);
                        break;
                    default:
                        PushSession.getInstance().setBuilder(builder, alias, false);
                        break;
                }
            }
        } catch (Exception e) {
            PushLog.error(e.getLocalizedMessage());
        } finally {
            // Runs even when the unbind throws, so the session is never left busy after unbind.
            PushSession.getInstance().setBusy(false);
        }
    }

}
