/*
 * Answers paragraph property lookups straight from one ParagraphProperties set, with no list-level
 * or other fallback; the constructor rejects a null set with a NullPointerException.
 */
package com.lanrobex.office.powerpoint.properties.getter;

import com.lanrobex.office.powerpoint.properties.ParagraphProperties;
import com.lanrobex.office.powerpoint.properties.Property;

import javax.annotation.Nonnull;

import com.google.common.base.Preconditions;

public class ParagraphPropertiesDirectGetter extends ParagraphPropertiesGetterBase {
    public ParagraphProperties props;

    public ParagraphPropertiesDirectGetter(@Nonnull ParagraphProperties props) {
        this.props = Preconditions.checkNotNull(props);
    }

    @Override
    public Property getProperty(int pool) {
        return props.getProperty(pool);
    }
}
