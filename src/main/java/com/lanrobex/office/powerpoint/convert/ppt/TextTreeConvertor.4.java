package com.lanrobex.office.powerpoint.convert.ppt;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.document.headerfooter.HeadersFootersAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.document.headerfooter.HeadersFootersContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.document.slidelist.SlideListWithTextContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.slide.SlideSchemeColorSchemeAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.DateTimeMCAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.FooterMCAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.GenericDateMCAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.MasterTextPropAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.MasterTextPropRun;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.OliveArtTextBoxWrapper;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.OutlineTextRefAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.SlideNumberMCAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.StyleTextPropAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextBytesAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextCharsAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextHeaderAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextMasterStyleAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextMasterStyleLevel;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextRulerAtom;
import com.lanrobex.office.powerpoint.properties.FontProperties;
import com.lanrobex.office.powerpoint.properties.HashMapElementProperties;
import com.lanrobex.office.powerpoint.properties.ParagraphProperties;
import com.lanrobex.office.powerpoint.properties.SpanProperties;
import com.lanrobex.office.powerpoint.properties.TextBulletProperty;
import com.lanrobex.office.powerpoint.tree.IElementsTree;
import java.util.Map;

/**
 * Turns one text box's text into a content tree plus span and paragraph property trees. Each
 * property entry is placed at the index of the last character it covers. Callers fill the public
 * fields (master styles, font map, color scheme, slide ids and target trees) before calling
 * generatePropertiesTree.
 */
public class TextTreeConvertor {
	public TextMasterStyleAtom m_bodyTextMasterStyleAtom;
	public TextMasterStyleAtom m_notesTextMasterStyleAtom;
	public TextMasterStyleAtom m_otherTextMasterStyleAtom;
	public IElementsTree<ParagraphProperties> m_paragraphPropertiesTree;
	public int m_shapeId;
	public HeadersFootersContainer m_slideHeadersFootersContainer;
	public SlideListWithTextContainer m_slideListWithTextContainer;
	public SlideSchemeColorSchemeAtom m_slideSchemeColorSchemeAtom;
	public IElementsTree<SpanProperties> m_spanPropertiesTree;
	public TextMasterStyleAtom[] m_textMasterStyleAtoms;
	public TextMasterStyleAtom m_titleTextMasterStyleAtom;
	public int m_slideId;
	public int m_slideNumber;
	public Map<Integer, FontProperties> m_fontMap;

	/**
	 * The text comes either from the slide list's text header set selected by the outline
	 * reference, or from the wrapper's own atoms. Styling comes from the first source present, in
	 * this order: StyleTextPropAtom, MasterTextPropAtom runs, then level 0 of the master style.
	 * Missing text or whitespace-only text leaves all trees untouched.
	 */
	public void generatePropertiesTree(OliveArtTextBoxWrapper oliveArtTextBoxWrapper, boolean isStyleDefault) {
		m_shapeId = oliveArtTextBoxWrapper.getShapeId();
		// m_shapeId is assigned first, so prepare runs with this shape's id.
		prepare();
		OutlineTextRefAtom outlineTextRefAtom = oliveArtTextBoxWrapper.getOutlineTextRefAtom();
		if (outlineTextRefAtom != null) {
			int idx = outlineTextRefAtom.getIndex();
			int textType = -1;
			String text = null;
			TextHeaderAtom textHeaderAtom = null;
			TextBytesAtom textBytesAtom = null;
			TextCharsAtom textCharsAtom = null;
			if (this.m_slideListWithTextContainer != null) {
				SlideListWithTextContainer.TextHeaderSet[] textHeaderSets = this.m_slideListWithTextContainer.getTextHeaderSet(this.m_slideId);
				// An out-of-range outline index produces no trees at all and raises no error.
				if(idx>=0&&idx<textHeaderSets.length){
					SlideListWithTextContainer.TextHeaderSet textHeaderSet = textHeaderSets[idx];
					{
						// init some variables
						textHeaderAtom = textHeaderSet.getTextHeaderAtom();
						textBytesAtom = textHeaderSet.getTextBytesAtom();
						textCharsAtom = textHeaderSet.getTextCharsAtom();
					}
					if(textBytesAtom == null && textCharsAtom == null) return;
					textType = textHeaderAtom.getTextType();
					{
						// Byte text wins when both a byte atom and a char atom are present.
						if (textBytesAtom != null) {
							text = Utils.getText(textBytesAtom.getTextString(), textType);
						} else if (textCharsAtom != null) {
							text = Utils.getText(textCharsAtom.getTextString(), textType);
						}
					}
					// trim also strips "\r", so text made only of paragraph breaks is skipped as
					// well.
					if (text == null || text.trim().length() <= 0)
						return;

					TextMasterStyleAtom textMasterStyleAtom = null;
					{
						if (this.m_textMasterStyleAtoms != null) {
							// The first master style with a matching text type is used.
							for (int i = 0; i != this.m_textMasterStyleAtoms.length; i++) {
								if (this.m_textMasterStyleAtoms[i].getTextType() == textType) {
									textMasterStyleAtom = this.m_textMasterStyleAtoms[i];
									break;
								}
							}
						}
						// The other-style fallback applies only to type 4, and only when no master
						// style matched. Type 2 below always takes the notes style, even over a
						// match.
						if (null == textMasterStyleAtom && 4 == textType) {
							textMasterStyleAtom = this.m_otherTextMasterStyleAtom;
						}
						if (2 == textType) {// slide notes为1或4没有区别，2为单独的
							textMasterStyleAtom = this.m_notesTextMasterStyleAtom;
						}
					}
					MasterTextPropAtom masterTextPropAtom;
					StyleTextPropAtom styleTextPropAtom;
					{
						// When a StyleTextPropAtom is present, its runs drive both trees, and the
						// master-run and default paths are skipped.
						generateTextContentTree(text);
						styleTextPropAtom = textHeaderSet.getStyleTextPropAtom();
						if (null != styleTextPropAtom) {
							// This is set before the trees are built, so the runs are sized
							// against the whole text.
							styleTextPropAtom.setParentTextSize(text.length());
							this.generateSpanTree(isStyleDefault, textType,
									text, styleTextPropAtom, null, textMasterStyleAtom);
							this.generateParagraphTree(isStyleDefault, textType,
									text, styleTextPropAtom, null, textMasterStyleAtom);
							return;
						}
					}
					ParagraphPropertiesConvertor paragraphPropertiesConvertor = new ParagraphPropertiesConvertor(this.m_fontMap,
							this.m_slideSchemeColorSchemeAtom);
					SpanPropertiesConvertor spanPropertiesConvertor = new SpanPropertiesConvertor(this.m_fontMap,
							this.m_slideSchemeColorSchemeAtom);

					// sentinel so that split keeps the empty segment after a trailing "\r"
					StringBuilder sb = new StringBuilder(text);
					sb.append("ppt");

					{
						masterTextPropAtom = oliveArtTextBoxWrapper.getMasterTextPropAtom();
						if (masterTextPropAtom != null) {
							MasterTextPropRun[] runs = masterTextPropAtom.getMasterTextPropRuns();
							int nRuns = runs.length;
							// Runs are looked up by indent level. A run whose level has no entry
							// in the master style is skipped.
							TextMasterStyleLevel[] levels = textMasterStyleAtom.getTextMasterStyleLevels();
							int nLevel = levels.length;

							if (textType >= 5) {
								for (int i = 0; i != nRuns; i++) {
									MasterTextPropRun run = runs[i];
									if(run.getIndentLevel()>=nLevel)continue;
									TextMasterStyleLevel level = levels[run
											.getIndentLevel()];
									int count = run.getCount();
									SpanProperties spanProperties = spanPropertiesConvertor
											.convertSpanProperties(
													run.getIndentLevel(), textType,
													level.getTextCFException(),
													m_titleTextMasterStyleAtom,
													m_bodyTextMasterStyleAtom,
													m_otherTextMasterStyleAtom);
									// Each run is placed at its own count minus one. Counts are
									// not added up across runs.
									this.m_spanPropertiesTree
											.setElementAtPosition(spanProperties, count - 1);

									// The paragraph properties take the span that was just
									// converted, so the span conversion has to come first.
									ParagraphProperties paragraphProperties = paragraphPropertiesConvertor
											.convertParagraphProperties(run
													.getIndentLevel(), textType,
													level.getTextPFException(),
													spanProperties,
													m_titleTextMasterStyleAtom,
													m_bodyTextMasterStyleAtom,
													m_otherTextMasterStyleAtom);
									this.m_paragraphPropertiesTree
											.setElementAtPosition(paragraphProperties, count - 1);
								}
							} else {
								for (int i = 0; i != nRuns; i++) {
									MasterTextPropRun run = runs[i];
									if(run.getIndentLevel()>=nLevel)continue;
									TextMasterStyleLevel level = levels[run
											.getIndentLevel()];
									int count = run.getCount();
									SpanProperties spanProperties = spanPropertiesConvertor
											.convertSpanProperties(
													run.getIndentLevel(), textType,
													level.getTextCFException(),
													m_titleTextMasterStyleAtom,
													m_bodyTextMasterStyleAtom,
													m_otherTextMasterStyleAtom);
									this.m_spanPropertiesTree
											.setElementAtPosition(spanProperties, count - 1);

									ParagraphProperties paragraphProperties = paragraphPropertiesConvertor
											.convertParagraphProperties(run
													.getIndentLevel(), textType,
													level.getTextPFException(),
													spanProperties,
													m_titleTextMasterStyleAtom,
													m_bodyTextMasterStyleAtom,
													m_otherTextMasterStyleAtom);
									this.m_paragraphPropertiesTree
											.setElementAtPosition(paragraphProperties, count - 1);
								}
							}// else
							// When master runs exist, the single-level default below is not
							// applied.
							return;
						}
					}

					HashMapElementProperties paragraphProperties;
					SpanProperties spanProperties;
					TextMasterStyleLevel[] levels;
					{
						int count;
						count = text.length();
						{
							// These text types get master level 0 styling. Any other type gets
							// empty span and paragraph properties at the last character.
							if (6 == textType || 0 == textType || 5 == textType
									|| 7 == textType || 8 == textType
									|| 1 == textType || 4 == textType
									|| 2 == textType) {
								levels = textMasterStyleAtom
										.getTextMasterStyleLevels();
								// Every paragraph here is styled as indent level 0.
								TextMasterStyleLevel level = levels[0];
								if (text.contains("\r")) {
									// positions of the "\r"-separated pieces start at the beginning of the text
									count = 0;
									if (text.endsWith("\r")) {
										{
											// Example: "a\r\r" becomes "a\r\rppt" and splits into
											// "a", "" and "ppt". The loop stops before the
											// sentinel piece, giving "a\r" at position 1 and "\r"
											// at position 2, so every character is covered once.
											String[] subStrings = sb.toString().split("\r");
											int nSub = subStrings.length;
											String subString;
											int length = 0;
											for (int i = 0; i != nSub - 1; i++) {
												subString = new StringBuilder(subStrings[i]).append("\r").toString();
												length = subString.length();
												SpanProperties tmp = spanPropertiesConvertor.convertSpanProperties(
														0, textType, level
																.getTextCFException(),
														m_titleTextMasterStyleAtom,
														m_bodyTextMasterStyleAtom,
														m_otherTextMasterStyleAtom);
												m_spanPropertiesTree.setElementAtPosition(tmp, count + length - 1);
												
												// A piece that is only "\r" is an empty paragraph.
												if("\r".equals(subString)){
													// empty paragraph gets no bullet
													paragraphProperties = new ParagraphProperties();
													paragraphProperties.setProperty(218, TextBulletProperty.NoneBullet.getInstance());
												}else {
													paragraphProperties = paragraphPropertiesConvertor.convertParagraphProperties(
															0, textType, level.getTextPFException(), tmp, 
															m_titleTextMasterStyleAtom, m_bodyTextMasterStyleAtom, m_otherTextMasterStyleAtom);
												}
												((IElementsTree) m_paragraphPropertiesTree).setElementAtPosition(paragraphProperties, 
														count + length - 1);
												count += length;
											}
											// Return here so the general split below does not add
											// the same pieces again.
											return;
										}
									}
									{
										String[] subStrings = text.split("\r");
										int nSub = subStrings.length;
										int length = 0;
										// Example: "ab\rc" splits into "ab" and "c". The first
										// piece gets its "\r" back, has length 3 and goes at
										// position 2. The last piece has no "\r", has length 1 and
										// goes at position 3, which is text.length() - 1.
										for (int i = 0; i != nSub; i++) {
											String subS;
											if(i == (nSub - 1))
												subS = subStrings[i];
											else
												subS = new StringBuilder(subStrings[i]).append("\r").toString();
											length = subS.length();
											spanProperties = spanPropertiesConvertor.convertSpanProperties(
													0, textType, level
															.getTextCFException(),
													m_titleTextMasterStyleAtom,
													m_bodyTextMasterStyleAtom,
													m_otherTextMasterStyleAtom);
											m_spanPropertiesTree
													.setElementAtPosition(spanProperties, count + length - 1);
											
											if("\r".equals(subS)){
												// empty paragraph gets no bullet
												paragraphProperties = new ParagraphProperties();
												paragraphProperties.setProperty(218, TextBulletProperty.NoneBullet.getInstance());
											}else{
												paragraphProperties=paragraphPropertiesConvertor
												.convertParagraphProperties(0, textType,
														level.getTextPFException(), spanProperties,
														m_titleTextMasterStyleAtom, m_bodyTextMasterStyleAtom, 
														m_otherTextMasterStyleAtom);
											}
											((IElementsTree) m_paragraphPropertiesTree).setElementAtPosition(paragraphProperties, count + length - 1);
											count += length;
										}
									}
								} else {
									spanProperties = spanPropertiesConvertor.convertSpanProperties(
											0, textType, level.getTextCFException(),
											m_titleTextMasterStyleAtom, m_bodyTextMasterStyleAtom,
											m_otherTextMasterStyleAtom);
									// Without "\r" the whole text is one paragraph and one span,
									// both ending at its last character.
									m_spanPropertiesTree.setElementAtPosition(spanProperties, count - 1);
									{
										paragraphProperties = paragraphPropertiesConvertor
												.convertParagraphProperties(0, textType,
														level.getTextPFException(), spanProperties,
														m_titleTextMasterStyleAtom, m_bodyTextMasterStyleAtom, 
														m_otherTextMasterStyleAtom);
									}
									((IElementsTree) m_paragraphPropertiesTree).setElementAtPosition(paragraphProperties, count - 1);
								}
							} else {
								spanProperties = new SpanProperties();
								m_spanPropertiesTree.setElementAtPosition(spanProperties, count - 1);
								paragraphProperties = new ParagraphProperties();
								((IElementsTree) m_paragraphPropertiesTree).setElementAtPosition(paragraphProperties,	count - 1);
							}
						}
					}

				}
			}
		}else{
			// Without an outline reference, the text and its styling come from the wrapper itself.
			// A date, footer or slide-number placeholder may replace the rendered text.
			TextHeaderAtom textHeaderAtom;
			TextBytesAtom textBytesAtom;
			TextCharsAtom textCharsAtom;
			int textType = -1;
			String text = null;
			{
				// init some variables
				textHeaderAtom = oliveArtTextBoxWrapper.getTextHeaderAtom();
				textBytesAtom = oliveArtTextBoxWrapper.getTextBytesAtom();
				textCharsAtom = oliveArtTextBoxWrapper.getTextCharsAtom();
			}
			if(textBytesAtom == null && textCharsAtom == null) return;
			textType = textHeaderAtom.getTextType();
			{
				if (textBytesAtom != null) {
					text = Utils
							.getText(textBytesAtom.getTextString(), textType);
				} else if (textCharsAtom != null) {
					text = Utils
							.getText(textCharsAtom.getTextString(), textType);
				}
			}
			if (text == null || text.trim().length() <= 0)
				return;
			TextMasterStyleAtom textMasterStyleAtom = null;
			{
				if (this.m_textMasterStyleAtoms != null) {
					for (int i = 0; i != this.m_textMasterStyleAtoms.length; i++) {
						if (this.m_textMasterStyleAtoms[i].getTextType() == textType) {
							textMasterStyleAtom = this.m_textMasterStyleAtoms[i];
							break;
						}
					}
				}
				if (null == textMasterStyleAtom && 4 == textType) {
					textMasterStyleAtom = this.m_otherTextMasterStyleAtom;
				}
				if (2 == textType) {// slide notes为1或4没有区别，2为单独的
					textMasterStyleAtom = this.m_notesTextMasterStyleAtom;
				}
			}
			// Without a headers-footers atom, formatId stays -1 and both date flags stay false, so
			// a date placeholder renders nothing.
			short formatId=-1;
			boolean hasTodayDate=false,hasUserDate=false;
			String dateString="",footerString="",slideNumberString="";
			
			if(this.m_slideHeadersFootersContainer != null){
				HeadersFootersAtom headersFootersAtom = this.m_slideHeadersFootersContainer.getHeadersFootersAtom();
				if(headersFootersAtom != null){
					{
						headersFootersAtom.hasDate();
						hasTodayDate = headersFootersAtom.hasTodayDate();
						hasUserDate = headersFootersAtom.hasUserDate();
						formatId = headersFootersAtom.getFormatId();
						headersFootersAtom.hasFooter();
						headersFootersAtom.hasSlideNumber();
					}
				}
			}
			GenericDateMCAtom genericDateMCAtom = oliveArtTextBoxWrapper.getGenericDateMCAtom();
			DateTimeMCAtom dateTimeMCAtom = oliveArtTextBoxWrapper.getDateTimeMCAtom();
			FooterMCAtom footerMCAtom = oliveArtTextBoxWrapper.getFooterMCAtom();
			SlideNumberMCAtom slideNumberMCAtom = oliveArtTextBoxWrapper.getSlideNumberMCAtom();
			{
				// Only the first placeholder kind present applies, in this order: date, footer,
				// slide number, then the shape's own text. An empty replacement string builds no
				// content tree, and the styling below then uses the shape's own text.
				if(genericDateMCAtom != null || dateTimeMCAtom != null){
					// A today date uses the header's format id and takes precedence over a user
					// date.
					if (hasTodayDate) {
						dateString = Utils.getGenericDateString(formatId);
					}else if(hasUserDate){
						if(this.m_slideHeadersFootersContainer != null
								&& this.m_slideHeadersFootersContainer.getUserDateAtom() != null){
							dateString = this.m_slideHeadersFootersContainer.getUserDateAtom().getTextString();
						}
					}
					if(dateString.length()>0){
						generateTextContentTree(dateString);
					}
				}else if(footerMCAtom != null){
					if(this.m_slideHeadersFootersContainer != null
							&& this.m_slideHeadersFootersContainer.getFooterAtom() != null){
						footerString = this.m_slideHeadersFootersContainer.getFooterAtom().getTextString();
					}
					if(footerString.length()>0){
						generateTextContentTree(footerString);
					}
				}else if(slideNumberMCAtom != null){
					// This string is never empty; slide 12 renders as "12".
					slideNumberString = String.valueOf(m_slideNumber);
					if(slideNumberString.length()>0){
						generateTextContentTree(slideNumberString);
					}
				}else{
					generateTextContentTree(text);
				}
			}
			{
				StyleTextPropAtom styleTextPropAtom = oliveArtTextBoxWrapper.getStyleTextPropAtom();
				TextRulerAtom textRulerAtom = oliveArtTextBoxWrapper.getTextRulerAtom();
				if(styleTextPropAtom != null){
					// The size comes from the stored text even when a placeholder string is
					// rendered instead.
					styleTextPropAtom.setParentTextSize(text.length());
					if((genericDateMCAtom != null || dateTimeMCAtom != null) && dateString.length()>0){
						// The first character run and the first paragraph run are set to the
						// replacement length, e.g. 2 for "12". This changes the shared atom, and
						// it assumes each run array has at least one entry.
						styleTextPropAtom.getTextCFRuns()[0].setCount(dateString.length());
						styleTextPropAtom.getTextPFRuns()[0].setCount(dateString.length());
						this.generateSpanTree(isStyleDefault, textType, dateString, styleTextPropAtom, textRulerAtom, textMasterStyleAtom);
						this.generateParagraphTree(isStyleDefault, textType, dateString, styleTextPropAtom, textRulerAtom,textMasterStyleAtom);
					} else if(footerMCAtom != null && footerString.length()>0){
						styleTextPropAtom.getTextCFRuns()[0].setCount(footerString.length());
						styleTextPropAtom.getTextPFRuns()[0].setCount(footerString.length());
						this.generateSpanTree(isStyleDefault, textType, footerString, styleTextPropAtom, textRulerAtom, textMasterStyleAtom);
						this.generateParagraphTree(isStyleDefault, textType, footerString, styleTextPropAtom, textRulerAtom,textMasterStyleAtom);
					} else if(slideNumberMCAtom != null && slideNumberString.length()>0){
						styleTextPropAtom.getTextCFRuns()[0].setCount(slideNumberString.length());
						styleTextPropAtom.getTextPFRuns()[0].setCount(slideNumberString.length());
						this.generateSpanTree(isStyleDefault, textType, slideNumberString, styleTextPropAtom, textRulerAtom, textMasterStyleAtom);
						this.generateParagraphTree(isStyleDefault, textType, slideNumberString, styleTextPropAtom, textRulerAtom,textMasterStyleAtom);
					} else{
						if(2 != textType)//目前对 'notes' slide的TextTypeHeader不显示
							this.generateSpanTree(isStyleDefault, textType, text, styleTextPropAtom, textRulerAtom, textMasterStyleAtom);
						// The paragraph tree is still built for type 2.
						this.generateParagraphTree(isStyleDefault, textType, text, styleTextPropAtom, textRulerAtom,textMasterStyleAtom);
					}
					return;
				}
			}
			{
				ParagraphPropertiesConvertor paragraphPropertiesConvertor = new ParagraphPropertiesConvertor(m_fontMap,m_slideSchemeColorSchemeAtom);
				SpanPropertiesConvertor spanPropertiesConvertor = new SpanPropertiesConvertor(m_fontMap,m_slideSchemeColorSchemeAtom);
				MasterTextPropAtom masterTextPropAtom;
				HashMapElementProperties paragraphProperties;
				SpanProperties spanProperties;
				TextMasterStyleLevel[] levels;
				// The levels are read before the master-run check, so this path needs a master
				// style for the text type.
				levels = textMasterStyleAtom.getTextMasterStyleLevels();
			
				{	
					masterTextPropAtom = oliveArtTextBoxWrapper.getMasterTextPropAtom();
					if(masterTextPropAtom!=null){
						int nLevel=levels.length;
						MasterTextPropRun[] runs=masterTextPropAtom.getMasterTextPropRuns();
					
						int nRuns=runs.length;
						if(textType>=5){
							for(int i=0;i!=nRuns;i++){
								MasterTextPropRun run=runs[i];
								// Same level rule as the outline path: a run whose level has no
								// master entry is skipped.
								if(run.getIndentLevel()>=nLevel)continue;
								TextMasterStyleLevel level=levels[run.getIndentLevel()];
								int count=run.getCount();
								spanProperties=spanPropertiesConvertor.convertSpanProperties(
										run.getIndentLevel(), textType,level.getTextCFException(), 
										m_titleTextMasterStyleAtom, m_bodyTextMasterStyleAtom, m_otherTextMasterStyleAtom);
								m_spanPropertiesTree.setElementAtPosition(spanProperties,count-1);
								ParagraphProperties convertedProperties=paragraphPropertiesConvertor.convertParagraphProperties(
										run.getIndentLevel(), textType,level.getTextPFException(), spanProperties,
										m_titleTextMasterStyleAtom, m_bodyTextMasterStyleAtom,m_otherTextMasterStyleAtom);
								m_paragraphPropertiesTree.setElementAtPosition(convertedProperties,count-1);
							}
						}else{
							for(int i=0;i!=nRuns;i++){
								MasterTextPropRun run=runs[i];
								if(run.getIndentLevel()>=nLevel)continue;
								TextMasterStyleLevel level=levels[run.getIndentLevel()];
								int count=run.getCount();
								spanProperties=spanPropertiesConvertor.convertSpanProperties(
										run.getIndentLevel(), textType,level.getTextCFException(), 
										m_titleTextMasterStyleAtom, m_bodyTextMasterStyleAtom, m_otherTextMasterStyleAtom);
								m_spanPropertiesTree.setElementAtPosition(spanProperties,count-1);
								ParagraphProperties convertedProperties=paragraphPropertiesConvertor.convertParagraphProperties(
										run.getIndentLevel(), textType,level.getTextPFException(), spanProperties,
										m_titleTextMasterStyleAtom, m_bodyTextMasterStyleAtom,m_otherTextMasterStyleAtom);
								m_paragraphPropertiesTree.setElementAtPosition(convertedProperties,count-1);
							}
						}
						return;
					} 
				}
		
				HashMapElementProperties elementProperties;
				TextMasterStyleLevel level, levels2[];
				{	
					int count;
					count=text.length();
					{
						if( 6==textType||0==textType||5==textType||7==textType||8==textType||
							1==textType||4==textType||2==textType)
						{
							levels2 = textMasterStyleAtom.getTextMasterStyleLevels();
							level = levels2[0];
							if(text.contains("\r")){
								// positions of the "\r"-separated pieces start at the beginning of the text
								count=0;
								if( text.endsWith("\r")){
									// sentinel so that split keeps the empty segment after a trailing "\r"
									StringBuilder sb = new StringBuilder(text);
									sb.append("ppt");
									{
										// Same sentinel split as the outline path; "x\r" gives
										// only "x\r" at position 1.
										String[] subStrings = sb.toString().split("\r");
										int nSub = subStrings.length;
										String subString;
										int length = 0;
										for(int i=0;i!=nSub-1;i++){
											subString = new StringBuilder(subStrings[i]).append("\r").toString();
											length = subString.length();
											spanProperties = spanPropertiesConvertor.convertSpanProperties(0, textType, level.getTextCFException(), 
													m_titleTextMasterStyleAtom, m_bodyTextMasterStyleAtom, m_otherTextMasterStyleAtom);
											m_spanPropertiesTree.setElementAtPosition(spanProperties,count+length-1);
											
											if("\r".equals(subString)){
												// empty paragraph gets no bullet
												elementProperties = new ParagraphProperties();
												elementProperties.setProperty(218, TextBulletProperty.NoneBullet.getInstance());
											}else {
												elementProperties = paragraphPropertiesConvertor.convertParagraphProperties(
														0, textType, level.getTextPFException(), spanProperties, 
														m_titleTextMasterStyleAtom, m_bodyTextMasterStyleAtom, m_otherTextMasterStyleAtom);
											}
											((IElementsTree) m_paragraphPropertiesTree).setElementAtPosition(elementProperties,count+length-1);
											count+=length;
										}
										return;
									}
								}
								{
									String[] subStrings = text.split("\r");
									int nSub=subStrings.length;
									int length=0;
									// The last piece gets no "\r" back, since the text does not
									// end with one here.
									for(int i=0;i!=nSub;i++){
										String sub;
										if(i==nSub-1)sub=subStrings[i];
										else sub=new StringBuilder(subStrings[i]).append("\r").toString();
										length=sub.length();
										spanProperties=spanPropertiesConvertor.convertSpanProperties(0, textType,
												level.getTextCFException(), m_titleTextMasterStyleAtom,
												m_bodyTextMasterStyleAtom, m_otherTextMasterStyleAtom);
										m_spanPropertiesTree.setElementAtPosition(spanProperties,count+length-1);
										
										if("\r".equals(sub)){
											// empty paragraph gets no bullet
											elementProperties = new ParagraphProperties();
											elementProperties.setProperty(218, TextBulletProperty.NoneBullet.getInstance());
										}else{
											elementProperties=paragraphPropertiesConvertor.convertParagraphProperties(
													0, textType,level.getTextPFException(), spanProperties,
													m_titleTextMasterStyleAtom, m_bodyTextMasterStyleAtom,m_otherTextMasterStyleAtom);
										}
										((IElementsTree) m_paragraphPropertiesTree).setElementAtPosition(elementProperties,count+length-1);
										count+=length;
									}
								}
							} else {
								spanProperties = spanPropertiesConvertor.convertSpanProperties(0, textType,
										level.getTextCFException(), m_titleTextMasterStyleAtom,
										m_bodyTextMasterStyleAtom, m_otherTextMasterStyleAtom);
								m_spanPropertiesTree.setElementAtPosition(spanProperties,count-1);
								{
									elementProperties=paragraphPropertiesConvertor.convertParagraphProperties(
											0, textType,level.getTextPFException(), spanProperties,
											m_titleTextMasterStyleAtom, m_bodyTextMasterStyleAtom,m_otherTextMasterStyleAtom);
								}
								((IElementsTree) m_paragraphPropertiesTree).setElementAtPosition(elementProperties,count-1);
							}
						} else {
							spanProperties = new SpanProperties();
							m_spanPropertiesTree.setElementAtPosition(spanProperties,count-1);
							elementProperties=new ParagraphProperties();
							((IElementsTree) m_paragraphPropertiesTree).setElementAtPosition(elementProperties,count-1);
						}
					}
				}
			}
		}
	}
}
