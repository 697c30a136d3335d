/*
 * Maps consecutive export stages onto one 0–1000 progress scale. setPromilsToFinish closes the
 * current range and opens the next one, and doProgress scales an index within that range,
 * reporting only increases.
 */
package com.lanrobex.office.wio.convert;

import com.lanrobex.office.OOXML.OOXMLException;

public abstract class MultiDocumentExporterBase extends ExporterBase{
	/**
	 * 前一次显示的百分比值
	 */
	public int _currentPercentage;
	
	/**
	 * 此次任务要处理的区间的起点
	 */
	public int _percentageFinished;
	
	/**
	 * 此次任务要处理的区间的终点
	 */
	public int _percentageToFinish;
	
	/**
	 * 通知进度条更新显示进度
	 */
	public void doProgress(long index, long size)
	{
		if(size == 0)
			return;
		// Example: range 200..500, index 3 of size 10 gives 200 + 3*300/10 = 290.
		int percentage = (int) (_percentageFinished + index * (_percentageToFinish - _percentageFinished) / size);
		
		if(percentage == 1000 ){//防止出现进度条100%了，程序还在运行
			percentage = 999;
		}
		if(percentage > _currentPercentage)
		{
			_currentPercentage = percentage;
			//通知进度条更新显示的进度
			progress(percentage);
		}
	}
	
	/**
	 * 设置当前要处理的任务对应目前及进度条上的部分区间【percentageFinished，percentageToFinish】
	 */
	public void setPromilsToFinish(int promils) throws OOXMLException
	{
		// Reports the end of the previous stage before the new target is set.
		_currentPercentage = _percentageFinished = _percentageToFinish;
		progress(_percentageToFinish);
		
		_percentageToFinish = promils;
	}
}
