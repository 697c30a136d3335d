/*
 * Computes a sixteen-point star outline for a w-by-h box and returns it as a path, connection
 * sites, a text rectangle and one adjust handle. update clamps adj and places the outer points at
 * fixed fractions over 100000 of the half-width and half-height. It places the inner points the
 * same way on radii scaled by adj/50000 and also derives a separate text box. Every result sits in
 * a public field that starts at 0.0, so update must run before the getters and again whenever w, h
 * or adj change.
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

public class Star16 extends Geometry {

	public static final double ADJ = 37500.0;

	public static final String NAME_ADJ = "adj";

	/**
	 * Text-box edges, taken from the 45-degree point of the inner ellipse rather than from any
	 * vertex.
	 */
	public double il;
	public double it;
	public double ir;
	public double ib;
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
	public double sx7;
	public double sy7;
	public double sx8;
	public double sy8;
	/**
	 * x1..x3 and y1..y3 lie before the center, and x4..x6 and y4..y6 mirror them; together with
	 * the inline edge and center values they give the sixteen outer points.
	 */
	public double x1;
	public double x2;
	public double x3;
	public double x4;
	public double x5;
	public double x6;
	public double y1;
	public double y2;
	public double y3;
	public double y4;
	public double y5;
	public double y6;

	public double adj = ADJ;

	public Star16(double adj) {
		this();
		this.adj = adj;
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> handles = new ArrayList<AdjustHandle>();

		// refY carries the raw adj, and the 0..50000 bounds match the clamp in update.
		XYAdjustHandle h1 = new XYAdjustHandle((double) w / 2.0, yAdj);
		h1.setRefY(adj);
		h1.setMinY((double) 0);
		h1.setMaxY((double) 50000);
		handles.add(h1);

		return handles;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> connectionSites = new ArrayList<ConnectionSite>();
		// There is one site per outer point: angle 0 for the five right-side points, 5400000 for
		// the three bottom points, 10800000 for the five left-side points and 16200000 for the
		// three top points.
		connectionSites.add(new ConnectionSite(0, x5, y2));
		connectionSites.add(new ConnectionSite(0, x6, y3));
		connectionSites.add(new ConnectionSite(0, (double) w, (double) h / 2.0));
		connectionSites.add(new ConnectionSite(0, x6, y4));
		connectionSites.add(new ConnectionSite(0, x5, y5));
		connectionSites.add(new ConnectionSite(5400000, x4, y6));
		connectionSites.add(new ConnectionSite(5400000, (double) w / 2.0, (double) h));
		connectionSites.add(new ConnectionSite(5400000, x3, y6));
		connectionSites.add(new ConnectionSite(10800000, x2, y5));
		connectionSites.add(new ConnectionSite(10800000, x1, y4));
		connectionSites.add(new ConnectionSite(10800000, (double) 0, (double) h / 2.0));
		connectionSites.add(new ConnectionSite(10800000, x1, y3));
		connectionSites.add(new ConnectionSite(10800000, x2, y2));
		connectionSites.add(new ConnectionSite(16200000, x3, y1));
		connectionSites.add(new ConnectionSite(16200000, (double) w / 2.0, (double) 0));
		connectionSites.add(new ConnectionSite(16200000, x4, y1));
		return connectionSites;
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();

		CommonPath path = new CommonPath();
		// Thirty-two vertices alternate between outer and inner points. They start at the left
		// edge midpoint (0, h/2), run up over the top, pass through (w, h/2) and return along the
		// bottom; CloseCommand joins (sx1, sy5) back to the start.
		path.addCommand(new MoveToCommand((double) 0, (double) h / 2.0));
		path.addCommand(new LineToCommand(sx1, sy4));
		path.addCommand(new LineToCommand(x1, y3));
		path.addCommand(new LineToCommand(sx2, sy3));
		path.addCommand(new LineToCommand(x2, y2));
		path.addCommand(new LineToCommand(sx3, sy2));
		path.addCommand(new LineToCommand(x3, y1));
		path.addCommand(new LineToCommand(sx4, sy1));
		path.addCommand(new LineToCommand((double) w / 2.0, 0));
		path.addCommand(new LineToCommand(sx5, sy1));
		path.addCommand(new LineToCommand(x4, y1));
		path.addCommand(new LineToCommand(sx6, sy2));
		path.addCommand(new LineToCommand(x5, y2));
		path.addCommand(new LineToCommand(sx7, sy3));
		path.addCommand(new LineToCommand(x6, y3));
		path.addCommand(new LineToCommand(sx8, sy4));
		path.addCommand(new LineToCommand((double) w, (double) h / 2.0));
		path.addCommand(new LineToCommand(sx8, sy5));
		path.addCommand(new LineToCommand(x6, y4));
		path.addCommand(new LineToCommand(sx7, sy6));
		path.addCommand(new LineToCommand(x5, y5));
		path.addCommand(new LineToCommand(sx6, sy7));
		path.addCommand(new LineToCommand(x4, y6));
		path.addCommand(new LineToCommand(sx5, sy8));
		path.addCommand(new LineToCommand((double) w / 2.0, (double) h));
		path.addCommand(new LineToCommand(sx4, sy8));
		path.addCommand(new LineToCommand(x3, y6));
		path.addCommand(new LineToCommand(sx3, sy7));
		path.addCommand(new LineToCommand(x2, y5));
		path.addCommand(new LineToCommand(sx2, sy6));
		path.addCommand(new LineToCommand(x1, y4));
		path.addCommand(new LineToCommand(sx1, sy5));
		path.addCommand(new CloseCommand());
		paths.add(path);

		return paths;
	}

	@Override
	public Rectangle getTextRectangle() {
		// The (int) casts drop the fractional part of each edge.
		return new Rectangle((int) il, (int) it, (int) ir, (int) ib);
	}

	@Override
	public void update() {
		// Clamping works on a local copy, so an out-of-range adj stays in the field while 0 or
		// 50000 is used here.
		double adj = this.adj;
		if (adj < 0) {
			adj = 0;
		} else if (adj > 50000) {
			adj = 50000;
		}

		// With w = 200, the first factor gives 100*92388/100000 = 92.388, so x1 = 7.612 and x6 =
		// 192.388; the y offsets use the same factors on h/2.
		double distWidthCenter1 = ((double) w) / 2.0 * 92388 / 100000;
		double distWidthCenter2 = ((double) w) / 2.0 * 70711 / 100000;
		double distWidthCenter3 = ((double) w) / 2.0 * 38268 / 100000;
		double distHeightCenter1 = ((double) h) / 2.0 * 92388 / 100000;
		double distHeightCenter2 = ((double) h) / 2.0 * 70711 / 100000;
		double distHeightCenter3 = ((double) h) / 2.0 * 38268 / 100000;
		x1 = (double) w / 2.0 + (double) 0 - distWidthCenter1;
		x2 = (double) w / 2.0 + (double) 0 - distWidthCenter2;
		x3 = (double) w / 2.0 + (double) 0 - distWidthCenter3;
		x4 = (double) w / 2.0 + distWidthCenter3 - (double) 0;
		x5 = (double) w / 2.0 + distWidthCenter2 - (double) 0;
		x6 = (double) w / 2.0 + distWidthCenter1 - (double) 0;
		y1 = (double) h / 2.0 + (double) 0 - distHeightCenter1;
		y2 = (double) h / 2.0 + (double) 0 - distHeightCenter2;
		y3 = (double) h / 2.0 + (double) 0 - distHeightCenter3;
		y4 = (double) h / 2.0 + distHeightCenter3 - (double) 0;
		y5 = (double) h / 2.0 + distHeightCenter2 - (double) 0;
		y6 = (double) h / 2.0 + distHeightCenter1 - (double) 0;

		// At adj 50000, H and V equal the half-width and half-height, and at 0 every inner point
		// collapses onto the center. The default 37500 gives H = 75 for w = 200.
		double H = (double) w / 2.0 * adj / 50000;
		double V = (double) h / 2.0 * adj / 50000;
		// The same four factors scale both axes, so sx1..sx4 and sy1..sy4 lie before the center
		// and sx5..sx8 and sy5..sy8 mirror them across it.
		double H5 = H * 98079 / 100000;
		double H6 = H * 83147 / 100000;
		double H7 = H * 55557 / 100000;
		double H8 = H * 19509 / 100000;
		double V5 = V * 98079 / 100000;
		double V6 = V * 83147 / 100000;
		double V7 = V * 55557 / 100000;
		double V8 = V * 19509 / 100000;
		sx1 = (double) w / 2.0 + (double) 0 - H5;
		sx2 = (double) w / 2.0 + (double) 0 - H6;
		sx3 = (double) w / 2.0 + (double) 0 - H7;
		sx4 = (double) w / 2.0 + (double) 0 - H8;
		sx5 = (double) w / 2.0 + H8 - (double) 0;
		sx6 = (double) w / 2.0 + H7 - (double) 0;
		sx7 = (double) w / 2.0 + H6 - (double) 0;
		sx8 = (double) w / 2.0 + H5 - (double) 0;
		sy1 = (double) h / 2.0 + (double) 0 - V5;
		sy2 = (double) h / 2.0 + (double) 0 - V6;
		sy3 = (double) h / 2.0 + (double) 0 - V7;
		sy4 = (double) h / 2.0 + (double) 0 - V8;
		sy5 = (double) h / 2.0 + V8 - (double) 0;
		sy6 = (double) h / 2.0 + V7 - (double) 0;
		sy7 = (double) h / 2.0 + V6 - (double) 0;
		sy8 = (double) h / 2.0 + V5 - (double) 0;

		// With H = 75, iX = 75*cos 45 ≈ 53.03, which gives il ≈ 46.97 and ir ≈ 153.03 for w = 200.
		double iX = H * Math.cos(Math.toRadians(45));
		double iY = V * Math.sin(Math.toRadians(45));
		il = (double) w / 2.0 + (double) 0 - iX;
		it = (double) h / 2.0 + (double) 0 - iY;
		ir = (double) w / 2.0 + iX - (double) 0;
		ib = (double) h / 2.0 + iY - (double) 0;
		// Handle height; with h = 100 and the default adj, V = 37.5 and yAdj = 12.5.
		yAdj = (double) h / 2.0 + (double) 0 - V;
	}

	public Star16() {
		super();
	}

	/**
	 * Only the "adj" key is read. A missing key keeps ADJ, and a null map throws
	 * NullPointerException at get.
	 */
	public Star16(Map<String, Double> adjs) {
		this();
		Double val = adjs.get(NAME_ADJ);
		if (val != null) {
			adj = val;
		}
	}

}
