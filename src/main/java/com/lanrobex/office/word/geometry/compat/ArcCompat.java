/*
 * Builds an arc from two angles as two paths, in a coordinate space cropped to the wedge that the
 * arc forms with its circle's centre. update() turns the angles into the bounding square of a
 * circle of radius 21600, the arc's endpoints, and the cropped width and height. It stores all of
 * these in public fields that getPaths() reads. The first path strokes the arc without fill, and
 * the second fills the wedge back to the centre without stroke. Every constructor calls update()
 * last; after changing adjustments by hand, call it again.
 */
package com.lanrobex.office.word.geometry.compat;

import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.CommonPath;
import com.lanrobex.office.word.geometry.GeometryCompat;
import com.lanrobex.office.word.geometry.LineToCommand;
import com.lanrobex.office.word.geometry.MoveToCommand;
import com.lanrobex.office.word.geometry.Rectangle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * "Arc" compatibility for a Word shape.
 * 
 */
public class ArcCompat extends GeometryCompat {

	/**
	 * Arguments for arcto: the circle's bounding square (left, top, right, bottom), then start x,
	 * y and end x, y; both sets hold the same values.
	 */
	public double wr1_x1, wr1_x2, wr1_x3, wr1_x4, wr1_x5, wr1_x6, wr1_x7,
			wr1_x8;

	public double wr2_x1, wr2_x2, wr2_x3, wr2_x4, wr2_x5, wr2_x6, wr2_x7,
			wr2_x8;

	/**
	 * Centre of the circle, where the filled wedge returns before closing.
	 */
	public double l_x1, l_x2;

	/**
	 * Path width and height: the wedge's extent on the unit circle, scaled by 21600.
	 */
	public double coordsizeW, coordsizeH;

	public static final String NAME_ADJ1 = "adj1";
	public static final String NAME_ADJ2 = "adj2";
	public static final String NAME_ADJ3 = "adj3";
	public static final String NAME_ADJ4 = "adj4";
	public static final String NAME_ADJ5 = "adj5";

	/**
	 * Angles are in units of 1/65536 degree; the default start is -90 degrees and adj2 defaults to
	 * 0 degrees.
	 */
	public static final double ADJ1 = -90.0 * 65536;
	public static final double ADJ2 = 0;
	public static final double ADJ3 = 0;
	public static final double ADJ4 = 21600;
	public static final double ADJ5 = 21600;

	public double adj1 = ADJ1;
	public double adj2 = ADJ2;
	public double adj3 = ADJ3;
	public double adj4 = ADJ4;
	public double adj5 = ADJ5;

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> list = new ArrayList<CommonPath>();

		CommonPath path1 = new CommonPath();
		path1.setWidth(coordsizeW);
		path1.setHeight(coordsizeH);
		path1.setExtrusionOk(false);
		path1.setFill(CommonPath.Fill.None);
		path1.addCommand(new MoveToCommand(wr1_x5, wr1_x6));
		path1.addCommand(arcto(wr1_x1, wr1_x2, wr1_x3, wr1_x4, wr1_x5, wr1_x6,
				wr1_x7, wr1_x8, true));
		list.add(path1);

		CommonPath path2 = new CommonPath();
		path2.setWidth(coordsizeW);
		path2.setHeight(coordsizeH);
		path2.setExtrusionOk(false);
		path2.setStroke(false);
		path2.addCommand(new MoveToCommand(wr2_x5, wr2_x6));
		path2.addCommand(arcto(wr2_x1, wr2_x2, wr2_x3, wr2_x4, wr2_x5, wr2_x6,
				wr2_x7, wr2_x8, true));
		path2.addCommand(new LineToCommand(l_x1, l_x2));
		path2.addCommand(new CloseCommand());
		list.add(path2);

		return list;
	}

	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle(0, 0, (int) w, (int) h);
	}

	@Override
	public void update() {
		double stAng, swAng, wt1, ht1, x1, y1, x2, y2, t, r, b, l;
		// Both angles become degrees; swAng is then used as the angle of the arc's end point.
		stAng = adj1 / 65536d;
		swAng = adj2 / 65536d;
		// Equal angles take an end angle of 360 degrees instead.
		if (stAng == swAng) {
			swAng = 360;
		}

		double st = Math.toRadians(stAng);
		double sw = Math.toRadians(swAng);
		double cosStAng = Math.cos(st);
		double sinStAng = Math.sin(st);
		double cosSwAng = Math.cos(sw);
		double sinSwAng = Math.sin(sw);

		// Bounds of the unit circle part covered by the arc
		r = 0;
		b = 1;
		l = -1;
		// t, r, b and l bound the wedge on a unit circle, and each branch keeps the centre (0,0)
		// inside that box. Sides a branch does not set keep r = 0, b = 1 and l = -1.
		if (cosStAng >= 0) {
			if (sinStAng >= 0) {
				if (cosSwAng >= 0) {
					if (sinSwAng >= sinStAng) {
						t = 0;
						r = cosStAng;
						b = sinSwAng;
						l = 0;
					} else {
						t = -1;
						if (sinSwAng >= 0) {
							r = 1;
						} else {
							r = Math.max(cosStAng, cosSwAng);
						}
					}
				} else {
					if (sinSwAng >= 0) {
						t = 0;
						l = cosSwAng;
					} else {
						t = sinSwAng;
					}
					r = cosStAng;
				}
			} else {
				// The defaults land here: cos(-90 degrees) is about 6e-17, so it counts as >= 0,
				// and sin is -1. The end at 0 degrees has cos 1 and sin 0, giving t = -1, l = 0, r
				// = 1 and b = 0.
				if (cosSwAng >= 0) {
					if (sinSwAng >= sinStAng) {
						t = sinStAng;
						l = 0;
						if (sinSwAng >= 0) {
							r = 1;
							b = sinSwAng;
						} else {
							r = cosSwAng;
							b = 0;
						}
					} else {
						t = -1;
						r = 1;
					}
				} else {
					t = Math.min(sinStAng, sinSwAng);
					r = 1;
					if (sinSwAng >= 0) {
						l = cosSwAng;
					} else {
						l = -1;
					}
				}
			}
		} else {
			if (sinStAng >= 0) {
				if (cosSwAng >= 0) {
					t = -1;
					if (sinSwAng >= 0) {
						r = 1;
					} else {
						r = cosSwAng;
					}
					b = Math.max(sinStAng, sinSwAng);
				} else {
					if (sinSwAng <= sinStAng) {
						if (sinSwAng >= 0) {
							t = 0;
							l = cosSwAng;
						} else {
							t = sinSwAng;
						}
						b = sinStAng;
					} else {
						t = -1;
						r = 1;
					}
				}
			} else {
				if (cosSwAng >= 0) {
					t = -1;
					l = cosStAng;
					if (sinSwAng >= 0) {
						r = 1;
						b = sinSwAng;
					} else {
						r = cosSwAng;
						b = 0;
					}
				} else {
					if (sinSwAng >= sinStAng) {
						t = -1;
						r = 1;
						if (sinSwAng >= 0) {
							l = Math.min(cosStAng, cosSwAng);
						} else {
							l = -1;
						}
					} else {
						t = sinSwAng;
						b = 0;
						l = cosStAng;
					}
				}
			}
		}

		// Shifts the centre so the box's left and top edges land at 0. For the defaults, wt1 = 0
		// and ht1 = 21600, so the arc runs from about (0,0) to (21600,21600).
		wt1 = -l * 21600;
		ht1 = -t * 21600;
		x1 = cosStAng * 21600 + wt1;
		y1 = sinStAng * 21600 + ht1;
		x2 = cosSwAng * 21600 + wt1;
		y2 = ht1 + sinSwAng * 21600;
		coordsizeW = (r - l) * 21600;
		coordsizeH = (b - t) * 21600;

		// l, t, r and b are reused as the circle's full bounding square, radius 21600 around the
		// centre; the defaults give (-21600, 0) to (21600, 43200).
		l = wt1 - 21600;
		t = ht1 - 21600;
		r = wt1 + 21600;
		b = ht1 + 21600;

		// Save info to paths
		wr1_x1 = l;
		wr1_x2 = t;
		wr1_x3 = r;
		wr1_x4 = b;
		wr1_x5 = x1;
		wr1_x6 = y1;
		wr1_x7 = x2;
		wr1_x8 = y2;
		wr2_x1 = l;
		wr2_x2 = t;
		wr2_x3 = r;
		wr2_x4 = b;
		wr2_x5 = x1;
		wr2_x6 = y1;
		wr2_x7 = x2;
		wr2_x8 = y2;
		l_x1 = wt1;
		l_x2 = ht1;
	}

	public ArcCompat() {
		update();
	}

	public ArcCompat(double adj1, double adj2, double adj3, double adj4,
			double adj5) {
		this.adj1 = adj1;
		this.adj2 = adj2;
		this.adj3 = adj3;
		this.adj4 = adj4;
		this.adj5 = adj5;
		update();
	}

	public ArcCompat(Map<String, Double> adj) {
		Double value = adj.get(NAME_ADJ1);
		if (value != null) {
			adj1 = value;
		}

		value = adj.get(NAME_ADJ2);
		if (value != null) {
			adj2 = value;
		}

		value = adj.get(NAME_ADJ3);
		if (value != null) {
			adj3 = value;
		}

		value = adj.get(NAME_ADJ4);
		if (value != null) {
			adj4 = value;
		}

		value = adj.get(NAME_ADJ5);
		if (value != null) {
			adj5 = value;
		}

		update();
	}
}
