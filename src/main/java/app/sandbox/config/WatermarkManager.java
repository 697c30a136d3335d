/*
 * Builds a full-screen watermark overlay from a WatermarkConfig and a DeviceInfo.
 * setWatermarkConfig must run first: it turns config codes into a PaintTextConfig (color, size,
 * typeface, text) and fills deviceInfoValues. addWatermark then checks the enable flag and the
 * page/module filters, records the screen size, draws either visible or nearly transparent text
 * tiles onto a screen-sized bitmap, and adds it as a tagged ImageView that clearWatermark later
 * finds and removes. createTextBitmap rewrites the stored text on each call to refresh the time,
 * and isWatermarkChanged compares that text against the last one it saw.
 */
package app.sandbox.config;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nq.model.DeviceInfo;
import com.nq.model.PageConfig;
import com.nq.model.PaintTextConfig;
import com.nq.model.WatermarkConfig;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import sandbox.util.Logger;

/**
 * 用于向应用添加水印处理
 *
 */
public class WatermarkManager {
	private static final String TAG = "WatermarkManager";

	/**
	 * Shared singleton created by getInstance; all config and screen fields below live on it.
	 */
	public static WatermarkManager instance;
	//水印配置类
	public WatermarkConfig watermarkConfig;
	//水印参数类
	public PaintTextConfig paintConfig;
	/**
	 * 设备信息，包括loginID, 用户名， 邮箱，时间，自定义内容，手机号后4位
	 */
	public String[] deviceInfoValues;

	/**
	 * Assigned only by addDialogWatermark and cleared by clearDialogWatermark.
	 */
	public Dialog dialog;
	/**
	 * 水印内容变化标志位
	 */
	public boolean contentChanged;
	/**
	 * Text seen at the last isWatermarkChanged call; null makes the next call report a change.
	 */
	public String preWatermark;
	/**
	 * Screen size and metrics are written by addWatermark just before drawing; createTextBitmap
	 * and both draw methods read them, so they must not run before addWatermark.
	 */
	public int screenWidth;
	public int screenHeight;
	public DisplayMetrics displayMetrics;

	/**
	 * 根据参数生成水印图片对象
	 *
	 * @param fontColor
	 *            颜色
	 * @return 水印图片(Bitmap)
	 */
	private Bitmap createTextBitmap(int fontColor) {
		TextPaint tp = new TextPaint();
		tp.setColor(fontColor);
		tp.setStyle(Paint.Style.FILL);
		tp.setAlpha(255);
		// fontSize is in dp and is converted with displayMetrics; for example 20 dp at density 3
		// gives a 60 px text size.
		tp.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paintConfig.fontSize, displayMetrics));//设置默认字号
		tp.setTypeface(paintConfig.fontStyle);
		tp.setAntiAlias(true);
		tp.setTextAlign(Paint.Align.LEFT);
		tp.setStrokeWidth(5F);

		// Per-line height starts at the ascent plus 1 and later adds the descent and 3 px; for
		// example ascent -45 and descent 12 give 46, then 61 px per line.
		int height = (int) (-tp.ascent() + 1);
		Rect bounds = new Rect();

		String time;//用于替换部分文字
		//判断文字中是否包含时间
		if (paintConfig.drawTime) {
			long nowTime = new Date().getTime();
			CharSequence format = DateFormat.format("yyyy/MM/dd kk:mm", nowTime);
			time = format.toString();
		} else {
			long nowTime = new Date().getTime();
			CharSequence format = DateFormat.format("yyyy/MM/dd", nowTime);
			time = format.toString();
		}

		Logger.debug(TAG, "watermark before:" + paintConfig.watermark + ", mDeviceInfo[3]:" + deviceInfoValues[3]);
		// deviceInfoValues[3] holds the time text inserted last time (the placeholder at first),
		// so each call swaps the previous time for the current one, replaces any remaining
		// placeholder and trims the trailing space added in setWatermarkConfig; the result is
		// stored back into paintConfig.watermark.
		paintConfig.watermark = paintConfig.watermark.replace(deviceInfoValues[3], time).replace("SANDBOX_TIME_PLACEHOLDER", time).trim();
		deviceInfoValues[3] = time;
		Logger.debug(TAG, "watermark after:" + paintConfig.watermark + ", mDeviceInfo[3]:" + deviceInfoValues[3]);

		tp.getTextBounds(paintConfig.watermark, 0, paintConfig.watermark.length(), bounds);
		// Bitmap width is the text bounds plus 20 px, but never more than textWidth, which is
		// capped at half the screen; on a 1080 px screen a 700 px text gets a width and wrap width
		// of 540 px.
		int width = bounds.width() + 20;
		int textWidth = (int) tp.measureText(paintConfig.watermark);

		if (textWidth > screenWidth / 2) {
			textWidth = screenWidth / 2;
		}

		if (width > textWidth) {
			width = textWidth;
		}

		String textString = paintConfig.watermark;
		//按最大宽度换行
		StaticLayout layout = new StaticLayout(textString, 0, textString.length(), tp, textWidth,
				Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
		int lineCount = layout.getLineCount();

		// Every wrapped line gets the full per-line height, so 2 lines of 61 px give a bitmap 122
		// px tall.
		height = (int) (height + tp.descent() + 3);
		//添加行数
		height = lineCount * height;

		// A 1x1 bitmap is kept when width or height is not positive, for example with empty text,
		// because createBitmap rejects zero sizes.
		Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
		if (width > 0 && height > 0) {
			bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		}
		Canvas canvas = new Canvas(bitmap);
		layout.draw(canvas);

		return bitmap;
	}

	private Bitmap rotateBitmap(Bitmap paintedBitmap) {
		//旋转
		Matrix matrix = new Matrix();
		// Rotates by -15 degrees about the centre; createBitmap with a matrix returns a bitmap
		// sized to the rotated bounds, so it is larger than the input.
		matrix.setRotate(-15, paintedBitmap.getWidth() / 2.0f, paintedBitmap.getHeight() / 2.0f);
		paintedBitmap = Bitmap.createBitmap(paintedBitmap, 0, 0, paintedBitmap.getWidth(),
				paintedBitmap.getHeight(), matrix, true);
		return paintedBitmap;
	}

	private void drawInvisibleWatermark(Canvas canvas, Paint paint) {
		try {
			// An alpha of 1 out of 255 makes the tiles almost invisible.
			paint.setAlpha(1);

			Bitmap paintedBitmap = createTextBitmap(paintConfig.fontColor);

			int padding = 100;
			// Column and row counts round up so that the tiles cover the whole screen; a 1080 px
			// width with a 300 px bitmap and 100 px padding gives 3 columns.
			int intX = (int) Math.ceil(screenWidth / (double) (paintedBitmap.getWidth() + padding));

			int intY = (int) Math.ceil((double) screenHeight / (paintedBitmap.getHeight() + padding));

			Bitmap render = null;
			float x;
			float y;
			for (int i = 0; i < intX * intY; i++) {
				x = (float) ((i % intX) * (paintedBitmap.getWidth() + padding));
				// The row is ceil((i+1)/intX)-1, so with 3 columns i=4 lands in row 1, column 1.
				y = (float) ((Math.ceil((double) (i + 1) / intX) - 1.0) * (paintedBitmap.getHeight() + padding));

				// Even tiles are black, odd multiples of 3 are red and the rest are white; each
				// tile calls createTextBitmap again, which also refreshes the time text.
				if (i % 2 == 0) {
					render = createTextBitmap(Color.BLACK);
				} else if (i % 3 == 0) {
					render = createTextBitmap(Color.RED);
				} else {
					render = createTextBitmap(Color.WHITE);
				}

				//之后的位置按上一次旋转后的图片尺寸计算
				paintedBitmap = rotateBitmap(render);
				canvas.drawBitmap(paintedBitmap, x, y, paint);
			}

		} catch (Exception e) {
			Logger.error(TAG, "===drawInvisibleWatermark exception===" + e);
		}

	}

	/**
	 * Returns the system status_bar_height dimension in px (0 if the resource is not found) plus a
	 * fixed 160 px, which positioned watermarks subtract from the screen height.
	 */
	private int getStatusBarHeight() {
		int statusBarHeight = 0;
		int resourceId = SandboxSdkImpl.getSandboxContext().getResources()
				.getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			statusBarHeight = SandboxSdkImpl.getSandboxContext().getResources().getDimensionPixelSize(resourceId);
		}
		int BOTTOM_NAVIGATION_HEIGHT = 160;
		statusBarHeight += BOTTOM_NAVIGATION_HEIGHT;

		return statusBarHeight;
	}

	private void drawVisibleWatermark(Canvas canvas, Paint paint) {
		try {
			String watermarkStyle = watermarkConfig.watermarkStyle;
			//水印样式
			if (!TextUtils.isEmpty(watermarkStyle)) {
				Bitmap paintedBitmap = createTextBitmap(paintConfig.fontColor);
				//alpha值
				float alpha = watermarkConfig.fontDiaphaneity / 100.0f;
				alpha = (float) new BigDecimal(alpha).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
				alpha = 1 - alpha;

				paint.setAlpha((int) (255 * alpha));

				if (Integer.parseInt(watermarkStyle) == 0) {//重复平铺水印效果
					paintedBitmap = rotateBitmap(paintedBitmap);

					// 循环绘制多个水印图片
					if (watermarkConfig.watermarkShowDensity == 0) {
						// 先填充水印
						Rect rect = canvas.getClipBounds();
						BitmapShader mPattern = new BitmapShader(paintedBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
						paint.setShader(mPattern);
						canvas.drawRect(rect, paint);
					} else {
						// 设置间距
						int padding = 100;
						int intX = (int) Math.ceil(screenWidth / (double) (paintedBitmap.getWidth() + padding));

						int intY = (int) Math.ceil((double) screenHeight / (paintedBitmap.getHeight() + padding));

						float x;
						float y;
						for (int i = 0; i < intX * intY; i++) {
							x = (float) ((i % intX) * (paintedBitmap.getWidth() + padding));
							y = (float) ((Math.ceil((double) (i + 1) / intX) - 1.0) * (paintedBitmap.getHeight() + padding));
							canvas.drawBitmap(paintedBitmap, x, y, paint);
						}
					}

				} else {//把水印放置到特定位置
					// Position 0 is bottom-right and 1 is centred; any other value leaves the
					// unrotated bitmap at the top-left. A 1080 px screen and a 300 px bitmap give
					// a centred left of 390.
					int oritation = Integer.parseInt(watermarkConfig.position);
					float left = 0;
					float top = 0;
					int bitmapWidth = paintedBitmap.getWidth();
					int bitmapHeight = paintedBitmap.getHeight();
					if (oritation == 0) {//right bottom
						left = screenWidth - bitmapWidth;
						top = screenHeight - bitmapHeight - getStatusBarHeight();
					} else if (oritation == 1) {//center
						left = (screenWidth - bitmapWidth) >> 1;
						top = (screenHeight - bitmapHeight - getStatusBarHeight()) >> 1;
					}

					canvas.drawBitmap(paintedBitmap, left, top, paint);
				}

			}

		} catch (Exception e) {
			// A non-numeric style or position throws NumberFormatException, which is caught here,
			// so drawing stops while the overlay is still added.
			Logger.error(TAG, "===drawVisibleWatermark exception===" + e);
		}
	}

	/**
	 * Lazily creates the single instance on first request and returns the same object afterwards.
	 */
	public static WatermarkManager getInstance() {
		if (instance == null) {
			synchronized (WatermarkManager.class) {
				if (instance == null) {
					instance = new WatermarkManager();
				}
			}
		}
		return instance;
	}

	public void clearWatermarkConfig() {
		Logger.debug(TAG, "====clearWatermarkConfig====");
		// With watermarkConfig null, addWatermark returns false until setWatermarkConfig runs
		// again; clearing preWatermark makes the next isWatermarkChanged report a change.
		watermarkConfig = null;
		preWatermark = null;
	}

	/**
	 * 添加水印处理
	 *
	 * @param activity
	 */
	public void addDialogWatermark(final Activity activity) {
		try {
			// Returns early for every activity except the one whose class name is hard-coded here.
			if (!activity.getClass().getName().equals("com.tencent.wework.common.controller.PreviewFileUsingSDKActivity")) {
				return;
			}

			Logger.debug(TAG, "====addDialogWatermark====");

			FrameLayout rootContainer = new FrameLayout(activity);
			// Empty module and page ids skip the page filter in addWatermark, so only the enable
			// flag and the config decide.
			boolean result = addWatermark(rootContainer, "", "");

			Logger.debug(TAG, "====addDialogWatermark====" + result);

			if (!result) {//水印未添加
				return;
			}

			dialog = new Dialog(activity);
			dialog.setContentView(rootContainer);

			Window window = dialog.getWindow();
			// The window ignores touches, has a transparent background and no dimming, so the
			// activity beneath stays visible and usable.
			window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
			window.setBackgroundDrawableResource(android.R.color.transparent);

			WindowManager.LayoutParams params = window.getAttributes();
			params.dimAmount = 0.0f;
			window.setAttributes(params);

			dialog.setCanceledOnTouchOutside(false);
			dialog.show();

			//监听Dialog的关闭事件，当Dialog关闭时，关闭当前Activity
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					activity.finish();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			Logger.error(TAG, "addDialogWatermark exception: " + e);
		}
	}

	/**
	 * 设置水印配置到WatermarkManager类中
	 *
	 * @param wmConfig 水印配置
	 * @param info     设备信息(包括loginID, 用户名， 邮箱，手机号等)
	 */
	public void setWatermarkConfig(WatermarkConfig wmConfig, DeviceInfo info) {
		Logger.debug(TAG, "====setWatermarkConfig====" + wmConfig);
		watermarkConfig = wmConfig;
		// Slots: 0 login id, 1 name, 2 email, 3 time placeholder, 4 custom content, 5 last four
		// mobile digits; contentType values 1 to 6 select the slot at value minus 1.
		deviceInfoValues = new String[6];
		deviceInfoValues[0] = info.loginId;
		deviceInfoValues[1] = info.name;
		deviceInfoValues[2] = info.email;
		deviceInfoValues[3] = "SANDBOX_TIME_PLACEHOLDER";//先用占位符代替时间，在生成bitmap时替换该内容
		String mobile = info.mobile;
		// Numbers of 4 or fewer characters leave the slot empty; "0123456789" gives "6789".
		if (TextUtils.isEmpty(mobile) || mobile.length() <= 4) {
			deviceInfoValues[5] = "";
		} else {
			deviceInfoValues[5] = mobile.substring(mobile.length() - 4);
		}
		//将水印的参数信息转换成PaintTextConfig对象
		PaintTextConfig config = new PaintTextConfig();
		int fontColor;
		// Code 1 and any unknown code give black, 2 gives red, 3 gives blue.
		switch (watermarkConfig.fontColor) {
			case 1:
				fontColor = Color.BLACK;
				break;
			case 2:
				fontColor = Color.RED;
				break;
			case 3:
				fontColor = Color.BLUE;
				break;
			default:
				fontColor = Color.BLACK;
				break;
		}
		config.fontColor = fontColor;

		int fontSize;
		// Code 1 gives 16 dp, 3 gives 26 dp, and 2 or any unknown code gives 20 dp.
		switch (watermarkConfig.fontSize) {
			case 1:
				fontSize = 16;
				break;
			case 2:
				fontSize = 20;
				break;
			case 3:
				fontSize = 26;
				break;
			default:
				fontSize = 20;
				break;
		}
		config.fontSize = fontSize;

		Typeface fontStyle;
		// Only code 1 gives the regular typeface; every other code gives bold.
		switch (watermarkConfig.fontStyle) {
			case 1:
				fontStyle = Typeface.DEFAULT;
				break;
			case 2:
				fontStyle = Typeface.DEFAULT_BOLD;
				break;
			default:
				fontStyle = Typeface.DEFAULT_BOLD;
				break;
		}
		config.fontStyle = fontStyle;
		config.drawTime = false;

		//转换自定义内容
		String customContent = watermarkConfig.contentCustom;
		if (deviceInfoValues != null) {
			//用于替换自定义内容
			deviceInfoValues[4] = customContent != null ? customContent : "";
		}

		int[] watermarkContentArray = watermarkConfig.contentType;
		StringBuilder watermarkContentBuilder = new StringBuilder();
		if (watermarkContentArray != null) {
			//根据用户设置的水印内容顺序，将水印内容组合起来
			for (int action : watermarkContentArray) {
				// Each selected value is followed by a space, and values above 6 add nothing; {2,
				// 4} gives the name, a space, the time placeholder and a space, which
				// createTextBitmap later turns into the date.
				if (deviceInfoValues != null && action <= deviceInfoValues.length) {
					watermarkContentBuilder.append(deviceInfoValues[action - 1]);
					watermarkContentBuilder.append(" ");
				}

				//所选内容包含时间时，水印中的时间精确到分钟
				if (action == 7) {
					config.drawTime = true;
				}
			}
		}

		//完成所有水印内容的设置
		config.watermark = watermarkContentBuilder.toString();
		Logger.debug(TAG, "===translateConfig==watermark content===" + watermarkContentBuilder.toString());

		paintConfig = config;
	}

	/**
	 * 清除水印
	 *
	 * @param rootContainer rootView
	 */
	public boolean clearWatermark(ViewGroup rootContainer) {
		Logger.debug(TAG, "===clearWatermark==");
		if (rootContainer == null) {
			throw new IllegalArgumentException("rootView must not be null!");
		}

		try {
			// Only the first view carrying the overlay tag is removed; returns false when none is
			// found or when removal throws.
			View view = rootContainer.findViewWithTag("com.nq.watermark");
			Logger.debug(TAG, "sub view: " + view);
			if (view != null) {
				rootContainer.removeView(view);
				Logger.debug(TAG, "====remove watermark view=====");
				return true;
			}
		} catch (Exception e) {
			Logger.error(TAG, "===clearWatermark exception===" + e);
		}

		return false;
	}

	/**
	 * 在rootView上添加水印
	 *
	 * @param rootContainer rootView
	 * @param moduleID
	 * @param pageID
	 * @return true:水印添加成功，false:水印添加失败
	 */
	public boolean addWatermark(ViewGroup rootContainer, String moduleID, String pageID) {
		if (rootContainer == null) {
			throw new IllegalArgumentException("rootView must not be null!");
		}

		Logger.debug(TAG, "====addWatermark====" + "moduleID:" + moduleID + "  pageID:" + pageID);

		//先清除水印
		clearWatermark(rootContainer);

		if (watermarkConfig == null || deviceInfoValues == null || paintConfig == null) {
			Logger.debug(TAG, "add watermark failed====some param is null");
			return false;
		}

		if (watermarkConfig.enableWatermark == 0) {//水印功能未开启
			Logger.debug(TAG, "watermark function is not open");
			return false;
		}

		boolean matchResult = true;
		List<PageConfig> watermarkPageConf = watermarkConfig.watermarkPageConf;
		// The filter applies only when the config lists pages and at least one id is passed;
		// otherwise matchResult stays true. With both ids, each one must appear in some entry, not
		// necessarily the same entry.
		if (watermarkPageConf != null && watermarkPageConf.size() != 0
				&& (!TextUtils.isEmpty(pageID) || !TextUtils.isEmpty(moduleID))) {
			//有传入page或module来判断是否需要添加水印
			if (TextUtils.isEmpty(pageID) && !TextUtils.isEmpty(moduleID)) {
				//page不存在
				matchResult = false;
				for (PageConfig pageConfig : watermarkPageConf) {
					if (pageConfig.moduleid.equals(moduleID)) {//分支2
						matchResult = true;
						break;
					}
				}

			} else if (!TextUtils.isEmpty(pageID) && TextUtils.isEmpty(moduleID)) {
				//module不存在
				matchResult = false;
				for (PageConfig pageConfig : watermarkPageConf) {
					if (pageConfig.pageid.equals(pageID)) {//分支3
						matchResult = true;
						break;
					}
				}

			} else {
				//module, page均存在
				boolean containMudule = false;
				for (PageConfig pageConfig : watermarkPageConf) {
					if (pageConfig.moduleid.equals(moduleID)) {
						containMudule = true;
						break;
					}
				}

				boolean containPage = false;
				for (PageConfig pageConfig : watermarkPageConf) {
					if (pageConfig.pageid.equals(pageID)) {
						containPage = true;
						break;
					}
				}

				if (containMudule && containPage) {//分支4
					matchResult = true;
				} else {
					matchResult = false;
				}
			}
		}

		if (!matchResult) {
			Logger.debug(TAG, "===your page is not permission to add watermark====");
			return false;
		}

		Logger.debug(TAG, "====drawWatermarkToViewGroup====");

		boolean result = false;
		try {
			ImageView waterMarkView = new ImageView(rootContainer.getContext());
			// clearWatermark finds the overlay by this tag.
			waterMarkView.setTag("com.nq.watermark");

			//获取分辨率
			displayMetrics = rootContainer.getResources().getDisplayMetrics();
			screenWidth = displayMetrics.widthPixels;
			screenHeight = displayMetrics.heightPixels;
			Bitmap paintedBitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(paintedBitmap);
			Paint paint = new Paint();
			canvas.drawBitmap(paintedBitmap, 0, 0, null);

			// watermarkType 0 selects the nearly transparent multicolour tiles; any other value
			// selects the configured visible style.
			if (watermarkConfig.watermarkType == 0) {//不可见水印
				drawInvisibleWatermark(canvas, paint);
			} else {//可见水印
				drawVisibleWatermark(canvas, paint);
			}
			waterMarkView.setImageBitmap(paintedBitmap);

			//添加到rootView中
			rootContainer.addView(waterMarkView, screenWidth, screenHeight);
			Logger.debug(TAG, "add watermark finished");
			result = true;

		} catch (Exception e) {
			Logger.error(TAG, "====drawWatermarkToViewGroup==exception====" + e);
		}

		return result;
	}

	/**
	 * 清除通过dialog的形式添加的水印
	 *
	 * @param activity
	 */
	public void clearDialogWatermark(Activity activity) {
		Logger.debug(TAG, "====clearDialogWatermark====");
		try {
			if (dialog != null) {
				// The listener is removed first so that this dismiss does not finish the activity.
				dialog.setOnDismissListener(null);
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				dialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.error(TAG, "clearDialogWatermark exception: " + e);
		}
	}

	public boolean isWatermarkChanged() {
		if (paintConfig == null) {
			return false;
		}

		// Returns true on the first call or when the text differs from the previous call, then
		// records the current text; because createTextBitmap writes the current time into the
		// text, a new date (or minute, with drawTime) counts as a change. Two calls with the same
		// text return true, then false.
		contentChanged = TextUtils.isEmpty(preWatermark) || !preWatermark.equals(paintConfig.watermark);
		Logger.debug(TAG, "1111===mPreWatermarkContent==" + preWatermark + "  curWatermarkContent: " + paintConfig.watermark);
		preWatermark = paintConfig.watermark;
		return contentChanged;
	}
}
