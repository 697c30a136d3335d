package com.lanrobex.office.powerpoint.view.boxmaster;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Rect;

import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.model.Rectangle;
import com.lanrobex.office.powerpoint.model.shape.ITextShape;
import com.lanrobex.office.powerpoint.properties.ext.ParagraphStyle;
import com.lanrobex.office.powerpoint.properties.ext.SpanStyle;
import com.lanrobex.office.powerpoint.properties.getter.ListPropertiesGetter;
import com.lanrobex.office.powerpoint.properties.getter.ParagraphPropertiesGetter;
import com.lanrobex.office.powerpoint.properties.getter.SpanPropertiesGetter;
import com.lanrobex.office.powerpoint.util.ListUtils;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;
import com.lanrobex.office.powerpoint.view.context.TextDrawer;
import com.lanrobex.office.powerpoint.view.screenbox.BaseBox;
import com.lanrobex.office.powerpoint.view.screenbox.ListItemInfo;
import com.lanrobex.office.powerpoint.view.screenbox.RowBox;
import com.lanrobex.office.powerpoint.view.screenbox.VerticalLayoutBox;
import com.lanrobex.office.util.ref.BooleanRef;
import com.lanrobex.office.util.ref.TypeRef;

import java.util.ArrayList;
import java.util.List;

public class Drawer<T extends ITextShape> {
	public static final int DEFAULT_CONTENT_COLOR = Color.BLACK;
	public static final int DEFAULT_BACK_COLOR = Color.WHITE;
	public static final String SPACE_STR = " "; //single space
	public static final int TEMP_ARRAY_SIZE = 256;
    public Rectangle viewBounds;
	public BaseBox root;
	public TextDrawer textDrawer;
	public GraphicsContext graphicsContext;
	public ColorScheme cs;
	/**
	 * The document being drawn.
	 */
	public T document;
	public Canvas canvas;
	public Paint _paint;

	public Drawer(Rectangle viewBounds, GraphicsContext gc, BaseBox root, T doc, ColorScheme cs, ListPropertiesGetter listGetter) {
		this.graphicsContext = gc;
		this.viewBounds = viewBounds;
		this.root = root;
		this.cs = cs;
		this.document = doc;
		textDrawer = new TextDrawer(gc.getFont());	
		_paint = new Paint();

		_symbolsInRow = new SpecialSymbols();
		_paragraphGetter = new ParagraphPropertiesGetter(listGetter);
		_spanGetter = new SpanPropertiesGetter(listGetter);		
	}

	/**
	 * Draws the rows of the root box on the provided canvas.
	 */
    public void draw(int startX, int startY, int startOffset, Canvas canvas) {
		this.canvas = canvas;
		textDrawer.setCanvas(canvas);
		// The root's first child is read as a vertical layout iterator over the rows. Rows are
		// stacked by their heights, and each row gets its text offset plus startOffset.
		VerticalLayoutBox.VerticalLayoutIterator iter = (VerticalLayoutBox.VerticalLayoutIterator)root.GetChild(0);
			
		int boxOffset = 0;
		while (iter.hasNext()) {
			RowBox row = (RowBox) iter.next();
			drawRow(row, startX, startY + boxOffset, iter.getTextOffset() + startOffset);
			boxOffset += row.Height();
		}
	}

	private void drawRow(RowBox row, int startX, int currY,  int offset) {
		
		_symbolsInRow.clean();
		initParagraphStyleSpanProps(offset);

		ParagraphPropertiesGetter.ParagraphIndentMeasurer indentMeasurer = 
		    new ParagraphPropertiesGetter.ParagraphIndentMeasurer(_paragraphGetter);
		
		boolean isRightToLeft = _paragraphGetter.isRightToLeft();
		
		FloatRef textBulletWidth = new FloatRef();
		// Must run after clean() and before load(). For justified rows but a paragraph's last,
		// getLeftRowOffset turns on space loading and sets the empty space that load() then
		// shares out among the spaces.
		float startRowOffset = getLeftRowOffset(row, offset, _symbolsInRow, textBulletWidth, indentMeasurer);
		
		float startBulletPosition =  startX + startRowOffset;
		
		int rowLength = row.getLengthWithoutSpaces();
		int maxOffset = offset + rowLength;
		
		if(isRightToLeft) {
			// getLeftRowOffset already moved the text past the bullet, so the bullet goes one
			// bullet width back: to the right for right-to-left rows, to the left otherwise.
			drawListItem(startBulletPosition + textBulletWidth.value, currY, row, offset);
		}
		else {
			drawListItem(startBulletPosition - textBulletWidth.value, currY, row, offset);
		}

		_symbolsInRow.load(offset, rowLength, document);

		// Filter the document's spans and draw what's valid in this line.
		SpanStyle.UnderlineType underlineType = SpanStyle.UnderlineType.NONE;
		// Each loop pass adds at most one entry, so one slot per row character is enough. The
		// shared 256-entry arrays are reused unless the row is longer.
		int[] underlineColors = getTempUnderlineColorsArray(rowLength);	// at most (length / 1) colors.
		float[] underlineXs = getTempUnderlineOffsetsArray(rowLength);
		
		int maxUnderlineBaselineOffset = 0;	// The max underline baseline of all spans (used to determine where the y value of the line should be).
		int underlineLength = 0;	// The number of characters under the current underline.
		int underlineColorLength = 0;	// The size of our underlineColors array.
		float underlineInitialWidth = 0.0f;	// The initial width of the underline. Used to determine the thickness.
		float x = startBulletPosition;
		
		_spanGetter.init(document,_paragraphGetter,offset);
		
		//spanPrevOffset is the document offset of the text drawn next
		int spanPrevOffset = offset;
		int spanRemainingLength = 0;
		boolean update = true;

		BooleanRef increaseX = TypeRef.of(false);
		
		int nextSymbolPosition = _symbolsInRow.getNextSymbolPosition();		
		
		//Put all the spans at once in the row
		while (spanPrevOffset < maxOffset) {
			
			//Only load the span if the current span is done being drawn,
			// because when a span is split by a symbol (such as tabs and spaces) the rest of it
			// still relies on the _spanGetter, so to avoid wasting time, we load it only when we need to
			if (update) {
				_spanGetter.init(document, _paragraphGetter, spanPrevOffset);
				// getSpanEnd() is inclusive, so a span ending at 14 read from offset 10 gives 5
				// characters.
				spanRemainingLength = _spanGetter.getSpanEnd() - spanPrevOffset + 1;				
			}
			
			boolean incXPosition;
			float drawnWidth;
			int drawLength;
			
			//If we should draw now a span of text and not a symbol
			if ( nextSymbolPosition != spanPrevOffset) {
				// Get what fits in this line
				if (spanPrevOffset + spanRemainingLength > maxOffset) {
					drawLength = maxOffset - spanPrevOffset;
				}
				else {
					drawLength = spanRemainingLength;
				}
	
				//If there is a symbol in the string of text to be drawn,
				//we draw the text until the symbol and finish the span later
				if (nextSymbolPosition < spanPrevOffset + drawLength && nextSymbolPosition > spanPrevOffset ) {
					drawLength = nextSymbolPosition - spanPrevOffset;
					update = false;
				}
				
				drawnWidth = drawSpan(row, offset, x, currY, spanPrevOffset, drawLength);
				incXPosition = true;
			}
			else {
				// next() is only reached when nextSymbolPosition equals the current offset, so a
				// symbol is always left and next() never returns null here.
				drawnWidth = drawSymbol(_symbolsInRow.next(),row,offset,x,currY,spanPrevOffset,increaseX,startRowOffset);
				incXPosition = increaseX.value;
				nextSymbolPosition = _symbolsInRow.getNextSymbolPosition();
				drawLength = 1;
			}
			
			// Load underline values.
			SpanStyle.UnderlineType underline = _spanGetter.getUnderlineType();
			int baseline = _spanGetter.getBaseline();
			int color = _spanGetter.getUnderlineColor(cs);
			
			// An open underline ends when the style changes or when a span with a positive
			// baseline arrives. It is drawn up to x before this piece's width is added, so it
			// stops where the current piece begins.
			if (underlineType != SpanStyle.UnderlineType.NONE && (underlineType != underline || baseline > 0)) {	// Draw the spans and empty the underline arrays.
				// The thickness is the average of textDescent/4 per character. For example, a
				// descent of 8 px on every character gives 2 px.
				drawUnderline(x, underlineType, currY + maxUnderlineBaselineOffset, underlineInitialWidth/underlineLength, underlineColors, underlineXs, underlineColorLength);

				underlineType = SpanStyle.UnderlineType.NONE;
			}
			
			if (underline != underlineType) {
				// Init the line.
				maxUnderlineBaselineOffset = 0;
				underlineInitialWidth = 0;
				underlineLength = 0;
				underlineColorLength = 0;
				underlineType = underline;
			}
			
			if (underlineType != SpanStyle.UnderlineType.NONE) {
				float textDescent = graphicsContext.getFont().getTextDescent();
				
				// The underline sits half a descent below the row baseline. The deepest value
				// among the spans of one underline run is kept.
				int baselineOffset = (int)(row.getBaseLineOffset() + textDescent / 2.0f);
				if (maxUnderlineBaselineOffset < baselineOffset)
					maxUnderlineBaselineOffset = baselineOffset;
				
				underlineInitialWidth += (textDescent/4) * drawLength;
				underlineLength += drawLength;
				
				// A new colour segment starts only when the colour changes. drawUnderline draws
				// each segment from its x to the next segment's x, and the last one to the final
				// x.
				if (underlineColorLength == 0 || underlineColors[underlineColorLength - 1] != color) {
					underlineColors[underlineColorLength] = color;
					underlineXs[underlineColorLength] = x;
					underlineColorLength++;
				}
			}

			if (incXPosition) {
				x += drawnWidth;
			}
			else {
				x -= drawnWidth;
			}
			
			spanPrevOffset +=  drawLength;
			spanRemainingLength -= drawLength;
			if (spanRemainingLength <= 0) {
				update = true;
			}
		}

		if (underlineType != SpanStyle.UnderlineType.NONE)
			drawUnderline(x, underlineType, currY + maxUnderlineBaselineOffset, underlineInitialWidth/underlineLength, underlineColors, underlineXs, underlineColorLength);	// draw the line.
			
	}

	/**
	 * Draws a row using the paragraph indent measurer for the row and bullet start positions.
	 */
	private void drawRowNew(RowBox row, int startX, int currY, int offset) {
		initParagraphStyleSpanProps(offset);

		ParagraphPropertiesGetter.ParagraphIndentMeasurer indentMeasurer = 
		    new ParagraphPropertiesGetter.ParagraphIndentMeasurer(_paragraphGetter);
		
		_paragraphGetter.isRightToLeft();
		boolean isParagraphStart = _paragraphGetter.isParagraphStart(offset);
		
		float rowX = startX;
		float x;
		if (isParagraphStart) {
			ListItemInfo listItemInfo = row.getListItemInfo();
			if (listItemInfo != null) {
				_paragraphGetter.setListSpanPropsInGc(graphicsContext, cs);
				float bulletWidth = ListUtils.getListItemTextWidth(listItemInfo, graphicsContext, _paragraphGetter);
				indentMeasurer.setTextBulletWidth(graphicsContext.getEMUSInPixel(bulletWidth));
				x = indentMeasurer.getFirstRowStart(graphicsContext) + rowX;
				
				String text = ListUtils.getListItemText(listItemInfo, _paragraphGetter);
				float baseline = row.getBaseLineOffset() + currY;
				float bulletX = rowX + indentMeasurer.getTextBulletStart(graphicsContext);
				textDrawer.DrawText(text, bulletX, baseline);
			}
			else {
				float rowStart = indentMeasurer.getFirstRowStart(graphicsContext);
				x = rowX + rowStart;
			}
		}
		else {
			float rowStart = indentMeasurer.getOtherRowStart(graphicsContext);
			x = rowX + rowStart;
		}
		
		int maxOffset = row.Length() + offset;
		int length;
		// Each pass draws one span, cut off at the row end. getSpanEnd() is inclusive, hence the
		// +1.
		for (; offset < maxOffset; offset += length) {
			_spanGetter.init(document, _paragraphGetter, offset);
			length = _spanGetter.getSpanEnd() - offset + 1;
			if (offset + length > maxOffset) {
				length = maxOffset - offset;
			}
			x += drawSpanNew(row, offset, length, x, currY);
		}
	}

	//Returns the width of the drawn symbol; increaseX is set to false when x has to move back by that width
	private float drawSymbol(SpecialSymbol specialSymbol, RowBox row,int offset, float startX, float currY,int currentOffset,BooleanRef increaseX,float startRowOffset) {
		float x;	
		boolean rightToLeft = _paragraphGetter.isRightToLeft();
		
		float baseline = currY + row.getBaseLineOffset();
		increaseX.value = true;
		if (specialSymbol.type == SpecialSymbol.SPACE) {
			// A justified space is its normal advance plus an equal share of the row's empty
			// space.
			x = graphicsContext.getFont().getTextAdvance(SPACE_STR) + _symbolsInRow.spaceToAdd;
			drawSpanBackColor(row, offset, startX, baseline, x);
			drawSpanStrike(startX, baseline, x);
			textDrawer.drawText(SPACE_STR, 0, 1, startX, baseline);
		}else if(specialSymbol.type == SpecialSymbol.TAB){
			initParagraphStyleSpanProps(offset);
			float tabW = 0;
			
			 //get the offset from the start of the paragraph
			float paragraphOffset = getRowMargin(offset);
			// The tab stop is found from the x position relative to the paragraph's margin. So the
			// width depends on where the tab falls, not on a fixed size.
			tabW = _paragraphGetter.getTabWidth(_startX + startX - startRowOffset + paragraphOffset , graphicsContext);
			
			//If we are drawing right to left, then we have to decrease the x-axis
			if(rightToLeft){
				startX -= tabW;
				increaseX.value = false;	
			}
			
			drawSpanBackColor(row, offset, startX, baseline, tabW);
			drawSpanStrike(startX, baseline, tabW);

			x = tabW;
		}else {
			// Symbols of any other type take no width.
			x = 0;
		}
		return x;
	}
	
	
	/**
	 * Draws the text of the span starting at offset, at most maxLength characters,
	 * to the Canvas at the startX and currY location.
	 * @return the advance width of the drawn text
	 */
	private float drawSpan(RowBox row, int offsetInRow, float startX, float currY, int offset, int maxLength) {
		float textAdvance = 0;

		/* Vertical offset for TextBaseline Text. */
		float baseline = currY + row.getBaseLineOffset();
		
		CharSequence text = getSpanText(offset, maxLength);
		
		_spanGetter.setSpanPropsInGc(graphicsContext, cs);
		textAdvance = graphicsContext.getFont().getTextAdvance(text);	
				
		drawSpanBackColor(row, offsetInRow, startX, baseline, textAdvance);
		
		textDrawer.drawText(text, 0, text.length(), startX, baseline);

		return textAdvance;
	}

	private void drawSpanBackColor(RowBox row, int offsetInRow, float startX, float baseline, float textAdvance) {
		int backColor = _spanGetter.getBackColor();
					
		// Spans whose back colour is white are not filled.
		if(backColor != DEFAULT_BACK_COLOR){
			calculateMaxSpanInRow(row, offsetInRow);
			Rect rectAll = new Rect();
			rectAll.left = (int) startX;
			// The half-pixel padding widens the rectangle a little before the int truncation.
			rectAll.top = (int) (baseline - _maxSpanAscent - 0.5f);
			rectAll.right = (int) (startX+textAdvance);
			rectAll.bottom = (int) (baseline + _maxSpanDescent + 0.5f);
			fillRect(rectAll, backColor);
		}

	}

	private float drawSpanNew(RowBox row, int offset, int length, float startX, float currY) {
		CharSequence text = getSpanText(offset, length);
		_spanGetter.setSpanPropsInGc(graphicsContext, cs);
		float textAdvance = graphicsContext.getFont().getTextAdvance(text);
		textDrawer.drawText(text, 0, text.length(), startX, currY + row.getBaseLineOffset());
		return textAdvance;
	}
	
	private void drawSpanStrike(float startX, float baseline, float textAdvance) {
		SpanStyle.StrikeThroughType strike = graphicsContext.getFont().getStriked();
		if (strike != SpanStyle.StrikeThroughType.None)
			textDrawer.DrawStrikeOnly(startX, baseline, textAdvance);
	}
	
	private void initParagraphStyleSpanProps(int offset) {
		_paragraphGetter.init(document, offset);
		
	}
	
	private void drawListItem(float startX, float currY, RowBox row, int offset) {
		ListItemInfo listItemInfo = row.getListItemInfo();
		if (listItemInfo != null) {
			String text = ListUtils.getListItemText(listItemInfo, _paragraphGetter);
			float baseline = currY + row.getBaseLineOffset();
			
			_paragraphGetter.setListSpanPropsInGc(graphicsContext, cs);
			textDrawer.DrawText(text, startX, baseline);
		}
	}
	
	public SpecialSymbols _symbolsInRow;
	public ParagraphPropertiesGetter _paragraphGetter;
	public SpanPropertiesGetter _spanGetter;
	public float _maxSpanAscent;
	public float _maxSpanDescent;
	public int _startX;
	public RowBox _lastCalculatetRowMaxSpan;

	private void calculateMaxSpanInRow(RowBox row, int rowOffset) {
		// The result is cached per row. Every back-colour rectangle in a row then uses the ascent
		// and descent of the largest font in that row, so highlights line up.
		if (_lastCalculatetRowMaxSpan != row) {
			/* Save the Text Offset, and reset later. */
			int currOffset = _spanGetter.getPosition();
			int maxPointOffset = -1;
			int maxPointSpanStart = rowOffset;
			int maxSpanStart = rowOffset;
			int maxOffset = rowOffset + row.Length();
			// do-while runs at least once, so a row of length 0 still measures the span at
			// rowOffset.
			do {
				_spanGetter.init(document, _paragraphGetter, maxSpanStart);
				int spanEndOffset = _spanGetter.getSpanEnd();
				int spanLength = spanEndOffset - maxSpanStart + 1;
				int spanSize = _spanGetter.getFontSize();
				if (spanSize > maxPointOffset) {
					maxPointOffset = spanSize;
					maxPointSpanStart = maxSpanStart;
				}
				maxSpanStart += spanLength;
			} while (maxSpanStart < maxOffset);

			_spanGetter.init(document, _paragraphGetter, maxPointSpanStart);
			_spanGetter.setSpanPropsInGc(graphicsContext, cs);
			_maxSpanAscent = graphicsContext.getFont().getTextAscent();
			_maxSpanDescent = graphicsContext.getFont().getTextDescent();
			_spanGetter.init(document, _paragraphGetter, currOffset);
			_spanGetter.setSpanPropsInGc(graphicsContext, cs);
			_lastCalculatetRowMaxSpan = row;
		}
	}

	private int getRowMargin(int offset) {
		
		initParagraphStyleSpanProps(offset);
		int startParagraphOffset = _paragraphGetter.getParagraphBegin();
		int headerIndent = _paragraphGetter.getLeftMargin();
		
		//if it's the first line of the paragraph
		if(startParagraphOffset == offset) {
			headerIndent += _paragraphGetter.getFirstLineIndent();
		} 
		// Adding 0.5 before the int cast rounds non-negative pixel values to the nearest pixel.
		return (int) (graphicsContext.getPixelInEMUSExtract( headerIndent) + 0.5);
	}
	
	private CharSequence getSpanText(int offset, int length){
		return  document.getText(offset, length);
	}

	/**
	 * Fills the provided rectangle with the given color, (ignoring flags and 
	 * shader) in the current {@link Canvas}.
	 * @param rect The rectangle that specify the dimensions of the rectangle to be filled
	 * @param color The fill color
	 */
	private void fillRect(Rect rect, int color) {
		// A separate Paint is used so the fill does not change the stroke width, colour or dash
		// effect held in _paint.
		Paint rectPaint = new Paint();
		rectPaint.setFlags(0);
		rectPaint.setShader(null);
		rectPaint.setStyle(Paint.Style.FILL);
		rectPaint.setColor(color);
		canvas.drawRect(rect, rectPaint);
	}
	
	/**
	 * Returns the x offset at which the row starts, taking margins, indent,
	 * alignment and the list bullet into account.
	 * @param row The {@link RowBox} providing style/span/etc. information about the row
	 * @param startOffset The offset from where the row starts
	 * @param specialSymbols The {@link SpecialSymbols} of the row, set up here for justified alignment
	 * @param textBulletWidth Receives the width of the list bullet, if any
	 * @return The x offset of the row
	 */
	private float getLeftRowOffset(RowBox row, int startOffset, SpecialSymbols specialSymbols, FloatRef textBulletWidth, ParagraphPropertiesGetter.ParagraphIndentMeasurer indentMeasurer) {
		
		// These two reads use the paragraph getter as the caller left it. drawRow initialises it
		// at this row's offset before calling.
		boolean rightToLeft = _paragraphGetter.isRightToLeft();		
		ParagraphStyle.Alignment paragraphAlignment = _paragraphGetter.getAlignment();
		
		initParagraphStyleSpanProps(startOffset);
		int leftRowOffset = _paragraphGetter.getLeftMargin();
		if(_paragraphGetter.isParagraphStart(startOffset)){
			leftRowOffset += _paragraphGetter.getFirstLineIndent();
			ListItemInfo listItemInfo = row.getListItemInfo();
			if(listItemInfo != null){
				textBulletWidth.value = ListUtils.getListItemTextWidth(listItemInfo,graphicsContext,_paragraphGetter);
			}
		}
		
		float paragraphleftRowOffset = graphicsContext.getPixelInEMUSExtract(leftRowOffset);
		float paragraphRightRowOffset =  graphicsContext.getPixelInEMUSExtract(_paragraphGetter.getRightMargin());
		
		float availableSpace = viewBounds.getWidth() - paragraphleftRowOffset - paragraphRightRowOffset; //width available to draw in
		
		if(rightToLeft){
			// Mirrors the start for right-to-left rows, so it is measured from the other side of
			// the available width.
			paragraphleftRowOffset = availableSpace - paragraphleftRowOffset;
		}
		
		float offset = 0.0f;
		switch (paragraphAlignment) {
	    	case Center:
	    		// For example, with 400 px available, a 300 px row and a 20 px bullet, the offset
	    		// is 40. The bullet width added below makes it 60.
	    		offset = (availableSpace - row.Width() - textBulletWidth.value) / 2;
	    		break;
	
	    	case Right:
	    		offset = availableSpace - row.Width() - textBulletWidth.value;
	            break;
	    		
	    	case Justified:
	    	case JustifiedLow:
	    		// The last row of the paragraph keeps its own spacing and stays at the start.
	    		if (startOffset + row.Length() >= _paragraphGetter.getParagraphEnd()) {
	    			break;
	    		}
	    		specialSymbols.setLoadSpaces(true);
	    		// The leftover width is not used as an offset here. SpecialSymbols.load spreads it
	    		// across the spaces as spaceToAdd.
	    		specialSymbols.setEmptySpace(availableSpace - row.Width() - textBulletWidth.value);
	                break;	
	    	case Left:
	    		//nothing to do here
	    		break;
	    	default:
	    		break;
		}
		
		if(textBulletWidth!=null){
			textBulletWidth.value = textBulletWidth.value;
		}		
		offset += textBulletWidth.value;
	
		if(rightToLeft){
			return paragraphleftRowOffset - offset;
		} else {
			return paragraphleftRowOffset + offset;
		}
	}

	/**
	 * Drops the graphics context, document and root. Calling draw afterwards would dereference
	 * null.
	 */
	public void onDestroy(){
		graphicsContext = null;
		document = null;
		root = null;
	}

	/**
	 * The line intervals for the dashed underlines, in 'on, off' pairs.
	 * To properly use them, you must multiply them by the line thickness.
	 */

	public static final float[] LINE_INTERVALS_DOT = new float[]{1.0f, 1.0f};
	public static final float[] LINE_INTERVALS_DASH = new float[]{4.0f, 3.0f};
	public static final float[] LINE_INTERVALS_DOT_DASH = new float[]{4.0f, 3.0f, 1.0f, 3.0f};
	public static final float[] LINE_INTERVALS_DOT_DOT_DASH = new float[]{4.0f, 3.0f, 1.0f, 3.0f, 1.0f, 3.0f};
	public static final float[] LINE_INTERVALS_DASH_LONG = new float[]{8.0f, 3.0f};	
	  
	private void drawUnderline(float x, SpanStyle.UnderlineType type, int baseline, float width, int[] colors, float[] offsets, int length){
		// One stroke width is used for every colour segment of the underline.
		setStrokeWidth(width);
		for(int i = 0;i<length;i++){
			setColor(colors[i]);
			float xend = (i< length - 1) ? offsets[i+1] : x;
			drawUnderline(offsets[i], baseline, xend, baseline, type);
		}
	}
	

	private void drawUnderline(float startX, float startY, float endX, float endY, SpanStyle.UnderlineType type) {
		switch(type){
		case NONE:
			break;
		case DOUBLE:
			drawDoubleLine(startX,startY,endX,endY);
			break;
		case THICK:
			drawThickLine(startX,startY,endX,endY);
			break;
		case DOTTED:
			drawIntervalsLine(startX,startY,endX,endY,LINE_INTERVALS_DOT);
			break;
		case DOTTED_THICK:
			drawIntervalsThickLine(startX,startY,endX,endY,LINE_INTERVALS_DOT);
			break;
		case DASHED:
			drawIntervalsLine(startX,startY,endX,endY,LINE_INTERVALS_DASH);
			break;
		case DOT_DASH:
			drawIntervalsLine(startX,startY,endX,endY,LINE_INTERVALS_DOT_DASH);
			break;
		case DOT_DOT_DASH:
			drawIntervalsLine(startX,startY,endX,endY,LINE_INTERVALS_DOT_DOT_DASH);
			break;
		case DASHED_LONG:
			drawIntervalsLine(startX,startY,endX,endY,LINE_INTERVALS_DASH_LONG);
			break;
		case WAVE:
			drawWave(startX,startY,endX,endY);
			break;
		case WAVE_DOUBLE:
			drawDoubleWave(startX,startY,endX,endY);
			break;
		case WAVE_THICK:
			drawThickWave(startX,startY,endX,endY);
			break;
		case DOT_DOT_DASH_THICK:
			drawIntervalsThickLine(startX,startY,endX,endY,LINE_INTERVALS_DOT_DOT_DASH);
			break;
		case DOT_DASH_THICK:
			drawIntervalsThickLine(startX,startY,endX,endY,LINE_INTERVALS_DOT_DASH);
			break;
		case DASHED_THICK:
			drawIntervalsThickLine(startX,startY,endX,endY,LINE_INTERVALS_DASH);
			break;
		case DASHED_LONG_THICK:
			drawIntervalsThickLine(startX,startY,endX,endY,LINE_INTERVALS_DASH_LONG);
			break;
		default:
			drawLine(startX,startY,endX,endY);
		}	
		
	}
	
	private void drawLine(float startX, float startY, float endX, float endY) {
		_paint.setStyle(Paint.Style.STROKE);
		canvas.drawLine(startX, startY, endX	, endY, _paint);
	}

	private void drawIntervalsLine(float startX, float startY, float endX, float endY, float[] intervals) {

		float[] tmp;
		switch (intervals.length) {
			case 2:
				tmp = new float[2];
				break;
			case 4:
				tmp = new float[4];
				break;
			default:
				tmp = new float[6];
				break;
		}
		float lineWidth = _paint.getStrokeWidth();
		int largeIndex = tmp.length - 1;
		for (int i = largeIndex; i >= 0; i--) {
			// The pattern is scaled by the stroke width and rounded up. With width 1.5, the dash
			// {4, 3} becomes {6, 5}.
			tmp[i] = (float) Math.ceil(intervals[i] * lineWidth);
		}
		PathEffect oldDashes = _paint.getPathEffect();
		_paint.setPathEffect(new DashPathEffect(tmp,0));
		drawLine(startX, startY, endX, endY);
		// The previous effect is put back so later plain lines are not dashed.
		_paint.setPathEffect(oldDashes);
	}
	
	private void drawIntervalsThickLine(float startX, float startY, float endX, float endY, float[] intervals){
		float lineWidth = _paint.getStrokeWidth();
		
		float newWidth = (float) Math.ceil(lineWidth * 1.5f);
		_paint.setStrokeWidth(newWidth);

		drawIntervalsLine(startX, startY, endX, endY, intervals);

		_paint.setStrokeWidth(lineWidth);
	}

	private void drawDoubleLine(float startX, float startY, float endX, float endY) {
		float lineWidth = _paint.getStrokeWidth();
		// The two lines are each 2/3 of the width thick and sit that far to either side of the
		// centre, with at least 1 px. A 3 px underline gives two 2 px lines offset by ±2.
		float distance = 2.0f / 3.0f * lineWidth;
		
		if (distance < 1) {
			distance = 1;
		}

		float[] shift = new float[6];

		/*
		 * Find the normal vector, then draw two lines shifted by it
		 * to each side of the original line.
		 */
		calcNormalVector(startX, startY, endX, endY, shift);
		shift[0] *= distance;
		shift[1] *= distance;

		_paint.setStrokeWidth(distance);

		drawLine(startX + shift[0], startY + shift[1], endX + shift[0], endY + shift[1]);
		drawLine(startX - shift[0], startY - shift[1], endX - shift[0], endY - shift[1]);

		_paint.setStrokeWidth(lineWidth);
	}
	
	private void drawThickLine(float startX, float startY, float endX, float endY) {
		float lineWidth = _paint.getStrokeWidth();

		float newWidth = (float) Math.ceil(lineWidth * 1.5f);
		_paint.setStrokeWidth(newWidth);

		drawLine(startX, startY, endX, endY);

		_paint.setStrokeWidth(lineWidth);
	}
	
	private void drawWave(float startX, float startY, float endX, float endY) {
		float lwidth = _paint.getStrokeWidth();
		if(lwidth<1)
			lwidth = 1;
		
		Path spline = constructWave(startX, startY, endX, endY, lwidth);
		
		if(spline != null){
			_paint.setStyle(Paint.Style.STROKE);
			canvas.drawPath(spline, _paint);
		}
	}
	
	private void drawDoubleWave(float startX, float startY, float endX, float endY) {
		float lwidth = _paint.getStrokeWidth();
		float distance = lwidth/2.0f;
		
		if(distance<1)
			distance=1;
		
		Path spline = constructWave(startX, startY, endX, endY, distance);
		
		if(spline != null){
			float[] shift = new float[6];
			calcNormalVector(startX, startY, endX, endY, shift);
			
			shift[0]*=distance;
			shift[1]*=distance;
			_paint.setStyle(Paint.Style.STROKE);
			_paint.setStrokeWidth(distance);
			
			spline.offset(shift[0],shift[1]);
			canvas.drawPath(spline,_paint);
			
			// The path was already moved +shift, so moving by -2*shift places the second copy at
			// -shift from the original line.
			spline.offset(-2.0f*shift[0],-2.0f*shift[1]);
			canvas.drawPath(spline,_paint);
			
			_paint.setStrokeWidth(lwidth);
		}
	}
	
	private void drawThickWave(float startX, float startY, float endX, float endY) {
		float lwidth = _paint.getStrokeWidth();
		float distance = lwidth;
		
		// The wave amplitude is half the stroke width, at least 1 px, and the stroke is 1.5 times
		// as wide.
		if(distance>=2){
			distance/=2.0f;
		}
		else{
			distance = 1.0f;
		}
		
		Path spline = constructWave(startX, startY, endX, endY, distance);
		
		if(spline != null){
			_paint.setStyle(Paint.Style.STROKE);
			_paint.setStrokeWidth(lwidth*1.5f);
			canvas.drawPath(spline, _paint);
			_paint.setStrokeWidth(lwidth);
		}
		
	}
	
	/**
	 * Creates a wave path which starts at the start point and ends at the end point.
	 * @return the wave path, or null if both points are the same.
	 */
	private Path constructWave(float startX, float startY, float endX, float endY, float amplitude){
		float dx = (endX - startX);
		float dy = (endY - startY);
		float length;
		
		if(dx ==0){
			if(dy == 0)
				return null;
			else
				length = Math.abs(dy);
		}
		else if(dy!=0){
			length = (float)Math.hypot(dx,dy);
		}
		else{
			length = Math.abs(dx);
		}
		
		// Each cubic segment spans one full period, about 3 amplitudes long. For example, length
		// 60 and amplitude 1 become amplitude 1.8, count round(60/5.4) = 11 and halfPeriod 60/22 ≈
		// 2.73.
		amplitude*=1.8f;
		
		int count = Math.round(length/(1.5f*amplitude*2.0f));
		// At least one period is drawn, even for lines shorter than one wave.
		if(count == 0)
			count = 1;
		
		float halfPeriod = length/(count*2.0f);
		float[] points = new float[]{
				halfPeriod,amplitude,
				halfPeriod,-amplitude,
				halfPeriod+halfPeriod,0.0f
		};
	
		// For a vertical line, x and y of each control point are swapped instead of rotated.
		if(dx == 0){//only paint to the y direction.						
			float tmp = points[0];
			points[0] = points[1];
			points[1] = tmp;
			tmp = points[2];
			points[2] = points[3];
			points[3] = tmp;
			tmp = points[4];
			points[4] = points[5];
			points[5] = tmp;
			
		}
		else if(dy != 0){//rotate to the direction of the line.
			Matrix matrix = new Matrix();
			// Rotates the horizontal wave by the line's angle, using sin = dy/length and cos =
			// dx/length.
			matrix.setSinCos(dy/length,dx/length);
			matrix.mapPoints(points);
		}
		
		Path s = new Path();
		s.cubicTo(points[0],points[1],points[2],points[3],points[4],points[5]);
		Path result = new Path();
		// Segments are chained end to end. count segments of 2*halfPeriod each add up to the line
		// length.
		do{
			result.addPath(s,startX,startY);
			startX+=points[4];
			startY+=points[5];
		}while(--count>0);
		
		return result;
	}
	
	/**
	 * Calculates the normal vector of the line between the start and end points.
	 * @param out_result a float array of at least size 2, it will contain the normalized vector parameters on output
	 */
	public static void calcNormalVector(float startX, float startY, float endX, float endY, float[] out_result) {
		float nx;
		float ny;
		// Used to normalize (paint to a distance of 1)
		if (startY == endY)
		{
			nx = 0.0f;
			ny = Math.signum(endX - startX);
		}
		else if (startX == endX)
		{
			ny = 0.0f;
			nx = Math.signum(startY - endY);
		}
		else {
			// Y AXIS is inverted i.e. if going up Y is negative (subtraction)!!
			nx = startY - endY;
			ny = endX - startX;
			// normalize the vector
			float vLength = (float) Math.hypot(nx, ny);
			nx/=vLength;
			ny/=vLength;
		}
		out_result[0] = nx;
		out_result[1] = ny;
	}
	
	private void setStrokeWidth(float w){
		_paint.setStrokeWidth(w);
	}
	
	private void setColor(int color){
		_paint.setColor(color);
	}

	public int[] tempUnderlineColorsArray = new int[TEMP_ARRAY_SIZE];	// at most (length / 1) colors.
	public float[] tempUnderlineOffsetsArray = new float[TEMP_ARRAY_SIZE];

	private final int[] getTempUnderlineColorsArray(int length) {
		return length > tempUnderlineColorsArray.length ? new int[length] : tempUnderlineColorsArray;
	}

	private final float[] getTempUnderlineOffsetsArray(int length) {
		return length > tempUnderlineOffsetsArray.length ? new float[length] : tempUnderlineOffsetsArray;
	}

	/**
	 * Holds the tabs, and for justified rows also the spaces, of one row in ascending position
	 * order. index is the read cursor. load() appends, so clean() must run before each row.
	 */
	public static class SpecialSymbols {
		
		public List<SpecialSymbol> symbols = new ArrayList<Drawer.SpecialSymbol>();
		public int index;
		public float spaceToAdd;
		public boolean loadSpaces;
		public float emptySpace;
		
		public void clean() {
			symbols.clear();
			loadSpaces = false;
			index = 0;
			spaceToAdd = 0;
			emptySpace = 0;
		}

		public void restart() {
			index = 0;
		}

		public int getNextSymbolPosition() {
			int size = symbols.size();
			// Returns -1 once every symbol has been read.
			return (size>index) ? symbols.get(index).position : -1;
		}

		/**
		 * Collects the tabs, and the spaces when they are to be loaded, of the given text range.
		 * @param start
		 * @param length
		 * @param document
		 */
		public void load(int start, int length, ITextShape document) {
			CharSequence text = document.getText(start, length);
			
			spaceToAdd = 0;
			int numberOfSpaces = 0;
			int numberOfTabs = 0;
			
			for (int i=0;i<text.length();i++) {
				char c = text.charAt(i);
				
				if (loadSpaces && c == ' ') {//In case we are justifying we draw the spaces
					SpecialSymbol symbol = new SpecialSymbol();
					symbol.position =  start + i;
					symbol.type = SpecialSymbol.SPACE;
					symbols.add(symbol);
					numberOfSpaces++;
				}else if (c == '\t') { //If it's a tab we need to put it in the tabs section
					SpecialSymbol symbol = new SpecialSymbol();
					symbol.position =  start + i;
					symbol.type = SpecialSymbol.TAB;
					// The index counts tabs only, starting at 0 for the first tab in the loaded
					// range.
					symbol.index = numberOfTabs;
					numberOfTabs ++;
					symbols.add(symbol);
				}
			}
			
				spaceToAdd = this.emptySpace/numberOfSpaces;
			
		}

		public void setLoadSpaces(boolean loadSpaces) {
			this.loadSpaces = loadSpaces;
		}
		
		public void setEmptySpace(float emptySpace){
			this.emptySpace = emptySpace;
		}
		
		public SpecialSymbol next() {
			SpecialSymbol symbol = null;
			int size = symbols.size();
			if (size > index) {
				symbol = symbols.get(index);
				index++;								
			}
			return symbol;
		}

	}
	
	public static class SpecialSymbol {
		public static final int TAB = 1;
		public static final int SPACE = 0;
		
		public int position = 0;
		public int type = SPACE;
		public int index = 0;
	}
	
	public class FloatRef{
		public float value;
	}
}
