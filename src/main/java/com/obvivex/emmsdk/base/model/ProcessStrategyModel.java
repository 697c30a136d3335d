/*
 * Describes one step in handling a violation. It records the violation and strategy it belongs to,
 * an action id, a delay, a value, an optional lock-screen password, a planned execution time and a
 * status code from STATUS_NOT_PROCESS (1) to STATUS_ROLLED_BACK (5). It can be built from a pushed
 * strategy, passed across processes as a Parcelable, stored through Serializable, and sorted by
 * process_strategy_id. The Parcel constructor and writeToParcel must read and write fields in the
 * same order.
 */
package com.obvivex.emmsdk.base.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class ProcessStrategyModel implements Parcelable,Serializable,Comparable<ProcessStrategyModel> {
    public static final long serialVersionUID = 1L;

    /**
     * Values stored in process_status; the pushed-strategy constructor always sets
     * STATUS_NOT_PROCESS.
     */
    public static final int STATUS_NOT_PROCESS = 1;     //未执行
    public static final int STATUS_PROCESSING = 2;      //执行中
    public static final int STATUS_PROCESSED = 3;       //已执行
    public static final int STATUS_CANCEL_PROCESS = 4;  //取消执行
    public static final int STATUS_ROLLED_BACK = 5;     //已回退

    public int id;
    public int violation_id;
    public int process_strategy_id;
    public int process_action_id;
    public int process_delay_time;
    public long process_plan_exe_time; //计划执行时间
    public String process_value;
    public String lockScreenPwd;
    public int process_status;

    public ProcessStrategyModel() {
    }

    /**
     * Parses the action id and delay from strings. Null or empty leaves them at 0, and non-numeric
     * text throws NumberFormatException; for example, delay "30" gives process_delay_time 30.
     * Status starts at STATUS_NOT_PROCESS, the planned time at 0, and id stays 0. processStrategy
     * must be non-null.
     */
    public ProcessStrategyModel(int violation_id, int process_strategy_id, PushViolationModel.ProcessStrategy processStrategy) {
        this.violation_id = violation_id;
        this.process_strategy_id = process_strategy_id;

        if (!TextUtils.isEmpty(processStrategy.processActionId)) {
            process_action_id = Integer.parseInt(processStrategy.processActionId);
        }

        if (!TextUtils.isEmpty(processStrategy.processDelayTime)) {
            process_delay_time = Integer.parseInt(processStrategy.processDelayTime);
        }

        process_value = processStrategy.processValue;
        process_status = STATUS_NOT_PROCESS;
        process_plan_exe_time = 0;
        lockScreenPwd = processStrategy.lockScreenPwd;
    }

    /**
     * The platform uses this to rebuild instances from a Parcel through the private constructor.
     */
    public static final Creator<ProcessStrategyModel> CREATOR = new Creator<ProcessStrategyModel>() {
        @Override
        public final ProcessStrategyModel createFromParcel(Parcel parcel) {
            return new ProcessStrategyModel(parcel);
        }

        @Override
        public final ProcessStrategyModel[] newArray(int size) {
            return new ProcessStrategyModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads five ints, a string, an int, a long and a string, in exactly the order writeToParcel
     * writes them. A change to one side must be mirrored in the other, or values land in the wrong
     * fields.
     */
    private ProcessStrategyModel(Parcel in) {
        id = in.readInt();
        violation_id = in.readInt();
        process_strategy_id = in.readInt();
        process_action_id = in.readInt();
        process_delay_time = in.readInt();
        process_value = in.readString();
        process_status = in.readInt();
        process_plan_exe_time = in.readLong();
        lockScreenPwd = in.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeInt(violation_id);
        parcel.writeInt(process_strategy_id);
        parcel.writeInt(process_action_id);
        parcel.writeInt(process_delay_time);
        parcel.writeString(process_value);
        parcel.writeInt(process_status);
        parcel.writeLong(process_plan_exe_time);
        parcel.writeString(lockScreenPwd);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getViolation_id() {
        return violation_id;
    }

    public void setViolation_id(int violation_id) {
        this.violation_id = violation_id;
    }

    public int getProcess_strategy_id() {
        return process_strategy_id;
    }

    public void setProcess_strategy_id(int process_strategy_id) {
        this.process_strategy_id = process_strategy_id;
    }

    public int getProcess_action_id() {
        return process_action_id;
    }

    public void setProcess_action_id(int process_action_id) {
        this.process_action_id = process_action_id;
    }

    public int getProcess_delay_time() {
        return process_delay_time;
    }

    public void setProcess_delay_time(int process_delay_time) {
        this.process_delay_time = process_delay_time;
    }

    public String getProcess_value() {
        return process_value;
    }

    public void setProcess_value(String process_value) {
        this.process_value = process_value;
    }

    public int getProcess_status() {
        return process_status;
    }

    public void setProcess_status(int process_status) {
        this.process_status = process_status;
    }

    public long getProcess_plan_exe_time() {
        return process_plan_exe_time;
    }

    public void setProcess_plan_exe_time(long processPlanExeTime){
        this.process_plan_exe_time = processPlanExeTime;
    }

    public String getLockScreenPwd() {
        return lockScreenPwd;
    }

    public void setLockScreenPwd(String lockScreenPwd) {
        this.lockScreenPwd = lockScreenPwd;
    }

    @Override
    public String toString() {
        // Leaves out process_plan_exe_time and lockScreenPwd.
        return "ProcessStrategyModel [id=" + id + ", violation_id=" + violation_id
                + ", process_strategy_id=" + process_strategy_id + ", process_action_id="
                + process_action_id + ", process_delay_time=" + process_delay_time
                + ", process_value=" + process_value + ", process_status=" + process_status + "]";
    }

    @Override
    public int compareTo(@NonNull ProcessStrategyModel another) {
        // Ascending by process_strategy_id via subtraction, so 2 and 5 give -3. id and status do
        // not affect order, so two steps with the same strategy id compare as equal.
        return process_strategy_id - another.process_strategy_id;
    }
}
