package xml.response.parse;

import com.obvivex.emmsdk.component.net.response.info.OperInfo;
import com.obvivex.emmsdk.component.net.response.info.PushInfo;
import com.obvivex.emmsdk.component.net.response.info.ReplyInfo;
import com.obvivex.emmsdk.component.net.response.info.UserInfo;

import org.xml.sax.Attributes;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xml.sax.ext.DefaultHandler2;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.SAXParserFactory;

import app.logging2.Logger;
import app.util.PacketUtil;

/**
 * Turns a server reply into a ReplyInfo. The reply is the protocol frame (a 20-byte header, then
 * UTF-8 XML) or the XML alone. Each section of the XML is read by its own parser; the flat
 * sections (OperInfo, UserInfo, PushInfo) are read by SectionHandler, which sets each child
 * element on the field of the same name (case ignored).
 */
public class ReplyParser {
    public static final String TAG = "ReplyParser";

    /** Resolves every external entity (such as a DTD) to empty text, so nothing is fetched. */
    public static final EntityResolver EMPTY_ENTITIES = new EntityResolver() {
        @Override
        public InputSource resolveEntity(String publicId, String systemId) {
            return new InputSource(new StringReader(""));
        }
    };

    public ReplyInfo parse(int command, byte[] data) throws Exception {
        String xml = toXml(data);
        ReplyInfo reply = new ReplyInfo();
        reply.type = command;
        if (xml.isEmpty()) {
            return reply;
        }

        SectionHandler<OperInfo> oper = new SectionHandler<>("OperInfo", OperInfo.class);
        SectionHandler<UserInfo> user = new SectionHandler<>("UserInfo", UserInfo.class);
        SectionHandler<PushInfo> push = new SectionHandler<>("PushInfo", PushInfo.class);
        NextActionParser next = new NextActionParser();
        AppListXmlHandler appList = new AppListXmlHandler();
        AppStraXmlHandler appStra = new AppStraXmlHandler();
        CategoryXmlHandler categories = new CategoryXmlHandler();
        CircleOperParser circle = new CircleOperParser();
        ClientUpgradeParser upgrade = new ClientUpgradeParser();
        CloundReportParser report = new CloundReportParser();
        DeviceStatusParser status = new DeviceStatusParser();
        EraseConfirmParser erase = new EraseConfirmParser();
        LicenseParser license = new LicenseParser();
        LoginResultParser login = new LoginResultParser();
        MsgListParser msgList = new MsgListParser();
        AppConfXmlHandler appConf = new AppConfXmlHandler();

        DefaultHandler2[] handlers = {oper, user, push, next, appList, appStra, categories, circle, upgrade,
                report, status, erase, license, login, msgList, appConf};
        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setNamespaceAware(true);
        for (DefaultHandler2 handler : handlers) {
            try {
                XMLReader reader = factory.newSAXParser().getXMLReader();
                reader.setContentHandler(handler);
                reader.setEntityResolver(EMPTY_ENTITIES);
                reader.parse(new InputSource(new StringReader(xml)));
            } catch (Exception e) {
                Logger.logError(TAG, handler.getClass().getSimpleName() + " on " + command + ": " + e);
            }
        }

        reply.operInfo = oper.result;
        reply.userInfo = user.result;
        reply.pushInfo = push.result;
        reply.nextActionInfo = next.getAction();
        reply.appListInfo = appList.getAppList();
        reply.appStra = appStra.getStraConfig();
        reply.appCategorieList = categories.getCategories();
        reply.circleOperStra = circle.getResult();
        reply.clientUpgradeInfo = upgrade.getInfo();
        reply.cloundReport = report.getReport();
        reply.deviceStatus = status.getStatus();
        reply.eraseConfirm = erase.getConfirm();
        reply.license = license.getLicense();
        reply.loginResultInfo = login.getLoginResult();
        reply.msgList = msgList.getList();
        reply.appConfInfo = appConf.getConfInfo();
        return reply;
    }

    /** The XML of a reply: the frame's body when the frame header is there, else the bytes as they are. */
    public static String toXml(byte[] data) {
        if (data == null || data.length == 0) {
            return "";
        }
        String text = new String(data, StandardCharsets.UTF_8).trim();
        if (!text.startsWith("<") && data.length > PacketUtil.HEADER_LENGTH) {
            text = PacketUtil.decodeResponse(PacketUtil.unpackPacket(data)).trim();
        }
        int start = text.indexOf('<');
        return start < 0 ? "" : text.substring(start);
    }

    /**
     * Reads one flat section: each child element's text goes to the public field of that name
     * (case ignored), converted to the field's type (String, int, long, boolean).
     */
    public static final class SectionHandler<T> extends DefaultHandler2 {
        public final String section;
        public final Class<T> type;
        public T result;
        public boolean inside;
        public final StringBuilder text = new StringBuilder();

        public SectionHandler(String section, Class<T> type) {
            this.section = section;
            this.type = type;
        }

        @Override
        public void startElement(String uri, String localName, String qName, Attributes attributes) {
            String name = localName == null || localName.isEmpty() ? qName : localName;
            if (section.equals(name)) {
                inside = true;
                try {
                    result = type.newInstance();
                } catch (Exception e) {
                    inside = false;
                }
            }
            text.setLength(0);
        }

        @Override
        public void characters(char[] ch, int start, int length) {
            if (inside) {
                text.append(ch, start, length);
            }
        }

        @Override
        public void endElement(String uri, String localName, String qName) {
            String name = localName == null || localName.isEmpty() ? qName : localName;
            if (!inside) {
                return;
            }
            if (section.equals(name)) {
                inside = false;
                return;
            }
            set(name, text.toString().trim());
            text.setLength(0);
        }

        public void set(String name, String value) {
            for (Field field : type.getFields()) {
                if (Modifier.isStatic(field.getModifiers()) || !field.getName().equalsIgnoreCase(name)) {
                    continue;
                }
                try {
                    Class<?> t = field.getType();
                    if (t == String.class) {
                        field.set(result, value);
                    } else if (t == int.class) {
                        field.setInt(result, value.isEmpty() ? 0 : Integer.parseInt(value));
                    } else if (t == long.class) {
                        field.setLong(result, value.isEmpty() ? 0L : Long.parseLong(value));
                    } else if (t == boolean.class) {
                        field.setBoolean(result, "1".equals(value) || "true".equalsIgnoreCase(value));
                    }
                } catch (Exception e) {
                    Logger.logError(TAG, section + "." + name + "=" + value + ": " + e);
                }
                return;
            }
        }
    }
}
