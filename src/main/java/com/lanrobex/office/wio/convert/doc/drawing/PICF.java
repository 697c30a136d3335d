/*
 * Holds the picture header that comes before picture data in a document stream. The reading
 * constructor parses it field by field from an IOLEDataStream and stops with an IOException when
 * the declared header size is not 68. write emits a header of the same layout, but only lcb,
 * dxaGoal, dyaGoal, mx, my and the four Brc80 borders carry over from the fields; every other slot
 * is written as a constant. The width and height in twips come from the goal sizes scaled by mx
 * and my. All four borders must be set before write is called, since write calls write on each of
 * them.
 */
package com.lanrobex.office.wio.convert.doc.drawing;

import com.lanrobex.office.wio.convert.doc.IOLEDataStream;
import com.lanrobex.olewriter.OLEOutputStream2;

import java.io.IOException;

public class PICF
{
    /**
     * Total byte count of the picture data with the header included; PICFAndOliveArtData subtracts
     * cbHeader from it to learn how many bytes follow the header.
     */
    public int lcb;
    public int cbHeader;
    public short mm;
    public short xExt;
    public short yExt;
    public short swHMF;
    public int grf;
    public int padding1;
    public short mmPM;
    public int padding2;
    public short dxaGoal;
    public short dyaGoal;
    public int mx;
    public int my;
    public short dxaReserved1;
    public short dyaReserved1;
    public short dxaReserved2;
    public short dyaReserved2;
    public byte fReserved;
    public byte bpp;
    public Brc80 brcTop80;
    public Brc80 brcLeft80;
    public Brc80 brcBottom80;
    public Brc80 brcRight80;
    public short dxaReserved3;
    public short dyaReserved3;
    public short cProps;

    /**
     * Header size both required on read and reported by write.
     */
    public static final int RECORD_SIZE = 68;

    public PICF()
    {
    }

    public PICF(IOLEDataStream stream) throws IOException
    {
        lcb = stream.getInt();
        cbHeader = stream.getUShort();
        // The size is checked before any further field is read, so a wrong size stops parsing and
        // leaves the rest of the header unread.
        if (cbHeader != 68)
        {
            throw new IOException("the PICF size must be 68!");
        }
        mm = stream.getShort();
        xExt = stream.getShort();
        yExt = stream.getShort();
        swHMF = stream.getShort();
        grf = stream.getInt();
        padding1 = stream.getInt();
        mmPM = stream.getShort();
        padding2 = stream.getInt();
        dxaGoal = stream.getShort();
        dyaGoal = stream.getShort();
        // mx and my are read unsigned into ints, so values above 32767 stay positive for the
        // scaling in getWidthInTwips and getHeightInTwips.
        mx = stream.getUShort();
        my = stream.getUShort();
        dxaReserved1 = stream.getShort();
        dyaReserved1 = stream.getShort();
        dxaReserved2 = stream.getShort();
        dyaReserved2 = stream.getShort();
        fReserved = stream.getByte();
        bpp = stream.getByte();
        // Each Brc80 reads its own bytes from the stream, in the order top, left, bottom, right,
        // which write repeats.
        brcTop80 = new Brc80(stream);
        brcLeft80 = new Brc80(stream);
        brcBottom80 = new Brc80(stream);
        brcRight80 = new Brc80(stream);
        dxaReserved3 = stream.getShort();
        dyaReserved3 = stream.getShort();
        cProps = stream.getShort();
    }

    public Brc80 getBrcBottom80()
    {
        return brcBottom80;
    }

    public Brc80 getBrcLeft80()
    {
        return brcLeft80;
    }

    public Brc80 getBrcRight80()
    {
        return brcRight80;
    }

    public Brc80 getBrcTop80()
    {
        return brcTop80;
    }

    public int getCbHeader()
    {
        return cbHeader;
    }

    public short getDxaGoal()
    {
        return dxaGoal;
    }

    public short getDyaGoal()
    {
        return dyaGoal;
    }

    public double getHeightInTwips()
    {
        // my acts as a factor in thousandths, and the cast makes the product a double, so it
        // cannot overflow an int; for example dyaGoal 1440 with my 500 gives 720.0.
        return (double) dyaGoal * my / 1000.0;
    }

    public int getLcb()
    {
        return lcb;
    }

    public short getMm()
    {
        return mm;
    }

    public int getMx()
    {
        return mx;
    }

    public int getMy()
    {
        return my;
    }

    public double getWidthInTwips()
    {
        // For example dxaGoal 2000 with mx 1000 gives 2000.0, so a factor of 1000 leaves the goal
        // width unchanged.
        return (double) dxaGoal * mx / 1000.0;
    }

    public void setBrcBottom80(Brc80 brcBottom80)
    {
        this.brcBottom80 = brcBottom80;
    }

    public void setBrcLeft80(Brc80 brcLeft80)
    {
        this.brcLeft80 = brcLeft80;
    }

    public void setBrcRight80(Brc80 brcRight80)
    {
        this.brcRight80 = brcRight80;
    }

    public void setBrcTop80(Brc80 brcTop80)
    {
        this.brcTop80 = brcTop80;
    }

    public void setCbHeader(int cbHeader)
    {
        this.cbHeader = cbHeader;
    }

    public void setDxaGoal(short dxaGoal)
    {
        this.dxaGoal = dxaGoal;
    }

    public void setDyaGoal(short dyaGoal)
    {
        this.dyaGoal = dyaGoal;
    }

    public void setLcb(int lcb)
    {
        this.lcb = lcb;
    }

    public void setMm(short mm)
    {
        this.mm = mm;
    }

    public void setMx(int mx)
    {
        this.mx = mx;
    }

    public void setMy(int my)
    {
        this.my = my;
    }

    public int write(OLEOutputStream2 stream) throws IOException
    {
        // Fields go out in the same order the reading constructor consumes them, so a written
        // header can be read back by that constructor.
        stream.putInt(lcb);
        // The size slot is always RECORD_SIZE, whatever cbHeader holds.
        stream.putUShort(RECORD_SIZE);
        // mm is always written as 100, not the value held in the mm field.
        stream.putShort((short) 100);
        stream.putShort((short) 0);
        stream.putShort((short) 0);
        stream.putShort((short) 0);
        stream.putInt(0);
        stream.putInt(0);
        stream.putShort((short) 0);
        stream.putInt(0);
        stream.putUShort(dxaGoal);
        stream.putUShort(dyaGoal);
        stream.putUShort(mx);
        stream.putUShort(my);
        stream.putShort((short) 0);
        stream.putShort((short) 0);
        stream.putShort((short) 0);
        stream.putShort((short) 0);
        stream.putByte((byte) 0);
        stream.putByte((byte) 0);
        brcTop80.write(stream);
        brcLeft80.write(stream);
        brcBottom80.write(stream);
        brcRight80.write(stream);
        stream.putShort((short) 0);
        stream.putShort((short) 0);
        stream.putShort((short) 0);
        // The byte count returned is the constant RECORD_SIZE, not a sum of what was put.
        return RECORD_SIZE;
    }
}
