/*
 * Parses one picture entry from a document stream at a given offset: a PICF header, then an
 * optional name, then a run of OliveArt records that fills the rest of the lcb bytes. The record
 * of type -4092 is kept as the container. Each record of type -4089 is collected as an
 * OliveArtBSE, together with a stream position derived from where it starts. Other records are
 * parsed and dropped. The whole parse holds the lock on the stream, so seeks and reads by other
 * code that synchronizes on the same stream cannot interleave with it.
 */
package com.lanrobex.office.wio.convert.doc.drawing;

import com.lanrobex.office.drawing.oliveart.record.OliveArtBSE;
import com.lanrobex.office.drawing.oliveart.record.OliveArtContainer;
import com.lanrobex.office.drawing.oliveart.record.OliveArtRecord;
import com.lanrobex.office.drawing.oliveart.record.OliveArtRecordFactory;
import com.lanrobex.office.wio.convert.doc.DocImporter;
import com.lanrobex.office.wio.convert.doc.IOLEDataStream;
import com.lanrobex.olewriter.OLEOutputStream2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PICFAndOliveArtData
{
    public short cchPicName;
    public String stPicName;
    public PICF picf;
    public OliveArtContainer container;
    public List<OliveArtBSE> bseList;
    public DocImporter docImporter;

    public PICFAndOliveArtData()
    {
    }

    private void readData(IOLEDataStream stream, int offset) throws IOException
    {
        synchronized (stream)
        {
            // The header is read from its absolute position, whatever the stream's current
            // position was.
            stream.seek(OLEOutputStream2.SeekType.begin, offset);
            PICF picf = new PICF(stream);
            this.picf = picf;
            // From here offset tracks the absolute stream position of the next unread byte, and
            // leftBytes counts what remains of lcb; for example lcb 200 and cbHeader 68 leave 132
            // bytes.
            offset += picf.getCbHeader();
            int leftBytes = picf.getLcb() - picf.getCbHeader();
            if (picf.getMm() == 102)
            {
                // a picture name follows the header
                stream.seek(OLEOutputStream2.SeekType.begin, offset - picf.getCbHeader() + PICF.RECORD_SIZE);
                // The name is a length byte followed by that many bytes, and both come out of
                // leftBytes; for example cchPicName 10 moves offset by 11 and lowers leftBytes by
                // 11.
                cchPicName = stream.getUByte();
                offset = offset + cchPicName + 1;
                leftBytes = leftBytes - cchPicName - 1;
                if (cchPicName > 0)
                {
                    stPicName = stream.getString(cchPicName, "UTF-8");
                }
            }
            // An lcb smaller than the header, or a name longer than the data left, drives
            // leftBytes negative, and this is rejected before the buffer is allocated.
            if (leftBytes < 0)
            {
                throw new IOException("invalid PICF data size");
            }
            stream.seek(OLEOutputStream2.SeekType.begin, offset);
            // All remaining bytes are read at once; records are then parsed from the buffer while
            // offset keeps following the matching stream position.
            byte[] buffer = new byte[leftBytes];
            stream.read(buffer);
            OliveArtRecordFactory factory = new OliveArtRecordFactoryWord();
            int read = 0;
            while (leftBytes > 0)
            {
                // The factory picks the record class from the bytes at read, and fillFields
                // returns how many bytes that record took up.
                OliveArtRecord rec = factory.createRecord(buffer, read);
                int read2 = rec.fillFields(buffer, read, factory);
                // A size of zero or less would never finish the loop, and a size past leftBytes
                // would run beyond this picture's data, so both abort.
                if (read2 <= 0 || read2 > leftBytes)
                {
                    throw new IOException("invalid OliveArt record size");
                }
                if (-4092 == rec.getType())
                {
                    // A later container record replaces an earlier one.
                    container = (OliveArtContainer) rec;
                }
                else if (-4089 == rec.getType())
                {
                    OliveArtBSE bse = (OliveArtBSE) rec;
                    // The stored position is 44 bytes past the start of this record in the stream,
                    // not an index into the buffer.
                    bse.setOffset(offset + 8 + 36);
                    // The list is created on first use, so getBSEList returns null when no such
                    // record was found.
                    if (null == bseList)
                    {
                        bseList = new ArrayList<OliveArtBSE>();
                    }
                    bseList.add(bse);
                }
                read += read2;
                leftBytes -= read2;
                offset += read2;
            }
        }
    }

    public List<OliveArtBSE> getBSEList()
    {
        return bseList;
    }

    public OliveArtContainer getContainer()
    {
        return container;
    }

    public PICF getPicf()
    {
        return picf;
    }

    public PICFAndOliveArtData(IOLEDataStream stream, int offset, DocImporter docImporter) throws IOException
    {
        // The importer is stored before parsing, and any parse failure leaves the constructor with
        // an IOException.
        this.docImporter = docImporter;
        readData(stream, offset);
    }
}
