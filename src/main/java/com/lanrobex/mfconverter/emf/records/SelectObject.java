package com.lanrobex.mfconverter.emf.records;

import com.lanrobex.mfconverter.base.DrawableObject;
import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;
import com.lanrobex.mfconverter.emf.enums.StockObjectEnum;
import com.lanrobex.mfconverter.emf.objects.StockObject;

import java.io.IOException;

/**
 * Selects an object of the object table (or a stock object, whose index has the high bit set)
 * into the device: the pen, brush or font that later records draw with.
 */
public class SelectObject extends EMFRecord {

	public int index;

	public SelectObject() {
		super(37); // EMR_SELECTOBJECT
	}

	public SelectObject(int type) {
		super(type);
	}

	@Override
	public void draw(PlaybackDevice device) {
		DrawableObject object;
		if ((index & 0x80000000) != 0) {
			StockObjectEnum stock = StockObjectEnum.findByVal(index);
			object = stock != null ? StockObject.get(stock) : null;
		} else {
			object = device.getRecordObject(index);
		}
		if (object != null) {
			object.draw(device);
		}
	}

	@Override
	public void read(InputStreamWrapper wrapper, int size) throws IOException {
		index = wrapper.readDWord();
	}

	@Override
	public String toString() {
		return super.toString() + " index: " + index;
	}
}
