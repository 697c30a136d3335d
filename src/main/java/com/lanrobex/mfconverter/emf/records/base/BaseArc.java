package com.lanrobex.mfconverter.emf.records.base;

import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.drawable.shapes.ArcShape;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.emf.EMFRecord;

public abstract class BaseArc extends EMFRecord {
	public RectF bounds;
	public Point start;
	public Point end;
	public ArcShape arc;

	/**
	 * 将开始和结束点转换为 [startAngle, sweepAngle]
	 * 
	 * @param device
	 * @return 0 -> startAngle 1->sweepAngle
	 */
	public float[] getAngles(PlaybackDevice device) {
		float startAngle = 0f;
		float endAngle = 0f;
		// addArc takes the angles on the ellipse as if it were a circle, so the radials through the points
		// (from the centre) are scaled by the other axis
		float cx = bounds.centerX();
		float cy = bounds.centerY();
		float sx = Math.abs(bounds.height());
		float sy = Math.abs(bounds.width());
		// 2: clockwise arc direction
		if (device.getArcDirection() != 2) {
			startAngle = (float) Math.toDegrees(Math.atan2((end.y - cy) * sy, (end.x - cx) * sx));
			endAngle = (float) Math.toDegrees(Math.atan2((start.y - cy) * sy, (start.x - cx) * sx));
		} else {
			startAngle = (float) Math.toDegrees(Math.atan2((start.y - cy) * sy, (start.x - cx) * sx));
			endAngle = (float) Math.toDegrees(Math.atan2((end.y - cy) * sy, (end.x - cx) * sx));
		}

		// the sweep runs clockwise from the start angle, in degrees
		float sweepAngle = 0f;
		sweepAngle = endAngle - startAngle;
		if (sweepAngle <= 0f) {
			sweepAngle += 360f;
		}

		return new float[] { startAngle, sweepAngle };
	}

	public BaseArc(int type, RectF bounds, Point start, Point end) {
		super(type);
		this.bounds = bounds;
		this.start = start;
		this.end = end;
	}

	public void set(RectF bounds, Point start, Point end) {
		this.bounds = bounds;
		this.start = start;
		this.end = end;
	}
}
