/*
 * Collects vector drawing paths, each a list of segments pairing an operation code with string
 * arguments. CreateNewPath starts a path and makes it current, so addSegmentToCurrentPath needs a
 * prior CreateNewPath call, also after reset, or it fails on a null path. Width and height hold
 * the largest values passed in since the last reset.
 */
package com.lanrobex.office.OOXML.DrawML;

import java.util.Vector;

/**
 * Keeps description of paths in vector format.
 */
public class PathDescriptor
{
	public static final int SEG_MOVE_TO = 0;
	public static final int SEG_CLOSE = 1;
	public static final int SEG_LINE_TO = 2;
	public static final int SEG_QUAD_BEZ_TO = 3;
	public static final int SEG_CUBIC_BEZ_TO = 4;
	public static final int SEG_ARC_TO = 5;
	/**
	 * Marker segments with null arguments, added at path creation when fill or stroke is off.
	 */
	public static final int SEG_NOFILL = 6;
	public static final int SEG_NOSTROKE = 7;
	
	public static class SegInfo
	{
		public int operation;
		public String[] arguments;
	}
	
	public static class Path
	{
		public Vector<SegInfo> _segments = new Vector<SegInfo>();
		
		public Vector<SegInfo> getSegments()
		{
			return _segments;
		}
	}

	public Vector<Path> _paths = new Vector<Path>();
	public Path _currentPath;
	
	public int _width;
	public int _height;
	

	public void CreateNewPath(int width, int height, boolean fill, boolean stroke)
	{
		_currentPath = new Path();
		_paths.add(_currentPath);
		
		
		// Only grows: widths 100 then 80 leave _width at 100.
		if (width > _width)
			_width = width;
		
		if (height > _height)
			_height = height;
		
		if (!fill)
			addSegmentToCurrentPath(SEG_NOFILL, null);
		
		if (!stroke)
			addSegmentToCurrentPath(SEG_NOSTROKE, null);
	}
	
	public void addSegmentToCurrentPath(int operation, String[] arguments)
	{
		SegInfo segInfo = new SegInfo();
		segInfo.operation = operation;
		segInfo.arguments = arguments;
		_currentPath.getSegments().add(segInfo);
	}
	
	public int getHeight()
	{
		return _height;
	}
	
	public Vector<Path> getPaths()
	{
		return _paths;
	}
	
	public int getWidth()
	{
		return _width;
	}
	
	public void reset()
	{
		_paths = new Vector<Path>();
		_currentPath = null;
		
		_height = _width = 0;
	}

}
