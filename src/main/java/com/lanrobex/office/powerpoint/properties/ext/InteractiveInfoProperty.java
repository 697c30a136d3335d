package com.lanrobex.office.powerpoint.properties.ext;

import com.lanrobex.office.powerpoint.properties.Property;

/**
 * Enum fields stay null and int fields stay 0 until set.
 */
public class InteractiveInfoProperty implements Property {

	public static enum LinkTo {
		NextSlide, PreviousSlide, FirstSlide, LastSlide, CustomShow, SlideNumber, Url, OtherPresentation, OtherFile, Nil
	}

	public static enum InteractiveType {
		MouseClick, MouseOver
	}

	public static enum InteractiveJump {
		NoJump, NextSlide, PreviousSlide, FirstSlide, LastSlide, LastSlideViewed, EndShow
	}

	public static enum InteractiveAction {
		NoAction, MacroAction, RunProgramAction, JumpAction, HyperlinkAction, OLEAction, MediaAction, CustomShowAction
	}

	public LinkTo m_hyperlinkType;

	public InteractiveType m_interactiveType;

	public InteractiveJump m_jump;

	public InteractiveAction m_action;

	public int m_soundIdRef;

	public int m_exHyperlinkIdRef;

	/**
	 * The setters do not check that the begin position comes before the end position.
	 */
	public int m_beginTextPos;

	public int m_endTextPos;

	/**
	 * Equal when the interactive type, sound id, hyperlink id, action, jump and link type all
	 * match. Begin and end text positions are not compared, so two properties over different text
	 * ranges count as equal. Enum fields are compared by identity, and two unset (null) fields
	 * match.
	 */
	@Override
	public boolean equals(Property prop) {
		if (prop instanceof InteractiveInfoProperty) {
			InteractiveInfoProperty p = (InteractiveInfoProperty) prop;
			if (getInteractiveType() != p.getInteractiveType())
				return false;
			if (getSoundIdRef() != p.getSoundIdRef())
				return false;
			if (getExHyperlinkIdRef() != p.getExHyperlinkIdRef())
				return false;
			if (getAction() != p.getAction())
				return false;
			if (getJump() != p.getJump())
				return false;
			if (getHyperlinkType() != p.getHyperlinkType())
				return false;
			return true;
		} else
			return false;
	}

	/**
	 * @return Returns the action.
	 */
	public InteractiveAction getAction() {
		return m_action;
	}

	/**
	 * @return Returns the beginTextPos.
	 */
	public int getBeginTextPos() {
		return m_beginTextPos;
	}

	/**
	 * @return Returns the endTextPos.
	 */
	public int getEndTextPos() {
		return m_endTextPos;
	}

	/**
	 * @return Returns the exHyperlinkIdRef.
	 */
	public int getExHyperlinkIdRef() {
		return m_exHyperlinkIdRef;
	}

	/**
	 * @return Returns the hyperlinkType.
	 */
	public LinkTo getHyperlinkType() {
		return m_hyperlinkType;
	}

	/**
	 * @return Returns the interactiveType.
	 */
	public InteractiveType getInteractiveType() {
		return m_interactiveType;
	}

	/**
	 * @return Returns the jump.
	 */
	public InteractiveJump getJump() {
		return m_jump;
	}

	/**
	 * @return Returns the soundIdRef.
	 */
	public int getSoundIdRef() {
		return m_soundIdRef;
	}

	/**
	 * @param action
	 *            The action to set.
	 */
	public void setAction(InteractiveAction action) {
		m_action = action;
	}

	/**
	 * @param beginTextPos
	 *            The beginTextPos to set.
	 */
	public void setBeginTextPos(int beginTextPos) {
		m_beginTextPos = beginTextPos;
	}

	/**
	 * @param endTextPos
	 *            The endTextPos to set.
	 */
	public void setEndTextPos(int endTextPos) {
		m_endTextPos = endTextPos;
	}

	/**
	 * @param exHyperlinkIdRef
	 *            The exHyperlinkIdRef to set.
	 */
	public void setExHyperlinkIdRef(int exHyperlinkIdRef) {
		m_exHyperlinkIdRef = exHyperlinkIdRef;
	}

	/**
	 * @param hyperlinkType
	 *            The hyperlinkType to set.
	 */
	public void setHyperlinkType(LinkTo hyperlinkType) {
		m_hyperlinkType = hyperlinkType;
	}

	/**
	 * @param interactiveType
	 *            The interactiveType to set.
	 */
	public void setInteractiveType(InteractiveType interactiveType) {
		m_interactiveType = interactiveType;
	}

	/**
	 * @param jump
	 *            The jump to set.
	 */
	public void setJump(InteractiveJump jump) {
		m_jump = jump;
	}

	/**
	 * @param soundIdRef
	 *            The soundIdRef to set.
	 */
	public void setSoundIdRef(int soundIdRef) {
		m_soundIdRef = soundIdRef;
	}

}
