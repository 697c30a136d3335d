/*
 * Tracks one current integer status and allows moves only along transitions registered with
 * addStep. Before the first move, or after reset, the only step accepted is to the start status.
 * After that, stepTo checks the current and requested status against the registered list and
 * throws IllegalStateException when no pair matches. Transitions sit in an ArrayList with
 * duplicates skipped by value equality, so each lookup is a linear scan.
 */
package com.lanrobex.office.powerpoint.util;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.concurrent.NotThreadSafe;

/**
 * 状态转换对象，这里总共没那么多状态，所以用ArrayList即可。
 */
@NotThreadSafe
public class StatusConvertor {

	/**
	 * A directed transition from curStatus to nextStatus; equals and hashCode compare both values,
	 * which lets addStep spot repeats.
	 */
	public static class Entry {
		public int curStatus;
		public int nextStatus;

		public Entry(int cur, int next) {
			this.curStatus = cur;
			this.nextStatus = next;
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj) {
				return true;
			}
			if (obj == null)
				return false;
			if (Entry.class != obj.getClass())
				return false;
			Entry other = (Entry) obj;
			if (curStatus != other.curStatus)
				return false;
			if (nextStatus != other.nextStatus)
				return false;
			return true;
		}

		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + curStatus;
			result = prime * result + nextStatus;
			return result;
		}

	}

	public List<Entry> entries = new ArrayList<Entry>();

	public int curStatus;

	public int startStatus;

	public boolean isStarted = false;

	/**
	 *
	 * @param startStatus
	 *            instance的StartStat。
	 */
	public StatusConvertor(int startStatus)
	{
		this.startStatus = startStatus;
	}

	/**
	 * 添加一个specialStatus的状态转换。
	 *
	 * @param curStatus
	 * @param nextStatus
	 */
	public void addStep(int curStatus, int nextStatus)
	{
		Entry entry = new Entry(curStatus, nextStatus);
		// contains relies on Entry.equals, so adding (1,2) twice keeps a single entry.
		if (!entries.contains(entry))
		{
			entries.add(entry);
		}
	}

	/**
	 * 重置状态转换器。此后只有stepTo(startStatus)有效。
	 */
	public void reset()
	{
		// curStatus keeps its old value; only the cleared flag blocks further steps until
		// stepTo(startStatus) is called.
		isStarted = false;
	}

	/**
	 * 执行状态转换。源状态为instance当前状态。
	 *
	 * @param nextStatus
	 *            The status you want to step to.
	 * @throws IllegalStateException
	 *             If there is NOT a step from current status to nextStatus.
	 */
	public void stepTo(int nextStatus) throws IllegalStateException
	{
		if (!isStarted)
		{
			// Example: with startStatus 0, stepTo(0) starts the machine, while stepTo(1) throws
			// even if a step 0->1 was added.
			if (nextStatus == this.startStatus)
			{
				curStatus = nextStatus;
				isStarted = true;
				return;
			}
			else
			{
				throw new IllegalStateException("You should step to status '"
						+ startStatus + "' first.");
			}
		}
		// The first matching entry wins; staying on the same status needs an explicit entry such
		// as (2,2).
		for (Entry entry : entries)
		{
			if (curStatus == entry.curStatus && entry.nextStatus == nextStatus)
			{
				curStatus = nextStatus;
				return;
			}
		}
		throw new IllegalStateException("Status '" + curStatus
				+ "' can not step to status '" + nextStatus + "'.");
	}
}
