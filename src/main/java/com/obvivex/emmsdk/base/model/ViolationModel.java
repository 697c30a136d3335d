/*
 * Holds one violation condition record, its strategy and processing status, and moves it between
 * components either as an Android Parcel or through Java serialization. It can also be built from
 * a PushViolationModel whose numeric fields arrive as strings. writeToParcel and the private
 * Parcel constructor handle the same eight fields in the same order, and CREATOR calls that
 * constructor. compareTo gives a natural order by violation_id, so sorting a list puts the lowest
 * violation_id first.
 */
package com.obvivex.emmsdk.base.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class ViolationModel implements Parcelable,Serializable,Comparable<ViolationModel> {

	public int condition_type;// 危害条件类型

	public int condition_id;// 危害条件id

	public String condition_value;// 危害内容

	public int id;

	public String blackAndWhiteList;// 黑白名单

	public int process_strategy_id;// 处置策略id
	/**
	 * Key used by compareTo; when built from a push model it stays 0 if the pushed violationId is
	 * null or empty.
	 */
	public int violation_id;
	
	/**
	 * 当前危险操作的处理状态，取值为 STATUS_* 常量
	 */
	public int violation_status = 0;

	/**
	 * Java serialization checks this value when reading; changing it makes data serialized under
	 * the old value fail to deserialize.
	 */
	public static final long serialVersionUID = -4531485504060802072L;
	
	
	/**
	 * A new instance starts at 0, which is STATUS_NOT_PROCESS.
	 */
	public static final int STATUS_NOT_PROCESS = 0;
	public static final int STATUS_COMPLIANT = 1;
	public static final int STATUS_VIOLATED = -1;

	public String getBlackAndWhiteList() {
		return blackAndWhiteList;
	}

	public int getCondition_id() {
		return condition_id;
	}

	public int getCondition_type() {
		return condition_type;
	}

	public String getCondition_value() {
		return condition_value;
	}

	public int getId() {
		return id;
	}

	public int getProcessstrategy_id() {
		return process_strategy_id;
	}

	public int getViolation_id() {
		return violation_id;
	}
	
	public int getViolation_status() {
		return violation_status;
	}

	public void setBlackAndWhiteList(String blackAndWhiteList) {
		this.blackAndWhiteList = blackAndWhiteList;
	}

	public void setCondition_id(int condition_id) {
		this.condition_id = condition_id;
	}

	public void setCondition_type(int condition_type) {
		this.condition_type = condition_type;
	}

	public void setCondition_value(String condition_value) {
		this.condition_value = condition_value;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setProcessstrategy_id(int processstrategy_id) {
		this.process_strategy_id = processstrategy_id;
	}

	public void setViolation_id(int violation_id) {
		this.violation_id = violation_id;
	}

	public void setViolation_status(int violation_status) {
		this.violation_status = violation_status;
	}

	@Override
	public String toString() {
		// Lists every field except violation_status.
		return "ViolationModel [id=" + id + ", violation_id=" + violation_id
				+ ", condition_type=" + condition_type + ", condition_id="
				+ condition_id + ", condition_value=" + condition_value
				+ ", blackAndWhiteList" + blackAndWhiteList
				+ ", processstrategy_id=" + process_strategy_id + "]";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Write order is id, violation_id, condition_type, condition_id, condition_value,
		// process_strategy_id, blackAndWhiteList, violation_status; the private constructor reads
		// in exactly this order, so moving one call on either side shifts every later field.
		dest.writeInt(this.id);
		dest.writeInt(this.violation_id);
		dest.writeInt(this.condition_type);
		dest.writeInt(this.condition_id);
		dest.writeString(this.condition_value);
		dest.writeInt(this.process_strategy_id);
		dest.writeString(this.blackAndWhiteList);
		dest.writeInt(this.violation_status);
	}

	public ViolationModel() {
	}

	@Override
	public int compareTo(@NonNull ViolationModel another) {
		// Returns the difference of violation_id values: for 3 compared with 7 it returns -4, so 3
		// sorts first; equal ids give 0.
		return this.violation_id - another.violation_id;
	}
	
	/**
	 * Each string is parsed only when it is neither null nor empty, otherwise the int keeps its
	 * default 0. Text that is not a number makes Integer.parseInt throw NumberFormatException. id
	 * and violation_status are never set here and stay 0.
	 */
	public ViolationModel(PushViolationModel pushViolationModel) {
		if (!TextUtils.isEmpty(pushViolationModel.violationId)) {
			this.violation_id = Integer.parseInt(pushViolationModel.violationId);
		}
		if (!TextUtils.isEmpty(pushViolationModel.conditionType)) {
			this.condition_type =  Integer.parseInt(pushViolationModel.conditionType);
		}
		if (!TextUtils.isEmpty(pushViolationModel.conditionId)) {
			this.condition_id = Integer.parseInt(pushViolationModel.conditionId);
		}
		if (!TextUtils.isEmpty(pushViolationModel.processStrategyId)) {
			this.process_strategy_id = Integer.parseInt(pushViolationModel.processStrategyId);
		}
		// The two strings are taken as they are, so null is kept.
		this.condition_value = pushViolationModel.conditionValue;
		this.blackAndWhiteList = pushViolationModel.blackandwhiteList;
	}

	/**
	 * Reachable only through CREATOR; it must mirror the read order of writeToParcel.
	 */
	private ViolationModel(Parcel in) {
		this.id = in.readInt();
		this.violation_id = in.readInt();
		this.condition_type = in.readInt();
		this.condition_id = in.readInt();
		this.condition_value = in.readString();
		this.process_strategy_id = in.readInt();
		this.blackAndWhiteList = in.readString();
		this.violation_status = in.readInt();
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * Android looks up this static CREATOR field to rebuild ViolationModel objects and arrays from
	 * a Parcel.
	 */
	public static final Parcelable.Creator<ViolationModel> CREATOR = new Parcelable.Creator<ViolationModel>() {
		@Override
		public ViolationModel createFromParcel(Parcel source) {
			return new ViolationModel(source);
		}

		@Override
		public ViolationModel[] newArray(int size) {
			return new ViolationModel[size];
		}
	};
}
