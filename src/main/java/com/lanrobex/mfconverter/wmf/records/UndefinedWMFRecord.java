/*
 * Handles any record id that has no dedicated parser. read skips the whole body, the record type
 * is reported as 0, and toString appends the matching RecordIdEnum name.
 */
package com.lanrobex.mfconverter.wmf.records;

import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;
import com.lanrobex.mfconverter.wmf.enums.RecordIdEnum;

import java.io.IOException;

public class UndefinedWMFRecord extends EMFRecord {

    public UndefinedWMFRecord(int recordId){
        super(recordId);
    }

    @Override
    public int getRecordType() {
        return 0;
    }

    @Override
    public void read(InputStreamWrapper inputStream, int recordSize) throws IOException {
        //read to the end of this record
        inputStream.skip(recordSize);
    }

    @Override
    public String toString() {
        RecordIdEnum r = RecordIdEnum.findByVal(getRecordId());
        String str = super.toString() + " : ";
        // findByVal returns null for ids that RecordIdEnum does not list, and then " null id " is
        // printed instead.
        if (r == null)
            str += " null id ";
        else
            str += r.name();

        return str;
    }
}
