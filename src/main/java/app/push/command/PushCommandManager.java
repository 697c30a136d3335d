/*
 * Singleton receiver of push JSON. It parses each message into a PushModel, runs each command
 * through PushCommandFactory, and reports outcomes by starting PushExecuteService. Gating commands
 * stop at the first failure and report the aggregate code 209, while other commands report their
 * own result, subject to a fixed whitelist. When the push has fence rules, PushHandler commands
 * are skipped, the rules are stored and detection starts, and analyzeByPolicyRule runs those
 * handlers. A successful policy also stores its name, description and removal fields in the policy
 * info table, keyed by flow number.
 */
package app.push.command;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;

import com.obvivex.emmsdk.base.model.PushModel;
import com.obvivex.emmsdk.component.fence.FenceChecker;
import com.obvivex.emmsdk.component.push.processor.PushProcessor;
import com.obvivex.emmsdk.service.PushExecuteService;

import app.alarm.AlarmTimerManager;
import app.control.EmmFacade;
import app.control.MessageSender;
import app.device.monitor.SharedPreferenceManager;
import app.fence.FenceBridge;
import app.fence.FenceDao;
import app.fence.FenceHelper2;
import app.fence.handler.FenceHandler;
import app.location.LocationHelper;
import app.logging2.Logger;
import app.logging2.ProviderUris;
import app.prefs.DateUtil2;
import app.push.command2.PushCommandFactory;
import app.push.command2.PushHandler;

import java.util.Arrays;

/**
 * push命令分发器
 * 使用单例模式，防止多次调用
 */
public final class PushCommandManager implements MessageSender {

    private static final String TAG = "PushCommandManager";
    public static volatile PushCommandManager instance = null;
    public static final Object lock = new Object();
    public Context context;
    public SharedPreferenceManager config;


    public PushCommandManager() {
        // Leaves context null and does not init config; getInstance always uses the context
        // constructor instead.
        config = SharedPreferenceManager.getInstance();
    }

    /**
     * 初始化
     *
     * @param context Context
     */
    public PushCommandManager(Context context) {
        this.config = SharedPreferenceManager.getInstance();
        this.context = context;
        // config is bound to this context here, and onPushExecuteFinished writes the update time
        // through it.
        this.config.init(this.context);
    }

    /**
     * 通过双重锁定机制获取PushCommandManager实例
     */
    public static final PushCommandManager getInstance(Context context) {
        // Double-checked locking on the volatile field, so the first context passed is kept for
        // the life of the process.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new PushCommandManager(context);
                }
            }
        }
        return instance;
    }


    /**
     * push结果回传
     *
     * @param flowNum 流水号
     * @param cmd     push命令
     * @param result  结果
     */
    private void sendPushResult(String flowNum, int cmd, int result) {
        Logger.logDebug(TAG, "准备回传push结果:" + flowNum + "," + cmd + "," + result);

        // Only these commands are reported. 209 is the aggregate result code, so calls from
        // onPushExecuteFinished always pass, while cmd 18, for example, is logged and dropped.
        Integer[] cmdList = {13, 14, 209, 16, 29, 30, 17, 46, 33,
                73, 74, 72, 111, 97, 75, 112, 115
                };

        // Arrays.asList over an Integer[] gives a List<Integer>, so the int autoboxes and contains
        // compares by value.
        if (!Arrays.asList(cmdList).contains(cmd)) {
            Logger.logDebug(TAG, "该指令不进行回传，忽略：" + cmd);
            return;
        }
        Intent intent = new Intent(context, PushExecuteService.class);
        // The service receives action 2 plus flowNum, cmd and result as extras.
        intent.putExtra("action", 2);
        intent.putExtra("flowNum", flowNum);
        intent.putExtra("cmd", cmd);
        intent.putExtra("result", result);
        context.startService(intent);
    }

    /**
     * 策略执行完成后的处理
     *
     * @param isSuccess 是否成功
     * @param flowNum   每条下发指令唯一标识符
     */
    private void onPushExecuteFinished(boolean isSuccess, String flowNum, PushModel parsePushModel) {
        Logger.logDebug(TAG, "onPushExecuteFinished：flowNum = " + flowNum + ",  isSuccess=" + isSuccess);

        if (isSuccess) {
            //push成功，修改同步策略更新时间
            config.putString("config_update_time_key", DateUtil2.formatNow());
            sendPushResult(flowNum, 209, 1);

            //找到已经执行的push数据模型
            savePolicyInfo(parsePushModel);
        } else {
            //执行失败
            PushExeUtil.registerPolicyListener(context, flowNum);
            // On failure 209 is reported with result 0 after the flow number is registered with
            // PushExeUtil, and no policy info is saved.
            sendPushResult(flowNum, 209, 0);

        }
    }


    /**
     * 保存PolicyInfo
     *
     * @param parsePushModel PushModel
     */
    private void savePolicyInfo(PushModel parsePushModel) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("NAME", parsePushModel.getName());
        contentValues.put("DESC", parsePushModel.getDesc());
        contentValues.put("IS_REMOVABLE", parsePushModel.getIsRemovable());
        contentValues.put("REMOVAL_PWD", parsePushModel.getRemovaPwd());
        Logger.logDebug(TAG, "策略执行成功，将策略信息存储到POLICY_INFO表中");

        boolean hasExist = false;
        // An existence check by flow number decides between insert and update, so repeated pushes
        // of one flow keep overwriting a single row.
        Cursor queryCursor = context.getContentResolver().query(ProviderUris.policyInfosUri, null, "FLOW_NUM=?", new String[]{String.valueOf(parsePushModel.getFlownum())}, null);
        if (queryCursor != null) {
            hasExist = queryCursor.moveToFirst();
            queryCursor.close();
        }
        if (!hasExist) {
            Logger.logDebug(TAG, "本地记录不存在，新增");
            // FLOW_NUM is set only for inserts, because on update the where clause already selects
            // the row by it.
            contentValues.put("FLOW_NUM", parsePushModel.getFlownum());
            context.getContentResolver().insert(ProviderUris.policyInfosUri, contentValues);
        } else {
            Logger.logDebug(TAG, "本地记录已存在，进行更新");
            context.getContentResolver().update(ProviderUris.policyInfosUri, contentValues, "FLOW_NUM=?", new String[]{String.valueOf(parsePushModel.getFlownum())});
        }
    }

    @Override
    public final void sendMessage(String jsonString) {
        if (jsonString == null) {
            Logger.logDebug(TAG, "analyzeJson para json is null!");
            return;
        }


        //Parse the json of push
        PushModel parsePushMessage = PushJsonUtil.parsePushMessage(jsonString);


        if (parsePushMessage == null) {
            return;
        }

        String flowNum = parsePushMessage.getFlownum();//策略流水号

        //Take the push command array.
        int[] cmdArray = parsePushMessage.getCmdArray();

        // A push with no commands is treated as activation. It is recorded and answered with 209/1
        // only when isRemovable is non-empty; otherwise it is dropped silently.
        if (cmdArray == null || cmdArray.length <= 0) {
            //With no instruction, it meets the activation push.
            String isRemovable = parsePushMessage.getIsRemovable();//是否可移除
            if (!TextUtils.isEmpty(isRemovable)) {
                savePolicyInfo(parsePushMessage);
                sendPushResult(flowNum, 209, 1);
            }
            return;
        }



        //策略指令是否执行成功，没有策略指令时为false
        boolean insFinished = false;

        //branch execution
        for (int i = 0; i < cmdArray.length; i++) {
            int cmd = cmdArray[i];
            Logger.logDebug(TAG, "====analyzeJson====cmd=" + cmd);


            //根据不同的cmd创建对应的处理实例
            PushProcessor pushCommand = PushCommandFactory.createCommand(context, cmd);

            int result;

            //有规则数据，需要延时执行
            if (pushCommand instanceof PushHandler &&
                    (!TextUtils.isEmpty(parsePushMessage.getMixFence()) || !TextUtils.isEmpty(parsePushMessage.getTimeFence()) ||
                            !TextUtils.isEmpty(parsePushMessage.getGeoFence()))) {
                Logger.logDebug(TAG, "支持规则，忽略本次执行");
                result = 1;
            } else {
                //由每个执行块定义规则
                result = pushCommand.handle(parsePushMessage);
            }



            Logger.logDebug(TAG, "push执行结果：" + flowNum + "," + cmd + "," + result);

            //需要在push执行完回传结果
            boolean needSend = (cmd >= 18 && cmd <= 23 ||
                    cmd == 26 || cmd == 68 ||
                    cmd == 36 || cmd == 37 ||
                    cmd == 44 || cmd == 43 ||
                    cmd == 59 || cmd == 46 ||
                    cmd == 47 || cmd == 99 ||
                    cmd == 49 || cmd == 55 ||
                    cmd == 57 || cmd == 58 ||
                    cmd == 61 || cmd == 64 ||
                    cmd == 62 || cmd == 66 ||
                    cmd == 63 || cmd == 69 || cmd == 70 ||
                    cmd == 98 || cmd == 110 ||
                    cmd == 106 || cmd == 108 || cmd == 107 ||
                    cmd == 82 || cmd == 83 || cmd == 76 || cmd == 115
            );

            if (needSend) {
                //Check the push returns the results.
                if (result == 0) {
                    // The first gated failure reports 209/0 and breaks the loop, so later commands
                    // never run and nothing is stored afterwards.
                    insFinished = false;
                    //如果本条命令执行失败，回滚之前执行的指令
                    Logger.logDebug(TAG, "策略：" + flowNum + "," + cmd + "执行失败，进行回滚");
                    onPushExecuteFinished(false, flowNum, parsePushMessage);
                    break;
                } else {
                    Logger.logDebug(TAG, "策略：" + flowNum + "," + cmd + "执行成功");
                    // insFinished becomes true only after a gated command succeeds. If the array
                    // holds only ungated commands, nothing below runs and no 209 result is sent.
                    insFinished = true;
                }
            } else {
                //Send push feedback results
                sendPushResult(flowNum, cmd, result);
            }


        }



        //After the policy executes successfully, the relevant information is stored.
        if (insFinished) {
            // Same three-string test as the skip condition in the loop, so every deferred handler
            // gets a rule saved here.
            boolean hasFence =
                    !(TextUtils.isEmpty(parsePushMessage.getTimeFence()) && TextUtils.isEmpty(parsePushMessage.getGeoFence()) && TextUtils.isEmpty(parsePushMessage.getMixFence()));

            //有规则数据
            if (hasFence) {
                // Static flag on FenceHandler, cleared for every successful push that carries
                // fence rules.
                FenceHandler.notifyEnabled = false;

                PushExeUtil.registerPolicyListener(context, flowNum);

                String timeFence = parsePushMessage.getTimeFence();
                String geoFence = parsePushMessage.getGeoFence();
                String mixFence = parsePushMessage.getMixFence();


                FenceDao fenceDao = new FenceDao();
                // The detection timer is restarted only when detection is not already running, so
                // pushes that arrive while it runs do not reset it.
                boolean aliveJson = fenceDao.isDetectRunning(context);

                //There is regulatory data and no detection thread exists.
                if (!aliveJson) {
                    //启动围栏检测定时任务
                    AlarmTimerManager.getInstance().restartTimer(context, "geo_fence_detect", 2);
                }

                // The raw JSON is stored together with the three fence strings under this flow
                // number, and the detection calls below receive only the flow number.
                PushExeUtil.saveFenceRule(context, flowNum, jsonString, timeFence, geoFence, mixFence);


                //根据围栏类型开始检测
                if (!TextUtils.isEmpty(geoFence)) {
                    LocationHelper.startLocationUpdate(flowNum);

                } else if (!TextUtils.isEmpty(mixFence)) {
                    if (!TextUtils.isEmpty(PushJsonUtil.getStringByTag(mixFence, "geoFence"))) {
                        LocationHelper.startLocationUpdate(flowNum);
                    } else {
                        FenceHelper2.analyseGeoAndMixPolicy(context, flowNum);
                    }

                } else {
                    //检测时间围栏
                    if (!TextUtils.isEmpty(timeFence)) {
                        new FenceChecker(context).checkTimeFenceByFlow(flowNum);

                    }

                }

                // All three strings are passed each time with the argument 1, empty ones included.
                FenceBridge.sendToSandbox(context, timeFence, 1);
                FenceBridge.sendToSandbox(context, geoFence, 1);
                FenceBridge.sendToSandbox(context, mixFence, 1);
            }

            //回传执行结果并保存策略信息
            onPushExecuteFinished(true, flowNum, parsePushMessage);
        }



    }


    /**
     * Executes only the PushHandler commands of a push. Inside a geo-fence rule they run process
     * when the fence environment manager is active and canProcess otherwise; outside a rule they
     * always run process. Results are only logged, never reported.
     */
    public final void analyzeByPolicyRule(String jsonString, boolean isInGeoFenceRule) {
        //Analysis of push messages
        PushModel parsePushMessage = PushJsonUtil.parsePushMessage(jsonString);
        if (parsePushMessage == null) {
            return;
        }
        String flowNum = parsePushMessage.getFlownum();
        //取出json串中的cmd命令
        int[] cmdArray = parsePushMessage.getCmdArray();
        if (cmdArray == null || cmdArray.length <= 0) {
            return;
        }



        //遍历所有cmd命令数组，逐条识别不同cmd对应的执行实例，并执行
        for (int i = 0; i < cmdArray.length; i++) {
            int cmd = cmdArray[i];
            Logger.logDebug(TAG, "====analyzeJsonByPolicyRule====cmd===" + cmd + "===enable===" + isInGeoFenceRule);

            //根据不同的cmd创建对应的处理实例
            PushProcessor pushCommand = PushCommandFactory.createCommand(context, cmd);
            // Stays 0 for commands that are not PushHandlers, which are never executed on this
            // path.
            int result = 0;
            //只有符合接口情况才可执行的push，在此处执行
            if (pushCommand instanceof PushHandler) {
                if (isInGeoFenceRule) {
                    if (EmmFacade.getPolicyFenceEnvMgr().isActive()) {
                        result = ((PushHandler) pushCommand).process(parsePushMessage);
                    } else {
                        result = ((PushHandler) pushCommand).canProcess(parsePushMessage);
                    }

                } else {
                    result = ((PushHandler) pushCommand).process(parsePushMessage);
                }
            }


            Logger.logDebug(TAG, "策略已执行结果：" + flowNum + "," + cmd + "," + result);
        }

    }
}
