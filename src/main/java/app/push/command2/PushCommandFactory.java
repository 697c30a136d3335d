/*
 * Maps a numeric push command code to a newly built processor that will handle it. Codes served by
 * the same class are grouped with fallthrough case labels. Handlers covering several codes, such
 * as alert, app change, policy, container switch and the generic handler, receive the code so they
 * can branch on it. Any code without a case falls to the generic handler, so the method never
 * returns null.
 */
package app.push.command2;

import android.content.Context;

import com.obvivex.emmsdk.component.push.processor.LauncherProcessor;
import com.obvivex.emmsdk.component.push.processor.PushCommand101Processor;
import com.obvivex.emmsdk.component.push.processor.PushCommand106Processor;
import com.obvivex.emmsdk.component.push.processor.PushCommand107Processor;
import com.obvivex.emmsdk.component.push.processor.PushCommand108Processor;
import com.obvivex.emmsdk.component.push.processor.PushCommand110Processor;
import com.obvivex.emmsdk.component.push.processor.PushCommand111Processor;
import com.obvivex.emmsdk.component.push.processor.PushCommand112Processor;
import com.obvivex.emmsdk.component.push.processor.PushCommand113Processor;
import com.obvivex.emmsdk.component.push.processor.PushCommand115Processor;
import com.obvivex.emmsdk.component.push.processor.PushCommand11Processor;
import com.obvivex.emmsdk.component.push.processor.PushCommand19Processor;
import com.obvivex.emmsdk.component.push.processor.PushCommand21Processor;
import com.obvivex.emmsdk.component.push.processor.PushCommand22Processor;
import com.obvivex.emmsdk.component.push.processor.PushCommand23Processor;
import com.obvivex.emmsdk.component.push.processor.PushCommand26Processor;
import com.obvivex.emmsdk.component.push.processor.PushCommand28Processor;
import com.obvivex.emmsdk.component.push.processor.PushCommand29Processor;
import com.obvivex.emmsdk.component.push.processor.PushCommand30Processor;
import com.obvivex.emmsdk.component.push.processor.PushCommand31Processor;
import com.obvivex.emmsdk.component.push.processor.PushCommand33Processor;
import com.obvivex.emmsdk.component.push.processor.PushCommand38Processor;
import com.obvivex.emmsdk.component.push.processor.PushCommand401Processor;
import com.obvivex.emmsdk.component.push.processor.PushCommand40Processor;
import com.obvivex.emmsdk.component.push.processor.PushCommand42Processor;
import com.obvivex.emmsdk.component.push.processor.PushCommand45Processor;
import com.obvivex.emmsdk.component.push.processor.PushCommand46Processor;
import com.obvivex.emmsdk.component.push.processor.PushCommand47Processor;
import com.obvivex.emmsdk.component.push.processor.PushCommand49Processor;
import com.obvivex.emmsdk.component.push.processor.PushCommand53Processor;
import com.obvivex.emmsdk.component.push.processor.PushCommand54Processor;
import com.obvivex.emmsdk.component.push.processor.PushCommand55Processor;
import com.obvivex.emmsdk.component.push.processor.PushCommand57Processor;
import com.obvivex.emmsdk.component.push.processor.PushCommand58Processor;
import com.obvivex.emmsdk.component.push.processor.PushCommand60Processor;
import com.obvivex.emmsdk.component.push.processor.PushCommand61Processor;
import com.obvivex.emmsdk.component.push.processor.PushCommand62Processor;
import com.obvivex.emmsdk.component.push.processor.PushCommand63Processor;
import com.obvivex.emmsdk.component.push.processor.PushCommand64Processor;
import com.obvivex.emmsdk.component.push.processor.PushCommand65Processor;
import com.obvivex.emmsdk.component.push.processor.PushCommand66Processor;
import com.obvivex.emmsdk.component.push.processor.PushCommand68Processor;
import com.obvivex.emmsdk.component.push.processor.PushCommand69Processor;
import com.obvivex.emmsdk.component.push.processor.PushCommand70Processor;
import com.obvivex.emmsdk.component.push.processor.PushCommand71Processor;
import com.obvivex.emmsdk.component.push.processor.PushCommand72Processor;
import com.obvivex.emmsdk.component.push.processor.PushCommand73Processor;
import com.obvivex.emmsdk.component.push.processor.PushCommand74Processor;
import com.obvivex.emmsdk.component.push.processor.PushCommand75Processor;
import com.obvivex.emmsdk.component.push.processor.PushCommand76Processor;
import com.obvivex.emmsdk.component.push.processor.PushCommand7Processor;
import com.obvivex.emmsdk.component.push.processor.PushCommand82Processor;
import com.obvivex.emmsdk.component.push.processor.PushCommand83Processor;
import com.obvivex.emmsdk.component.push.processor.PushCommand90Processor;
import com.obvivex.emmsdk.component.push.processor.PushCommand91Processor;
import com.obvivex.emmsdk.component.push.processor.PushCommand98Processor;
import com.obvivex.emmsdk.component.push.processor.PushCommand99Processor;
import com.obvivex.emmsdk.component.push.processor.PushContentProcessor;
import com.obvivex.emmsdk.component.push.processor.PushProcessor;

public final class PushCommandFactory {
    
    /**
     * Static synchronized, so concurrent calls serialise on the class. For example, cmd 17 builds
     * an AppChangeCommand that takes its uninstall branch, and cmd 52, which has no case, builds
     * PushCommandHandler with 52.
     */
    public static synchronized PushProcessor createCommand(Context mContext, int cmd) {
        // Every branch, including default, assigns this, so the initial null is never returned.
        PushProcessor command = null;
        switch (cmd) {
            case -1:
                // -1 is the only negative code with its own case; other negative codes reach
                // default.
                command = new PushContentProcessor(mContext);
                break;
            case 0:
            case 1:
                // Codes 0 and 1 share one handler and are told apart by the passed code.
                command = new AlertPushHandler(mContext, cmd);
                break;
            case 7:
                // Single-code processors like this one are built with the context only, since each
                // class serves exactly one code.
                command = new PushCommand7Processor(mContext);
                break;
            case 11:
                command = new PushCommand11Processor(mContext);
                break;
            //安装应用
            case 16:
                //卸载应用
            case 17:
                // Reached by both 16 and 17 through fallthrough; the code decides install versus
                // uninstall.
                command = new AppChangeCommand(mContext, cmd);
                break;
            case 19:
                command = new PushCommand19Processor(mContext);
                break;
            case 21:
                command = new PushCommand21Processor(mContext);
                break;
            case 22:
                command = new PushCommand22Processor(mContext);
                break;
            case 23:
                command = new PushCommand23Processor(mContext);
                break;
            case 26:
                command = new PushCommand26Processor(mContext);
                break;
            case 28:
                command = new PushCommand28Processor(mContext);
                break;
            case 29:
                command = new PushCommand29Processor(mContext);
                break;
            case 30:
                command = new PushCommand30Processor(mContext);
                break;
            case 31:
                command = new PushCommand31Processor(mContext);
                break;
            case 33:
                command = new PushCommand33Processor(mContext);
                break;
            case 34:
            case 35:
            case 36:
            case 37:
                // Codes 34 through 37 share one handler, which gets the code.
                command = new SamsungPolicyHandler(mContext, cmd);
                break;
            case 38:
                command = new PushCommand38Processor(mContext);
                break;
            case 40:
                command = new PushCommand40Processor(mContext);
                break;
            case 42:
                command = new PushCommand42Processor(mContext);
                break;
            case 43:
            case 44:
            case 59:
                // Codes 43, 44 and 59 share this processor, but the code is not passed, so it
                // cannot tell them apart from the constructor.
                command = new LauncherProcessor(mContext);
                break;
            case 45:
                command = new PushCommand45Processor(mContext);
                break;
            case 46:
                command = new PushCommand46Processor(mContext);
                break;
            case 47:
                command = new PushCommand47Processor(mContext);
                break;
            case 49:
                command = new PushCommand49Processor(mContext);
                break;
            //分区开关
            case 50:
                // The code is stored as the command's type, which handle only logs.
                command = new ContainerSwitchCommand(mContext, cmd);
                break;
            case 53:
                command = new PushCommand53Processor(mContext);
                break;
            case 54:
                command = new PushCommand54Processor(mContext);
                break;
            case 55:
                command = new PushCommand55Processor(mContext);
                break;
            case 57:
                command = new PushCommand57Processor(mContext);
                break;
            case 58:
                command = new PushCommand58Processor(mContext);
                break;
            case 60:
                command = new PushCommand60Processor(mContext);
                break;
            case 61:
                command = new PushCommand61Processor(mContext);
                break;
            case 62:
                command = new PushCommand62Processor(mContext);
                break;
            case 63:
                command = new PushCommand63Processor(mContext);
                break;
            case 64:
                command = new PushCommand64Processor(mContext);
                break;
            case 65:
                command = new PushCommand65Processor(mContext);
                break;
            case 66:
                command = new PushCommand66Processor(mContext);
                break;
            case 68:
                command = new PushCommand68Processor(mContext);
                break;
            case 69:
                command = new PushCommand69Processor(mContext);
                break;
            case 70:
                command = new PushCommand70Processor(mContext);
                break;
            case 71:
                command = new PushCommand71Processor(mContext);
                break;
            case 72:
                command = new PushCommand72Processor(mContext);
                break;
            case 73:
                command = new PushCommand73Processor(mContext);
                break;
            case 74:
                command = new PushCommand74Processor(mContext);
                break;
            case 75:
                command = new PushCommand75Processor(mContext);
                break;
            case 76:
                command = new PushCommand76Processor(mContext);
                break;
            case 82:
                command = new PushCommand82Processor(mContext);
                break;
            case 83:
                command = new PushCommand83Processor(mContext);
                break;
            case 90:
                command = new PushCommand90Processor(mContext);
                break;
            case 91:
                command = new PushCommand91Processor(mContext);
                break;
            case 98:
                command = new PushCommand98Processor(mContext);
                break;
            case 99:
                command = new PushCommand99Processor(mContext);
                break;
            case 106:
                command = new PushCommand106Processor(mContext);
                break;
            case 107:
                command = new PushCommand107Processor(mContext);
                break;
            case 108:
                command = new PushCommand108Processor(mContext);
                break;
            case 110:
                command = new PushCommand110Processor(mContext);
                break;
            case 111:
                command = new PushCommand111Processor(mContext);
                break;
            case 112:
                command = new PushCommand112Processor(mContext);
                break;
            case 113:
                command = new PushCommand113Processor(mContext);
                break;
            case 115:
                command = new PushCommand115Processor(mContext);
                break;
            case 401:
                command = new PushCommand401Processor(mContext);
                break;
            default:
                // Catches every unlisted code, such as 48, 51, 67 or 100, passing the code on.
                command = new PushCommandHandler(mContext, cmd);
                break;
        }
        return command;
    }

}
