/*
 * Caches raw server responses as files in the app's external cache directory, keyed by action
 * number and request parameters, and later patches app or message status inside those cached
 * files. saveByType and readByType pick a per-action helper, which builds a file name from the
 * request's ContentValues and hands it to writeCacheFile or readCacheFile. A save whose start
 * index is 0 or -1 first clears every file with the same prefix. updateCommonCache reopens
 * matching files, edits their XML body and writes them back after the original first 20 bytes.
 */
package app.util;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import app.logging2.Logger;
import device.report.request.RequestData;
import xml.response.parse.ReplyParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**  
 * 缓存读写辅助类
 */
public class CacheStore {

	/**
	 * Log tag used by every Logger call in this class.
	 */
	public static final String TAG = "h.b0.f.h.f";
	
	/**
	 * 保存不同类型的返回数据
	 */
	public static final void saveByType(Context context, int actionNumber, RequestData requestData, byte[] rawResponse) {
		// Action numbers other than 1001, 4010 and 1004 fall through the switch, and nothing is
		// saved or logged.
		switch (actionNumber) {
		case 1001: {
			boolean success = saveClassAppList(context, requestData, rawResponse);
			Logger.logDebug(TAG, "保存MAM列表缓存:" + success);
			break;
		}
		case 4010: {
			boolean success = saveMessageCache(context, requestData, rawResponse);
			Logger.logDebug(TAG, "保存消息缓存:" + success);
			break;
		}
		case 1004: {
			boolean success = saveFilterCache(context, requestData, rawResponse);
			Logger.logDebug(TAG, "保存MAM列表缓存:" + success);
			break;
		}
		}

	}

	/**
	 * 读取不同类型的返回数据
	 */
	public static byte[] readByType(Context context, int actionNumber, RequestData requestData) {
		// Each case returns its helper's result. A null from a helper means there is no usable
		// cache, which is the same result an unknown action number gets from the final return.
		switch (actionNumber) {
		case 1001: {
			return readClassAppList(context, requestData);
		}
		case 4010: {
			return readMessageCache(context, requestData);

		}
		case 1004: {
			return readFilterCache(context, requestData);
		}
		}

		return null;
	}

	/**
	 * 保存筛选的列表
	 */
	public static boolean saveFilterCache(Context context, RequestData requestData, byte[] rawResponse) {
		boolean success = false;

		try {

			ContentValues contentValues = requestData.values;
			// getAsInteger returns an Integer, so a missing Filter or StartIdx key makes the
			// unboxing throw. The catch below turns that into a false result.
			int filter = contentValues.getAsInteger("Filter");
			int startIndex = contentValues.getAsInteger("StartIdx");
			String prefix = "1004-" + filter;

			// Example: Filter 2 and StartIdx 20 give prefix 1004-2 and the file 1004-2-20.cache. A
			// later save with StartIdx 0 would delete every 1004-2-* file.
			String cacheFileName = prefix + "-" + startIndex + ".cache";

			success = writeCacheFile(context, cacheFileName, prefix, startIndex, rawResponse);
		} catch (Exception e) {
			Logger.logError(TAG, "exception:" + e);
			Logger.logError(TAG, e);
		}
		return success;

	}

	/**
	 * 读取筛选的缓存
	 */
	public static byte[] readFilterCache(Context context, RequestData requestData) {

		try {
			ContentValues contentValues = requestData.values;
			int filter = contentValues.getAsInteger("Filter");
			int startIndex = contentValues.getAsInteger("StartIdx");
			String prefix = "1004-" + filter;

			// Builds the same name as saveFilterCache, so a read only finds a file when Filter and
			// StartIdx match a saved page exactly.
			String cacheFileName = prefix + "-" + startIndex + ".cache";

			return readCacheFile(context, cacheFileName);
		} catch (Exception e) {
			Logger.logError(TAG, "exception:" + e);
			Logger.logError(TAG, e);
			return null;
		}
	}

	
	/**
	 * 保存消息缓存
	 */
	public static boolean saveMessageCache(Context context, RequestData requestData, byte[] rawResponse) {
		boolean success = false;

		try {

			ContentValues contentValues = requestData.values;
			// 如果没有返回结果则直接返回
			int rowNum = contentValues.getAsInteger("RowNum");
			// A response that reports zero rows is never cached, so any page already cached under
			// this key stays in place.
			if (rowNum == 0) {
				return false;
			}
			int messageType = contentValues.getAsInteger("Type");
			int messageMinId = contentValues.getAsInteger("MinId");
			String prefix = "4010-" + messageType;

			// MinId takes the place of the page index. MinId 0 or -1 makes writeCacheFile clear
			// every 4010-<Type>- file before writing.
			String cacheFileName = prefix + "-" + messageMinId + ".cache";
			success = writeCacheFile(context, cacheFileName, prefix, messageMinId, rawResponse);
		} catch (Exception e) {
			Logger.logError(TAG, "exception:" + e);
		}
		return success;
	}

	/**
	 * 读取消息缓存
	 */
	public static byte[] readMessageCache(Context context, RequestData requestData) {
		try {
			ContentValues contentValues = requestData.values;
			int messageMinId = contentValues.getAsInteger("MinId");
			int messageType = contentValues.getAsInteger("Type");
			String prefix = "4010-" + messageType;

			// Uses the same key as saveMessageCache. RowNum is not consulted when reading.
			String cacheFileName = prefix + "-" + messageMinId + ".cache";

			return readCacheFile(context, cacheFileName);
		} catch (Exception e) {
			Logger.logError(TAG, "exception:" + e);
			Logger.logError(TAG, e);
			return null;
		}
	}

	/**
	 * 保存应用列表缓存
	 */
	public static boolean saveClassAppList(Context context, RequestData requestData, byte[] rawResponse) {
		boolean success = false;
		try {
			ContentValues contentValues = requestData.values;
			String className = contentValues.getAsString("Class");
			int cateId = contentValues.getAsInteger("CateId");
			int startIndex = contentValues.getAsInteger("StartIdx");
			String prefix = "1001-" + className;
			// The prefix holds Class but not CateId, so a refresh for one category deletes cached
			// pages of every category under that Class. Example: Class game, CateId 3 and StartIdx
			// 0 give 1001-game-3-0.cache, and the save clears all 1001-game-* files.
			String cacheFileName = prefix + "-" + cateId + "-" + startIndex + ".cache";
			success = writeCacheFile(context, cacheFileName, prefix, startIndex, rawResponse);
		} catch (Exception e) {
			Logger.logError(TAG, "exception:" + e);
			Logger.logError(TAG, e);
		}
		return success;
	}

	/**
	 * 写缓存文件
	 */
	public static boolean writeCacheFile(Context context, String fileName, String prefix, final int startIndex,
			byte[] rawResponse) {

		boolean success = false;
		// 缓存目录
		File dir = context.getExternalCacheDir();
		File[] children = null;

		// Both 0 and -1 mean a refresh from the first page. Every file whose name starts with the
		// prefix followed by "-" is deleted, so later pages from older data cannot be served next
		// to the new first page.
		if (startIndex == 0 || startIndex == -1) {
			Logger.logDebug(TAG, "刷新操作，删除当前分类的所有数据");
			// 刷新的情况下，如果缓存下有数据则删除所有前缀开头的缓存文件
			children = dir.listFiles();
			for (File file : children) {
				// The dash after the prefix keeps similar prefixes apart. Prefix 1004-2 matches
				// 1004-2-40.cache but not 1004-21-0.cache.
				if (file.getName().startsWith(prefix + "-")) {
					Logger.logDebug(TAG, "删除文件：" + file.getName());
					file.delete();
				}
			}
		}

		File file = new File(context.getExternalCacheDir(), fileName);
		Logger.logDebug(TAG, "缓存文件：" + file.getName());
		// 如果文件已经存在则先将其删除
		if (file.exists()) {
			// If an older copy cannot be deleted, the method returns false and does not write the
			// new data.
			boolean deleteSuccess = file.delete();
			if (!deleteSuccess) {
				Logger.logError(TAG, "删除缓存文件失败！");
				return false;
			}
		}

		// 准备写入文件
		FileOutputStream fileOutputStream = null;
		try {
			fileOutputStream = new FileOutputStream(file);
			fileOutputStream.write(rawResponse);
			// success becomes true only after the whole array has been written. A failed open or
			// write leaves it false, and the finally block still closes the stream.
			success = true;
		} catch (Exception e) {
			Logger.logError(TAG, "保存缓存时出错：" + e);
			Logger.logError(TAG, "exception:" + e);
		} finally {
			if (fileOutputStream != null) {
				try {
					fileOutputStream.close();
				} catch (IOException e) {
					Logger.logError(TAG, "exception:" + e);
				}
			}
		}

		return success;
	}

	/**
	 * 读取应用列表缓存
	 */
	public static byte[] readClassAppList(Context context, RequestData requestData) {

		try {
			ContentValues contentValues = requestData.values;
			String className = contentValues.getAsString("Class");
			int cateId = contentValues.getAsInteger("CateId");
			int startIndex = contentValues.getAsInteger("StartIdx");
			String prefix = "1001-" + className;
			String cacheFileName = prefix + "-" + cateId + "-" + startIndex + ".cache";
			return readCacheFile(context, cacheFileName);
		} catch (Exception e) {
			Logger.logError(TAG, "exception:" + e);
			Logger.logError(TAG, e);
			return null;
		}
	}

	/**
	 * 读取缓存文件
	 */
	public static byte[] readCacheFile(Context context, String fileName) {
		// Returns the whole file as a byte array. An empty file gives an empty array, and a
		// missing file or a read error gives null.
		File file = new File(context.getExternalCacheDir(), fileName);
		Logger.logDebug(TAG, "缓存文件：" + file.getName());
		if (file.exists()) {
			FileInputStream fileInputStream = null;
			try {
				fileInputStream = new FileInputStream(file);
				ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

				byte[] b = new byte[512];
				int len;
				// Copies the file in 512-byte chunks until read returns -1 at end of file.
				while ((len = fileInputStream.read(b)) != -1) {
					byteArrayOutputStream.write(b, 0, len);
				}
				return byteArrayOutputStream.toByteArray();
			} catch (Exception e) {
				Logger.logError(TAG, "读取缓存时出错：" + e);
				Logger.logError(TAG, "exception:" + e);
			} finally {
				if (fileInputStream != null) {
					try {
						fileInputStream.close();
					} catch (IOException e) {
						Logger.logError(TAG, "exception:" + e);
					}
				}
			}
		} else {
			Logger.logDebug(TAG, "没有找到对应的缓存文件！");
			return null;
		}
		return null;
	}

	/**
	 * 将缓存中对应应用的状态更新为"0"
	 */
	public static final void updateCategoryZeroCache(Context context, String packageName) {
		// Passing null for uuid and msgStatus makes updateCommonCache run in app mode, so every
		// non-message cache file is scanned.
		updateCommonCache(context, packageName, "0", null, null);
	}

	/**
	 * 将缓存中对应应用的状态更新为"1"
	 */
	public static final void updateCategoryOneCache(Context context, String packageName) {
		updateCommonCache(context, packageName, "1", null, null);
	}

	/**
	 * 更新缓存中对应消息的状态
	 */
	public static final void updateMessageCache(Context context, String uuid, String msgStatus) {
		// Both uuid and msgStatus must be non-empty. Otherwise updateCommonCache runs in app mode
		// instead of message mode.
		updateCommonCache(context, null, null, uuid, msgStatus);
	}

	/**
	 * 更新缓存文件中应用或消息的状态
	 */
	public static final void updateCommonCache(Context context, String packageName, String appStatus, String uuid,
			final String msgStatus) {
		// Message mode applies only when both uuid and msgStatus are non-empty; every other call
		// is an app update.
		final boolean isMessageCache = !TextUtils.isEmpty(uuid) && !TextUtils.isEmpty(msgStatus);
		String[] fileList = context.getExternalCacheDir().list(new FilenameFilter() {

			@Override
			public boolean accept(File dir, String name) {
				String prefix = "4010";
				// 如果是消息缓存则只修改获取消息的缓存
				if (isMessageCache) {
					// Message mode edits only .cache files whose names start with 4010. App mode
					// edits every other .cache file, such as the 1001 and 1004 lists.
					return name.startsWith(prefix) && name.endsWith(".cache");
				} else {
					// 如果不是消息缓存则除了获取消息的缓存以外所有缓存都修改
					return !name.startsWith(prefix) && name.endsWith(".cache");
				}

			}
		});

		// list returns null when the directory cannot be read, and then there is nothing to
		// update.
		if (fileList == null) {
			Logger.logDebug(TAG, "========updateCommonCache========fileList is null");
			return;
		}
		for (String aFile : fileList) {
			Logger.logDebug(TAG, "开始更新缓存文件:" + aFile);
			ByteArrayOutputStream byteArrayOutputStream = null;
			FileOutputStream fileOutputStream = null;
			try {
				byteArrayOutputStream = new ByteArrayOutputStream();
				// A null result from readCacheFile, or a file shorter than 20 bytes, makes the
				// next write throw. The catch logs the error and the loop moves on to the next
				// file.
				byte[] rawResponse = readCacheFile(context, aFile);
				// 保留原始数据的前20字节头部
				byteArrayOutputStream.write(rawResponse, 0, 20);
				// The decoded text is re-encoded as UTF-8 for parsing. Any parse failure ends in
				// the catch before the file is touched, so the file stays unchanged.
				String response = PacketUtil.decodeResponse(PacketUtil.unpackPacket(rawResponse));

				// 解析缓存内容，根据包名或消息标识修改对应状态
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				DocumentBuilder docBuilder = factory.newDocumentBuilder();
				docBuilder.setEntityResolver(ReplyParser.EMPTY_ENTITIES);
				Document oldDoc = docBuilder.parse(new InputSource(new ByteArrayInputStream(
						response.getBytes("utf-8"))));
				Element root = oldDoc.getDocumentElement();
				// needCache stays false when no matching entry was changed, and the file is then
				// left as it is.
				boolean needCache = false;

				NodeList appListElements = root.getElementsByTagName("AppList");
				NodeList messageListElements;
				// AppList is checked first in either mode. MessageList is looked at only in
				// message mode, and only when the file has no AppList element.
				if (appListElements.getLength() > 0) {
					Logger.logDebug(TAG, "定位到:AppList");
					needCache = updateAppStatus(appListElements, packageName, appStatus);
				} else if (isMessageCache
						&& (messageListElements = root.getElementsByTagName("MessageList")).getLength() > 0) {
					Logger.logDebug(TAG, "定位到:MessageList");
					needCache = updateMessageStatus(messageListElements, uuid, msgStatus);
				}
				// 如果有状态更新则更新缓存文件
				if (needCache) {
					Logger.logDebug(TAG, "将新内容写到文件中");
					Source source = new DOMSource(oldDoc);
					Result result = new StreamResult(byteArrayOutputStream);
					Transformer transformer = TransformerFactory.newInstance().newTransformer();
					transformer.transform(source, result);
					// updatedCache holds the original 20 header bytes followed by the serialized
					// XML of the edited document.
					byte[] updatedCache = byteArrayOutputStream.toByteArray();

					File file = new File(context.getExternalCacheDir(), aFile);
					// 如果文件已经存在则先将其删除
					if (file.exists()) {
						file.delete();
					}

					// 将新的缓存写入文件中
					fileOutputStream = new FileOutputStream(file);
					fileOutputStream.write(updatedCache);
					fileOutputStream.flush();
				}
			} catch (Exception e) {
				Logger.logError(TAG, "exception:" + e);

			} finally {
				// Errors while closing are ignored, so the loop goes on with the next file.
				if (byteArrayOutputStream != null) {
					try {
						byteArrayOutputStream.close();
					} catch (IOException e) {
					}
				}
				if (fileOutputStream != null) {
					try {
						fileOutputStream.close();
					} catch (IOException e) {
					}
				}
			}
		}
	}

	/**
	 * 更新应用状态
	 */
	public static boolean updateAppStatus(NodeList appListElements, String packageName, String status) {

		// Only the first AppList element is searched. getElementsByTagName finds App elements at
		// any depth below it.
		Element rootElement = (Element) appListElements.item(0);
		NodeList appElementList = rootElement.getElementsByTagName("App");

		boolean needCache = false;

		// Every App whose first PackageName equals packageName gets its first Status set, so
		// duplicate entries in one list are all updated. The result is true if at least one Status
		// changed.
		for (int i = 0; i < appElementList.getLength(); i++) {
			Node appElement = appElementList.item(i);
			Logger.logDebug(TAG, "定位到:App");
			NodeList detailElements = ((Element) appElement).getElementsByTagName("PackageName");
			if (detailElements.getLength() > 0) {
				Logger.logDebug(TAG, "定位到:PackageName");
				String pkg = detailElements.item(0).getTextContent();
				// packageName is the receiver here, so it must be non-null. An App without a
				// PackageName child is skipped.
				if (packageName.equals(pkg)) {
					Logger.logDebug(TAG, "匹配到:PackageName");
					NodeList innerElements = ((Element) appElement).getElementsByTagName("Status");
					if (innerElements.getLength() > 0) {
						Logger.logDebug(TAG, "开始修改:Status");
						innerElements.item(0).setTextContent(status);
						needCache = true;
					}
				}
			}
		}

		return needCache;
	}

	/**
	 * 更新消息状态
	 */
	public static boolean updateMessageStatus(NodeList messageListElements, String uuid, String msgStatus) {

		// Works like updateAppStatus. Only the first MessageList is searched, each Message whose
		// first Uuid equals uuid gets its first MessageStatus set, and true means at least one
		// status was changed.
		Element rootElement = (Element) messageListElements.item(0);
		NodeList messageElementList = rootElement.getElementsByTagName("Message");
		boolean needCache = false;

		for (int i = 0; i < messageElementList.getLength(); i++) {
			Node messageElement = messageElementList.item(i);
			Logger.logDebug(TAG, "定位到:Message");
			NodeList detailElements = ((Element) messageElement).getElementsByTagName("Uuid");
			if (detailElements.getLength() > 0) {
				Logger.logDebug(TAG, "定位到:Uuid");
				String messageUuid = detailElements.item(0).getTextContent();
				if (uuid.equals(messageUuid)) {
					Logger.logDebug(TAG, "匹配到:Uuid");
					NodeList innerElements = ((Element) messageElement).getElementsByTagName("MessageStatus");
					if (innerElements.getLength() > 0) {
						Logger.logDebug(TAG, "开始修改:MessageStatus");
						innerElements.item(0).setTextContent(msgStatus);
						needCache = true;
					}
				}
			}
		}

		return needCache;
	}

}
