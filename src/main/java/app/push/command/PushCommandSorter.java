/*
 * Drops push commands that a higher-priority push for the same app supersedes. Each JSON string is
 * parsed into a CommandSortInfo holding its first command and its cmdnum as priority. For commands
 * 16 and 17 it also holds the first app id in the aps payload. Entries that share a non-zero app
 * id are compared, and the losers are removed from the input list, which is edited in place and
 * returned.
 */
package app.push.command;

import com.obvivex.emmsdk.base.model.PushApsModel;
import com.obvivex.emmsdk.base.model.PushModel;
import com.obvivex.emmsdk.component.net.response.info.AppInfo;

import app.logging2.Logger;

import java.util.ArrayList;
import java.util.List;

public class PushCommandSorter {
    public static final String TAG = "d";

    public static List<String> removeOverriddenCommands(List<String> cmds) {
        // With zero or one command nothing can be overridden, so the list is returned untouched;
        // for larger lists it must be mutable.
        if (cmds.size() <= 1)
            return cmds;

        //解析全部指令,依次存入数组中
        List<CommandSortInfo> commandSortInfoList = new ArrayList<>();
        Logger.logError(TAG, "in cmds：");

        for (String jsonString : cmds) {
            Logger.logError(TAG, "in cmd：" + jsonString);
            //Analysis of push messages
            PushModel parsePushMessage = PushJsonUtil.parsePushMessage(jsonString);

            // Unparseable JSON still gets an all-zero entry, which keeps indices aligned with
            // cmds, and its appId of 0 exempts it from discarding.
            CommandSortInfo commandSortInfo = new CommandSortInfo();
            if (parsePushMessage != null) {
                String cmdNum = parsePushMessage.getCmdnum();

                // A non-numeric cmdnum throws NumberFormatException out of this method.
                commandSortInfo.priority = cmdNum != null ? Integer.parseInt(cmdNum) : 0;

                int[] cmdArray = parsePushMessage.getCmdArray();

                if (cmdArray != null && cmdArray.length > 0) {
                    int cmd = cmdArray[0];//只取第一个指令
                    commandSortInfo.cmd = cmd;

                    if (cmd == 16 || cmd == 17) {
                        PushApsModel pushApsModel = PushJsonUtil.parseApsModel(parsePushMessage.getApsCnt());
                        if (pushApsModel != null) {
                            AppInfo[] appList = pushApsModel.getAppList();
                            if (appList != null && appList.length > 0)
                                commandSortInfo.appId = appList[0].appId;
                        }
                    }
                }

            }

            commandSortInfoList.add(commandSortInfo);
        }

        List<String> discardCmds = new ArrayList<>();
        for (int i = 0; i < commandSortInfoList.size(); i++) {
            CommandSortInfo current = commandSortInfoList.get(i);
            for (CommandSortInfo other : commandSortInfoList) {
                // equals is not overridden, so this compares identity and skips the entry itself.
                // An entry is dropped when another entry shares its app id with strictly higher
                // priority: priorities 1, 2, 2 for app 5 drop only the first, and ties keep both.
                if (current.appId != 0 && other.appId != 0 && !current.equals(other) && !current.disabled && current.appId == other.appId) {
                    if (other.priority > current.priority) {
                        current.disabled = true;
                        discardCmds.add(cmds.get(i));
                        break;
                    }
                }
            }
        }

        for (String cmd : discardCmds) {
            Logger.logError(TAG, "disabled cmd：" + cmd);
            // Removes by string value, which deletes the first equal string in cmds.
            cmds.remove(cmd);
        }

        for (String cmd : cmds) {
            Logger.logError(TAG, "out cmd：" + cmd);
        }

        return cmds;
    }
}
