package com.lanrobex.sdk.view.excel.xlsx.reader;

import java.util.ArrayList;

import org.xml.sax.Attributes;

/**
 * The Class XlsxFDParser.
 */
public class XlsxFDParser extends XlsxBaseHandler {

    /**
     * The Class Anchor.
     */
    public class Anchor {

        /** The col1. */
        public int col1;

        /** The col off1. */
        public int colOff1;

        /** The row1. */
        public int row1;

        /** The row off1. */
        public int rowOff1;

        /** The col2. */
        public int col2;

        /** The col off2. */
        public int colOff2;

        /** The row2. */
        public int row2;

        /** The row off2. */
        public int rowOff2;
    }

    /**
     * The Class StateCode.
     */
    public class StateCode {

        /** The Parse twocellanchor. */
        public static final int Parse_TwoCellAnchor = 0;

        /** The Parse from. */
        public static final int Parse_From = 1;

        /** The Parse to. */
        public static final int Parse_To = 2;

        /** The Parse pic. */
        public static final int Parse_Pic = 3;

        /** The Parse graphicframe. */
        public static final int Parse_GraphicFrame = 4;

        /** The Parse blipfill. */
        public static final int Parse_BlipFill = 5;

        /** The Parse blip. */
        public static final int Parse_Blip = 6;

        /** The Parse col. */
        public static final int Parse_Col = 7;

        /** The Parse col off. */
        public static final int Parse_ColOff = 8;

        /** The Parse row. */
        public static final int Parse_Row = 9;

        /** The Parse row off. */
        public static final int Parse_RowOff = 10;

        /** The Parse graphic. */
        public static final int Parse_Graphic = 11;

        /** The Parse graphicdata. */
        public static final int Parse_GraphicData = 12;

        /** ParseWSDR. */
        public static final int Parse_WSDR = -1;
    }

    /** The two cell anchor idx. */
    public int twoCellAnchorIdx = 0;

    /** The two cell anchor limit. */
    public int twoCellAnchorLimit = 1000;

    /** The m_charts anchor. */
    public ArrayList<Anchor> m_chartsAnchor = new ArrayList<Anchor>();

    /** The anchor. */
    public Anchor anchor;

    /** The m_image anchor. */
    public ArrayList<Anchor> m_imageAnchor = new ArrayList<Anchor>();

    /** The is from anchor. */
    public boolean isFromAnchor = true;

    /** The state. */
    public int curState = -1;

    /** The m_charts. */
    public ArrayList<String> m_chartsId = null;

    /** The m_image id. */
    public ArrayList<String> m_imageId = null;

    /** The entry name. */
    public String m_entry = null;

    /**
     * Adds the chart.
     * 
     * @param chartID
     *            the chart id
     */
    private void addChart(final String chartID) {
        // Null ids are dropped, and the list is created on first use. m_chartsId stays null when
        // the drawing has no charts, and getNumCharts() then reports 0.
        if (chartID != null) {
            if (m_chartsId == null) {
                m_chartsId = new ArrayList<String>();
            }
            m_chartsId.add(chartID);
        }
    }

    /**
     * Adds the image.
     * 
     * @param chartID
     *            the image id
     */
    private void addImage(final String chartID) {
        // Same as addChart: the list is created lazily, and getNumImages() reports 0 while it is
        // null.
        if (chartID != null) {
            if (m_imageId == null)
                m_imageId = new ArrayList<String>();
            m_imageId.add(chartID);
        }
    }

    /**
     * Instantiates a new xlsx fd parser.
     * 
     * @param drawingEntry
     *            the drawing entry
     */
    public XlsxFDParser(final String drawingEntry) {
        // A null entry leaves m_entry null, and openZipEntry() then returns false.
        if (drawingEntry != null) {
            m_entry = new String(drawingEntry);
        }
    }

    /**
     * Handle element blip fill start.
     * 
     * @param uri
     *            the uri
     * @param localName
     *            the local name
     * @param attributes
     *            the attributes
     * @return true, if successful
     */
    private boolean handleElementBlipFillStart(final String uri, final String localName,
            final Attributes attributes) {
        // An image is recorded only when getLastTag() names blip and it carries r:embed. The
        // attribute is looked up by the relationships namespace URI, so the prefix used in the
        // file does not matter. The id and the anchor are appended together, keeping getImage(i)
        // paired with getImageAnchor(i).
        if (attributes != null) {
            if (getLastTag().name.compareTo("blip") == 0) {
                final int imageIdx = attributes.getIndex(
                        "http://schemas.openxmlformats.org/officeDocument/2006/relationships", "embed");
                if (-1 != imageIdx) {
                    addImage(new String(attributes.getValue(imageIdx)));
                    // The list holds a reference to the current Anchor, not a copy, so coordinates
                    // set later within the same anchor still show up here.
                    m_imageAnchor.add(anchor);
                }
            }
        }
        return true;
    }

    /**
     * Handle element col end.
     * 
     * @param uri
     *            the uri
     * @param localName
     *            the local name
     * @return true, if successful
     */
    private boolean handleElementColEnd(final String uri, final String localName) {
        // Integer.parseInt throws NumberFormatException on empty or non-integer text, and nothing
        // here catches it. isFromAnchor selects col1 or col2. The state then returns to from or
        // to, so the next coordinate child can start.
        if (localName.compareTo("col") == 0) {
            if (isFromAnchor) {
                anchor.col1 = Integer.parseInt(m_value);
                curState = StateCode.Parse_From;
            } else {
                anchor.col2 = Integer.parseInt(m_value);
                curState = StateCode.Parse_To;
            }
            m_addValue = false;
            resetValue();
        }
        return true;
    }

    /**
     * Handle element col off end.
     * 
     * @param uri
     *            the uri
     * @param localName
     *            the local name
     * @return true, if successful
     */
    private boolean handleElementColOffEnd(final String uri, final String localName) {
        // Same rules as handleElementColEnd, filling colOff1 or colOff2.
        if (localName.compareTo("colOff") == 0) {
            if (isFromAnchor) {
                anchor.colOff1 = Integer.parseInt(m_value);
                curState = StateCode.Parse_From;
            } else {
                anchor.colOff2 = Integer.parseInt(m_value);
                curState = StateCode.Parse_To;
            }
            m_addValue = false;
            resetValue();
        }
        return true;
    }

    /**
     * Handle element from end.
     * 
     * @param uri
     *            the uri
     * @param localName
     *            the local name
     * @return true, if successful
     */
    private boolean handleElementFromEnd(final String uri, final String localName) {
        // Closing from returns to the anchor state, so to, pic or graphicFrame can be picked next.
        if (localName.compareTo("from") == 0) {
            curState = StateCode.Parse_TwoCellAnchor;
        }
        return true;
    }

    /**
     * Handle element from start.
     * 
     * @param uri
     *            the uri
     * @param localName
     *            the local name
     * @param attributes
     *            the attributes
     * @return true, if successful
     */
    private boolean handleElementFromStart(final String uri, final String localName,
            final Attributes attributes) {
        // Any child of from marks the from side and turns on m_addValue, not only the four
        // coordinate tags. The matching end handler turns it off again after reading the number.
        isFromAnchor = true;
        m_addValue = true;
        if (localName.compareTo("col") == 0) {
            curState = StateCode.Parse_Col;
        } else if (localName.compareTo("row") == 0) {
            curState = StateCode.Parse_Row;
        } else if (localName.compareTo("colOff") == 0) {
            curState = StateCode.Parse_ColOff;
        } else if (localName.compareTo("rowOff") == 0) {
            curState = StateCode.Parse_RowOff;
        }
        return true;
    }

    /**
     * Handle element graphic data start.
     * 
     * @param uri
     *            the uri
     * @param localName
     *            the local name
     * @param attributes
     *            the attributes
     * @return true, if successful
     */
    private boolean handleElementGraphicDataStart(final String uri, final String localName,
            final Attributes attributes) {
        // Charts follow the same scheme: r:id on a chart element. m_chartsId and m_chartsAnchor
        // grow together, so index i in one matches index i in the other.
        if (attributes != null) {
            if (getLastTag().name.compareTo("chart") == 0) {
                final int chartIdx = attributes.getIndex(
                        "http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id");
                if (-1 != chartIdx) {
                    addChart(new String(attributes.getValue(chartIdx)));
                    m_chartsAnchor.add(anchor);
                }
            }
        }
        return true;
    }

    /**
     * Handle element graphic frame end.
     * 
     * @param uri
     *            the uri
     * @param localName
     *            the local name
     * @return true, if successful
     */
    private boolean handleElementGraphicFrameEnd(final String uri, final String localName) {
        if (localName.compareTo("graphicFrame") == 0) {
            curState = StateCode.Parse_TwoCellAnchor;
        }
        return true;
    }

    /**
     * Handle element graphic frame start.
     * 
     * @param uri
     *            the uri
     * @param localName
     *            the local name
     * @param attributes
     *            the attributes
     * @return true, if successful
     */
    private boolean handleElementGraphicFrameStart(final String uri, final String localName,
            final Attributes attributes) {
        // Within graphicFrame, only graphic moves on; other children are passed over.
        if (attributes != null) {
            if (localName.compareTo("graphic") == 0) {
                curState = StateCode.Parse_Graphic;
            }
        }
        return true;
    }

    /**
     * Handle element graphic start.
     * 
     * @param uri
     *            the uri
     * @param localName
     *            the local name
     * @param attributes
     *            the attributes
     * @return true, if successful
     */
    private boolean handleElementGraphicStart(final String uri, final String localName,
            final Attributes attributes) {
        // Only graphicData moves on, to the state where the chart id is read.
        if (attributes != null) {
            if (localName.compareTo("graphicData") == 0) {
                curState = StateCode.Parse_GraphicData;
            }
        }
        return true;
    }

    /**
     * Handle element pic end.
     * 
     * @param uri
     *            the uri
     * @param localName
     *            the local name
     * @return true, if successful
     */
    private boolean handleElementPicEnd(final String uri, final String localName) {
        // Only the closing pic returns to the anchor state.
        if (localName.compareTo("pic") == 0) {
            curState = StateCode.Parse_TwoCellAnchor;
        }
        return true;
    }

    /**
     * Handle element pic fill end.
     * 
     * @param uri
     *            the uri
     * @param localName
     *            the local name
     * @return true, if successful
     */
    private boolean handleElementPicFillEnd(final String uri, final String localName) {
        if (localName.compareTo("picFill") == 0) {
            curState = StateCode.Parse_Blip;
        }
        return true;
    }

    /**
     * Handle element pic start.
     * 
     * @param uri
     *            the uri
     * @param localName
     *            the local name
     * @param attributes
     *            the attributes
     * @return true, if successful
     */
    private boolean handleElementPicStart(final String uri, final String localName,
            final Attributes attributes) {
        // Only when getLastTag() names blipFill does parsing move into it. Other children of pic
        // keep the state at Parse_Pic.
        if (attributes != null) {
            if (getLastTag().name.compareTo("blipFill") == 0) {
                curState = StateCode.Parse_BlipFill;
            }
        }
        return true;
    }

    /**
     * Handle element row end.
     * 
     * @param uri
     *            the uri
     * @param localName
     *            the local name
     * @return true, if successful
     */
    private boolean handleElementRowEnd(final String uri, final String localName) {
        // Same rules as handleElementColEnd, filling row1 or row2.
        if (localName.compareTo("row") == 0) {
            if (isFromAnchor) {
                anchor.row1 = Integer.parseInt(m_value);
                curState = StateCode.Parse_From;
            } else {
                anchor.row2 = Integer.parseInt(m_value);
                curState = StateCode.Parse_To;
            }
            m_addValue = false;
            resetValue();
        }
        return true;
    }

    /**
     * Handle element row off end.
     * 
     * @param uri
     *            the uri
     * @param localName
     *            the local name
     * @return true, if successful
     */
    private boolean handleElementRowOffEnd(final String uri, final String localName) {
        // Same rules as handleElementColEnd, filling rowOff1 or rowOff2.
        if (localName.compareTo("rowOff") == 0) {
            if (isFromAnchor) {
                anchor.rowOff1 = Integer.parseInt(m_value);
                curState = StateCode.Parse_From;
            } else {
                anchor.rowOff2 = Integer.parseInt(m_value);
                curState = StateCode.Parse_To;
            }
            m_addValue = false;
            resetValue();
        }
        return true;
    }

    /**
     * Handle element to end.
     * 
     * @param uri
     *            the uri
     * @param localName
     *            the local name
     * @return true, if successful
     */
    private boolean handleElementToEnd(final String uri, final String localName) {
        if (localName.compareTo("to") == 0) {
            curState = StateCode.Parse_TwoCellAnchor;
        }
        return true;
    }

    /**
     * Handle element to start.
     * 
     * @param uri
     *            the uri
     * @param localName
     *            the local name
     * @param attributes
     *            the attributes
     * @return true, if successful
     */
    private boolean handleElementToStart(final String uri, final String localName,
            final Attributes attributes) {
        // Mirrors handleElementFromStart for the to side. isFromAnchor tells the shared end
        // handlers which Anchor fields to fill.
        isFromAnchor = false;
        m_addValue = true;
        if (localName.compareTo("col") == 0) {
            curState = StateCode.Parse_Col;
        } else if (localName.compareTo("row") == 0) {
            curState = StateCode.Parse_Row;
        } else if (localName.compareTo("colOff") == 0) {
            curState = StateCode.Parse_ColOff;
        } else if (localName.compareTo("rowOff") == 0) {
            curState = StateCode.Parse_RowOff;
        }
        return true;
    }

    /**
     * Handle element twocellanchor end.
     * 
     * @param uri
     *            the uri
     * @param localName
     *            the local name
     * @return true, if successful
     */
    private boolean handleElementTwoCellAnchorEnd(final String uri, final String localName) {
        // After the anchor closes, Parse_WSDR matches no case, so elements between anchors are
        // ignored until the next anchor start.
        if (localName.compareTo("twoCellAnchor") == 0) {
            curState = StateCode.Parse_WSDR;
        }

        return true;
    }

    /**
     * Handle element twocellanchor start.
     * 
     * @param uri
     *            the uri
     * @param localName
     *            the local name
     * @param attributes
     *            the attributes
     * @return true, if successful
     */
    private boolean handleElementTwoCellAnchorStart(final String uri, final String localName,
            final Attributes attributes) {
        // Direct children of the anchor pick the sub-state. Others, such as clientData, leave it
        // unchanged but still count toward twoCellAnchorLimit.
        if (localName.compareTo("from") == 0) {
            curState = StateCode.Parse_From;
        } else if (localName.compareTo("to") == 0) {
            curState = StateCode.Parse_To;
        } else if (localName.compareTo("pic") == 0) {
            curState = StateCode.Parse_Pic;
        } else if (localName.compareTo("graphicFrame") == 0) {
            curState = StateCode.Parse_GraphicFrame;
        }
        return true;
    }

    /*
     * (non-Javadoc)
     * @see
     * com.lanrobex.sdk.view.excel.xlsx.reader.XlsxBaseHandler#HandleElementEnd
     * (java.lang.String, java.lang.String)
     */
    @Override
    public boolean HandleElementEnd(final String uri, final String localName) {
        // End tags only move the state back up. Each handler checks the closing name, so unrelated
        // end tags inside a level leave the state alone.
        switch (curState) {
        case StateCode.Parse_From:
            handleElementFromEnd(uri, localName);
            break;
        case StateCode.Parse_To:
            handleElementToEnd(uri, localName);
            break;
        case StateCode.Parse_TwoCellAnchor:
            handleElementTwoCellAnchorEnd(uri, localName);
            break;
        case StateCode.Parse_Col:
            handleElementColEnd(uri, localName);
            break;
        case StateCode.Parse_ColOff:
            handleElementColOffEnd(uri, localName);
            break;
        case StateCode.Parse_Pic:
            handleElementPicEnd(uri, localName);
            break;
        case StateCode.Parse_Row:
            handleElementRowEnd(uri, localName);
            break;
        case StateCode.Parse_RowOff:
            handleElementRowOffEnd(uri, localName);
            break;
        case StateCode.Parse_GraphicFrame:
            handleElementGraphicFrameEnd(uri, localName);
            break;
        // Only a closing picFill leaves this state. Other closing tags, including blipFill and
        // pic, keep it until the next anchor start resets it.
        case StateCode.Parse_BlipFill:
            handleElementPicFillEnd(uri, localName);
            break;
        // In Parse_Graphic and Parse_GraphicData, any closing tag steps back one level whatever
        // its name, so this relies on one closing tag per level. The end of the chart element
        // moves GraphicData to Graphic, and the end of graphicData moves Graphic to GraphicFrame.
        case StateCode.Parse_Graphic:
            curState = StateCode.Parse_GraphicFrame;
            break;
        case StateCode.Parse_GraphicData:
            curState = StateCode.Parse_Graphic;
            break;
        default:
        }
        return true;
    }

    /*
     * (non-Javadoc)
     * @see
     * com.lanrobex.sdk.view.excel.xlsx.reader.XlsxBaseHandler#HandleElementStart
     * (java.lang.String, java.lang.String,
     * org.xml.sax.Attributes)
     */
    @Override
    public boolean HandleElementStart(final String uri, final String localName,
            final Attributes attributes) {

        // This check runs before the switch in every state. Each anchor start resets the state and
        // creates a fresh Anchor, so whatever state an earlier anchor left behind does not carry
        // over.
        if (localName.compareTo("twoCellAnchor") == 0
                || localName.compareTo("absoluteAnchor") == 0) {
            curState = StateCode.Parse_TwoCellAnchor;
            anchor = new Anchor();
        } else {
            switch (curState) {
            case StateCode.Parse_From:
                handleElementFromStart(uri, localName, attributes);
                break;
            case StateCode.Parse_To:
                handleElementToStart(uri, localName, attributes);
                break;
            case StateCode.Parse_TwoCellAnchor:
            	// twoCellAnchorIdx counts every element that starts directly in the anchor state,
            	// and it is never reset. Once more than twoCellAnchorLimit (1000) such starts have
            	// been seen in the whole drawing, each later anchor drops straight to Parse_WSDR
            	// and records nothing. For example, with from, to, pic and clientData per anchor,
            	// the 251st anchor is the first one skipped.
            	if(++twoCellAnchorIdx > twoCellAnchorLimit)
        			curState = StateCode.Parse_WSDR;
        		else
        			handleElementTwoCellAnchorStart(uri, localName, attributes);
                break;
            case StateCode.Parse_Pic:
                handleElementPicStart(uri, localName, attributes);
                break;
            case StateCode.Parse_GraphicFrame:
                handleElementGraphicFrameStart(uri, localName, attributes);
                break;
            case StateCode.Parse_Graphic:
                handleElementGraphicStart(uri, localName, attributes);
                break;
            case StateCode.Parse_BlipFill:
                handleElementBlipFillStart(uri, localName, attributes);
                break;
            case StateCode.Parse_GraphicData:
                handleElementGraphicDataStart(uri, localName, attributes);
                break;
            default:

            }
        }
        return true;
    }

    /**
     * Gets the chart.
     * 
     * @param index
     *            the index
     * @return the chart
     */
    public String getChart(final int index) {
        // A negative or out-of-range index, or no charts recorded yet, returns null instead of
        // throwing. The other getters follow the same rule.
        if (index >= 0 && m_chartsId != null && index < m_chartsId.size())
            return m_chartsId.get(index);
        return null;
    }

    /**
     * Gets the chart anchor.
     * 
     * @param index
     *            the index
     * @return the chart anchor
     */
    public Anchor getChartAnchor(final int index) {
        if (index >= 0 && m_chartsAnchor != null && index < m_chartsAnchor.size())
            return m_chartsAnchor.get(index);
        return null;
    }

    /**
     * Gets the image.
     * 
     * @param index
     *            the index
     * @return the image
     */
    public String getImage(final int index) {
        if (index >= 0 && m_imageId != null && index < m_imageId.size())
            return m_imageId.get(index);
        return null;
    }

    /**
     * Gets the image anchor.
     * 
     * @param index
     *            the index
     * @return the image anchor
     */
    public Anchor getImageAnchor(final int index) {
        if (index >= 0 && m_imageAnchor != null && index < m_imageAnchor.size())
            return m_imageAnchor.get(index);
        return null;
    }

    /**
     * Gets the num charts.
     * 
     * @return the num charts
     */
    public int getNumCharts() {
        return m_chartsId != null ? m_chartsId.size() : 0;
    }

    /**
     * Gets the num images.
     * 
     * @return the num images
     */
    public int getNumImages() {
        return m_imageId != null ? m_imageId.size() : 0;
    }

    /*
     * (non-Javadoc)
     * @see
     * com.lanrobex.sdk.view.excel.xlsx.reader.XlsxBaseHandler#openZipEntry()
     */
    @Override
    public boolean openZipEntry() {
        if (m_zip != null && m_entry != null) {
            return (m_zip.openStream(m_entry));
        }
        return false;
    }
}
