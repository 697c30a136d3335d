package com.lanrobex.office.powerpoint.ink;

/**
 * 墨迹矩形定义
 */
public class InkRect {
	/**
	 * All edges are 0, so Width() and Height() both return 0.
	 */
	public InkRect(){
		left = 0f;
		top = 0f;
		right = 0f;
		bottom = 0f;
	}
	
	/**
	 * 构造方法
	 * @param left
	 * @param top
	 * @param right
	 * @param bottom
	 */
	public InkRect(float left, float top, float right, float bottom){
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}
	
	/**
	 * 构造方法
	 * @param rect
	 */
	public InkRect(InkRect rect) {
		// Copies the four values; a null rect throws NullPointerException.
		this(rect.left, rect.top, rect.right, rect.bottom);
	}
	
	/**
	 * 左侧
	 * @return left
	 */
	public float Left(){
		return this.left;
	}

	/**
	 * 右侧
	 * @return right
	 */
	public float Right(){
		return this.right;
	}
	
	/**
	 * 上面
	 * @return
	 */
	public float Top(){
		return this.top;
	}
	
	/**
	 * 底部
	 * @return
	 */
	public float Bottom(){
		return this.bottom;
	}
	
	/**
	 * 高度值
	 * @return
	 */
	public float Height(){
		// No edge ordering is enforced, so bottom above top gives a negative height: top 30 and
		// bottom 10 give -20.
		return bottom - top;
	}
	
	/**
	 * 宽度值
	 * @return
	 */
	public float Width(){
		return right - left;
	}
	
	
	/**
	 * 设置坐标
	 * @param left 左边
	 * @param top 顶部
	 * @param right 右边
	 * @param bottom 底部
	 */
	public void set(float left, float top, float right, float bottom){
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}
	
	/**
	 * 左侧
	 * @param left
	 */
	public void Left(float left){
		this.left = left;
	}
	
	/**
	 * 右边
	 * @param right
	 */
	public void Right(float right){
		this.right = right;
	}
	
	/**
	 * 顶部
	 * @param top
	 */
	public void Top(float top){
		this.top = top;
	}
	
	/**
	 * 底部
	 * @param bottom
	 */
	public void Bottom(float bottom){
		this.bottom = bottom;
	}
	
	public float left;
	public float top;
	public float right;
	public float bottom;
}
