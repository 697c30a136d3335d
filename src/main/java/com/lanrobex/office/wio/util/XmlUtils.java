/*
 * Supplies namespace-aware SAX parsers. newSAXParser uses the factory installed with setFactory
 * when one is set, and otherwise DEFAULT_FACTORY. DEFAULT_FACTORY turns off external general
 * entities, external parameter entities and external DTD loading wherever the parser
 * implementation supports those features.
 */
package com.lanrobex.office.wio.util;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class XmlUtils {

    public interface CustomSAXParserFactory {
        SAXParser newSAXParser() throws Exception;
    }

    /**
     * Each call builds a new SAXParserFactory, so no factory state is shared between parsers.
     */
    public static final CustomSAXParserFactory DEFAULT_FACTORY = new CustomSAXParserFactory() {
        @Override
        public SAXParser newSAXParser() throws Exception {
            final SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setNamespaceAware(true);
            setFeatureIfSupported(factory, "http://xml.org/sax/features/external-general-entities", false);
            setFeatureIfSupported(factory, "http://xml.org/sax/features/external-parameter-entities", false);
            setFeatureIfSupported(factory, "http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            return factory.newSAXParser();
        }
    };

    /**
     * A factory may throw for a feature it does not know, so each feature is set separately. A
     * refused feature is simply left as it was.
     */
    private static void setFeatureIfSupported(SAXParserFactory factory, String name, boolean value) {
        try {
            factory.setFeature(name, value);
        } catch (Exception e) {
            // feature not supported by this parser implementation
        }
    }

    public static CustomSAXParserFactory sFactory = null;

    public static SAXParser newSAXParser() throws Exception {
        return (sFactory != null ? sFactory : DEFAULT_FACTORY).newSAXParser();
    }

    /**
     * Passing null restores DEFAULT_FACTORY. The choice is a plain static field, so it applies to
     * every later newSAXParser call.
     */
    public static void setFactory(CustomSAXParserFactory factory) {
        sFactory = factory;
    }
}
