package com.dalvidor.SdkInterface;

/**
 * 上层调用SDK功能API的命令类型
 */
public enum CommandType {
  /**
   * 控制类命令
   */
  CTRL_CMD,
  /**
   * 透传类控制
   */
  TRANS_CMD;
}
