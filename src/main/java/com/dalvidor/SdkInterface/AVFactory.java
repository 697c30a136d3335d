/*
 * Hands out the SDK's entry objects: one shared BizAVSdk, a message helper, and one object for
 * each query and action component. Each is built on first request and stored in a public static
 * field. Every component constructor receives the single AVFactory instance from instance(), which
 * the nested holder class creates the first time it is touched. Each create method returns the
 * stored object on every later call, and if a field is reset to null, the next call builds a fresh
 * one. createBuilder is the exception: it builds a new position builder on each call.
 */
package com.dalvidor.SdkInterface;

import com.dalvidor.sdklib.AVSdkImpl;
import com.dalvidor.sdklib.avcomponent.AVMessageParser;
import com.dalvidor.sdklib.avcomponent.AVQueryImpl;
import com.dalvidor.sdklib.avcomponent.AnnotationActionImpl;
import com.dalvidor.sdklib.avcomponent.AnnotationQueryImpl;
import com.dalvidor.sdklib.avcomponent.AudioActionImpl;
import com.dalvidor.sdklib.avcomponent.AudioQueryImpl;
import com.dalvidor.sdklib.avcomponent.MeetingActionImpl;
import com.dalvidor.sdklib.avcomponent.MeetingStateQueryImpl;
import com.dalvidor.sdklib.avcomponent.RecordingActionImpl;
import com.dalvidor.sdklib.avcomponent.RecordingQueryImpl;
import com.dalvidor.sdklib.avcomponent.ShareActionImpl;
import com.dalvidor.sdklib.avcomponent.ShareQueryImpl;
import com.dalvidor.sdklib.avcomponent.UserPosPropImpl;
import com.dalvidor.sdklib.avcomponent.VideoActionImpl;
import com.dalvidor.sdklib.avcomponent.VideoQueryImpl;

public class AVFactory {

  /**
   * Each field below caches one component and starts null. Because the fields are public and not
   * final, any code can replace or clear one, and the matching create method will then return that
   * replacement or build a new object.
   */
  public static BizAVSdk mBizSdkInstance = null;
  public static AVMessageHelper mAVMessageHelper = null;
  public static AVQueryInterface mAVQueryInstance = null;
  public static AVQueryInterface.AnnotationQuery mAnnotationQueryInstance = null;
  public static AVQueryInterface.ShareQuery mShareQueryInstance = null;
  public static AVQueryInterface.AudioQuery mAudioQueryInstance = null;
  public static AVQueryInterface.VideoQuery mVideoQueryInstance = null;
  public static AVQueryInterface.MeetingStateQuery mMeetingQueryInstance = null;
  public static AVQueryInterface.RecordingQuery mRecordingQuery = null;
  public static AVCommandInterface.AnnotationAction mAnnotationActionInstance = null;
  public static AVCommandInterface.ShareAction mShareActionInstance = null;
  public static AVCommandInterface.AudioAction mAudioActionInstance = null;
  public static AVCommandInterface.VideoAction mVideoActionInstance = null;
  public static AVCommandInterface.MeetingAction mMeetingActionInstance = null;
  public static AVCommandInterface.RecordingAction mRecordingAction = null;

  /**
   * Same pattern as every create method here: check the cached field, construct the implementation
   * with the factory instance only when the field is null, then return the field. Repeated calls
   * therefore return one object.
   */
  public static BizAVSdk createAVSdk() {
    if (mBizSdkInstance == null) {
      mBizSdkInstance = new AVSdkImpl(AVFactory.instance());
    }
    return mBizSdkInstance;
  }

  public static AVMessageHelper createAVMeesageHelper() {
    if (mAVMessageHelper == null) {
      mAVMessageHelper = new AVMessageParser(instance());
    }
    return mAVMessageHelper;
  }

  public static AVQueryInterface createAVQuery() {
    if (mAVQueryInstance == null) {
      mAVQueryInstance = new AVQueryImpl(instance());
    }
    return mAVQueryInstance;
  }

  public static AVQueryInterface.AnnotationQuery createAnnotationQuery() {
    if (mAnnotationQueryInstance == null) {
      mAnnotationQueryInstance = new AnnotationQueryImpl(instance());
    }

    return mAnnotationQueryInstance;
  }

  public static AVQueryInterface.ShareQuery createShareQuery() {
    if (mShareQueryInstance == null) {
      mShareQueryInstance = new ShareQueryImpl(instance());
    }
    return mShareQueryInstance;
  }

  public static AVQueryInterface.AudioQuery createAudioQuery() {
    if (mAudioQueryInstance == null) {
      mAudioQueryInstance = new AudioQueryImpl(instance());
    }
    return mAudioQueryInstance;
  }

  public static AVQueryInterface.VideoQuery createVideQuery() {
    if (mVideoQueryInstance == null) {
      mVideoQueryInstance = new VideoQueryImpl(instance());
    }
    return mVideoQueryInstance;
  }

  public static AVQueryInterface.MeetingStateQuery createMeetingQuery() {
    if (mMeetingQueryInstance == null) {
      mMeetingQueryInstance = new MeetingStateQueryImpl(instance());
    }
    return mMeetingQueryInstance;
  }

  public static AVQueryInterface.RecordingQuery createRecordingQuery() {
    if (mRecordingQuery == null) {
      mRecordingQuery = new RecordingQueryImpl(instance());
    }
    return mRecordingQuery;
  }

  public static AVCommandInterface.AnnotationAction createAnnotationAction() {
    if (mAnnotationActionInstance == null) {
      mAnnotationActionInstance = new AnnotationActionImpl(instance());
    }
    return mAnnotationActionInstance;
  }

  public static AVCommandInterface.ShareAction createShareAction() {
    if (mShareActionInstance == null) {
      mShareActionInstance = new ShareActionImpl(instance());
    }
    return mShareActionInstance;
  }

  public static AVCommandInterface.AudioAction createAudioAction() {
    if (mAudioActionInstance == null) {
      mAudioActionInstance = new AudioActionImpl(instance());
    }
    return mAudioActionInstance;
  }

  public static AVCommandInterface.VideoAction createVideoAction() {
    if (mVideoActionInstance == null) {
      mVideoActionInstance = new VideoActionImpl(instance());
    }
    return mVideoActionInstance;
  }

  public static AVCommandInterface.MeetingAction createMeetingAction() {
    if (mMeetingActionInstance == null) {
      mMeetingActionInstance = new MeetingActionImpl(instance());
    }
    return mMeetingActionInstance;
  }

  public static AVCommandInterface.RecordingAction createRecordingAction() {
    if (mRecordingAction == null) {
      mRecordingAction = new RecordingActionImpl(instance());
    }
    return mRecordingAction;
  }

  /**
   * Returns the holder's constant. The JVM initializes the holder class on its first use, so the
   * factory is constructed lazily and exactly once.
   */
  public static AVFactory instance() {
    return AVFactoryHelper.mInstance;
  }

  /**
   * Holder for the single factory. As a nested class it is initialized separately, so loading
   * AVFactory alone does not construct the instance.
   */
  public static class AVFactoryHelper {

    public static final AVFactory mInstance = new AVFactory();
  }

  /**
   * Unlike the create methods, nothing is cached here: every call returns a new builder bound to
   * the factory instance.
   */
  public static UserPositionProperty.Builder createBuilder(){
    return new UserPosPropImpl.BuilderImpl(instance());
  }

  /**
   * Private, so the holder's constant is the only instance. All cached components live in static
   * fields, so an instance carries no state of its own.
   */
  private AVFactory() {

  }

}
