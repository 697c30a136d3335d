/*
 * One debug log entry: its file name, an immediate flag and an uploading flag, kept as JSON by the
 * upload helper.
 */
package app.log.upload;

/**
 * 调试日志文件
 *
 */
public class DebugLogFile{
	// 文件名
	public String fileName = null;
	// 是否立即上传
	public boolean immediate = false;
	// 是否正在上传
	public boolean uploading = false;

	public DebugLogFile(String fileName, boolean immediate) {
		super();
		this.fileName = fileName;
		this.immediate = immediate;
	}

}
