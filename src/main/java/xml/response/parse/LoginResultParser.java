/*
 * SAX handler that fills a LoginResultInfo from the children of an EMMLoginResult element.
 * startElement clears the shared buffer and, when EMMLoginResult opens, creates the result and
 * starts recording. characters appends while recording, and endElement copies the buffer into the
 * field named by the closing tag.
 */
package xml.response.parse;

import com.obvivex.emmsdk.component.net.response.info.LoginResultInfo;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.ext.DefaultHandler2;

public final class LoginResultParser extends DefaultHandler2 {
    public StringBuffer text = new StringBuffer();
    public LoginResultInfo loginResult = null;
    public boolean recording = false;

    public final LoginResultInfo getLoginResult() {
        return loginResult;
    }

    @Override
    public final void characters(char[] ch, int i, int j) {
        if (recording) {
            String s = new String(ch, i, j);
            text.append(s);
        }
    }

    @Override
    public final void endDocument() {
        try {
            super.startDocument();
        } catch (SAXException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public final void endElement(String s, String s2, String s3) {
        // Recording stays on once set, so these names are matched anywhere after EMMLoginResult
        // opens, including after it closes.
        if (recording) {
            if (s2.equals("LoginStatus")) {
                // All four values are stored as untrimmed strings, so "<LoginStatus> 0
                // </LoginStatus>" keeps " 0" followed by a space, exactly as written.
                loginResult.loginStatus = text.toString();
            } else if (s2.equals("PwdRetryTimes")) {
                loginResult.pwdRetryTimes = text.toString();
            } else if (s2.equals("LockDuration")) {
                loginResult.lockDuration = text.toString();
            } else if (s2.equals("ForceModifyPwd")) {
                loginResult.forceModifyPwd = text.toString();
            }
        }
    }

    @Override
    public final void startDocument() {
        try {
            super.startDocument();
        } catch (SAXException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public final void startElement(String s, String s2, String s3, Attributes attributes) {
        text.delete(0, text.length());
        if (s2.equals("EMMLoginResult")) {
            // A repeated EMMLoginResult replaces the result object and drops earlier values.
            loginResult = new LoginResultInfo();
            recording = true;
        }
    }

}
