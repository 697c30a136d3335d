/*
 * Models a time-node container record that sorts its child records into typed fields. The
 * byte-array constructor reads the header, parses the rest into child records, and then walks them
 * once. Single-valued kinds go into their own fields, while repeated kinds are collected into
 * arrays: time conditions (split by their instance value), modifier atoms, slave containers and
 * nested time-node containers. Nesting is recursive, since a child of this same class is parsed
 * into its own tree. writeOut re-emits the header and the original m_children list, so the typed
 * fields and arrays are views into it and are not what gets written.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.animation;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * The whole record header is assumed to take 8 bytes, since parsing of children starts at start +
 * 8 and covers len - 8 bytes.
 */
public class ExtTimeNodeContainer extends RecordContainer {

	public static final int TYPE = 0xF144;
	/**
	 * This field is filled only from a TimeNodeAtom child, and the default constructor always
	 * creates one.
	 */
	public TimeNodeAtom m_timeNodeAtom;
	public TimePropertyList m_timePropertyList4TimeNodeContainer;

	public TimeAnimateBehaviorContainer m_timeAnimateBehaviorContainer;
	public TimeColorBehaviorContainer m_timeColorBehaviorContainer;
	public TimeEffectBehaviorContainer m_timeEffectBehaviorContainer;
	public TimeMotionBehaviorContainer m_timeMotionBehaviorContainer;
	public TimeRotationBehaviorContainer m_timeRotationBehaviorContainer;
	public TimeScaleBehaviorContainer m_timeScaleBehaviorContainer;
	public TimeSetBehaviorContainer m_timeSetBehaviorContainer;
	public TimeCommandBehaviorContainer m_timeCommandBehaviorContainer;
	public ClientVisualElementContainer m_clientVisualElementContainer;
	public TimeSequenceDataAtom m_timeSequenceDataAtom;
	public TimeIterateDataAtom m_timeIterateDataAtom;
	/**
	 * This array holds the time-condition children whose instance is 2 or 4, in the order they
	 * appear in the record. It is empty, not null, when none were found by the parsing
	 * constructor, but null after the default constructor.
	 */
	public TimeConditionContainer[] m_beginTimeConditions;
	/**
	 * This array holds the time-condition children whose instance is 3 or 5, in record order. It
	 * is null after the default constructor.
	 */
	public TimeConditionContainer[] m_endTimeConditions;
	/**
	 * This field holds the time-condition child with instance 6. If several are present, the last
	 * one wins, and it stays null if none is present.
	 */
	public TimeConditionContainer m_timeEndSyncTimeCondition;
	/**
	 * This array holds every TimeModifierAtom child in record order. It is null after the default
	 * constructor.
	 */
	public TimeModifierAtom[] m_timeModifierAtomSet;
	/**
	 * This array holds every SlaveContainer child in record order. It is null after the default
	 * constructor.
	 */
	public SlaveContainer[] m_slaveContainers;

	@Override
	public long getRecordType() {
		return TYPE;
	}

	public ExtTimeNodeContainer(byte[] source, int start, int len) {
		// Grab the header
		readHeader(source, start);

		// Create our children
		m_children = Record.findChildRecords(source, start + 8, len - 8);
		// The lists collect the repeated child kinds during the single pass, and are turned into
		// fixed arrays once the pass ends.
		ArrayList<TimeConditionContainer> arrBegin = new ArrayList<TimeConditionContainer>();
		ArrayList<TimeConditionContainer> arrEnd = new ArrayList<TimeConditionContainer>();
		ArrayList<TimeModifierAtom> arrTime = new ArrayList<TimeModifierAtom>();
		ArrayList<SlaveContainer> arrSlave = new ArrayList<SlaveContainer>();
		ArrayList<ExtTimeNodeContainer> arrExt = new ArrayList<ExtTimeNodeContainer>();
		// Each child is matched against the branches in order, and the first matching class wins.
		// For single-valued kinds, a later child of the same class replaces an earlier one.
		// Children matching no branch remain only in m_children.
		for (int i = 0; i != m_children.length; i++) {
			if (m_children[i] instanceof TimeNodeAtom) {
				m_timeNodeAtom = (TimeNodeAtom) m_children[i];
			} else if (m_children[i] instanceof TimePropertyList) {
				m_timePropertyList4TimeNodeContainer = (TimePropertyList) m_children[i];
			} else if (m_children[i] instanceof TimeAnimateBehaviorContainer) {
				m_timeAnimateBehaviorContainer = (TimeAnimateBehaviorContainer) m_children[i];
			} else if (m_children[i] instanceof TimeColorBehaviorContainer) {
				m_timeColorBehaviorContainer = (TimeColorBehaviorContainer) m_children[i];
			} else if (m_children[i] instanceof TimeEffectBehaviorContainer) {
				m_timeEffectBehaviorContainer = (TimeEffectBehaviorContainer) m_children[i];
			} else if (m_children[i] instanceof TimeMotionBehaviorContainer) {
				m_timeMotionBehaviorContainer = (TimeMotionBehaviorContainer) m_children[i];
			} else if (m_children[i] instanceof TimeRotationBehaviorContainer) {
				m_timeRotationBehaviorContainer = (TimeRotationBehaviorContainer) m_children[i];
			} else if (m_children[i] instanceof TimeScaleBehaviorContainer) {
				m_timeScaleBehaviorContainer = (TimeScaleBehaviorContainer) m_children[i];
			} else if (m_children[i] instanceof TimeSetBehaviorContainer) {
				m_timeSetBehaviorContainer = (TimeSetBehaviorContainer) m_children[i];
			} else if (m_children[i] instanceof TimeCommandBehaviorContainer) {
				m_timeCommandBehaviorContainer = (TimeCommandBehaviorContainer) m_children[i];
			} else if (m_children[i] instanceof ClientVisualElementContainer) {
				m_clientVisualElementContainer = (ClientVisualElementContainer) m_children[i];
			} else if (m_children[i] instanceof TimeIterateDataAtom) {
				m_timeIterateDataAtom = (TimeIterateDataAtom) m_children[i];
			} else if (m_children[i] instanceof TimeSequenceDataAtom) {
				m_timeSequenceDataAtom = (TimeSequenceDataAtom) m_children[i];
			} else if (m_children[i] instanceof TimeConditionContainer) {
				// Time-condition children are sorted by their instance value alone. For example,
				// instances 2 and 4 both land in the begin array, 3 and 5 in the end array, and 6
				// in the end-sync field. Any other instance value is not referenced by a typed
				// field but is still written out through m_children.
				TimeConditionContainer ret = (TimeConditionContainer) m_children[i];
				short instance = ret.getInstance();
				if (4 == instance || 2 == instance) {
					arrBegin.add(ret);
				} else if (3 == instance || 5 == instance) {
					arrEnd.add(ret);
				} else if (6 == instance) {
					m_timeEndSyncTimeCondition = ret;
				}
			} else if (m_children[i] instanceof TimeModifierAtom) {
				TimeModifierAtom ret = (TimeModifierAtom) m_children[i];
				arrTime.add(ret);
			} else if (m_children[i] instanceof SlaveContainer) {
				SlaveContainer ret = (SlaveContainer) m_children[i];
				arrSlave.add(ret);
			} else if (m_children[i] instanceof ExtTimeNodeContainer) {
				ExtTimeNodeContainer ret = (ExtTimeNodeContainer) m_children[i];
				arrExt.add(ret);
			}
		}
		// Passing pre-sized arrays gives exact-length results, so an absent kind yields a
		// zero-length array rather than null.
		m_beginTimeConditions = arrBegin.toArray(new TimeConditionContainer[arrBegin.size()]);
		m_endTimeConditions = arrEnd.toArray(new TimeConditionContainer[arrEnd.size()]);
		m_timeModifierAtomSet = arrTime.toArray(new TimeModifierAtom[arrTime.size()]);
		m_slaveContainers = arrSlave.toArray(new SlaveContainer[arrSlave.size()]);
		m_extTimeNodeChildren = arrExt.toArray(new ExtTimeNodeContainer[arrExt.size()]);
	}

	/**
	 * This field is declared after the constructor, but it has no initializer, so the
	 * constructor's assignment is not overwritten during field initialization.
	 */
	public ExtTimeNodeContainer[] m_extTimeNodeChildren;

	/**
	 * This value is used as the instance value of a newly built container.
	 */
	public static final int EXTTIMENODECONTAINER = 0x0001;

	/**
	 * Only a TimeNodeAtom child and an empty nested-children array are created here. The other
	 * typed fields stay null, including the begin, end, modifier and slave arrays, so callers of
	 * their getters must handle null for a record built this way.
	 */
	public ExtTimeNodeContainer() {
		// The 0x000F version nibble marks the record as a container.
		setOptions((short) (0x000F));
		setInstance(EXTTIMENODECONTAINER);
		// This literal equals TYPE, so getRecordType and the written header agree.
		setType((short) (0xF144));

		m_timeNodeAtom = new TimeNodeAtom();
		// The atom is appended to m_children as well, because writeOut serializes only that list.
		appendChildRecord(m_timeNodeAtom);

		m_extTimeNodeChildren = new ExtTimeNodeContainer[0];
	}

	/**
	 * @return the beginTimeConditions
	 */
	public TimeConditionContainer[] getBeginTimeConditions() {
		// The internal array is returned directly, so changes a caller makes to its elements are
		// seen by this object.
		return m_beginTimeConditions;
	}

	/**
	 * @return the clientVisualElementContainer
	 */
	public ClientVisualElementContainer getClientVisualElementContainer() {
		return m_clientVisualElementContainer;
	}

	/**
	 * @return the endTimeConditions
	 */
	public TimeConditionContainer[] getEndTimeConditions() {
		return m_endTimeConditions;
	}

	/**
	 * @return the extTimeNodeChildren
	 */
	public ExtTimeNodeContainer[] getExtTimeNodeChildren() {
		return m_extTimeNodeChildren;
	}

	/**
	 * @return the slaveContainers
	 */
	public SlaveContainer[] getSlaveContainers() {
		return m_slaveContainers;
	}

	/**
	 * @return the timeAnimateBehaviorContainer
	 */
	public TimeAnimateBehaviorContainer getTimeAnimateBehaviorContainer() {
		return m_timeAnimateBehaviorContainer;
	}

	/**
	 * @return the timeColorBehaviorContainer
	 */
	public TimeColorBehaviorContainer getTimeColorBehaviorContainer() {
		return m_timeColorBehaviorContainer;
	}

	/**
	 * @return the timeCommandBehaviorContainer
	 */
	public TimeCommandBehaviorContainer getTimeCommandBehaviorContainer() {
		return m_timeCommandBehaviorContainer;
	}

	/**
	 * @return the timeEffectBehaviorContainer
	 */
	public TimeEffectBehaviorContainer getTimeEffectBehaviorContainer() {
		return m_timeEffectBehaviorContainer;
	}

	/**
	 * @return the timeEndSyncTimeCondition
	 */
	public TimeConditionContainer getTimeEndSyncTimeCondition() {
		return m_timeEndSyncTimeCondition;
	}

	/**
	 * @return the timeIterateDataAtom
	 */
	public TimeIterateDataAtom getTimeIterateDataAtom() {
		return m_timeIterateDataAtom;
	}

	/**
	 * @return the timeModifierAtomSet
	 */
	public TimeModifierAtom[] getTimeModifierAtomSet() {
		return m_timeModifierAtomSet;
	}

	/**
	 * @return the timeMotionBehaviorContainer
	 */
	public TimeMotionBehaviorContainer getTimeMotionBehaviorContainer() {
		return m_timeMotionBehaviorContainer;
	}

	/**
	 * @return the timeNodeAtom
	 */
	public TimeNodeAtom getTimeNodeAtom() {
		return m_timeNodeAtom;
	}

	/**
	 * @return the timePropertyList4TimeNodeContainer
	 */
	public TimePropertyList getTimePropertyList4TimeNodeContainer() {
		return m_timePropertyList4TimeNodeContainer;
	}

	/**
	 * @return the timeRotationBehaviorContainer
	 */
	public TimeRotationBehaviorContainer getTimeRotationBehaviorContainer() {
		return m_timeRotationBehaviorContainer;
	}

	/**
	 * @return the timeScaleBehaviorContainer
	 */
	public TimeScaleBehaviorContainer getTimeScaleBehaviorContainer() {
		return m_timeScaleBehaviorContainer;
	}

	/**
	 * @return the timeSequenceDataAtom
	 */
	public TimeSequenceDataAtom getTimeSequenceDataAtom() {
		return m_timeSequenceDataAtom;
	}

	/**
	 * @return the timeSetBehaviorContainer
	 */
	public TimeSetBehaviorContainer getTimeSetBehaviorContainer() {
		return m_timeSetBehaviorContainer;
	}

	/**
	 * @param beginTimeConditions the beginTimeConditions to set
	 */
	public void setBeginTimeConditions(TimeConditionContainer[] beginTimeConditions) {
		// Array setters replace only the field. m_children, which writeOut uses, is left as it
		// was.
		this.m_beginTimeConditions = beginTimeConditions;
	}

	/**
	 * @param clientVisualElementContainer the clientVisualElementContainer to set
	 */
	public void setClientVisualElementContainer(ClientVisualElementContainer clientVisualElementContainer) {
		this.m_clientVisualElementContainer = clientVisualElementContainer;
	}

	/**
	 * @param endTimeConditions the endTimeConditions to set
	 */
	public void setEndTimeConditions(TimeConditionContainer[] endTimeConditions) {
		this.m_endTimeConditions = endTimeConditions;
	}

	/**
	 * @param extTimeNodeChildren the extTimeNodeChildren to set
	 */
	public void setExtTimeNodeChildren(ExtTimeNodeContainer[] extTimeNodeChildren) {
		// This replaces the nested-children view only. The nested containers that writeOut emits
		// are still the ones in m_children.
		this.m_extTimeNodeChildren = extTimeNodeChildren;
	}

	/**
	 * @param children the slaveContainers to set
	 */
	public void setSlaveContainers(SlaveContainer[] children) {
		this.m_slaveContainers = children;
	}

	/**
	 * @param timeAnimateBehaviorContainer the timeAnimateBehaviorContainer to set
	 */
	public void setTimeAnimateBehaviorContainer(TimeAnimateBehaviorContainer timeAnimateBehaviorContainer) {
		this.m_timeAnimateBehaviorContainer = timeAnimateBehaviorContainer;
	}

	/**
	 * @param timeColorBehaviorContainer the timeColorBehaviorContainer to set
	 */
	public void setTimeColorBehaviorContainer(TimeColorBehaviorContainer timeColorBehaviorContainer) {
		this.m_timeColorBehaviorContainer = timeColorBehaviorContainer;
	}

	/**
	 * @param timeCommandBehaviorContainer the timeCommandBehaviorContainer to set
	 */
	public void setTimeCommandBehaviorContainer(TimeCommandBehaviorContainer timeCommandBehaviorContainer) {
		this.m_timeCommandBehaviorContainer = timeCommandBehaviorContainer;
	}

	/**
	 * @param timeEffectBehaviorContainer the timeEffectBehaviorContainer to set
	 */
	public void setTimeEffectBehaviorContainer(TimeEffectBehaviorContainer timeEffectBehaviorContainer) {
		this.m_timeEffectBehaviorContainer = timeEffectBehaviorContainer;
	}

	/**
	 * @param timeEndSyncTimeCondition the timeEndSyncTimeCondition to set
	 */
	public void setTimeEndSyncTimeCondition(TimeConditionContainer timeEndSyncTimeCondition) {
		this.m_timeEndSyncTimeCondition = timeEndSyncTimeCondition;
	}

	/**
	 * @param timeIterateDataAtom the timeIterateDataAtom to set
	 */
	public void setTimeIterateDataAtom(TimeIterateDataAtom timeIterateDataAtom) {
		this.m_timeIterateDataAtom = timeIterateDataAtom;
	}

	/**
	 * @param timeModifierAtomSet the timeModifierAtomSet to set
	 */
	public void setTimeModifierAtomSet(TimeModifierAtom[] timeModifierAtomSet) {
		this.m_timeModifierAtomSet = timeModifierAtomSet;
	}

	/**
	 * @param timeMotionBehaviorContainer the timeMotionBehaviorContainer to set
	 */
	public void setTimeMotionBehaviorContainer(TimeMotionBehaviorContainer timeMotionBehaviorContainer) {
		this.m_timeMotionBehaviorContainer = timeMotionBehaviorContainer;
	}

	/**
	 * @param timeNodeAtom the timeNodeAtom to set
	 */
	public void setTimeNodeAtom(TimeNodeAtom timeNodeAtom) {
		this.m_timeNodeAtom = timeNodeAtom;
	}

	/**
	 * @param timePropertyList4TimeNodeContainer the timePropertyList4TimeNodeContainer to set
	 */
	public void setTimePropertyList4TimeNodeContainer(TimePropertyList timePropertyList4TimeNodeContainer) {
		this.m_timePropertyList4TimeNodeContainer = timePropertyList4TimeNodeContainer;
	}

	/**
	 * @param timeRotationBehaviorContainer the timeRotationBehaviorContainer to set
	 */
	public void setTimeRotationBehaviorContainer(TimeRotationBehaviorContainer timeRotationBehaviorContainer) {
		this.m_timeRotationBehaviorContainer = timeRotationBehaviorContainer;
	}

	/**
	 * @param timeScaleBehaviorContainer the timeScaleBehaviorContainer to set
	 */
	public void setTimeScaleBehaviorContainer(TimeScaleBehaviorContainer timeScaleBehaviorContainer) {
		this.m_timeScaleBehaviorContainer = timeScaleBehaviorContainer;
	}

	/**
	 * @param timeSequenceDataAtom the timeSequenceDataAtom to set
	 */
	public void setTimeSequenceDataAtom(TimeSequenceDataAtom timeSequenceDataAtom) {
		this.m_timeSequenceDataAtom = timeSequenceDataAtom;
	}

	/**
	 * @param timeSetBehaviorContainer the timeSetBehaviorContainer to set
	 */
	public void setTimeSetBehaviorContainer(TimeSetBehaviorContainer timeSetBehaviorContainer) {
		this.m_timeSetBehaviorContainer = timeSetBehaviorContainer;
	}

	@Override
	public void writeOut(OutputStream os) throws IOException {
		// The children are written in their original parsed or appended order, whatever the typed
		// fields currently hold.
		writeOut(getOptions(), getType(), m_children, os);
	}
}
