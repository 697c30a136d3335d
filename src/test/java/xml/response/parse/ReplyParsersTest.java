package xml.response.parse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obvivex.emmsdk.component.net.response.info.CircleOperStraItem;
import com.obvivex.emmsdk.component.net.response.info.ClientUpgradeInfo;
import com.obvivex.emmsdk.component.net.response.info.ClientUpdateInfo;
import com.obvivex.emmsdk.component.net.response.info.MsgList;
import com.obvivex.emmsdk.component.net.response.info.NextActionInfo;

import java.io.StringReader;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/** The device-management server's XML replies, read through the handlers the client feeds them to. */
public class ReplyParsersTest {

	/** Feeds xml to the handler as android.util.Xml.parse does: namespace-aware SAX. */
	private static <T extends DefaultHandler> T parse(String xml, T handler) throws Exception {
		SAXParserFactory f = SAXParserFactory.newInstance();
		f.setNamespaceAware(true);
		XMLReader r = f.newSAXParser().getXMLReader();
		r.setContentHandler(handler);
		r.parse(new InputSource(new StringReader(xml)));
		return handler;
	}

	@Test
	public void clientUpdate() throws Exception {
		ClientUpdateInfo info = parse("<Reply><update><lastedVersion>5.2.1</lastedVersion>"
				+ "<lastedBuild>52x</lastedBuild><url>https://example.org/a.apk</url><forceUpdate></forceUpdate>"
				+ "<checkCycle>24</checkCycle></update><url>later</url></Reply>", new ClientUpdateParser()).getInfo();
		assertEquals("5.2.1", info.lastedVersion);
		assertEquals("non-numeric build", -1, info.lastedBuild);
		assertEquals("elements after update are ignored", "https://example.org/a.apk", info.url);
		assertEquals(0, info.forceUpdate);
		assertEquals(24, info.checkCycle);
	}

	@Test
	public void clientUpgradeAndCloudReportKeepTextAroundAnEntity() throws Exception {
		ClientUpgradeInfo up = parse("<Reply><ClientUpgrade><LatestVersionCode>52</LatestVersionCode><Size>2048</Size>"
				+ "<UpdateURL>https://example.org/get?app=emm&amp;v=52</UpdateURL><UpdateTipMsg>Fixes</UpdateTipMsg>"
				+ "<ClientIDInfo/></ClientUpgrade></Reply>", new ClientUpgradeParser()).getInfo();
		assertEquals(52, up.latestVersionCode);
		assertEquals("https://example.org/get?app=emm&v=52", up.updateURL);
		assertEquals("Fixes", up.updateTipMsg);
		assertEquals("Tom & Jerry's maker", parse("<Reply><Report><ScanId>7</ScanId><Note>Tom &amp; Jerry's maker</Note>"
				+ "</Report></Reply>", new CloundReportParser()).getReport().note);
	}

	@Test
	public void nextAction() throws Exception {
		NextActionInfo a = parse("<R><NextAction><ExcuteFlag> 1 </ExcuteFlag><NextFlowNum>3.0</NextFlowNum>"
				+ "<ExcuteType>x</ExcuteType><Duty/></NextAction><Duty>9</Duty></R>", new NextActionParser()).getAction();
		assertEquals(1, a.excuteFlag);
		assertEquals(3, a.nextFlowNum);
		assertEquals("non-numeric gives 0", 0, a.excuteType);
		assertEquals("empty does not reuse earlier text", 0, a.duty);
	}

	@Test
	public void licenceAndLogin() throws Exception {
		LicenseParser l = parse("<License><ShowOnRegister> 1 </ShowOnRegister><Content>\n terms \n</Content></License>",
				new LicenseParser());
		assertTrue(l.getLicense().showOnRegister);
		assertEquals("terms", l.getLicense().content);
		assertFalse(parse("<License><ShowOnRegister>true</ShowOnRegister></License>", new LicenseParser())
				.getLicense().showOnRegister);

		LoginResultParser p = parse("<EMMLoginResult><LoginStatus>0</LoginStatus><PwdRetryTimes>4</PwdRetryTimes>"
				+ "<LockDuration>30</LockDuration></EMMLoginResult>", new LoginResultParser());
		assertEquals("0", p.getLoginResult().loginStatus);
		assertEquals("4", p.getLoginResult().pwdRetryTimes);
		assertEquals("30", p.getLoginResult().lockDuration);
		assertNull(p.getLoginResult().forceModifyPwd);
	}

	@Test
	public void messageList() throws Exception {
		MsgList list = parse("<MessageList TotalCount=\" 2 \" TotalUnreadCount=\"\">"
				+ "<Message><MessageId>m1</MessageId><Body> hi </Body></Message><Message><MessageId>m2</MessageId></Message>"
				+ "</MessageList>", new MsgListParser()).getList();
		assertEquals(2, list.totalCount);
		assertEquals(0, list.totalUnreadCount);
		assertEquals(2, list.msgList.size());
		assertEquals("m1", list.msgList.get(0).id);
		assertEquals("hi", list.msgList.get(0).body);
		assertEquals("m2", list.msgList.get(1).id);
	}

	@Test
	public void circleOperationPolicy() throws Exception {
		CircleOperStraItem item = parse("<CircleOpero><Item Name=\"OnNetStraCircle\" DownVersion=\"7\" Actived=\"true\">"
				+ "<Period>2</Period><ValidDay>1,2,3</ValidDay><OnNetBeg>08:00</OnNetBeg><IntevalFre>15</IntevalFre>"
				+ "<Status>1</Status><FenceInterval>x</FenceInterval></Item><Period>9</Period></CircleOpero>",
				new CircleOperParser()).getResult().circleOperItem;
		assertEquals("7", item.downVersion);
		assertTrue(item.actived);
		assertEquals(2, item.freNet.period);
		assertEquals("1,2,3", item.freNet.validDay);
		assertEquals("08:00", item.freNet.onNetBag);
		assertEquals(15, item.freNet.intevalFre);
		assertEquals(1, item.freNet.status);
		assertEquals(0, item.freNet.fenceInterval);
	}
}
