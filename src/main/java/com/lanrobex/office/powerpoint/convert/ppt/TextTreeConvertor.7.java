package com.lanrobex.office.powerpoint.convert.ppt;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextCFRun;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextPFRun;

/**
 * Nested types of TextTreeConvertor: the bullet type enum and several small
 * holder classes that pair row text with paragraph and character formatting runs.
 */
public class TextTreeConvertor {
	

	public enum BulletType {
        CharBullet, AutoNumberBullet, BlipBullet, NoneBullet;
    }

	    /**
	     * Non-static inner class, so each instance needs an enclosing TextTreeConvertor (created
	     * as outer.new TextRun(...)) and keeps a reference to that outer object.
	     */
	    public class TextRun {
        /**
         * These fields are public as well as settable, so any holder can change a run in place
         * without going through the setters.
         */
        public int m_start;
        public int m_len;
        public TextPFRun m_textPFRun;
        public TextCFRun m_textCFRun;
        public boolean m_paragraphShared;
        public boolean m_spanShared;
        public String m_runText;

        /**
         * No argument is checked. Start and len may be negative or reach past runText, and runText
         * or either run may be null. The runs are kept by reference, so changes made to them
         * elsewhere show here.
         */
        public TextRun(String runText, int start, int len, 
        		TextPFRun textPFRun,
        		TextCFRun textCFRun, boolean paragraphShared, boolean spanShared) {
            m_runText = runText;
            m_start = start;
            m_len = len;
            m_textPFRun = textPFRun;
            m_textCFRun = textCFRun;
            m_paragraphShared = paragraphShared;
            m_spanShared = spanShared;
        }

        public int getLen() {
            return m_len;
        }

        public String getRunText() {
            return m_runText;
        }

        public int getStart() {
            return m_start;
        }

        public TextCFRun getTextCFRun() {
            return m_textCFRun;
        }

        public TextPFRun getTextPFRun() {
            return m_textPFRun;
        }

        public boolean isParagraphShared() {
            return m_paragraphShared;
        }

        public boolean isSpanShared() {
            return m_spanShared;
        }

        public void setLen(int len) {
            m_len = len;
        }

        public void setParagraphShared(boolean paragraphShared) {
            m_paragraphShared = paragraphShared;
        }

        public void setRunText(String runText) {
            m_runText = runText;
        }

        public void setSpanShared(boolean spanShared) {
            m_spanShared = spanShared;
        }

        public void setStart(int start) {
            m_start = start;
        }

        public void setTextCFRun(TextCFRun textCFRun) {
            m_textCFRun = textCFRun;
        }

        public void setTextPFRun(TextPFRun textPFRun) {
            m_textPFRun = textPFRun;
        }
    }

	/**
	 * Also non-static, with the same enclosing-instance rule as TextRun. Pairs one row's text with
	 * one character run, stored by reference without checks.
	 */
	public class TextAndCF {
        public TextCFRun m_textCFRun;
        public String m_rowText;

        public TextAndCF(String rowText, TextCFRun textCFRun) {
            m_rowText = rowText;
            m_textCFRun = textCFRun;
        }
        
        public String getRowText() {
            return m_rowText;
        }

        public TextCFRun getTextCFRun() {
            return m_textCFRun;
        }
        
        public void setRowText(String rowText) {
            m_rowText = rowText;
        }

        public void setTextCFRun(TextCFRun cfRun) {
            m_textCFRun = cfRun;
        }
    }
	
	/**
	 * Same as TextAndCF, but it pairs the row text with a paragraph run instead.
	 */
	public class TextAndPF {
        public TextPFRun m_textPFRun;
        public String m_rowText;

        public TextAndPF(String rowText, TextPFRun textPFRun) {
            m_rowText = rowText;
            m_textPFRun = textPFRun;
        }
        
        public String getRowText() {
            return m_rowText;
        }

        public TextPFRun getTextPFRun() {
            return m_textPFRun;
        }
        
        public void setRowText(String rowText) {
            m_rowText = rowText;
        }

        public void setTextPFRun(TextPFRun pfRun) {
            m_textPFRun = pfRun;
        }
    }
	
	/**
	 * Carries both runs for one row text. Either may be null, since nothing here rejects null.
	 */
	public class TextAndPFCF {
        public TextPFRun m_textPFRun;
        public TextCFRun m_textCFRun;
        public String m_rowText;

        public TextAndPFCF(String rowText, TextPFRun textPFRun, TextCFRun textCFRun) {
            m_rowText = rowText;
            m_textPFRun = textPFRun;
            m_textCFRun = textCFRun;
        }
        
        public String getRowText() {
            return m_rowText;
        }

        public TextCFRun getTextCFRun() {
            return m_textCFRun;
        }
        
        public TextPFRun getTextPFRun() {
            return m_textPFRun;
        }

        public void setRowText(String rowText) {
            m_rowText = rowText;
        }

        public void setTextCFRun(TextCFRun cfRun) {
            m_textCFRun = cfRun;
        }
        
        public void setTextPFRun(TextPFRun pfRun) {
            m_textPFRun = pfRun;
        }
    }
	
}
