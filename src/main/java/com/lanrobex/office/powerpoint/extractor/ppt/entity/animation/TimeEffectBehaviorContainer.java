/*
 * Groups an effect-behavior atom, a shared behavior container and up to three time-variant values
 * into one container record. The three values are transition, progress and runtime context. The
 * parsing constructor tells them apart only by each child's instance number, using the TRANSITION,
 * PROGRESS and RUNTIMECONTEXT constants. Writing always emits m_children, so children come out in
 * the order they were appended or parsed.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.animation;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;

import java.io.IOException;
import java.io.OutputStream;

public class TimeEffectBehaviorContainer extends RecordContainer {
	public static final int TYPE = 0xF12D;

	public static final int TIMEEFFECTBEHAVIORCONTAINER = 0;
	/**
	 * These instance numbers select which field a parsed TimeVariant child fills.
	 */
	public static final int TRANSITION = 1;
	public static final int PROGRESS = 2;
	public static final int RUNTIMECONTEXT = 3;

	public TimeVariant m_progress;
	public TimeVariant m_runtimeContext;
	public TimeBehaviorContainer m_timeBehaviorContainer;
	public TimeEffectBehaviorAtom m_timeEffectBehaviorAtom;
	public TimeVariant m_transition;

	public TimeEffectBehaviorContainer() {
		super();
		setOptions((short) (TIMEEFFECTBEHAVIORCONTAINER << 4 | 0x0F));
		setType((short) TYPE);
		appendChildRecord(m_timeEffectBehaviorAtom = new TimeEffectBehaviorAtom());
		// Children are the atom, the transition variant and the behavior container, in that order.
		// Progress and runtime context stay null until set.
		appendChildRecord(m_transition = new TimeVariant(3));
		appendChildRecord(m_timeBehaviorContainer = new TimeBehaviorContainer());
	}

	public TimeVariant getProgress() {
		return m_progress;
	}
	
	public TimeVariant getRuntimeContext() {
		return m_runtimeContext;
	}
	
	public TimeBehaviorContainer getTimeBehaviorContainer() {
		return m_timeBehaviorContainer;
	}
	
	public TimeEffectBehaviorAtom getTimeEffectBehaviorAtom() {
		return m_timeEffectBehaviorAtom;
	}
	
	public TimeVariant getTransition() {
		return m_transition;
	}
	
	public void setProgress(TimeVariant progress) {
		this.m_progress = progress;
	}
	
	public void setRuntimeContext(TimeVariant runtimeContext) {
		this.m_runtimeContext = runtimeContext;
	}
	
	public void setTimeBehaviorContainer(TimeBehaviorContainer timeBehaviorContainer) {
		this.m_timeBehaviorContainer = timeBehaviorContainer;
	}
	
	public void setTimeEffectBehaviorAtom(
			TimeEffectBehaviorAtom timeEffectBehaviorAtom) {
		this.m_timeEffectBehaviorAtom = timeEffectBehaviorAtom;
	}
	
	public void setTransition(TimeVariant transition) {
		this.m_transition = transition;
	}
	
	@Override
	public void writeOut(OutputStream out) throws IOException {
		writeOut(getOptions(), getType(), m_children, out);
	}

	@Override
	public long getRecordType() {
		return TYPE;
	}
	
	public TimeEffectBehaviorContainer(byte[] source, int startPosition, int limit) {
		readHeader(source, startPosition);

		m_children = Record.findChildRecords(source, startPosition + 8,
				limit - 8);
		// Children of any other type stay only in m_children. A repeated type overwrites the
		// earlier field.
		for (int i = 0; i != m_children.length; i++) {
			if (m_children[i] instanceof TimeEffectBehaviorAtom)
				m_timeEffectBehaviorAtom = (TimeEffectBehaviorAtom) m_children[i];
			else if (m_children[i] instanceof TimeVariant) {
				TimeVariant tmp = (TimeVariant)m_children[i];
				// A variant whose instance is outside 1 to 3 matches no case and fills no field,
				// though it is still written back with the other children. For example, instance 2
				// fills m_progress.
				switch (tmp.getInstance()) {
				case TRANSITION:
					m_transition = tmp;
					break;
				
				case PROGRESS:
					m_progress = tmp;
					break;
					
				case RUNTIMECONTEXT:
					m_runtimeContext = tmp;
					break;
				}
			}
			else if (m_children[i] instanceof TimeBehaviorContainer)
				m_timeBehaviorContainer = (TimeBehaviorContainer) m_children[i];
		}
	}
}
