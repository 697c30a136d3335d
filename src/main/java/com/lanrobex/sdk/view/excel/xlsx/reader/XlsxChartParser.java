/*
 * Reads one chart part from a zip entry as SAX-style start and end events and builds an
 * HSSFChart2, which is added to the given sheet. A single int, tag, records where the parser is in
 * the chart tree. HandleElementStart and HandleElementEnd switch on tag and pass each event to a
 * handler for that state; each handler reacts only to a few child names, moving tag down when a
 * child opens and back up when the matching element closes. Several *PrevState fields remember the
 * one state to go back to from sub-trees that several parents share, such as spPr colours, data
 * points and text paragraphs. Colours are built in schemeColor and sent on by setColor, text is
 * gathered through the inherited m_addValue and m_value, and the finished chart reaches the sheet
 * when c:chart closes.
 */
package com.lanrobex.sdk.view.excel.xlsx.reader;

import com.lanrobex.sdk.view.excel.chart.HSSFChart2;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFSheet;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFWorkbook;
import com.lanrobex.sdk.view.poi.hssf.util.CellRangeAddress;
import com.lanrobex.sdk.view.poi.ss.util.CellRangeAddressBase;

import org.xml.sax.Attributes;

/**
 * The fields m_zip, m_addValue and m_value and the method resetValue are not declared here, so
 * they come from XlsxBaseHandler. The two overridden Handle methods are the only way events get
 * in, and every handler below returns true.
 */
public class XlsxChartParser extends XlsxBaseHandler
{
  /**
   * Parser states held in tag. The code only compares them for equality, so the values need only
   * be distinct and nonzero. Zero is the state before the first element and after chartSpace
   * closes.
   */
  public static final int TAG_CHART_SPACE = 1;
  public static final int TAG_CHART = 2;
  public static final int TAG_CHART_TITLE = 3;
  public static final int TAG_PLOT_AREA = 4;
  /**
   * Entered for every chart-type element except bubbleChart and scatterChart. Its series carry a
   * val list and a cat list.
   */
  public static final int TAG_ONE_SER_VAL_CH = 5;
  /**
   * Entered for bubbleChart and scatterChart, whose series carry yVal and xVal. The parser reads
   * these through the same TAG_VAL and TAG_CAT states as val and cat.
   */
  public static final int TAG_D_SER_VAL_CH = 6;
  public static final int TAG_ONE_SER_VAL = 7;
  public static final int TAG_D_SER_VAL = 8;
  public static final int TAG_VAL = 9;
  public static final int TAG_NUM_REF = 11;
  public static final int TAG_NUM_CACHE = 12;
  public static final int TAG_PT = 13;
  public static final int TAG_CAT = 16;
  public static final int TAG_NUM_REF_CAT = 17;
  public static final int TAG_NUM_CACHE_CAT = 19;
  public static final int TAG_CAT_AX = 23;
  public static final int TAG_TITLE_TX = 25;
  public static final int TAG_TITLE_RICH = 26;
  public static final int TAG_TITLE_T = 27;
  public static final int TAG_STR_REF_CAT = 28;
  public static final int TAG_COLORS = 30;
  public static final int TAG_LN_COLOR = 31;
  /**
   * TAG_FILL_COLOR marks a solidFill inside an ln outline, and TAG_SCAHEME_CLR marks a solidFill
   * directly under spPr. setColor reads the first as a line colour and the second as an area or
   * background colour.
   */
  public static final int TAG_FILL_COLOR = 32;
  public static final int TAG_SCAHEME_CLR = 33;
  public static final int TAG_STR_CACHE_CAT = 34;
  public static final int TAG_TEXT_SER = 35;
  public static final int TAG_STR_REF_SER = 36;
  public static final int TAG_STR_CACHE_SER = 37;
  public static final int TAG_PT_SER = 38;
  /**
   * Used for the c:floor element. Its fill becomes the grid background and its outline becomes the
   * grid line colour.
   */
  public static final int TAG_BACK_WALL = 39;
  /**
   * States inside a schemeClr or srgbClr element, where lumMod and lumOff children adjust
   * schemeColor before the colour is used when that element closes.
   */
  public static final int TAG_SCHEME_COLOR = 40;
  public static final int TAG_RGB_COLOR = 41;
  /**
   * Text paragraph states used for the legend. TAG_PR is also entered from a pPr inside a rich
   * title, and the solidFill found under it sets textColor or titleColor.
   */
  public static final int TAG_P = 42;
  public static final int TAG_PR = 43;
  public static final int TAG_P_FILL = 44;
  public static final int TAG_LEGEND = 45;
  public static final int TAG_VAL_AX = 46;
  public static final int TAG_AX_TITLE = 47;
  /**
   * Numbers written inline instead of through a cell reference. Its pt children reuse TAG_PT, with
   * numCachePrevState pointing back here.
   */
  public static final int TAG_NUM_LIT = 48;
  
  /**
   * Supplies the RGB value for a schemeClr name and is handed to the style preset.
   */
  public XlsxThemeParser theme;
  
  /**
   * Current parser state. It starts at 0, so the first start event goes through the default branch
   * of HandleElementStart.
   */
  public int tag;
  /**
   * Each *PrevState field saves one state to return to when a shared sub-tree closes:
   * colorPrevState for spPr, numCachePrevState for pt, pprPrevState for pPr, pprevState for a:p
   * and axPrevState for an axis title. Only one level is kept, so a second entry into the same
   * kind of sub-tree before the first closes would overwrite the saved state.
   */
  public int colorPrevState;
  public int numCachePrevState;
  public int pprPrevState;
  public int pprevState;
  public int axPrevState;
  /**
   * Used to resolve the range formulas of values and categories, and to set up a drawing entry for
   * a chart placed on an ordinary sheet.
   */
  public HSSFWorkbook workbook;
  public HSSFSheet sheet;
  /**
   * Path of the chart part inside the package. openZipEntry opens it.
   */
  public String zipEntryName;
  /**
   * Chart being built. The constructor makes a placeholder, and a fresh instance replaces it each
   * time c:chart opens.
   */
  public HSSFChart2 chart;
  /**
   * Working ARGB colour. srgbClr or schemeClr sets it and lumMod and lumOff adjust it. It is then
   * passed to setColor or copied into textColor, titleColor or titleFillColor by the handler that
   * owns the current sub-tree.
   */
  public int schemeColor;
  /**
   * textColor, titleColor and titleFillColor may be replaced by the style preset and by explicit
   * text or title fills. They are written to the chart only when c:chart closes.
   */
  public int textColor;
  public int titleColor;
  public int titleFillColor;
  
  /**
   * State to restore when a srgbClr or schemeClr element closes. setColor sees that restored value
   * in tag.
   */
  public int schemeColorPrevState;
  /**
   * Preset colours selected by c:style. It is assigned only in the constructor, so it stays null
   * exactly when the constructor returned early.
   */
  public ChartStyle chartStyle;
  /**
   * The idx of the pt being read. The number in its v child is stored at this position in the
   * current series.
   */
  public int pointIndex;
  
  /**
   * Set while inside a yVal, xVal, spPr or tx of a bubble or scatter series. It lets the shared
   * TAG_VAL, TAG_CAT and TAG_TEXT_SER states return to TAG_D_SER_VAL instead of TAG_ONE_SER_VAL.
   * Each of those sub-trees clears it when it closes.
   */
  public boolean bDVal = false;
  
  /**
   * If sheet, workbook or theme is null the constructor returns at once. That leaves chart and
   * chartStyle null, all colours 0 and zipEntryName null, so openZipEntry then returns false.
   */
  public XlsxChartParser(HSSFWorkbook wb, HSSFSheet sheet, String zipEntryName, XlsxThemeParser theme)
  {
    if (sheet==null || wb==null || theme==null)
      return;
    workbook = wb;
    this.theme = theme;
    tag = 0;
    this.sheet = sheet;
    this.zipEntryName = zipEntryName;
    // Placeholder so that chart is not null before c:chart opens. handleElementStartChartSpace
    // replaces it with the one that is kept.
    chart = new HSSFChart2();
    bDVal = false;
    // Colours are ARGB ints with full alpha: 0xff000000 is opaque black and 0xffffffff is opaque
    // white, the default title fill.
    schemeColor = 0xff000000;
    textColor = 0xff000000;
    titleColor = 0xff000000;
    titleFillColor = 0xffffffff;
    chartStyle = new ChartStyle();
    pointIndex = 0;
  }
  
  @Override
  public boolean openZipEntry()
  {
    // Returns false without touching the package if either the package or the entry name is unset.
    // Otherwise it returns whatever openStream reports for that entry.
    if (m_zip == null || zipEntryName == null)
      return false;
    return m_zip.openStream(zipEntryName);
  }
  
  /**
   * Exact, case-sensitive match of the element's namespace URI. A null uri would throw
   * NullPointerException, because compareTo is called on it.
   */
  private boolean checkNameSpace(String uri, String name)
  {
    return uri.compareTo(name)==0;
  }
  
  /**
   * Nothing inside a:t needs handling. Its text is collected while m_addValue is on, as set by
   * handleElementStartTitleRich.
   */
  private boolean handleElementStartTitleT(String uri, String name, Attributes attr)
  {
    return true;
  }  
  
  /**
   * Closing a:t stops collection and returns to TAG_TITLE_RICH, so further a:t runs and a pPr in
   * the same title are still recognised.
   */
  private boolean handleElementEndTitleT(String uri, String name)
  {
    if (name.compareTo("t") == 0
        && checkNameSpace(uri, "http://schemas.openxmlformats.org/drawingml/2006/main"))
    {
      tag = TAG_TITLE_RICH;
      m_addValue = false;
    }
    return true;
  }
  
  /**
   * Points inside a category numCache are not read. Categories come only from the range in f,
   * which was handled before this state.
   */
  private boolean handleElementStartNumCacheCat(String uri, String name, Attributes attr)
  {
    return true;
  }  

  /**
   * Cached category strings are skipped in the same way. This state exists only to wait for
   * strCache to close.
   */
  private boolean handleElementStartStrCacheCat(String uri, String name, Attributes attr)
  {
    return true;
  }  
  
  /**
   * Returning to TAG_STR_REF_CAT lets the closing strRef be matched and bring the parser back to
   * TAG_CAT.
   */
  private boolean handleElementEndStrCacheCat(String uri, String name)
  {
    if (name.compareTo("strCache") == 0
        && checkNameSpace(uri, "http://schemas.openxmlformats.org/drawingml/2006/chart"))
    {
      tag = TAG_STR_REF_CAT;
    }
    return true;
  }
  
  /**
   * Sends a finished colour to the chart. colorPrevState says whose spPr is open, and tag (just
   * restored from schemeColorPrevState) says whether the colour came from ln/solidFill or a direct
   * solidFill. Combinations with no case here do nothing: a title spPr, a bubble or scatter
   * series, or a text paragraph fill whose tag is TAG_P_FILL. Other handlers read those colours
   * from schemeColor instead.
   */
  public void setColor(int color)
  {
    switch (colorPrevState)
    {
      // Series: the outline colour goes to the series line colour and the direct fill goes to the
      // series area colour.
      case TAG_ONE_SER_VAL:
      {
        switch (tag)
        {
          case TAG_FILL_COLOR:
            this.chart.setSeriesLineColor(color);
            break;
          case TAG_SCAHEME_CLR:
            this.chart.setSeriesAreaColor(color);
            break;
        }
      } break;
      case TAG_D_SER_VAL:
      {
        
      } break;
      // Chart space: only a direct fill is used, and it becomes the chart background.
      case TAG_CHART_SPACE:
      {
        switch (tag)
        {
          case TAG_SCAHEME_CLR:
            this.chart.setChartBackColor(color);
            break;
        }
      } break;
      // Floor: the direct fill becomes the grid background and the outline becomes the colour of
      // the grid lines.
      case TAG_BACK_WALL:
      {
        switch (tag)
        {
          case TAG_SCAHEME_CLR:
            this.chart.setGridBackColor(color);
            break;
           case TAG_FILL_COLOR:
            this.chart.setLinesColor(color);
             break;           
         }
      } break;
    }
  }
  
  /**
   * Closing chartSpace sets tag back to 0, so any later start event would begin again at
   * TAG_CHART_SPACE through the default branch.
   */
  private boolean handleElementEndChartSpace(String uri, String name)
  {
    if (name.compareTo("chartSpace") == 0)
    {
      tag = 0;
    }
    return true;
  }
  
  /**
   * Handles three children of chartSpace, each checked for the chart namespace. chart starts a new
   * chart object, style loads a colour preset, and spPr opens the background colour sub-tree.
   */
  private boolean handleElementStartChartSpace(String uri, String name, Attributes attr)
  {
    if (name.compareTo("chart") == 0
        && checkNameSpace(uri, "http://schemas.openxmlformats.org/drawingml/2006/chart"))
    {
      tag = TAG_CHART;
      // The chart schema puts c:style before c:chart. That means initStyle has already filled
      // chartStyle when these preset colours are copied, and an spPr that follows can still change
      // the background through setColor.
      this.chart = new HSSFChart2();
      this.chart.setXls(false);
      if (this.chartStyle != null)
      {
        chart.setChartBackColor(this.chartStyle.chartColor);
        chart.setGridBackColor(this.chartStyle.gridColor);
        chart.setLinesColor(this.chartStyle.lineColor);
      }      
    }
    else if (name.compareTo("style") == 0
        && checkNameSpace(uri, "http://schemas.openxmlformats.org/drawingml/2006/chart"))
    {
      this.initStyle(attr);
    }else if (name.compareTo("spPr") == 0
        && checkNameSpace(uri, "http://schemas.openxmlformats.org/drawingml/2006/chart"))
    {
      // TAG_CHART_SPACE is saved so that setColor sends the fill to the chart background and
      // handleElementEndColors returns here.
      colorPrevState = tag;
      tag = TAG_COLORS;
    }
    return true;
  }  
  
  /**
   * Closing c:chart puts the chart together: the collected text and title colours are applied and
   * the chart is handed to the sheet. Changing colours after this point does not go through these
   * setters.
   */
  private boolean handleElementEndChart(String uri, String name)
  {
    if (name.compareTo("chart") == 0
        && checkNameSpace(uri, "http://schemas.openxmlformats.org/drawingml/2006/chart"))
    {
      tag = TAG_CHART_SPACE;
      if (sheet != null && chart!=null)
      {
        /*set object color for chart*/
        chart.setTextColor(this.textColor);
        chart.setTitleColor(this.titleColor);
        chart.setTitleFillColor(this.titleFillColor);
        /*add chart into sheet*/
        sheet.addChart(chart);
        // getChartsCount is read after addChart, and pos-1 turns that count into a zero-based
        // index: a count of 3 gives index 2, the last chart.
        if (sheet.isChartSheet() == false)
        {
          int pos = sheet.getChartsCount();
          this.workbook.initEsherForNewChart(pos-1, chart);
        }
      }
    }    
    return true;
  }  
  
  /**
   * Children of c:chart that open a sub-state. plotArea and floor are matched by name only,
   * without the namespace check. Other children such as view3D are ignored.
   */
  private boolean handleElementStartChart(String uri, String name, Attributes attr)
  {
    if (name.compareTo("title") == 0
        && checkNameSpace(uri, "http://schemas.openxmlformats.org/drawingml/2006/chart"))
    {
      tag = TAG_CHART_TITLE;
    }
    else if (name.compareTo("plotArea") == 0)
    {
      tag = TAG_PLOT_AREA;
    }
    else if (name.compareTo("floor") == 0)
    {
      tag = TAG_BACK_WALL;
    }
    else if (name.compareTo("legend") == 0
        && checkNameSpace(uri, "http://schemas.openxmlformats.org/drawingml/2006/chart"))
    {
      tag = TAG_LEGEND;
    }        
    return true;
  }  
  
  private boolean handleElementStartChartTitle(String uri, String name, Attributes attr)
  {
    // c:tx moves to TAG_TITLE_TX, and c:rich inside it to TAG_TITLE_RICH. Closing a:rich steps back
    // to TAG_TITLE_TX, and closing c:tx returns to TAG_CHART_TITLE, also for a c:strRef title.
    if (name.compareTo("tx") == 0)
    {
      tag = TAG_TITLE_TX;
    }
    else if (name.compareTo("spPr") == 0
        && checkNameSpace(uri, "http://schemas.openxmlformats.org/drawingml/2006/chart"))
    {
      colorPrevState = tag;
      // schemeColor is seeded with the current titleFillColor. An spPr that holds no colour then
      // leaves titleFillColor unchanged when handleElementEndColors copies schemeColor back.
      this.schemeColor = this.titleFillColor;
      tag = TAG_COLORS;
    }
    return true;
  }
  
  private boolean handleElementEndChartTitle(String uri, String name)
  {
    if (name.compareTo("title") == 0
        && checkNameSpace(uri, "http://schemas.openxmlformats.org/drawingml/2006/chart"))
    {
      tag = TAG_CHART;
      // The text gathered from a:t runs, or from a cell-linked v, becomes the chart title.
      // Clearing it afterwards keeps it out of later text such as series names.
      setTitle(this.m_value);
      resetValue();
    }
    return true;
  }

  /**
   * Recognises the same sixteen chart-type element names that handleElementStartPlotArea handles,
   * without a namespace check. Both series group states use it to find their closing tag. A null
   * name gives false.
   */
  public boolean isChartElement(String name)
  {
    if (name==null)
      return false;
    if ("area3DChart".equals(name))
    {
      return true;
    }
    else if ("areaChart".equals(name))
    {
      return true;
    }
    else if ("bar3DChart".equals(name))
    {
      return true;
    }
    else if ("barChart".equals(name))
    {
      return true;
    }    
    else if ("bubbleChart".equals(name))
    {
      return true;
    }  
    else if ("doughnutChart".equals(name))
    {
      return true;
    } 
    else if ("line3DChart".equals(name))
    {
      return true;
    }
    else if ("lineChart".equals(name))
    {
      return true;
    }    
    else if ("ofPieChart".equals(name))
    {
      return true;
    }    
    else if ("pie3DChart".equals(name))
    {
      return true;
    }  
    else if ("pieChart".equals(name))
    {
      return true;
    }    
    else if ("radarChart".equals(name))
    {
      return true;
    }              
    else if ("scatterChart".equals(name))
    {
      return true;
    }  
    else if ("stockChart".equals(name))
    {
      return true;
    }    
    else if ("surface3DChart".equals(name))
    {
      return true;
    }  
    else if ("surfaceChart".equals(name))
    {
      return true;
    }        
    return false;
  }
  /**
   * Each chart-type element sets the series state (TAG_D_SER_VAL_CH only for bubbleChart and
   * scatterChart), a numeric type and the 3-D flag. Later grouping and barDir children can still
   * change the stacking flags and, through initBarDirAtt, the type. Code 3 is given to pieChart,
   * pie3DChart, ofPieChart, surfaceChart and surface3DChart, and initSeriaByStyle colours those by
   * point.
   */
  private boolean handleElementStartPlotArea(String uri, String name, Attributes attr)
  {
    if ("area3DChart".equals(name))
    {
      this.tag = TAG_ONE_SER_VAL_CH;
      this.chart.setType((short) 5);
      this.chart.set3D(true);
    }
    else if ("areaChart".equals(name))
    {
      this.tag = TAG_ONE_SER_VAL_CH;
      this.chart.setType((short) 5);
      this.chart.set3D(false);
    }
    else if ("bar3DChart".equals(name))
    {
      // barChart and bar3DChart start as type 4. A barDir of col later in the same element changes
      // that to 6.
      this.tag = TAG_ONE_SER_VAL_CH;
      this.chart.setType((short) 4);
      this.chart.set3D(true);
    }
    else if ("barChart".equals(name))
    {
      this.tag = TAG_ONE_SER_VAL_CH;
      this.chart.setType((short) 4);
      this.chart.set3D(false);
    }    
    else if ("bubbleChart".equals(name))
    {
      this.tag = TAG_D_SER_VAL_CH;
      this.chart.setType((short) 6);
      this.chart.set3D(true);
    }  
    else if ("doughnutChart".equals(name))
    {
      // doughnutChart has no grouping child, so the stacking flags set here are not changed
      // afterwards. The same holds for stockChart below.
      this.tag = TAG_ONE_SER_VAL_CH;
      this.chart.setType((short) 6);
      this.chart.setStacked(true);
      this.chart.setStacked100(true);
      this.chart.set3D(true);
    }
    else if ("line3DChart".equals(name))
    {
      this.tag = TAG_ONE_SER_VAL_CH;
      this.chart.setType((short) 0);
      this.chart.set3D(true);
    }
    else if ("lineChart".equals(name))
    {
      this.tag = TAG_ONE_SER_VAL_CH;
      this.chart.setType((short) 0);
      this.chart.set3D(false);
    }    
    else if ("ofPieChart".equals(name))
    {
      this.tag = TAG_ONE_SER_VAL_CH;
      this.chart.setType((short) 3);
      this.chart.set3D(false);
    }    
    else if ("pie3DChart".equals(name))
    {
      this.tag = TAG_ONE_SER_VAL_CH;
      this.chart.setType((short) 3);
      this.chart.set3D(true);
    }  
    else if ("pieChart".equals(name))
    {
      this.tag = TAG_ONE_SER_VAL_CH;
      this.chart.setType((short) 3);
      this.chart.set3D(false);
    }    
    else if ("radarChart".equals(name))
    {
      this.tag = TAG_ONE_SER_VAL_CH;
      this.chart.setType((short) 6);
      this.chart.set3D(true);
    }              
    else if ("scatterChart".equals(name))
    {
      this.tag = TAG_D_SER_VAL_CH;
      this.chart.setType((short) 0);
      this.chart.set3D(false);
    }  
    else if ("stockChart".equals(name))
    {
      this.tag = TAG_ONE_SER_VAL_CH;
      this.chart.setType((short) 6);
      this.chart.setStacked(true);
      this.chart.set3D(false);
    }    
    else if ("surface3DChart".equals(name))
    {
      this.tag = TAG_ONE_SER_VAL_CH;
      this.chart.setType((short) 3);
      this.chart.set3D(false);
    }  
    else if ("surfaceChart".equals(name))
    {
      this.tag = TAG_ONE_SER_VAL_CH;
      this.chart.setType((short) 3);
      this.chart.set3D(false);
    }               
    else if ("catAx".equals(name))
    {
      this.tag = TAG_CAT_AX;
    }
    else if ("valAx".equals(name))
    {
      this.tag = TAG_VAL_AX;
    }    
    return true;
  }  
  
  private boolean handleElementEndPlotArea(String uri, String name)
  {
    if (name.compareTo("plotArea") == 0)
    {
      tag = TAG_CHART;
    }
    return true;
  }  
  
  /**
   * Closing an axis returns to the plot area, ready for the next axis or chart-type element.
   */
  private boolean handleElementEndCatAx(String uri, String name)
  {
    if (name.compareTo("catAx") == 0)
    {
      tag = TAG_PLOT_AREA;
    }
    return true;
  } 

  private boolean handleElementEndValAx(String uri, String name)
  {
    if (name.compareTo("valAx") == 0)
    {
      tag = TAG_PLOT_AREA;
    }
    return true;
  }  
  
  private boolean handleElementEndAxTitle(String uri, String name)
  {
    if (name.compareTo("title") == 0
        && checkNameSpace(uri, "http://schemas.openxmlformats.org/drawingml/2006/chart"))
    {
      // axPrevState is TAG_CAT_AX or TAG_VAL_AX, set when the title opened. The collected text
      // goes to the X title for a category axis and to the Y title for a value axis.
      tag = this.axPrevState;
      switch (tag)
      {
        case TAG_CAT_AX:
        {
          if (this.chart!=null)
            this.chart.setTitleX(this.m_value);
        } break;
        case TAG_VAL_AX:
        {
          if (this.chart!=null)
            this.chart.setTitleY(this.m_value);
        } break;
      }
      resetValue();
    }
    else if (name.compareTo("t") == 0
        && checkNameSpace(uri, "http://schemas.openxmlformats.org/drawingml/2006/main"))
    {
      // Closing a:t stops collection but stays in TAG_AX_TITLE until c:title closes. Paragraph
      // properties inside an axis title are not read, so they leave textColor alone.
      m_addValue = false;      
    }  
    return true;
  }   

  /**
   * A ser adds a series and gives it its style colours. Other children handled at this level are
   * marker, grouping and barDir.
   */
  private boolean handleElementStartOneSerValCh(String uri, String name, Attributes attr)
  {    
    if (name.compareTo("ser") == 0
        && checkNameSpace(uri, "http://schemas.openxmlformats.org/drawingml/2006/chart"))
    {
      tag = TAG_ONE_SER_VAL;
      this.chart.addSeria();
      // This runs after addSeria, so getSeriaIndex refers to the new series. It also runs after
      // the chart-type element set the type, which initSeriaByStyle checks.
      this.initSeriaByStyle();
    }
    else if (name.compareTo("marker") == 0
        && checkNameSpace(uri, "http://schemas.openxmlformats.org/drawingml/2006/chart"))
    {
      // Only a marker that is a direct child of the chart-type element reaches this line. A marker
      // inside ser is seen in TAG_ONE_SER_VAL and ignored.
      this.chart.setSeriesMarked(true);
    }
    else if (name.compareTo("grouping") == 0)
    {
      this.initGroupingAtt(attr);
    }
    else if (name.compareTo("barDir") == 0)
    {
      this.initBarDirAtt(attr);
    }    
    return true;
  }
  
  /**
   * Many element names share this state, so the closing tag is recognised through isChartElement
   * rather than by one fixed name.
   */
  private boolean handleElementEndOneSerValCh(String uri, String name)
  {
    if (this.isChartElement(name))
    {
      this.tag = TAG_PLOT_AREA;
    }
    return true;
  }
  
  private boolean handleElementStartDSerValCh(String uri, String name, Attributes attr)
  {
    
    if (name.compareTo("ser") == 0
        && checkNameSpace(uri, "http://schemas.openxmlformats.org/drawingml/2006/chart"))
    {
      tag = TAG_D_SER_VAL;
      // Bubble and scatter series are added without initSeriaByStyle, so they get no preset
      // colours here.
      this.chart.addSeria();
    }    
    return true;
  }  
  
  private boolean handleElementEndDSerValCh(String uri, String name)
  {
    if (this.isChartElement(name))
    {
      this.tag = TAG_PLOT_AREA;
    }
    return true;
  }
  
  private boolean handleElementStartOneSerVal(String uri, String name, Attributes attr)
  {    
    if (name.compareTo("val") == 0
        && checkNameSpace(uri, "http://schemas.openxmlformats.org/drawingml/2006/chart"))
    {
      this.tag = TAG_VAL;
      // Clearing bDVal makes the shared TAG_VAL state end on val and return to TAG_ONE_SER_VAL.
      // The cat branch below does the same for TAG_CAT.
      this.bDVal = false;
    }
    else if (name.compareTo("cat") == 0
        && checkNameSpace(uri, "http://schemas.openxmlformats.org/drawingml/2006/chart"))
    {
      bDVal = false;
      this.tag = TAG_CAT;
    }
    else if (name.compareTo("spPr") == 0
        && checkNameSpace(uri, "http://schemas.openxmlformats.org/drawingml/2006/chart"))
    {
      // TAG_ONE_SER_VAL is saved, so setColor sends the outline and fill to the series.
      colorPrevState = this.tag;
      tag = TAG_COLORS;
    }
    else if (name.compareTo("tx") == 0
        && checkNameSpace(uri, "http://schemas.openxmlformats.org/drawingml/2006/chart"))
    {
      tag = TAG_TEXT_SER;
    }
    return true;
  }  
  
  private boolean handleElementEndOneSerVal(String uri, String name)
  {
    if (name.compareTo("ser") == 0
        && checkNameSpace(uri, "http://schemas.openxmlformats.org/drawingml/2006/chart"))
    {
      tag = TAG_ONE_SER_VAL_CH;
    }
    return true;
  }  
  
  /**
   * yVal is read like val and xVal like cat. bDVal tells the shared states to wait for yVal or
   * xVal to close and then return to TAG_D_SER_VAL.
   */
  private boolean handleElementStartDSerVal(String uri, String name, Attributes attr)
  {
    if (name.compareTo("yVal") == 0
        && checkNameSpace(uri, "http://schemas.openxmlformats.org/drawingml/2006/chart"))
    {
      this.tag = TAG_VAL;
      this.bDVal = true;
    }
    else if (name.compareTo("xVal") == 0
        && checkNameSpace(uri, "http://schemas.openxmlformats.org/drawingml/2006/chart"))
    {
      this.tag = TAG_CAT;
      this.bDVal = true;
    }
    else if (name.compareTo("spPr") == 0
        && checkNameSpace(uri, "http://schemas.openxmlformats.org/drawingml/2006/chart"))
    {
      // colorPrevState becomes TAG_D_SER_VAL. setColor has no action for it, so a bubble or
      // scatter series keeps its colours unchanged.
      colorPrevState = this.tag;
      tag = TAG_COLORS;
      this.bDVal = true;
    }
    else if (name.compareTo("tx") == 0
        && checkNameSpace(uri, "http://schemas.openxmlformats.org/drawingml/2006/chart"))
    {
      this.tag = TAG_TEXT_SER;
      this.bDVal = true;
    }    
    return true;
  }  
  
  private boolean handleElementEndDSerVal(String uri, String name)
  {
    if (name.compareTo("ser") == 0
        && checkNameSpace(uri, "http://schemas.openxmlformats.org/drawingml/2006/chart"))
    {
      tag = TAG_D_SER_VAL_CH;
    }
    return true;
  }    
  
  private boolean handleElementStartVal(String uri, String name, Attributes attr)
  {
    if (name.compareTo("numRef") == 0
        && checkNameSpace(uri, "http://schemas.openxmlformats.org/drawingml/2006/chart"))
    {
      this.tag = TAG_NUM_REF;
    }
    else if (name.compareTo("numLit") == 0
        && checkNameSpace(uri, "http://schemas.openxmlformats.org/drawingml/2006/chart"))
    {
      this.tag = TAG_NUM_LIT;
    }    
    return true;
  }  
  
  /**
   * The tag that ends TAG_VAL depends on bDVal: yVal for bubble and scatter series, val otherwise.
   * Any other closing tag seen here is ignored.
   */
  private boolean handleElementEndVal(String uri, String name)
  {
    if (this.bDVal == true)
    {
      if (name.compareTo("yVal") == 0
        && checkNameSpace(uri, "http://schemas.openxmlformats.org/drawingml/2006/chart"))
      {
        tag = TAG_D_SER_VAL;
        this.bDVal = false;
      }
    }
    else
    {
      if (name.compareTo("val") == 0
        && checkNameSpace(uri, "http://schemas.openxmlformats.org/drawingml/2006/chart"))
      {
        tag = TAG_ONE_SER_VAL;
      }
    }
    return true;
  }   
  
  /**
   * Literal points are read like cached points. numCachePrevState records TAG_NUM_LIT so that
   * closing pt returns here.
   */
  private boolean handleElementStartNumLit(String uri, String name, Attributes attr)
  {
    if (name.compareTo("pt") == 0
        && checkNameSpace(uri, "http://schemas.openxmlformats.org/drawingml/2006/chart"))
    {
      this.numCachePrevState = tag;
      tag = TAG_PT;
      initPointIndex(attr);
    }
    return true;
  }  
  
  private boolean handleElementEndNumLit(String uri, String name)
  {
    if (name.compareTo("numLit") == 0
        && checkNameSpace(uri, "http://schemas.openxmlformats.org/drawingml/2006/chart"))
    {
      tag = TAG_VAL;
    }
    return true;
  }     
  
  /**
   * f holds the range formula for the values and numCache holds a copy of the numbers. Both are
   * read: the formula becomes the value range and each cached point is stored.
   */
  private boolean handleElementStartNumRef(String uri, String name, Attributes attr)
  {
    if (name.compareTo("numCache") == 0
        && checkNameSpace(uri, "http://schemas.openxmlformats.org/drawingml/2006/chart"))
    {
      this.tag = TAG_NUM_CACHE;
    }
    else if (name.compareTo("f") == 0
        && checkNameSpace(uri, "http://schemas.openxmlformats.org/drawingml/2006/chart"))
    {
      m_addValue = true;
    }
    return true;
  }  
  
  private boolean handleElementEndNumRef(String uri, String name)
  {
    if (name.compareTo("numRef") == 0
        && checkNameSpace(uri, "http://schemas.openxmlformats.org/drawingml/2006/chart"))
    {
      tag = TAG_VAL;
    }
    else if (name.compareTo("f") == 0
        && checkNameSpace(uri, "http://schemas.openxmlformats.org/drawingml/2006/chart"))
    {
      m_addValue = false;
      // The formula text is turned into a range only once f closes, so it is complete. resetValue
      // then clears it so the cached point values start from an empty buffer.
      this.initValueRange(m_value);
      this.resetValue();
    }
    return true;
  }   
  
  /**
   * Each pt saves TAG_NUM_CACHE before switching, and its idx becomes pointIndex for the v that
   * follows.
   */
  private boolean handleElementStartNumCache(String uri, String name, Attributes attr)
  {
    if (name.compareTo("pt") == 0
        && checkNameSpace(uri, "http://schemas.openxmlformats.org/drawingml/2006/chart"))
    {
      this.numCachePrevState = this.tag;
      tag = TAG_PT;
      this.initPointIndex(attr);
    }
    return true;
  }  
   
  private boolean handleElementEndNumCache(String uri, String name)
  {
    if (name.compareTo("numCache") == 0
        && checkNameSpace(uri, "http://schemas.openxmlformats.org/drawingml/2006/chart"))
    {
      tag = TAG_NUM_REF;
    }
    return true;
  }    
  
  private boolean handleElementStartPt(String uri, String name, Attributes attr)
  {
    if (name.compareTo("v") == 0
        && checkNameSpace(uri, "http://schemas.openxmlformats.org/drawingml/2006/chart"))
    {
      m_addValue = true;
    }
    return true;
  }  
  
  /**
   * v is converted and stored as it closes, at the idx of the enclosing pt. Closing pt restores
   * TAG_NUM_CACHE or TAG_NUM_LIT from numCachePrevState.
   */
  private boolean handleElementEndPt(String uri, String name)
  {
    if (name.compareTo("pt") == 0
        && checkNameSpace(uri, "http://schemas.openxmlformats.org/drawingml/2006/chart"))
    {
      this.tag = this.numCachePrevState;
    }
    else if (name.compareTo("v") == 0
        && checkNameSpace(uri, "http://schemas.openxmlformats.org/drawingml/2006/chart"))
    {
      m_addValue = false;
      this.initValuePoint(m_value);
      this.resetValue();
    }
    return true;
  }  
  
  /**
   * Categories can be a number reference or a string reference. Only these two forms are followed,
   * and other children leave the state at TAG_CAT.
   */
  private boolean handleElementStartCat(String uri, String name, Attributes attr)
  {
    if (name.compareTo("numRef") == 0
        && checkNameSpace(uri, "http://schemas.openxmlformats.org/drawingml/2006/chart"))
    {
      this.tag = TAG_NUM_REF_CAT;
    }
    else if (name.compareTo("strRef") == 0
        && checkNameSpace(uri, "http://schemas.openxmlformats.org/drawingml/2006/chart"))
    {
      this.tag = TAG_STR_REF_CAT;
    }
    return true;
  }  
  
  /**
   * As with values, bDVal selects the closing tag: xVal returns to TAG_D_SER_VAL and cat to
   * TAG_ONE_SER_VAL.
   */
  private boolean handleElementEndCat(String uri, String name)
  {
    if (this.bDVal == true)
    {
      if (name.compareTo("xVal") == 0
        && checkNameSpace(uri, "http://schemas.openxmlformats.org/drawingml/2006/chart"))
      {
        tag = TAG_D_SER_VAL;
        this.bDVal = false;
      }
    }
    else
    {
      if (name.compareTo("cat") == 0
          && checkNameSpace(uri, "http://schemas.openxmlformats.org/drawingml/2006/chart"))
      {
        tag = TAG_ONE_SER_VAL;
      }
    }
    return true;
  }
  
  /**
   * Only the formula in f is used for number categories. Entering numCache just skips the cached
   * numbers until it closes.
   */
  private boolean handleElementStartNumRefCat(String uri, String name, Attributes attr)
  {
    if (name.compareTo("f") == 0
        && checkNameSpace(uri, "http://schemas.openxmlformats.org/drawingml/2006/chart"))
    {
      m_addValue = true;
    }
    else if (name.compareTo("numCache") == 0
        && checkNameSpace(uri, "http://schemas.openxmlformats.org/drawingml/2006/chart"))
    {
      this.tag = TAG_NUM_CACHE_CAT;
    }
    return true;
  }  
  
  private boolean handleElementEndNumRefCat(String uri, String name)
  {
    if (name.compareTo("numRef") == 0
        && checkNameSpace(uri, "http://schemas.openxmlformats.org/drawingml/2006/chart"))
    {
      tag = TAG_CAT;
    }
    else if (name.compareTo("f") == 0
        && checkNameSpace(uri, "http://schemas.openxmlformats.org/drawingml/2006/chart"))
    {
      m_addValue = false;
      // The category range is set from the formula text. resetValue clears that text so it does
      // not run into later values.
      this.initCatRange(this.m_value);
      this.resetValue();
    }
    return true;
  }
  
  private boolean handleElementEndNumCacheCat(String uri, String name)
  {
    if (name.compareTo("numCache") == 0
        && checkNameSpace(uri, "http://schemas.openxmlformats.org/drawingml/2006/chart"))
    {
      this.tag = TAG_NUM_REF_CAT;
    }
    return true;
  }    
  
  /**
   * Closing f sets the category range from its formula, the same way as the number form. Closing
   * strRef returns to TAG_CAT.
   */
  private boolean handleElementEndStrRefCat(String uri, String name)
  {
    if (name.compareTo("strRef") == 0
        && checkNameSpace(uri, "http://schemas.openxmlformats.org/drawingml/2006/chart"))
    {
      tag = TAG_CAT;
    }
    else if (name.compareTo("f") == 0
        && checkNameSpace(uri, "http://schemas.openxmlformats.org/drawingml/2006/chart"))
    {
      m_addValue = false;
      this.initCatRange(this.m_value);
      this.resetValue();
    }
    return true;
  }  
  
  /**
   * String categories also use only the formula. strCache moves to TAG_STR_CACHE_CAT, which skips
   * its points.
   */
  private boolean handleElementStartStrRefCat(String uri, String name, Attributes attr)
  {
    if (name.compareTo("f") == 0
        && checkNameSpace(uri, "http://schemas.openxmlformats.org/drawingml/2006/chart"))
    {
      m_addValue = true;
    }
    else if (name.compareTo("strCache") == 0
        && checkNameSpace(uri, "http://schemas.openxmlformats.org/drawingml/2006/chart"))
    {
      this.tag = TAG_STR_CACHE_CAT;
    }
    return true;
  }  
   
  /**
   * lumMod and lumOff are applied in document order to the colour set when the colour element
   * opened. Each changes schemeColor in place.
   */
  private boolean handleElementStartSchemeColor(String uri, String name, Attributes attr)
  {
    if (name.compareTo("lumMod") == 0)
    {
      this.applyLumMod(attr);
    }
    else if (name.compareTo("lumOff") == 0)
    {
      this.applyLumOff(attr);
    }    
    return true;
  }
 
  private boolean handleElementStartRGBColor(String uri, String name, Attributes attr)
  {
    if (name.compareTo("lumMod") == 0)
    {
      this.applyLumMod(attr);
    }
    else if (name.compareTo("lumOff") == 0)
    {
      this.applyLumOff(attr);
    }    
    return true;
  } 
 
  /**
   * The state the colour element opened from (TAG_FILL_COLOR, TAG_SCAHEME_CLR or TAG_P_FILL) is
   * restored before setColor runs, because setColor decides by that restored tag. Reversing the
   * two steps would pass TAG_SCHEME_COLOR, which matches no case.
   */
  private boolean handleElementEndSchemeColor(String uri, String name)
  {
    if (name.compareTo("schemeClr") == 0)
    {
      tag = this.schemeColorPrevState;
      setColor(this.schemeColor);
    }
    return true;
  }
  
  private boolean handleElementEndRGBColor(String uri, String name)
  {
    if (name.compareTo("srgbClr")==0)
    {
      this.tag = schemeColorPrevState;
      setColor(this.schemeColor);
    }
    return true;
  }  
  
  /**
   * Only a:p paragraphs in the legend are followed. Their pPr fill becomes the general text
   * colour.
   */
  private boolean handleElementStartLegend(String uri, String name, Attributes attr)
  {
    if (name.compareTo("p") == 0 
        && checkNameSpace(uri, "http://schemas.openxmlformats.org/drawingml/2006/main"))
    {
      // pprevState is TAG_LEGEND here, so handleElementEndP comes back to the legend and
      // handleElementStartP seeds schemeColor from textColor.
      pprevState = this.tag;
      tag = TAG_P;
    }
    return true;
  }  
  
  private boolean handleElementEndLegend(String uri, String name)
  {
    if (name.compareTo("legend") == 0 
        && checkNameSpace(uri, "http://schemas.openxmlformats.org/drawingml/2006/chart"))
    {
      tag = TAG_CHART;
    }
    return true;
  }    
  
  /**
   * schemeColor is seeded with the colour being edited, so a pPr with no solidFill writes back the
   * same value when it closes.
   */
  private boolean handleElementStartP(String uri, String name, Attributes attr)
  {
    if (name.compareTo("pPr") == 0 
        && checkNameSpace(uri, "http://schemas.openxmlformats.org/drawingml/2006/main"))
    {
      this.pprPrevState = this.tag;
      tag = TAG_PR;
      if (pprevState!=TAG_CHART_TITLE)
      {
        this.schemeColor = this.textColor;
      }
      else
      {
        this.schemeColor = this.titleColor;
      }
    }    
    return true;
  }  
  
  /**
   * Closing a:p returns to the state saved when it opened.
   */
  private boolean handleElementEndP(String uri, String name)
  {
    if (name.compareTo("p") == 0 
        && checkNameSpace(uri, "http://schemas.openxmlformats.org/drawingml/2006/main"))
    {
      tag = pprevState;
    }
    return true;
  }    
  
  /**
   * Only the name is compared, so a solidFill at any depth under pPr, such as inside defRPr, is
   * caught here.
   */
  private boolean handleElementStartPR(String uri, String name, Attributes attr)
  {
    if (name.compareTo("solidFill") == 0 
        && checkNameSpace(uri, "http://schemas.openxmlformats.org/drawingml/2006/main"))
    {
      this.tag = TAG_P_FILL;
    }    
    return true;
  }  
  
  /**
   * The state pPr opened from decides which colour receives schemeColor: TAG_TITLE_RICH sets
   * titleColor and anything else sets textColor.
   */
  private boolean handleElementEndPR(String uri, String name)
  {
    if (name.compareTo("pPr") == 0 
        && checkNameSpace(uri, "http://schemas.openxmlformats.org/drawingml/2006/main"))
    {
      tag = pprPrevState;
      if (tag != TAG_TITLE_RICH)
      {
        this.textColor = this.schemeColor;
      }
      else
      {
        this.titleColor = this.schemeColor;
      }
    }    
    return true;
  }   
  
  /**
   * The colour element saves TAG_P_FILL. Its closing call to setColor finds no matching case, so
   * the colour only stays in schemeColor for handleElementEndPR.
   */
  private boolean handleElementStartPFill(String uri, String name, Attributes attr)
  {
    if (name.compareTo("srgbClr") == 0)
    {
      this.schemeColorPrevState = this.tag;
      tag = TAG_RGB_COLOR;
      initColor(attr);
    }
    else if (name.compareTo("schemeClr")==0)
    {
      this.schemeColorPrevState = this.tag;
      tag = TAG_SCHEME_COLOR;
      initThemeColor(attr);
    }    
    return true;
  }  
  
  /**
   * Closing solidFill goes back to TAG_PR, where the closing pPr stores the colour.
   */
  private boolean handleElementEndPFill(String uri, String name)
  {
    if (name.compareTo("solidFill") == 0)
    {
      tag = TAG_PR;
    }    
    return true;
  }     
  
  private boolean handleElementStartPtSer(String uri, String name, Attributes attr)
  {
    if (name.compareTo("v") == 0 
        && checkNameSpace(uri, "http://schemas.openxmlformats.org/drawingml/2006/chart"))
    {
      m_addValue = true;
    }
    return true;
  }  
  
  /**
   * setSeriesName is called with the cached text each time a v closes, once for each pt in the
   * cache.
   */
  private boolean handleElementEndPtSer(String uri, String name)
  {
    if (name.compareTo("pt") == 0 
        && checkNameSpace(uri, "http://schemas.openxmlformats.org/drawingml/2006/chart"))
    {
      tag = TAG_STR_CACHE_SER;
    }
    else if (name.compareTo("v") == 0
        && checkNameSpace(uri, "http://schemas.openxmlformats.org/drawingml/2006/chart"))
    {
      m_addValue = false;
      if (this.m_value!=null && this.chart!=null)
      {
        this.chart.setSeriesName(this.m_value);
      }
      this.resetValue();
    }
    return true;
  }    
  
  /**
   * Only pt children of a series-name strCache are followed. The formula in the strRef is not
   * read.
   */
  private boolean handleElementStartStrCacheSer(String uri, String name, Attributes attr)
  {
    if (name.compareTo("pt") == 0 
        && checkNameSpace(uri, "http://schemas.openxmlformats.org/drawingml/2006/chart"))
    {
      tag = TAG_PT_SER;
    }
    return true;
  }  
  
  private boolean handleElementEndStrCacheSer(String uri, String name)
  {
    if (name.compareTo("strCache") == 0 
        && checkNameSpace(uri, "http://schemas.openxmlformats.org/drawingml/2006/chart"))
    {
      tag = TAG_STR_REF_SER;
    }  
    return true;
  }    
  
  /**
   * strCache leads to the cached name text. The closing handlers then step back through strRef to
   * TAG_TEXT_SER.
   */
  private boolean handleElementStartStrRefSer(String uri, String name, Attributes attr)
  {
    if (name.compareTo("strCache") == 0 
        && checkNameSpace(uri, "http://schemas.openxmlformats.org/drawingml/2006/chart"))
    {
      tag = TAG_STR_CACHE_SER;
    }
    return true;
  }  
  
  private boolean handleElementEndStrRefSer(String uri, String name)
  {
    if (name.compareTo("strRef") == 0 
        && checkNameSpace(uri, "http://schemas.openxmlformats.org/drawingml/2006/chart"))
    {
      tag = TAG_TEXT_SER;
    }
    return true;
  }     
  
  /**
   * A series name comes either as strRef with a cache or as a literal v directly under tx. Both
   * end in setSeriesName.
   */
  private boolean handleElementStartTextSer(String uri, String name, Attributes attr)
  {
    if (name.compareTo("strRef") == 0 
        && checkNameSpace(uri, "http://schemas.openxmlformats.org/drawingml/2006/chart"))
    {
      tag = TAG_STR_REF_SER;
    }
    else if (name.compareTo("v") == 0 
        && checkNameSpace(uri, "http://schemas.openxmlformats.org/drawingml/2006/chart"))
    {
      m_addValue = true;
    }    
    return true;
  }  
  
  /**
   * Closing tx returns to the bubble/scatter series state or to the ordinary series state,
   * depending on bDVal.
   */
  private boolean handleElementEndTextSer(String uri, String name)
  {
    if (name.compareTo("tx") == 0 
        && checkNameSpace(uri, "http://schemas.openxmlformats.org/drawingml/2006/chart"))
    {
      if (this.bDVal == true)
      {
        this.tag = TAG_D_SER_VAL;
        this.bDVal = false;
      }
      else
      {
        this.tag = TAG_ONE_SER_VAL;
      }
    }
    else if (name.compareTo("v") == 0 
        && checkNameSpace(uri, "http://schemas.openxmlformats.org/drawingml/2006/chart"))
    {
      m_addValue = false;
      if (this.m_value!=null && this.chart!=null)
      {
        this.chart.setSeriesName(this.m_value);
      }
      this.resetValue();
    }
    return true;
  }  
  
  /**
   * Shared by a solidFill under ln (TAG_FILL_COLOR) and one directly under spPr (TAG_SCAHEME_CLR).
   * schemeColorPrevState keeps which of them it was, so setColor can tell a line from a fill.
   */
  private boolean handleElementStartFillColor(String uri, String name, Attributes attr)
  {
    if (name.compareTo("srgbClr")==0)
    {
      this.schemeColorPrevState = this.tag;
      tag = TAG_RGB_COLOR;
      initColor(attr);
    }
    else if (name.compareTo("schemeClr")==0)
    {
      this.schemeColorPrevState = this.tag;
      tag = TAG_SCHEME_COLOR;
      initThemeColor(attr);
    }
    return true;
  }  
  
  /**
   * A tag of TAG_FILL_COLOR means the fill was inside ln, so the parser returns to TAG_LN_COLOR. A
   * direct fill returns to TAG_COLORS.
   */
  private boolean handleElementEndFillColor(String uri, String name)
  {
    if (name.compareTo("solidFill") == 0)
    {
      if (tag!=TAG_FILL_COLOR)
        tag = TAG_COLORS;
      else
        tag = TAG_LN_COLOR;
    }
    return true;
  }  
  
  private boolean handleElementStartLnColor(String uri, String name, Attributes attr)
  {
    if (name.compareTo("solidFill") == 0)
    {
      tag = TAG_FILL_COLOR;
    }
    return true;
  }  
  
  private boolean handleElementEndLnColor(String uri, String name)
  {
    if (name.compareTo("ln") == 0)
    {
      tag = TAG_COLORS;
    }
    return true;
  }  
  
  /**
   * Only ln and a direct solidFill are followed. Other fill kinds such as gradFill or noFill are
   * not entered and leave the earlier colours in place.
   */
  private boolean handleElementStartColors(String uri, String name, Attributes attr)
  {
    if (name.compareTo("ln") == 0)
    {
      tag = TAG_LN_COLOR;
    }
    else if (name.compareTo("solidFill") == 0 )
    {
      tag = TAG_SCAHEME_CLR;
    }    
    return true;
  }
  
  /**
   * Closing spPr returns to the state that opened it, stores schemeColor as the title fill when
   * that state was the chart title, and clears bDVal.
   */
  private boolean handleElementEndColors(String uri, String name)
  {
    if (name.compareTo("spPr") == 0
        && checkNameSpace(uri, "http://schemas.openxmlformats.org/drawingml/2006/chart"))
    {
      if (this.colorPrevState==TAG_CHART_TITLE)
      {
        this.titleFillColor = this.schemeColor;
      }
      tag = colorPrevState;
      this.bDVal = false;
    }
    return true;
  }
  
  private boolean handleElementEndTitleRich(String uri, String name)
  {
    if (name.compareTo("rich") == 0
        && checkNameSpace(uri, "http://schemas.openxmlformats.org/drawingml/2006/chart"))
    {
      tag = TAG_TITLE_TX;
    }
    return true;
  }
  
  /**
   * A pPr inside rich saves TAG_TITLE_RICH in pprPrevState and seeds schemeColor from titleColor,
   * so handleElementEndPR writes the result to titleColor.
   */
  private boolean handleElementStartTitleRich(String uri, String name, Attributes attr)
  {
    if (name.compareTo("t") == 0
        && checkNameSpace(uri, "http://schemas.openxmlformats.org/drawingml/2006/main"))
    {
      tag = TAG_TITLE_T;
      m_addValue = true;
    } 
    else if (name.compareTo("pPr")==0
        && checkNameSpace(uri, "http://schemas.openxmlformats.org/drawingml/2006/main"))
    {
      this.pprPrevState = tag;
      this.schemeColor = this.titleColor;
      tag = TAG_PR;
    }
    return true;
  }  
  
  private boolean handleElementEndTitleTx(String uri, String name)
  {
    if (name.compareTo("tx") == 0)
    {
      tag = TAG_CHART_TITLE;
    }
    else if (name.compareTo("v") == 0)
    {
      // Collection stops when a cell-linked v closes. m_value is kept for
      // handleElementEndChartTitle to use.
      m_addValue = false;
    }
    return true;
  }

  private boolean handleElementStartTitleTx(String uri, String name, Attributes attr)
  {
    if (name.compareTo("rich") == 0
        && checkNameSpace(uri, "http://schemas.openxmlformats.org/drawingml/2006/chart"))
    {
      tag = TAG_TITLE_RICH;
    }    
    else if (name.compareTo("v") == 0)
    {
      // a title linked to a cell: the cell's cached text
      m_addValue = true;
    }
    return true;
  }  
  
  /**
   * title saves the axis state in axPrevState, so handleElementEndAxTitle knows whether it is the
   * X or the Y title.
   */
  private boolean handleElementStartCatAx(String uri, String name, Attributes attr)
  { 
    if (name.compareTo("tickLblSkip") == 0
        && checkNameSpace(uri, "http://schemas.openxmlformats.org/drawingml/2006/chart"))
    {
      this.initSkipValue(attr);
    }
    else if (name.compareTo("title") == 0
        && checkNameSpace(uri, "http://schemas.openxmlformats.org/drawingml/2006/chart"))
    {
      this.axPrevState = this.tag;
      this.tag = TAG_AX_TITLE;
    }
    return true;
  }  
  
  private boolean handleElementStartAxTitle(String uri, String name, Attributes attr)
  {
    if (name.compareTo("t") == 0
        && checkNameSpace(uri, "http://schemas.openxmlformats.org/drawingml/2006/main"))
    {
      m_addValue = true;      
    }  
    return true;
  }    
  
  private boolean handleElementStartValAx(String uri, String name, Attributes attr)
  {
    if (name.compareTo("title") == 0
        && checkNameSpace(uri, "http://schemas.openxmlformats.org/drawingml/2006/chart"))
    {
      this.axPrevState = this.tag;
      this.tag = TAG_AX_TITLE;
    }
    return true;
  }  
  
  /**
   * spPr saves TAG_BACK_WALL in colorPrevState, so setColor sends the floor's fill and outline to
   * the grid colours.
   */
  private boolean handleElementStartBackWall(String uri, String name, Attributes attr)
  {
    if (name.compareTo("spPr") == 0 
        && checkNameSpace(uri, "http://schemas.openxmlformats.org/drawingml/2006/chart"))
    {
      this.colorPrevState = this.tag;
      this.tag = TAG_COLORS;
    }
    return true;
  }
  
  private boolean handleElementEndBackWall(String uri, String name)
  {
    if (name.compareTo("floor") == 0 
        && checkNameSpace(uri, "http://schemas.openxmlformats.org/drawingml/2006/chart"))
    {
      this.tag = TAG_CHART;
    }
    return true;
  }   

  
  /**
   * Dispatches each start tag to the handler for the current state. Every state constant has a
   * case here, so the default branch is reached only from state 0. It moves to TAG_CHART_SPACE and
   * does nothing more with that first element, normally chartSpace itself.
   */
  @Override
  public boolean HandleElementStart(String uri, String name, Attributes attr)
  {
    switch (this.tag)
    {
      case TAG_CHART_SPACE:
      {
        this.handleElementStartChartSpace(uri, name, attr);
      } break;
      case TAG_CHART:
      {
         this.handleElementStartChart(uri, name, attr);
      } break;
      case TAG_CHART_TITLE:
      {
         this.handleElementStartChartTitle(uri, name, attr);        
      } break;
      case TAG_TITLE_TX:
      {
        this.handleElementStartTitleTx(uri, name, attr);        
      } break;
      case TAG_TITLE_RICH:
      {
        this.handleElementStartTitleRich(uri, name, attr);          
      } break;
      case TAG_TITLE_T:
      {           
        this.handleElementStartTitleT(uri, name, attr);        
      } break;
      case TAG_PLOT_AREA:
      {  
        this.handleElementStartPlotArea(uri, name, attr);
      } break;
      case TAG_ONE_SER_VAL_CH:
      {
        this.handleElementStartOneSerValCh(uri, name, attr);
      } break;    
      case TAG_D_SER_VAL_CH:
      {
        this.handleElementStartDSerValCh(uri, name, attr);
      } break;      
      case TAG_ONE_SER_VAL:
      {
        this.handleElementStartOneSerVal(uri, name, attr);
      } break;        
      case TAG_D_SER_VAL:
      {
        this.handleElementStartDSerVal(uri, name, attr);
      } break;  
      case TAG_VAL:
      {
        this.handleElementStartVal(uri, name, attr);
      } break;          
      case TAG_NUM_REF:
      {
        this.handleElementStartNumRef(uri, name, attr);
      } break;
      case TAG_NUM_CACHE:
      {
        this.handleElementStartNumCache(uri, name, attr);
      } break;  
      case TAG_PT:
      {
        this.handleElementStartPt(uri, name, attr);
      } break;     
      case TAG_CAT:
      {
        this.handleElementStartCat(uri, name, attr);       
      } break; 
      case TAG_NUM_REF_CAT:
      {
        this.handleElementStartNumRefCat(uri, name, attr);
      } break;        
      case TAG_NUM_CACHE_CAT:
      {
        this.handleElementStartNumCacheCat(uri, name, attr);
      } break;          
      case TAG_CAT_AX:
      {
        this.handleElementStartCatAx(uri, name, attr);
      } break;
      case TAG_STR_REF_CAT:
      {
        this.handleElementStartStrRefCat(uri, name, attr);
      } break;
      case TAG_COLORS:
      {
        this.handleElementStartColors(uri, name, attr);        
      } break;
      case TAG_LN_COLOR:
      {
        this.handleElementStartLnColor(uri, name, attr);        
      } break;
      case TAG_FILL_COLOR:
      {
        this.handleElementStartFillColor(uri, name, attr);        
      } break;
      // A direct fill uses the same handler as a fill inside ln. The two differ only in the tag
      // saved for setColor.
      case TAG_SCAHEME_CLR:
      {
        this.handleElementStartFillColor(uri, name, attr);  
      } break;
      case TAG_STR_CACHE_CAT:
      {
        this.handleElementStartStrCacheCat(uri, name, attr);          
      } break;
      case TAG_TEXT_SER:
      {
        this.handleElementStartTextSer(uri, name, attr);        
      } break;
      case TAG_STR_REF_SER:
      {
        this.handleElementStartStrRefSer(uri, name, attr); 
      } break;
      case TAG_STR_CACHE_SER:
      {
        this.handleElementStartStrCacheSer(uri, name, attr); 
      } break;
      case TAG_PT_SER:
      {
        this.handleElementStartPtSer(uri, name, attr); 
      } break;
      case TAG_BACK_WALL:
      {
         this.handleElementStartBackWall(uri, name, attr);
      } break;
      case TAG_SCHEME_COLOR:
      {
         this.handleElementStartSchemeColor(uri, name, attr);
      } break;
      case TAG_RGB_COLOR:
      {
        this.handleElementStartRGBColor(uri, name, attr);
      } break;
      case TAG_P:
      {
        this.handleElementStartP(uri, name, attr);
      } break;
      case TAG_PR:
      {
        this.handleElementStartPR(uri, name, attr);
      } break;
      case TAG_P_FILL:
      {
        this.handleElementStartPFill(uri, name, attr);
      } break;
      case TAG_LEGEND:
      {
        this.handleElementStartLegend(uri, name, attr);
      } break;
      case TAG_VAL_AX:
      {
        this.handleElementStartValAx(uri, name, attr);
      } break;
      case TAG_AX_TITLE:
      {
        this.handleElementStartAxTitle(uri, name, attr);
      } break;
      case TAG_NUM_LIT:
      {
        this.handleElementStartNumLit(uri, name, attr);
      } break;
      default:
      {
        tag = TAG_CHART_SPACE;
      } break;
    }
    return true;
  }

  /**
   * Dispatches each end tag to the handler for the current state. A handler ignores closing tags
   * it does not expect, so unknown elements inside a state leave tag unchanged. The default branch
   * is reached only from state 0.
   */
  @Override
  public boolean HandleElementEnd(String uri, String name)
  {
    switch (this.tag)
    {
      case TAG_CHART_SPACE:
      {
        this.handleElementEndChartSpace(uri, name);
      } break;
      case TAG_CHART:
      {
        this.handleElementEndChart(uri, name);
      } break;
      case TAG_CHART_TITLE:
      {
        this.handleElementEndChartTitle(uri, name);
      } break;
      case TAG_PLOT_AREA:
      {
         this.handleElementEndPlotArea(uri, name);
      } break;
      case TAG_ONE_SER_VAL_CH:
      {
        this.handleElementEndOneSerValCh(uri, name);
      } break;
      case TAG_D_SER_VAL_CH:
      {
        this.handleElementEndDSerValCh(uri, name);
      } break;
      case TAG_ONE_SER_VAL:
      {
        this.handleElementEndOneSerVal(uri, name);
      } break;
      case TAG_D_SER_VAL:
      {
        this.handleElementEndDSerVal(uri, name);
      } break;
      case TAG_VAL:
      {
        this.handleElementEndVal(uri, name);
      } break;
      case TAG_NUM_REF:
      {
        this.handleElementEndNumRef(uri, name);
      } break;
      case TAG_NUM_CACHE:
      {
        this.handleElementEndNumCache(uri, name);
      } break;
      case TAG_PT:
      {
        this.handleElementEndPt(uri, name);
      } break;
      case TAG_CAT:
      {
        this.handleElementEndCat(uri, name);
      } break;
      case TAG_NUM_REF_CAT:
      {
        this.handleElementEndNumRefCat(uri, name);
      } break;
      case TAG_NUM_CACHE_CAT:
      {
        this.handleElementEndNumCacheCat(uri, name);
      } break;
      case TAG_CAT_AX:
      {
        this.handleElementEndCatAx(uri, name);
      } break;
      case TAG_TITLE_TX:
      {
        this.handleElementEndTitleTx(uri, name);
      } break;
      case TAG_TITLE_RICH:
      {
        this.handleElementEndTitleRich(uri, name);
      } break;
      case TAG_TITLE_T:
      {
        this.handleElementEndTitleT(uri, name);
      } break;
      case TAG_STR_REF_CAT:
      {
        this.handleElementEndStrRefCat(uri, name);
      } break;
      case TAG_COLORS:
      {
        this.handleElementEndColors(uri, name);
      } break;
      case TAG_LN_COLOR:
      {
        this.handleElementEndLnColor(uri, name);
      } break;
      case TAG_FILL_COLOR:
      {
        this.handleElementEndFillColor(uri, name);
      } break;
      case TAG_SCAHEME_CLR:
      {
        this.handleElementEndFillColor(uri, name);
      } break;
      case TAG_STR_CACHE_CAT:
      {
        this.handleElementEndStrCacheCat(uri, name);
      } break;
      case TAG_TEXT_SER:
      {
        this.handleElementEndTextSer(uri, name);
      } break;
      case TAG_STR_REF_SER:
      {
        this.handleElementEndStrRefSer(uri, name);
      } break;
      case TAG_STR_CACHE_SER:
      {
        this.handleElementEndStrCacheSer(uri, name);
      } break;
      case TAG_PT_SER:
      {
        this.handleElementEndPtSer(uri, name);
      } break;
      case TAG_BACK_WALL:
      {
         this.handleElementEndBackWall(uri, name);
      } break;
      case TAG_SCHEME_COLOR:
      {
         this.handleElementEndSchemeColor(uri, name);
      } break;
      case TAG_RGB_COLOR:
      {
        this.handleElementEndRGBColor(uri, name);
      } break;
      case TAG_P:
      {
        this.handleElementEndP(uri, name);
      } break;
      case TAG_PR:
      {
        this.handleElementEndPR(uri, name);
      } break;
      case TAG_P_FILL:
      {
        this.handleElementEndPFill(uri, name);
      } break;
      case TAG_LEGEND:
      {
        this.handleElementEndLegend(uri, name);
      } break;
      case TAG_VAL_AX:
      {
        this.handleElementEndValAx(uri, name);
      } break;
      case TAG_AX_TITLE:
      {
        this.handleElementEndAxTitle(uri, name);
      } break;
      case TAG_NUM_LIT:
      {
        this.handleElementEndNumLit(uri, name);
      } break;
      default:
      {
        tag = TAG_CHART_SPACE;
      } break;
    }
    return true;
  }

  /**
   * Nothing is set when there is no chart or no collected title text.
   */
  public void setTitle(String title)
  {
    if (chart!=null && title != null)
    {
      this.chart.setTitle(title);
    }
  }
  
  public void initSkipValue(Attributes attr)
  {
    
  }
  
  /**
   * val is in thousandths of a percent: 75000 gives (75 - 100) / 100 = -0.25, and 100000 gives 0.
   * A val that is not an integer throws NumberFormatException.
   */
  public void applyLumMod(Attributes attr)
  {
    int index = attr.getIndex("val");
    if ( -1 != index )
    {
      String value = attr.getValue(index);
      if (null != value)
      {
        int pure = Integer.valueOf(value);
        double modifier = ( pure / 1000.0 - 100.0 ) / 100.0;
        this.schemeColor = ColorMagic.tintToRGB(modifier, this.schemeColor);
      }
    }
  }
  
  /**
   * Same units as lumMod but the sign is reversed: 40000 gives (100 - 40) / 100 = 0.6, and 0 gives
   * 1.0.
   */
  public void applyLumOff(Attributes attr)
  {
    int index = attr.getIndex("val");
    if ( -1 != index )
    {
      String value = attr.getValue(index);
      if (null != value)
      {
        int pure = Integer.valueOf(value);
        double modifier = ( 100.0 - pure / 1000.0 ) / 100.0;
        this.schemeColor = ColorMagic.tintToRGB(modifier, this.schemeColor);
      }
    }
  }
  
  /**
   * Stores the value at pointIndex in the series given by getSeriaIndex. Double.valueOf throws
   * NumberFormatException on text that is not a number and NullPointerException on null.
   */
  public void initValuePoint(String szVal)
  {
    if (chart == null)
      return;
    double value = Double.valueOf(szVal);
    int index = this.chart.getSeriaIndex();
    this.chart.addValueToSeries(index, this.pointIndex, value);
  }
  
  /**
   * Nothing happens when the formula text gives no range or when there is no chart.
   */
  public void initValueRange(String szLabel)
  {
    CellRangeAddress range = CellRangeAddressBase.TextToRange(szLabel, workbook);
    if (range != null)
    {
      if (this.chart != null)
        this.chart.setSeriesValueRange(range);
    }
  }
  
  /**
   * stacked sets only the stacked flag and percentStacked sets both flags. Any other value, such
   * as standard or clustered, clears both. A grouping element with no val changes nothing.
   */
  public void initGroupingAtt(Attributes attr)
  {
    int index = attr.getIndex("val");
    if ( -1 != index )
    {
      String value = attr.getValue(index);
      if (null != value)
      {
        if (0 ==value.compareTo("stacked"))
        {
          this.chart.setStacked(true);
          this.chart.setStacked100(false);
        }
        else if (0 ==value.compareTo("percentStacked"))
        {
          this.chart.setStacked(true);
          this.chart.setStacked100(true);
        }
        else
        {
          this.chart.setStacked(false);
          this.chart.setStacked100(false);
        }
      }
    }    
    
  }
  
  /**
   * barChart starts as type 4, so barDir col turns it into 6 and bar keeps it at 4. A chart at 6
   * with bar becomes 4, a chart at 2 with col becomes 6, and other types are left as they are.
   */
  public void initBarDirAtt(Attributes attr)
  {
    int index = attr.getIndex("val");
    if ( -1 != index )
    {
      String value = attr.getValue(index);
      if ( null != value )
      {
        short type = this.chart.getType();
        if (0 == value.compareTo("bar"))
        {
          if (type == 6)
            this.chart.setType((short) 4);
        }
        else if (0 == value.compareTo("col"))
        {
          if (type == 4 || type == 2)
            this.chart.setType((short) 6);
        }
      }
    }
  }
  
  /**
   * pointIndex is reset to 0 first, so a pt without idx writes at index 0 instead of reusing the
   * previous index. An idx that is not an integer throws NumberFormatException.
   */
  public void initPointIndex(Attributes attr)
  {
    int index = attr.getIndex("idx");
    this.pointIndex = 0;
    if ( -1 != index )
    {
      String value = attr.getValue(index);
      if ( null != value )
      {
        this.pointIndex = Integer.valueOf(value);
      }
    }
  }
  
  /**
   * Same as initValueRange, but the range is set as the category range of the series.
   */
  public void initCatRange(String szLabel)
  {
    CellRangeAddress range = CellRangeAddressBase.TextToRange(szLabel, workbook);
    if (range != null)
    {
      if (this.chart != null)
        this.chart.setSeriesCategoryRange(range);
    }    
  }
  
  /**
   * Loads preset val into chartStyle and takes the text colour from it. Title text follows that
   * colour, and the title fill follows the preset's chart colour, until a title pPr or spPr sets
   * its own. A val that is not an integer throws NumberFormatException.
   */
  public void initStyle(Attributes attr)
  {
    if (null!=this.chartStyle)
    {
      int index = attr.getIndex("val");
      if ( -1 != index )
      {
        String value = attr.getValue(index);
        if ( null != value )
        {
          int val = Integer.valueOf(value);
          this.chartStyle.init(val, theme);
          this.textColor = this.chartStyle.textColor;
          this.titleColor = this.textColor;
          this.titleFillColor = this.chartStyle.chartColor;
        }
      }
    }
  }
  
  /**
   * val is parsed as hexadecimal RGB and alpha is forced opaque: FF8000 becomes 0xFFFF8000. Text
   * that is not hex throws NumberFormatException.
   */
  public void initColor(Attributes attr)
  {    
    int index = attr.getIndex("val");
    if ( -1 != index )
    {
      String value = attr.getValue(index);
      if ( null != value )
      {
        this.schemeColor = Integer.valueOf(value, 16);
        this.schemeColor |= 0xff000000;
      }
    }
  }
  
  /**
   * Defaults to opaque white when val is missing. Otherwise it takes the theme's colour for that
   * name, with alpha forced opaque.
   */
  public void initThemeColor(Attributes attr)
  {
    int index = attr.getIndex("val");
    this.schemeColor = 0xffffffff;
    if ( -1 != index )
    {
      String value = attr.getValue(index);
      if ( null != value )
      {
        this.schemeColor = theme.getColor(value);
        this.schemeColor |= 0xff000000;
      }
    }
  }
  
  /**
   * For type 3 the first 20 style colours are assigned by point index, 0 to 19. Any other type
   * gets the single style colour at the new series' index as its area colour.
   */
  public void initSeriaByStyle()
  {
    if (null != this.chartStyle)
    {
      int index = this.chart.getSeriaIndex();
      short chartType = this.chart.getType();
      // pie charts colour each point, other charts colour the whole series
      if (chartType == 3)
      {
        for (int i=0; i<20; ++i )
        {
          int color = this.chartStyle.getColor(i);
          this.chart.addColorToSeries(i, color);
        }
      }
      else
      {
        int color = this.chartStyle.getColor(index);
        this.chart.setSeriesAreaColor(color);
      }
    }
  }
}
