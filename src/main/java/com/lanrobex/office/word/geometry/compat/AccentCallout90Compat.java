/*
 * Describes a callout whose leader line is drawn unfilled and whose rectangle is filled but not
 * outlined, both in a fixed 21600 by 21600 path space. Four adjustment values come from the
 * defaults, from explicit arguments or from a name-keyed map. update() copies them into the
 * leader's endpoints, which getPaths() reads. No constructor calls update(), so it must run before
 * getPaths(); otherwise both endpoints are still (0,0).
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

public class AccentCallout90Compat extends GeometryCompat {
    /**
     * Leader start in path units; update() sets it from adj1 and adj2.
     */
    public double pointX1;
    public double pointY1;

    /**
     * Leader end; update() sets it from adj3 and adj4.
     */
    public double pointX2;
    public double pointY2;

    public static final String NAME_ADJ1 = "adj1";
    public static final String NAME_ADJ2 = "adj2";

    /**
     * With these defaults the leader runs from (-1800, 24300) up to (-1800, 4050), a vertical line
     * left of the box.
     */
    public static final double ADJ1 = -1800;
    public static final double ADJ2 = 24300;

    public static final String NAME_ADJ3 = "adj3";
    public static final String NAME_ADJ4 = "adj4";

    public static final double ADJ3 = -1800;
    public static final double ADJ4 = 4050;

    public double adj1 = ADJ1;
    public double adj2 = ADJ2;
    public double adj3 = ADJ3;
    public double adj4 = ADJ4;

    @Override
    public List<CommonPath> getPaths() {
        List<CommonPath> list = new ArrayList<CommonPath>();

        CommonPath path = new CommonPath();
        path.setWidth(21600d);
        path.setHeight(21600d);
        path.addCommand(new MoveToCommand(pointX1, pointY1));
        path.addCommand(new LineToCommand(pointX2, pointY2));
        path.setFill(CommonPath.Fill.None);
        list.add(path);

        CommonPath path2 = new CommonPath();
        path2.setWidth(21600d);
        path2.setHeight(21600d);
        path2.addCommand(new MoveToCommand(0, 0));
        path2.addCommand(new LineToCommand(21600, 0));
        path2.addCommand(computeRLineTo2LineTo(21600, 0, 0, 21600));
        path2.addCommand(new LineToCommand(0, 21600));
        // The box gets no outline, only its fill, so the leader path is the only stroked one.
        path2.setStroke(false);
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
        pointX1 = adj1;
        pointY1 = adj2;

        pointX2 = adj3;
        pointY2 = adj4;
    }

    public AccentCallout90Compat() {
    }

    public AccentCallout90Compat(double adj1, double adj2, double adj3, double adj4) {
        this.adj1 = adj1;
        this.adj2 = adj2;
        this.adj3 = adj3;
        this.adj4 = adj4;
    }

    public AccentCallout90Compat(Map<String, Double> adj) {
        // Keys that are absent or map to null leave the default in place; a null map throws
        // NullPointerException.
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
    }
}
