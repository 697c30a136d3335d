/*
 * Computes a twelve-point star outline for a w-by-h box and returns it as a path, connection
 * sites, a text rectangle and one adjust handle. update clamps adj and places the outer points
 * using fixed-angle sines and cosines of the half-width and half-height. It places the inner
 * points on an ellipse whose radii are those halves scaled by adj/50000. The results live in
 * public fields that start at 0.0, so update must run before the getters and again after w, h or
 * adj change.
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

public class Star12 extends Geometry {

	public static final double ADJ = 37500.0;

	public static final String NAME_ADJ = "adj";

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
	public double sy5;
	public double sx6;
	public double sy6;
	/**
	 * The outer coordinates at w/4, w/2, h/4 and h/2 are written inline where they are used, so
	 * only these six outer fields exist.
	 */
	public double x1;
	public double x3;
	public double x4;
	public double y1;
	public double y3;
	public double y4;

	public double adj = ADJ;

	public Star12(double adj) {
		this();
		this.adj = adj;
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> handles = new ArrayList<AdjustHandle>();

		XYAdjustHandle h1 = new XYAdjustHandle((double) w / 2.0, yAdj);
		h1.setRefY(adj);
		h1.setMinY((double) 0);
		h1.setMaxY((double) 50000);
		handles.add(h1);

		return handles;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> connectionSites = new ArrayList<ConnectionSite>();
		// There is one site per outer point: angle 0 on the right, 5400000 at the bottom, 10800000
		// on the left and 16200000 at the top.
		connectionSites.add(new ConnectionSite(0, x4, (double) h / 4.0));
		connectionSites.add(new ConnectionSite(0, (double) w, (double) h / 2.0));
		connectionSites.add(new ConnectionSite(0, x4, y3));
		connectionSites.add(new ConnectionSite(5400000, x3, y4));
		connectionSites.add(new ConnectionSite(5400000, (double) w / 2.0, (double) h));
		connectionSites.add(new ConnectionSite(5400000, (double) w / 4.0, y4));
		connectionSites.add(new ConnectionSite(10800000, x1, y3));
		connectionSites.add(new ConnectionSite(10800000, (double) 0, (double) h / 2.0));
		connectionSites.add(new ConnectionSite(10800000, x1, (double) h / 4.0));
		connectionSites.add(new ConnectionSite(16200000, (double) w / 4.0, y1));
		connectionSites.add(new ConnectionSite(16200000, (double) w / 2.0, (double) 0));
		connectionSites.add(new ConnectionSite(16200000, x3, y1));
		return connectionSites;
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();

		CommonPath path = new CommonPath();
		// Twenty-four vertices alternate between outer and inner points. They start at the left
		// edge midpoint (0, h/2), rise over the top through (w/2, 0), reach (w, h/2) and return
		// along the bottom; CloseCommand joins (sx1, sy4) back to the start.
		path.addCommand(new MoveToCommand((double) 0, (double) h / 2.0));
		path.addCommand(new LineToCommand(sx1, sy3));
		path.addCommand(new LineToCommand(x1, (double) h / 4.0));
		path.addCommand(new LineToCommand(sx2, sy2));
		path.addCommand(new LineToCommand((double) w / 4.0, y1));
		path.addCommand(new LineToCommand(sx3, sy1));
		path.addCommand(new LineToCommand((double) w / 2.0, 0));
		path.addCommand(new LineToCommand(sx4, sy1));
		path.addCommand(new LineToCommand(x3, y1));
		path.addCommand(new LineToCommand(sx5, sy2));
		path.addCommand(new LineToCommand(x4, (double) h / 4.0));
		path.addCommand(new LineToCommand(sx6, sy3));
		path.addCommand(new LineToCommand((double) w, (double) h / 2.0));
		path.addCommand(new LineToCommand(sx6, sy4));
		path.addCommand(new LineToCommand(x4, y3));
		path.addCommand(new LineToCommand(sx5, sy5));
		path.addCommand(new LineToCommand(x3, y4));
		path.addCommand(new LineToCommand(sx4, sy6));
		path.addCommand(new LineToCommand((double) w / 2.0, (double) h));
		path.addCommand(new LineToCommand(sx3, sy6));
		path.addCommand(new LineToCommand((double) w / 4.0, y4));
		path.addCommand(new LineToCommand(sx2, sy5));
		path.addCommand(new LineToCommand(x1, y3));
		path.addCommand(new LineToCommand(sx1, sy4));
		path.addCommand(new CloseCommand());
		paths.add(path);

		return paths;
	}

	@Override
	public Rectangle getTextRectangle() {
		// The corners come from the inner points built with the 45-degree factors, so the text
		// area grows and shrinks with adj; the (int) casts drop fractions.
		return new Rectangle((int) sx2, (int) sy2, (int) sx5, (int) sy5);
	}

	@Override
	public void update() {
		double adj = this.adj;
		// A local copy is clamped, which leaves any out-of-range value in the field.
		if (adj < 0) {
			adj = 0;
		} else if (adj > 50000) {
			adj = 50000;
		}

		// cos 30 and sin 60 are equal, so both axes use one fraction; with w = 200 the offset is
		// about 86.60, giving x1 ≈ 13.40 and x4 ≈ 186.60.
		double distWidthCenter = ((double) w) / 2.0 * Math.cos(Math.toRadians(30));
		double distHeightCenter = ((double) h) / 2.0 * Math.sin(Math.toRadians(60));
		x1 = (double) w / 2.0 + (double) 0 - distWidthCenter;
		x3 = (double) w * 3.0 / 4.0;
		x4 = (double) w / 2.0 + distWidthCenter - (double) 0;
		y1 = (double) h / 2.0 + (double) 0 - distHeightCenter;
		y3 = (double) h * 3.0 / 4.0;
		y4 = (double) h / 2.0 + distHeightCenter - (double) 0;

		// At adj 50000 the inner radii equal the half-width and half-height, and at 0 every inner
		// point collapses onto the center.
		double H = (double) w / 2.0 * adj / 50000;
		double V = (double) h / 2.0 * adj / 50000;
		// Each inner point pairs a cosine for x with the sine of the same angle for y, which keeps
		// it on the H-by-V ellipse. For example, with w = 200 and H = 75, H75 ≈ 72.44 and sx1 ≈
		// 27.56.
		double H75 = H * Math.cos(Math.toRadians(15));
		double H45 = H * Math.cos(Math.toRadians(45));
		double H15 = H * Math.cos(Math.toRadians(75));
		double V75 = V * Math.sin(Math.toRadians(75));
		double V45 = V * Math.sin(Math.toRadians(45));
		double V15 = V * Math.sin(Math.toRadians(15));

		sx1 = (double) w / 2.0 + (double) 0 - H75;
		sx2 = (double) w / 2.0 + (double) 0 - H45;
		sx3 = (double) w / 2.0 + (double) 0 - H15;
		sx4 = (double) w / 2.0 + H15 - (double) 0;
		sx5 = (double) w / 2.0 + H45 - (double) 0;
		sx6 = (double) w / 2.0 + H75 - (double) 0;
		sy1 = (double) h / 2.0 + (double) 0 - V75;
		sy2 = (double) h / 2.0 + (double) 0 - V45;
		sy3 = (double) h / 2.0 + (double) 0 - V15;
		sy4 = (double) h / 2.0 + V15 - (double) 0;
		sy5 = (double) h / 2.0 + V45 - (double) 0;
		sy6 = (double) h / 2.0 + V75 - (double) 0;
		// With h = 100 and the default adj, V = 37.5 and the handle sits at yAdj = 12.5.
		yAdj = (double) h / 2.0 + (double) 0 - V;
	}

	public Star12() {
		super();
	}

	/**
	 * Only the "adj" key is read, and a missing key keeps ADJ.
	 */
	public Star12(Map<String, Double> adjs) {
		this();
		Double val = adjs.get(NAME_ADJ);
		if (val != null) {
			adj = val;
		}
	}

}
