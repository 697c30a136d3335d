/*
 * Computes a ten-point star outline for a w-by-h box and returns it as a path, connection sites, a
 * text rectangle and one adjust handle. update clamps adj, derives the outer-point coordinates
 * (x1..x4, y1..y4) and the inner-point coordinates (sx*, sy*), and stores them in public fields
 * that the getters only read. Those fields start at 0.0, so update must run before any getter and
 * again after w, h, adj or hf change. hf widens the outer ring horizontally, and adj sets how far
 * the inner points sit from the center.
 */
package com.lanrobex.office.powerpoint.geometry.shapes;

import com.lanrobex.office.powerpoint.geometry.AdjustHandle;
import com.lanrobex.office.powerpoint.geometry.CloseCommand;
import com.lanrobex.office.powerpoint.geometry.CommonPath;
import com.lanrobex.office.powerpoint.geometry.ConnectionSite;
import com.lanrobex.office.powerpoint.geometry.Geometry;
import com.lanrobex.office.powerpoint.geometry.LineToCommand;
import com.lanrobex.office.powerpoint.geometry.MoveToCommand;
import com.lanrobex.office.powerpoint.geometry.XYAdjustHandle;
import com.lanrobex.office.powerpoint.model.Rectangle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Star10 extends Geometry {

	public static final double ADJ = 42533.0;
	/**
	 * Default hf: with w = 200, H = 100*105146/100000 = 105.146 and r1 ≈ 100.0, so x1 ≈ 0 and x4 ≈
	 * 200, which puts the widest outer points on the box edges.
	 */
	public static final double HF = 105146.0;

	public static final String NAME_ADJ = "adj";
	public static final String NAME_HF = "hf";

	/**
	 * Handle height, h/2 - iY; with h = 100 and the default adj, iY = 42.533 and yAdj ≈ 7.47.
	 */
	public double yAdj;

	public double sx1;
	public double sy1;
	public double sx2;
	public double sy2;
	public double sx3;
	public double sy3;
	public double sx4;
	public double sy4;
	public double sx5;
	public double sx6;
	public double x1;
	public double x2;
	public double x3;
	public double x4;
	public double y1;
	public double y2;
	public double y3;
	public double y4;

	public double adj = ADJ;
	public double hf = HF;

	public Star10(double adj, double hf) {
		this();
		this.adj = adj;
		this.hf = hf;
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> handles = new ArrayList<AdjustHandle>();

		// refY carries the raw, unclamped adj, and the 0..50000 bounds match the clamp in update.
		XYAdjustHandle h1 = new XYAdjustHandle((double) w / 2.0, yAdj);
		h1.setRefY(adj);
		h1.setMinY((double) 0);
		h1.setMaxY((double) 50000);
		handles.add(h1);

		return handles;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> connectionSites = new ArrayList<ConnectionSite>();
		// There is one site per outer point: angle 0 for the right-side points, 5400000 for the
		// bottom ones, 10800000 for the left ones and 16200000 for the top ones.
		connectionSites.add(new ConnectionSite(0, x4, y2));
		connectionSites.add(new ConnectionSite(0, x4, y3));
		connectionSites.add(new ConnectionSite(5400000, x3, y4));
		connectionSites.add(new ConnectionSite(5400000, (double) w / 2.0, h));
		connectionSites.add(new ConnectionSite(5400000, x2, y4));
		connectionSites.add(new ConnectionSite(10800000, x1, y3));
		connectionSites.add(new ConnectionSite(10800000, x1, y2));
		connectionSites.add(new ConnectionSite(16200000, x2, y1));
		connectionSites.add(new ConnectionSite(16200000, (double) w / 2.0, 0));
		connectionSites.add(new ConnectionSite(16200000, x3, y1));
		return connectionSites;
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();

		CommonPath path = new CommonPath();
		// Twenty vertices alternate between outer and inner points. They start at the upper-left
		// outer point and run over the top, down the right and back along the bottom; CloseCommand
		// joins (sx1, h/2) back to the start.
		path.addCommand(new MoveToCommand(x1, y2));
		path.addCommand(new LineToCommand(sx2, sy2));
		path.addCommand(new LineToCommand(x2, y1));
		path.addCommand(new LineToCommand(sx3, sy1));
		path.addCommand(new LineToCommand((double) w / 2.0, 0));
		path.addCommand(new LineToCommand(sx4, sy1));
		path.addCommand(new LineToCommand(x3, y1));
		path.addCommand(new LineToCommand(sx5, sy2));
		path.addCommand(new LineToCommand(x4, y2));
		path.addCommand(new LineToCommand(sx6, (double) h / 2.0));
		path.addCommand(new LineToCommand(x4, y3));
		path.addCommand(new LineToCommand(sx5, sy3));
		path.addCommand(new LineToCommand(x3, y4));
		path.addCommand(new LineToCommand(sx4, sy4));
		path.addCommand(new LineToCommand((double) w / 2.0, h));
		path.addCommand(new LineToCommand(sx3, sy4));
		path.addCommand(new LineToCommand(x2, y4));
		path.addCommand(new LineToCommand(sx2, sy3));
		path.addCommand(new LineToCommand(x1, y3));
		path.addCommand(new LineToCommand(sx1, (double) h / 2.0));
		path.addCommand(new CloseCommand());
		paths.add(path);

		return paths;
	}

	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle((int) sx2, (int) sy2, (int) sx5, (int) sy3);
	}

	@Override
	public void update() {
		double adj = this.adj;
		// Clamping works on a local copy, so a stored adj of 60000 stays in the field while 50000
		// is used for the geometry.
		if (adj < 0) {
			adj = 0;
		} else if (adj > 50000) {
			adj = 50000;
		}

		// Only the horizontal radius H includes hf; the y values scale h/2 alone, so hf never
		// changes the star's height.
		double H = (double) w / 2.0 * hf / 100000;
		double r1 = H * 95106 / 100000;
		double r2 = H * 58779 / 100000;

		x1 = (double) w / 2.0 + (double) 0 - r1;
		x2 = (double) w / 2.0 + (double) 0 - r2;
		x3 = (double) w / 2.0 + r2 - (double) 0;
		x4 = (double) w / 2.0 + r1 - (double) 0;
		y1 = (double) h / 2.0 + (double) 0 - ((double) h / 2.0 * 80902 / 100000);
		y2 = (double) h / 2.0 + (double) 0 - ((double) h / 2.0 * 30902 / 100000);
		y3 = (double) h / 2.0 + ((double) h / 2.0 * 30902 / 100000) - (double) 0;
		y4 = (double) h / 2.0 + ((double) h / 2.0 * 80902 / 100000) - (double) 0;

		// Inner offsets scale by adj/50000, so adj 0 puts every inner point at the center and adj
		// 50000 makes iX equal H.
		double iX = H * adj / 50000;
		double iY = (double) h / 2.0 * adj / 50000;
		double rX = 80902 * iX / 100000;
		double rX2 = 30902 * iX / 100000;
		double rY = 95106 * iY / 100000;
		double rY2 = 58779 * iY / 100000;
		sx1 = (double) w / 2.0 + (double) 0 - iX;
		sx2 = (double) w / 2.0 + (double) 0 - rX;
		sx3 = (double) w / 2.0 + (double) 0 - rX2;
		sx4 = (double) w / 2.0 + rX2 - (double) 0;
		sx5 = (double) w / 2.0 + rX - (double) 0;
		sx6 = (double) w / 2.0 + iX - (double) 0;
		sy1 = (double) h / 2.0 + (double) 0 - rY;
		sy2 = (double) h / 2.0 + (double) 0 - rY2;
		sy3 = (double) h / 2.0 + rY2 - (double) 0;
		sy4 = (double) h / 2.0 + rY - (double) 0;
		yAdj = (double) h / 2.0 + (double) 0 - iY;
	}

	public Star10() {
		super();
	}

	/**
	 * Keys absent from the map keep the defaults, and a null map throws NullPointerException at
	 * get.
	 */
	public Star10(Map<String, Double> adjs) {
		this();
		Double val = adjs.get(NAME_ADJ);
		if (val != null) {
			adj = val;
		}
		val = adjs.get(NAME_HF);
		if (val != null) {
			hf = val;
		}
	}

}
