/*
 * Models a fixed 32-byte header block. read parses it from an OLEStream in a fixed field order and
 * write emits the same order, so the two must change together. The flags are packed into the
 * options and history shorts and reached through the static BitField masks. The setters keep the
 * auto-text offset and template flags consistent. read rejects a nonzero auto-text offset that
 * comes without the template flag or with the only-auto-text flag. initDefault fills every field
 * for a new header.
 */
package com.lanrobex.office.wio.convert.doc.types;

import com.lanrobex.build.DebugConfig;
import com.lanrobex.office.compound.util.BitField;
import com.lanrobex.office.compound.util.BitFieldFactory;
import com.lanrobex.office.wio.convert.doc.OLEStream;
import com.lanrobex.olewriter.OLEOutputStream2;

import java.io.IOException;
import java.io.Serializable;

public abstract class FIBAbstractType implements Serializable {
    /**
     * The first short of the block. read throws IOException on any other value, and write always
     * emits it.
     */
    public static final short MAGIC_NUMBER = (short) 0xa5ec;

    public static final long serialVersionUID = -7269751544419318332L;
    /**
     * Fills the four bits of the QUICK_SAVE mask 0x00F0, which is the largest value they can hold.
     */
    public static final short QUCIK_SAVE_TIMES = 15;

    /*
     * Do not reset FlibVersion without reading the code.
     */
    public static final short FIB_VERSION = (short) 0x00c1;
    public static final short FIB_BACK = (short) 0x00bf;
    public static final byte APP_ENVIRONMENT = 0;
    /**
     * Equals the bytes write emits: nine shorts, three ints and two bytes, so 18 + 12 + 2 = 32.
     * getSize returns it.
     */
    public static final int FIB_BASE_SIZE = 32;
    public static final int WW8_FIRST_PAGE_NUM = 4;

    public static enum WordVersion {
        word97, word2000, word2002, word2003, word2007
    }

    public int fibVersion;
    public int langID;
    public int autoTextOffset;
    /**
     * Carries the bits tested by the first mask group below. read and write copy it as one whole
     * short.
     */
    public short options;
    public int defaultExtendedCharacter;
    public int internalExtendedCharacter;
    /**
     * Carries the second mask group. It is read from one byte and written as one byte, so bits
     * above 0xFF, such as the 0x0100 bit of SPARE0, do not survive a write.
     */
    public short history;
    public int firstCharacterOffset;
    public int lastCharacterOffset;
    public int key;
    public int fibBack;

    /**
     * These two masks and the first group below are applied to options, and the group starting at
     * MAC_ENVIROMENT is applied to history. Values repeat across the groups, for example 0x0001 is
     * both TEMPLATE and MAC_ENVIROMENT, so each mask is only meaningful against its own field.
     */
    public static BitField ENCRYPTED = BitFieldFactory.getInstance(0x100);
    public static BitField FAR_EAST = BitFieldFactory.getInstance(0x4000);
    // 0000 0000 0000 0001
    public static final BitField TEMPLATE = BitFieldFactory.getInstance(0x0001);
    // 0000 0000 0000 0010
    public static BitField ONLY_AUTOTEXT = BitFieldFactory.getInstance(0x0002);
    // 0000 0000 0000 0100
    public static BitField INCREMENTAL_SAVE = BitFieldFactory.getInstance(0x0004);
    // 0000 0000 0000 1000
    public static BitField HAS_PIC = BitFieldFactory.getInstance(0x0008);
    // 0000 0000 1111 0000
    public static BitField QUICK_SAVE = BitFieldFactory.getInstance(0x00F0);
    // 0000 0010 0000 0000
    public static BitField WHICH_TABLE = BitFieldFactory.getInstance(0x0200);
    // 0000 0100 0000 0000
    public static BitField READ_ONLY_RECOMMENDED = BitFieldFactory.getInstance(0x0400);
    // 0000 1000 0000 0000
    public static BitField WRITE_RESERVATION = BitFieldFactory.getInstance(0x0800);
    // 0001 0000 0000 0000
    public static BitField USE_EXTENDED_CHARACTER = BitFieldFactory.getInstance(0x1000);
    // 0010 0000 0000 0000
    public static BitField LOAD_OVERRIDE = BitFieldFactory.getInstance(0x2000);
    // 1000 0000 0000 0000
    public static BitField OBFUSCATED = BitFieldFactory.getInstance(0x8000);

    // 0000 0000 0000 0001
    public static BitField MAC_ENVIROMENT = BitFieldFactory.getInstance(0x0001);
    // 0000 0000 0000 0010
    public static BitField EMPTY_SPECIAL = BitFieldFactory.getInstance(0x0002);
    // 0000 0000 0000 0100
    public static BitField LOAD_OVERRIDE_PAGE = BitFieldFactory.getInstance(0x0004);
    // 0000 0000 0000 1000
    public static BitField FUTURE_SAVED_UNDO = BitFieldFactory.getInstance(0x0008);
    // 0000 0000 0001 0000
    public static BitField WORD_97_SAVED = BitFieldFactory.getInstance(0x0010);
    // 1 1100 0000
    public static BitField SPARE0 = BitFieldFactory.getInstance(0x01C0);

    private void setWord97Saved(boolean set) {
        history = (short) WORD_97_SAVED.setBoolean(history, set);
    }

    private void setSpare0(byte value) {
        history = (short) SPARE0.setValue(history, value);
    }

    private void setQuickSaveTimes(int times) {
        options = (short) QUICK_SAVE.setValue(options, times);
    }

    public FIBAbstractType() {
    }

    public int getAutoTextOffset() {
        return autoTextOffset;
    }

    public int getFibBack() {
        return fibBack;
    }

    public int getFibVersion() {
        return fibVersion;
    }

    public int getKey() {
        return key;
    }

    public int getLangID() {
        return langID;
    }

    /**
     * Every options bit from 0x0001 to 0x8000 falls under one of the masks set below, with
     * QUICK_SAVE covering 0x00F0, while history is simply zeroed. setAutoTextOffset(0) leaves the
     * flags alone, and setTemplate(false) would zero the offset anyway.
     */
    public void initDefault() {
        this.setFibVersion(FIB_VERSION);
        this.setLangID(0x0409); // american english

        this.setAutoTextOffset(0);

        this.setTemplate(false);
        this.setOnlyAutoText(false);
        this.setIncrementalSave(false);
        this.setHasPictures(false);
        this.setQuickSaveTimes(QUCIK_SAVE_TIMES);
        this.setEncrypted(false);
        this.setUse1Table(true);
        this.setReadOnlyRecommended(false);
        this.setWriteReservation(false);
        this.setUseExtendedcharacter(true);
        this.setLoadOverride(false);
        this.setFarEast(false);
        this.setObfuscated(false);

        this.setFibBack(FIB_BACK);
        this.setKey(APP_ENVIRONMENT);

        this.history = 0x0000;
        this.setDefaultExtendedCharacter(0);
        this.setInternalExtendedCharacter(0);
        this.setFirstCharacterOffset(0);
        this.setlastCharacterOffset(0);
    }

    public boolean isEncrypted() {
        return ENCRYPTED.isSet(this.options);
    }

    public boolean isFarEast() {
        return FAR_EAST.isSet(this.options);
    }

    public boolean isHasPictures() {
        return HAS_PIC.isSet(this.options);
    }

    public boolean isIncrementalSave() {
        return INCREMENTAL_SAVE.isSet(this.options);
    }

    public boolean isLoadOverride() {
        return LOAD_OVERRIDE.isSet(this.options);
    }

    public boolean isLoadOverridePage() {
        return LOAD_OVERRIDE_PAGE.isSet(this.history);
    }

    public boolean isObfuscated() {
        return OBFUSCATED.isSet(this.options);
    }

    public boolean isOnlyAutoText() {
        return ONLY_AUTOTEXT.isSet(this.options);
    }

    public boolean isReadOnlyRecommended() {
        return READ_ONLY_RECOMMENDED.isSet(this.options);
    }

    public boolean isTemplate() {
        return TEMPLATE.isSet(this.options);
    }

    public boolean isUse1Table() {
        return WHICH_TABLE.isSet(this.options);
    }

    public boolean isWriteReservation() {
        return WRITE_RESERVATION.isSet(this.options);
    }

    /**
     * Reads fields in the order write emits them. A wrong magic short fails with IOException,
     * while an unexpected version only logs a warning and stays in fibVersion.
     */
    public void read(final OLEStream dataStream) throws IOException {
        int temp = dataStream.getShort();
        if (temp != MAGIC_NUMBER) {
            throw new IOException("Illegal magic number : 0x" + Integer.toHexString(temp));
        }
        this.setFibVersion(dataStream.getShort());
        if (fibVersion != FIB_VERSION) {
            DebugConfig.w("Unknow fib version : 0x" + Integer.toHexString(fibVersion));
        }

        // This is the slot write fills with zero; its value is discarded.
        dataStream.getShort();

        this.setLangID(dataStream.getShort());

        // setAutoTextOffset adjusts flags for a nonzero offset, but options is assigned from the
        // stream right after. The checks below therefore test the stored flags, not the ones
        // implied here.
        this.setAutoTextOffset(dataStream.getShort());

        this.options = dataStream.getShort();
        this.setFibBack(dataStream.getShort());
        this.setKey(dataStream.getInt());
        // This byte is skipped; write puts zero here.
        dataStream.getByte();
        this.history = (short) dataStream.getByte();

        this.setDefaultExtendedCharacter(dataStream.getShort());
        this.setInternalExtendedCharacter(dataStream.getShort());
        this.firstCharacterOffset = dataStream.getInt();
        this.lastCharacterOffset = dataStream.getInt();
        // Net rule of these checks: a nonzero offset is accepted only with the template flag set
        // and the only-auto-text flag clear. With TEMPLATE and ONLY_AUTOTEXT both set and offset
        // 0x40, the first two tests pass and the third throws.
        if (!this.isOnlyAutoText() && this.isTemplate()) {
            return; // It's correct
        }
        if (this.autoTextOffset == 0) {
            return; // It's correct
        }
        if (this.isOnlyAutoText()) {
            throw new IOException("This document only contain autotext but fib autotext offset is : 0x"
                    + Integer.toHexString(autoTextOffset));
        }
        if (!this.isTemplate() && (this.autoTextOffset != 0)) {
            throw new IOException(
                    "This document doesn't a template document but fib autotext offset is : 0x"
                            + Integer.toHexString(autoTextOffset));
        }
    }

    /**
     * A nonzero offset forces template on and only-auto-text off, the combination read accepts.
     * Neither call clears the offset, since setOnlyAutoText clears it only for true and
     * setTemplate only for false.
     */
    public void setAutoTextOffset(int autoTextOffset) {
        this.autoTextOffset = autoTextOffset;
        if (autoTextOffset != 0) {
            this.setOnlyAutoText(false);
            this.setTemplate(true);
        }
    }

    private void setDefaultExtendedCharacter(int defaultExtendedCharacter) {
        this.defaultExtendedCharacter = defaultExtendedCharacter;
    }

    private void setEmptySpecial(boolean empty) {
        this.history = (short) EMPTY_SPECIAL.setBoolean(this.history, empty);
    }

    public void setEncrypted(boolean encrypted) {
        this.options = (short) ENCRYPTED.setBoolean(this.options, encrypted);
    }

    private void setFirstCharacterOffset(int firstCharacterOffset) {
        this.firstCharacterOffset = firstCharacterOffset;
    }

    public void setFarEast(boolean farEast) {
        this.options = (short) FAR_EAST.setBoolean(this.options, farEast);
    }

    public void setFibBack(int fibBack) {
        this.fibBack = fibBack;
    }

    public void setFibVersion(int fibVersion) {
        this.fibVersion = fibVersion;
    }

    private void setFutureSavedUndo(boolean useful) {
        this.history = (short) FUTURE_SAVED_UNDO.setBoolean(this.history, useful);
    }

    public void setHasPictures(boolean hasPic) {
        this.options = (short) HAS_PIC.setBoolean(this.options, hasPic);
    }

    public void setIncrementalSave(boolean save) {
        this.options = (short) INCREMENTAL_SAVE.setBoolean(this.options, save);
    }

    private void setInternalExtendedCharacter(int internalExtendedCharacter) {
        this.internalExtendedCharacter = internalExtendedCharacter;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public void setLangID(int langID) {
        this.langID = langID;
    }

    public void setLoadOverride(boolean load) {
        this.options = (short) LOAD_OVERRIDE.setBoolean(this.options, load);
    }

    public void setLoadOverridePage(boolean load) {
        this.history = (short) LOAD_OVERRIDE_PAGE.setBoolean(this.history, load);
    }

    private void setMacEnvironment(boolean load) {
        this.history = (short) MAC_ENVIROMENT.setBoolean(this.history, load);
    }

    public void setObfuscated(boolean obfuscated) {
        this.options = (short) OBFUSCATED.setBoolean(this.options, obfuscated);
    }

    /**
     * Turning this flag on also drops the offset to 0, because read rejects a nonzero offset
     * together with it. The template bit is left as it was.
     */
    public void setOnlyAutoText(boolean onlyAutoText) {
        this.options = (short) ONLY_AUTOTEXT.setBoolean(this.options, onlyAutoText);
        if (onlyAutoText) {
            this.autoTextOffset = 0;
        }
    }

    public void setReadOnlyRecommended(boolean recommended) {
        this.options = (short) READ_ONLY_RECOMMENDED.setBoolean(this.options, recommended);
    }

    /**
     * Clearing the template flag zeroes the offset, since read rejects a nonzero offset without
     * this flag.
     */
    public void setTemplate(boolean template) {
        this.options = (short) TEMPLATE.setBoolean(this.options, template);
        if (!template) {
            this.autoTextOffset = 0;
        }
    }

    public void setUse1Table(boolean use1Table) {
        this.options = (short) WHICH_TABLE.setBoolean(this.options, use1Table);
    }

    private void setUseExtendedcharacter(boolean set) {
        this.options = (short) USE_EXTENDED_CHARACTER.setBoolean(this.options, set);
    }

    public void setWriteReservation(boolean write) {
        this.options = (short) WRITE_RESERVATION.setBoolean(this.options, write);
    }

    private void setlastCharacterOffset(int lastCharacterOffset) {
        this.lastCharacterOffset = lastCharacterOffset;
    }
    
    /**
     * Matches the 32 bytes write emits.
     */
    public int getSize() {
        return FIB_BASE_SIZE;
    }

    /**
     * Prints the version and auto-text offset in hex and the rest in decimal or as booleans. The
     * extended character fields, character offsets and all history flags except load-override-page
     * are left out.
     */
    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("{\n")
                .append("\tFibVersion=").append("0x").append(Integer.toHexString(fibVersion))
                .append(";\n")
                .append("\tLangID=").append(langID).append(";\n")
                .append("\tAutoTextOffset=").append("0x").append(Integer.toHexString(autoTextOffset))
                .append(";\n")
                .append("\tIsTemlate=").append(isTemplate()).append(";\n")
                .append("\tIsOnlyAutoText=").append(isOnlyAutoText()).append(";\n")
                .append("\tIsIncrementalSave=").append(isIncrementalSave()).append(";\n")
                .append("\tIsHasPictures=").append(isHasPictures()).append(";\n")
                .append("\tIsEncrypted=").append(isEncrypted()).append(";\n")
                .append("\tIsUse1Table=").append(isUse1Table()).append(";\n")
                .append("\tIsWriteReservation=").append(isWriteReservation()).append(";\n")
                .append("\tIsLoadOverride=").append(isLoadOverride()).append(";\n")
                .append("\tIsFarEast=").append(isFarEast()).append(";\n")
                .append("\tIsObfuscated=").append(isObfuscated()).append(";\n")
                .append("\tFibBack=").append(getFibBack()).append(";\n")
                .append("\tKey=").append(getKey()).append(";\n")
                .append("\tIsLoadOverridePage=").append(isLoadOverridePage()).append(";\n")
                .append("}");
        return buffer.toString();
    }

    /**
     * Mirrors read field for field. The version slot always gets FIB_VERSION, so a version read
     * from a stream is not carried through, and the slots read skips are filled with n, which is
     * 0.
     */
    public void write(OLEOutputStream2 dataStream) throws IOException {
        dataStream.putShort(MAGIC_NUMBER);
        dataStream.putShort(FIB_VERSION);

        int n = 0x00;
        dataStream.putShort((short) n);
        dataStream.putShort((short) this.langID);

        // An int field written as a short keeps only its low 16 bits.
        dataStream.putShort((short) this.autoTextOffset);

        dataStream.putShort((short) this.options);

        dataStream.putShort((short) this.fibBack);
        dataStream.putInt(this.key);

        dataStream.putByte((byte) n);
        dataStream.putByte((byte) history);

        dataStream.putShort((short) (this.defaultExtendedCharacter));
        dataStream.putShort((short) (this.internalExtendedCharacter));
        dataStream.putInt(this.firstCharacterOffset);
        dataStream.putInt(this.lastCharacterOffset);
    }

}
