/*
 * Text-bearing shape that keeps its characters in a text tree and its paragraph and span
 * formatting in two separate element trees indexed by character position. Each position query
 * picks one of those two trees from its ElementPropertiesType argument, and any other type throws
 * IllegalArgumentException. The constructor creates the content tree, both property trees and the
 * math equation at once. The nested Builder sets editability, body properties and list styles
 * after the superclass builder has produced the shape.
 */
package com.lanrobex.office.powerpoint.model.shape;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.math.MathEquation;
import com.lanrobex.office.powerpoint.model.text.ITextTree;
import com.lanrobex.office.powerpoint.model.text.TextTree;
import com.lanrobex.office.powerpoint.properties.ElementProperties;
import com.lanrobex.office.powerpoint.properties.ListProperties;
import com.lanrobex.office.powerpoint.properties.ParagraphProperties;
import com.lanrobex.office.powerpoint.properties.SpanProperties;
import com.lanrobex.office.powerpoint.properties.TextBodyProperties;
import com.lanrobex.office.powerpoint.properties.ext.ElementPropertiesType;
import com.lanrobex.office.powerpoint.tree.ElementsTree;
import com.lanrobex.office.powerpoint.tree.IElementsTree;
import com.lanrobex.office.powerpoint.util.Key;

import java.io.IOException;

import javax.annotation.Nonnull;

public class TextShape extends SimpleShape implements ITextShape {

    /**
     * Never set by the constructor, so it stays false unless enableTextEdit or the Builder sets it
     * to true.
     */
    public boolean textEditable;

    public TextBodyProperties textBodyProperties = new TextBodyProperties();
    public ListProperties textListStyles = new ListProperties();
    /**
     * Created in the constructor from the shape key; its text length is the end used by
     * howLongIsElementAt when a property tree lookup comes back negative.
     */
    public ITextTree contentTree;
    public IElementsTree<ParagraphProperties> paragraphPropTree;
    public IElementsTree<SpanProperties> spanPropTree;
    public MathEquation mathEquation;

    public void disableTextEdit() {
        textEditable = false;
    }

    public void enableTextEdit() {
        textEditable = true;
    }

    @Override
    public int getBeginingOfElementAt(int position,
                                      ElementPropertiesType propertiesType) {
        int tmp;
        switch (propertiesType) {
            case SpanProperties:
                tmp = spanPropTree.getPreviousElementPosition(position);
                break;
            case ParagraphProperties:
                tmp = paragraphPropTree.getPreviousElementPosition(position);
                break;
            default:
                throw new IllegalArgumentException("Such ElementPropertiesType:"
                        + propertiesType + "isn't supported.");
        }
        // The element that holds position starts one past the end of the previous element, so a
        // previous element ending at 4 gives a start of 5, and a returned -1 gives 0.
        return tmp + 1;
    }

    public ITextTree getContentTree() {
        return contentTree;
    }

    @Nonnull
    public ListProperties getListProperties() {
        return textListStyles;
    }

    public MathEquation getMathEquation() {
        return mathEquation;
    }

    @Override
    public int getNumElements(int startPosition, int endPosition,
                              ElementPropertiesType propertiesType) {
        int tmp;

        // Counts elements of the chosen tree between the two positions; the tree does the
        // counting, this method only selects the tree.
        switch (propertiesType) {
            case SpanProperties:
                tmp = spanPropTree.getNumElements(startPosition, endPosition);
                break;
            case ParagraphProperties:
                tmp = paragraphPropTree.getNumElements(startPosition,
                        endPosition);
                break;
            default:
                throw new IllegalArgumentException("Such ElementPropertiesType:"
                        + propertiesType + "isn't supported.");
        }

        return tmp;
    }

    public
    @Nonnull
    IElementsTree<ParagraphProperties> getParagraphTree() {
        return paragraphPropTree;
    }

    @Override
    public ElementProperties getPropertiesAt(int position, ElementPropertiesType propertiesType) {
        ElementProperties tmp;
        // Returns the paragraph or span properties in force at position, typed as the common
        // ElementProperties supertype.
        switch (propertiesType) {
            case SpanProperties:
                tmp = spanPropTree.getElementAtPosition(position);
                break;
            case ParagraphProperties:
                tmp = paragraphPropTree.getElementAtPosition(position);
                break;
            default:
                throw new IllegalArgumentException("Such ElementPropertiesType:"
                        + propertiesType + "isn't supported.");
        }
        return tmp;
    }

    public IElementsTree<SpanProperties> getSpanTree() {
        return spanPropTree;
    }

    @Override
    public CharSequence getText(int beginIndex, int endIndex) {
        return contentTree.getText(beginIndex, endIndex);
    }

    @Nonnull
    public TextBodyProperties getTextBodyProperties() {
        return textBodyProperties;
    }

    @Override
    public int getTextLength() {
        return contentTree.getTextLength();
    }

    @Override
    public int howLongIsElementAt(int position,
                                  ElementPropertiesType propertiesType) {
        int tmp2;
        int tmp;
        // Both branches work out an exclusive end: the element's exact position plus one, or the
        // whole text length when the tree reports a negative position.
        switch (propertiesType) {
            case SpanProperties:
                tmp = spanPropTree.getExactPositionOfElement(position);
                if (tmp < 0) {
                    tmp2 = contentTree.getTextLength();
                } else {
                    tmp2 = tmp + 1;
                }
                break;
            case ParagraphProperties:
                tmp = paragraphPropTree.getExactPositionOfElement(position);
                if (tmp < 0) {
                    tmp2 = contentTree.getTextLength();
                } else {
                    tmp2 = tmp + 1;
                }
                break;
            default:
                throw new IllegalArgumentException("Such ElementPropertiesType:"
                        + propertiesType + "isn't supported.");
        }

        // The length is counted from position, not from the element's start: an element ending at
        // 9 queried at 6 gives 10 - 6 = 4, and a negative lookup with text length 20 queried at 15
        // gives 5.
        return tmp2 - position;
    }

    public boolean isTextEditable() {
        return textEditable;
    }

    public TextShape(PPTContext pptContext, Key key, String shapeName) {
        super(pptContext, key, shapeName);
        // TextTree construction can throw the checked IOException, which is rethrown unchecked so
        // the constructor declares no exceptions.
        try {
            contentTree = new TextTree(key.toString(), true);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        paragraphPropTree = new ElementsTree<ParagraphProperties>();
        spanPropTree = new ElementsTree<SpanProperties>();
        mathEquation = new MathEquation();
    }

    /**
     * Builder defaults differ from the bare constructor: textEditable starts true here, so shapes
     * built through it are editable unless noTextEdit(true) is called.
     */
    public static class Builder extends SimpleShape.Builder<TextShape> {
        public boolean textEditable = true;
        public TextBodyProperties textBodyProperties = new TextBodyProperties();
        public ListProperties textListStyles = new ListProperties();

        public Builder(Key key, String shapeName) {
            super(key, shapeName);
        }

        public Builder noTextEdit(boolean noTextEdit) {
            // Stores the negated flag, so noTextEdit(false) keeps editing enabled.
            this.textEditable = !noTextEdit;
            return this;
        }

        public Builder setTextBodyProperties(TextBodyProperties textBodyProperties) {
            this.textBodyProperties = textBodyProperties;
            return this;
        }

        public Builder setTextListProperties(ListProperties textListStyles) {
            this.textListStyles = textListStyles;
            return this;
        }

        @Override
        public TextShape build(PPTContext pptContext) {
            // Fields are assigned after the superclass build returns, replacing the objects the
            // shape made in its field initializers; the shape then holds the Builder's own
            // objects, not copies.
            TextShape tmp = super.build(pptContext);
            tmp.textEditable = textEditable;
            tmp.textBodyProperties = textBodyProperties;
            tmp.textListStyles = textListStyles;
            return tmp;
        }

        @Override
        public TextShape createShape(PPTContext pptContext, Key key, String shapeName) {
            return new TextShape(pptContext, key, shapeName);
        }
    }
}
