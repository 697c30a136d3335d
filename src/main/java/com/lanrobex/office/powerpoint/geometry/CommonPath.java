package com.lanrobex.office.powerpoint.geometry;

import java.util.ArrayList;
import java.util.List;

/**
 * Path.
 * 
 */
public class CommonPath {

	/**
	 * Width and height are boxed Doubles, so null means no size was set.
	 */
	public Double width;
	public Double height;
	/**
	 * Defaults for a new path: normal fill, stroked, extrusion off.
	 */
	public Fill fill = Fill.Norm;
	public boolean stroke = true;
	public boolean extrusionOk = false;
	/**
	 * Commands are kept in the order they were added, and that order is the drawing order.
	 */
	public List<Command> cmds = new ArrayList<>();

	public void addCommand(Command cmd) {
		cmds.add(cmd);
	}

	/**
	 * Returns the live list, so callers that change it change this path.
	 */
	public List<Command> getCommands() {
		return cmds;
	}

	public Fill getFill() {
		return fill;
	}

	public Double getHeight() {
		return height;
	}

	public Double getWidth() {
		return width;
	}

	public boolean isExtrusionOk() {
		return extrusionOk;
	}

	public boolean isStroke() {
		return stroke;
	}

	public void setExtrusionOk(boolean extrusionOk) {
		this.extrusionOk = extrusionOk;
	}

	public void setFill(Fill fill) {
		this.fill = fill;
	}

	public void setHeight(Double height) {
		this.height = height;
	}

	public void setStroke(boolean stroke) {
		this.stroke = stroke;
	}

	public void setWidth(Double width) {
		this.width = width;
	}

	@Override
	public String toString() {
		return "Path [width=" + width + ", height=" + height + ", fill=" + fill + ", stroke=" + stroke + ", extrusionOk=" + extrusionOk + ", cmds=" + cmds
				+ "]";
	}

	/**
	 * <p>
	 * Path fill mode.
	 * </p>
	 * <p>
	 * When none each pixel within the closed region defined by the path geometry adopts the pixel value of the geometry behind it, and no change to the
	 * rendered appearance occurs.
	 * </p>
	 * <p>
	 * When norm each pixel within the closed region defined by the path geometry adopts the pixel color of the shapes fill.
	 * </p>
	 * <p>
	 * When lighten each pixel within the closed region defined by the path geometry adopts a lighter pixel color of the shapes fill. This means that the
	 * amount of white content of each pixel is increased.
	 * </p>
	 * <p>
	 * When lightenless each pixel within the closed region defined by the path geometry adopts a lighter pixel color of the shapes fill. This means that the
	 * amount of white content of each pixel is increased. Compared to the lighten option, a less noticeable lightening is applied.
	 * </p>
	 * <p>
	 * When darken each pixel within the closed region defined by the path geometry adopts a darker pixel color of the shapes fill. This means that the
	 * amount of black content of each pixel is increased.
	 * </p>
	 * <p>
	 * When darkenless each pixel within the closed region defined by the path geometry adopts a darker pixel color of the shapes fill. This means that the
	 * amount of black content of each pixel is increased. Compared to the darken option, a less noticeable darkening is applied.
	 * </p>
	 * 
	 */
	public enum Fill {

		None, Norm, Lighten, LightenLess, Darken, DarkenLess;
	}

}
