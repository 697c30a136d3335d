package com.lanrobex.office.powerpoint.color;

/**
 * Description：HSL颜色类
 * 
 * 功能：
 * <ol>
 * <li>创建</li>
 * <li>H-hue, S-Saturation,L-Luminance</li>
 * <li>初始值：[0.0f, 0.0f, 0.0f]</li>
 * <li>H的有效范围：[0.0f, 360.0f], S, L, 有效范围: [0.0f, 255.0f]</li>
 * </ol>
 * 
 */
public class HSL
{
	/**
	 * Writing these fields directly skips the clamping done by the setters.
	 */
	public float h = 0;

	public float s = 0;

	public float l = 0;

	public HSL()
	{
	}

	/**
	 * Goes through the setters so out-of-range values are clamped, not stored as given. For
	 * example, h=400 becomes 360.
	 */
	public HSL(float h, float s, float l)
	{
		setH(h);
		setS(s);
		setL(l);
	}

	/**
	 * @return 色调[0.0f, 360.0f]
	 */
	public float getH()
	{
		return this.h;
	}

	/**
	 * @return 亮度[0.0f, 255.0f]
	 */
	public float getL()
	{
		return this.l;
	}

	/**
	 * @return 饱和度[0.0f, 255.0f]
	 */
	public float getS()
	{
		return this.s;
	}

	/**
	 * 功能：设置色调
	 * 
	 * 使用：
	 * <ol>
	 * <li>H的有效范围为[0.0f, 360.0f]</li>
	 * </ol>
	 * 
	 * @param h
	 */
	public void setH(float h)
	{
		if (h < 0.0f)
			this.h = 0.0f;
		else if (h > 360.0f)
			this.h = 360.0f;
		else
			this.h = h;
	}

	/**
	 * 功能：设置亮度
	 * 
	 * 使用：
	 * <ol>
	 * <li>L的有效范围是[0.0f,255.0f]</li>
	 * </ol>
	 * 
	 * @param l
	 */
	public void setL(float l)
	{
		if (l < 0.0f)
			this.l = 0.0f;
		else if (l > 255.0f)
			this.l = 255.0f;
		else
			this.l = l;
	}

	/**
	 * 功能：设置饱和度
	 * 
	 * 使用：
	 * <ol>
	 * <li>S的有效范围分[0.0f, 255.0f]</li>
	 * </ol>
	 * 
	 * @param s
	 */
	public void setS(float s)
	{
		if (s < 0.0f)
			this.s = 0.0f;
		else if (s > 255.0f)
			this.s = 255.0f;
		else
			this.s = s;
	}

	@Override
	public String toString()
	{
		return "HSL {" + h + ", " + s + ", " + l + "}";
	}
}
