/*
 * SAX handler that builds an AppStraGroup from an AppliStra element, read through getStraConfig.
 * Each Item becomes an AppStraItem added on close, and each App inside its WhiteList or BlackList
 * becomes a package rule or a type rule depending on its Type attribute. endElement fills fields
 * directly or hands App children to endPkgRule and endTypeRule, which add the finished rule to the
 * current item's black list for list type 1 or white list for list type 2.
 */
package xml.response.parse;

import com.obvivex.emmsdk.component.net.response.info.AppPkgRule;
import com.obvivex.emmsdk.component.net.response.info.AppStraItem;
import com.obvivex.emmsdk.component.net.response.info.AppTypeRule;

import app.policy.model.AppStraGroup;
import app.util.ValueParser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.ext.DefaultHandler2;

public final class AppStraXmlHandler extends DefaultHandler2 {
    
    /**
     * Collects an element's text across several characters calls: the first chunk after a start
     * tag replaces it and later chunks append, so chunks com.ex and ample.app give
     * com.example.app.
     */
    public String text = "";
    public AppStraGroup straConfig = null;
    public AppStraItem currentItem = null;
    public AppPkgRule currentPkgRule = null;
    public AppTypeRule currentTypeRule = null;
    public boolean inStra = false;
    public boolean inWhiteList = false;
    public boolean inBlackList = false;
    public boolean inPkgRule = false;
    public boolean inTypeRule = false;
    /**
     * Reset at every start tag so the next chunk begins a new text value.
     */
    public boolean hasText = false;
    
    public AppStraGroup getStraConfig() {
        return straConfig;
    }
    
    @Override
	public void characters(char[] ch, int start, int length) {
        if (inStra) {
            if (hasText) {
                text += (new String(ch, start, length));
            } else {
                text = (new String(ch, start, length));
            }
            hasText = true;
        }
    }

    
    @Override
	public void endDocument() throws SAXException {
        super.startDocument();
    }
    
    @Override
	public void endElement(String uri, String localName, String qName) {
        // Item field tags are checked before the list branches, so a rule child named like one of
        // them, such as Period, fills the item instead of the rule.
        if (inStra) {
            if (localName.equals("DownVersion")) {
                straConfig.name = text;
            } else if (localName.equals("StraName")) {
                currentItem.straName = text;
            } else if (localName.equals("StraID")) {
                // Numeric fields are trimmed before ValueParser.toInt, while text fields such as
                // StraName keep their whitespace.
                currentItem.straId =ValueParser.toInt(text.trim());
            } else if (localName.equals("Period")) {
                currentItem.period =ValueParser.toInt(text.trim());
            } else if (localName.equals("ValidDay")) {
                currentItem.vaildDay = text;
            } else if (localName.equals("OnNetBeg")) {
                currentItem.netStart = text;
            } else if (localName.equals("OnNetEnd")) {
                currentItem.netEnd = text;
            } else if (localName.equals("WhiteList")) {
                inWhiteList = false;
            } else if (localName.equals("BlackList")) {
                inBlackList = false;
            } else if (localName.equals("Item")) {
                straConfig.items.add(currentItem);
            } else if (localName.equals("AppliStra")) {
                inStra = false;
            } else if (inWhiteList) {
                if (inPkgRule) {
                    endPkgRule(localName, 2);
                } else if (inTypeRule) {
                    endTypeRule(localName, 2);
                }
            } else if (inBlackList) {
                if (inPkgRule) {
                    endPkgRule(localName, 1);
                } else if (inTypeRule) {
                    endTypeRule(localName, 1);
                }
            }
            
            // Cleared after every end tag inside AppliStra so a following element cannot see text
            // left from the previous one.
            text = "";
        }
    }
    
    private void endPkgRule(String localName, int listType) {
        if (localName.equals("PkgName")) {
            currentPkgRule.pkgName = text;
        } else if (localName.equals("Name")) {
            currentPkgRule.name = text;
        } else if (localName.equals("ExcuteAction")) {
            currentPkgRule.excuteAction =ValueParser.toInt(text.trim());
        } else if (localName.equals("ExcuteDescribe")) {
            currentPkgRule.excuteDes = text;
        } else if (localName.equals("App")) {
            // The rule flag is cleared on App end, so later tags in the list reach no rule until
            // another App start tag.
            inPkgRule = false;
            if (listType == 1) {
                currentItem.blackList.appPkgList.add(currentPkgRule);
            } else if (listType == 2) {
                currentItem.whiteList.appPkgList.add(currentPkgRule);
            }
        }
    }
    
    private void endTypeRule(String localName, int listType) {
        if (localName.equals("Level")) {
            currentTypeRule.level =ValueParser.toInt(text.trim());
        } else if (localName.equals("Class")) {
            // Class fills the rule's sClass field.
            currentTypeRule.sClass =ValueParser.toInt(text.trim());
        } else if (localName.equals("ExcuteAction")) {
            currentTypeRule.excuteAction =ValueParser.toInt(text.trim());
        } else if (localName.equals("ExcuteDescribe")) {
            currentTypeRule.excuteDes = text;
        } else if (localName.equals("App")) {
            inTypeRule = false;
            if (listType == 1) {
                currentItem.blackList.appTypeList.add(currentTypeRule);
            } else if (listType == 2) {
                currentItem.whiteList.appTypeList.add(currentTypeRule);
            }
        }
    }
    
    @Override
	public void startDocument() throws SAXException {
        super.startDocument();
    }
    
    @Override
	public void startElement(String uri, String localName, String qName,
            Attributes attributes) {
        hasText = false;
        if (localName.equals("AppliStra")) {
            straConfig = new AppStraGroup();
            inStra = true;
        } else if (localName.equals("Item")) {
            currentItem = new AppStraItem();
        } else if (localName.equals("WhiteList")) {
            inWhiteList = true;
        } else if (localName.equals("BlackList")) {
            inBlackList = true;
        } else if (localName.equals("App")) {
            // Type selects the rule kind: 1 starts a package rule and 2 a type rule; any other
            // number starts neither, so that App's children are ignored, and a missing or
            // non-numeric Type makes parseInt throw.
            if (Integer.parseInt(attributes.getValue("Type")) == 1) {
                currentPkgRule = new AppPkgRule();
                inPkgRule = true;
            } else if (Integer.parseInt(attributes.getValue("Type")) == 2) {
                currentTypeRule = new AppTypeRule();
                inTypeRule = true;
            }
        }
    }
    
}
