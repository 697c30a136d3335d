package com.lanrobex.office.powerpoint.properties.getter;

import com.lanrobex.office.powerpoint.properties.ContainerProperty;
import com.lanrobex.office.powerpoint.properties.ListProperties;
import com.lanrobex.office.powerpoint.properties.ParagraphProperties;
import com.lanrobex.office.powerpoint.properties.Property;
import com.lanrobex.office.powerpoint.properties.SpanProperties;

import javax.annotation.CheckForNull;

/**
 * Getter for {@link ListProperties}. It provides the method to get paragraph and span properties for a specific level.
 */
public class ListPropertiesGetter {
    /**
     * Marks that no level is cached. While it is current, the cache is rebuilt on every lookup,
     * even for a level of Integer.MAX_VALUE.
     */
    public static final int SpecialLevel = Integer.MAX_VALUE;
    public ListProperties props;
    public ListPropertiesGetter binding;

    // Cache
    public int currentLevel = SpecialLevel;
    public ParagraphProperties paraCache;
    public SpanProperties spanCache;

    /**
     * Starts bound to ListProperties.DEFAULT_GETTER; unbind restores that default.
     */
    public ListPropertiesGetter(ListProperties props) {
        this.props = props;
        this.binding = ListProperties.DEFAULT_GETTER;
    }

    private void buildLevelCachIfNeed(int level) {
        // If the level differs from the last search,
        if (currentLevel == SpecialLevel || currentLevel != level) {
            ContainerProperty<ParagraphProperties> paraProps = getParagraphProperties(level);
            if (paraProps == null) {
                // If no paragraph properties found,
                paraCache = null;
                spanCache = null;
            } else {
                // Set cache for paragraph properties
                paraCache = paraProps.getProperties();
                // Obtain span properties container
                ContainerProperty spanContainer = (ContainerProperty) paraCache.getProperty(ParagraphProperties.DefaultSpanProperties);
                if (spanContainer == null) {
                    // If no container found,
                    spanCache = null;
                } else {
                    // Set cache for span properties
                    spanCache = (SpanProperties) spanContainer.getProperties();
                }
            }
        }
    }

    @CheckForNull
    @SuppressWarnings("unchecked")
    private ContainerProperty<ParagraphProperties> getParagraphProperties(int level) {
        ContainerProperty<ParagraphProperties> prop = null;
        // Levels 0 to 8 map to Lvl1 to Lvl9, so level 3 reads Lvl4. Any other level, negatives
        // included, reads DefaultLvl.
        switch (level) {
        default:
            prop = (ContainerProperty<ParagraphProperties>) props.getProperty(ListProperties.DefaultLvl);
            break;
        case 0:
            prop = (ContainerProperty<ParagraphProperties>) props.getProperty(ListProperties.Lvl1);
            break;
        case 1:
            prop = (ContainerProperty<ParagraphProperties>) props.getProperty(ListProperties.Lvl2);
            break;
        case 2:
            prop = (ContainerProperty<ParagraphProperties>) props.getProperty(ListProperties.Lvl3);
            break;
        case 3:
            prop = (ContainerProperty<ParagraphProperties>) props.getProperty(ListProperties.Lvl4);
            break;
        case 4:
            prop = (ContainerProperty<ParagraphProperties>) props.getProperty(ListProperties.Lvl5);
            break;
        case 5:
            prop = (ContainerProperty<ParagraphProperties>) props.getProperty(ListProperties.Lvl6);
            break;
        case 6:
            prop = (ContainerProperty<ParagraphProperties>) props.getProperty(ListProperties.Lvl7);
            break;
        case 7:
            prop = (ContainerProperty<ParagraphProperties>) props.getProperty(ListProperties.Lvl8);
            break;
        case 8:
            prop = (ContainerProperty<ParagraphProperties>) props.getProperty(ListProperties.Lvl9);
            break;
        }
        return prop;
    }

    public void bind(ListPropertiesGetter getter) {
        this.binding = getter;
    }

    /**
     * Get the paragraph property at a specific level.<br>
     * 
     * @param level
     *            Paragraph Level
     * @param pidName
     *            Property name
     * @return Property
     *         Paragraph property value.
     */
    public Property getParagraphProperty(int level, int pidName) {
        // paraCache is null when this level has no container, so the lookup goes straight to the
        // binding.
        buildLevelCachIfNeed(level);

        Property prop = null;
        // Try to find the property from current props.
        if (paraCache != null) {
            prop = paraCache.getProperty(pidName);
        }

        // binding is ListProperties.DEFAULT_GETTER unless bind(null) cleared it.
        if (prop == null && binding != null) {
            // If found nothing existing,
            // Delegation to the inner binding.
            prop = binding.getParagraphProperty(level, pidName);
        }
        return prop;
    }

    /**
     * Get the span property at a specific level.<br>
     * 
     * @param level
     *            Paragraph Level
     * @param pidName
     *            Property name
     * @return Property
     *         Span property value.
     */
    public Property getSpanProperty(int level, int pidName) {
        buildLevelCachIfNeed(level);

        Property prop = null;
        // Try to find the property from current props.
        if (spanCache != null) {
            prop = spanCache.getProperty(pidName);
        }

        if (prop == null && binding != null) {
            // If found nothing existing,
            // Delegation to the inner binding
            prop = binding.getSpanProperty(level, pidName);
        }
        return prop;
    }

    public void unbind() {
        binding = ListProperties.DEFAULT_GETTER;
    }
}
