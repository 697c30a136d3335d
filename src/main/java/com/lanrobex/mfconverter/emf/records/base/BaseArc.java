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
		// 2: clockwise arc direction
		if (device.getArcDirection() != 2) {
			startAngle = (float) Math.atan2(end.y, end.x);
			endAngle = (float) Math.atan2(start.y, start.x);
		} else {
			startAngle = (float) Math.atan2(start.y, start.x);
			endAngle = (float) Math.atan2(end.y, end.x);
		}

		// the sweep is taken before the start angle is shifted by PI
		float sweepAngle = 0f;
		sweepAngle = endAngle - startAngle;

		startAngle += Math.PI;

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
