/*
 * Parses a binary PowerPoint file into a shared ResourceEntityContainer, and writes one back out
 * as an OLE compound file. extractPPT turns each persist object into a record entity keyed by a
 * ResourcePath, pulls sounds out of the document container, then decodes BLIP records from the
 * optional pictures stream and backs each with temp files. setEntities, setExtractor and
 * setTempFileManager must all be called first, or extraction does nothing. writeBackPPT reads the
 * same container, rewrites the persist records in old-offset order, remaps stored offsets to their
 * new positions, and stages pictures through a temp file before building the OLE streams.
 * createPPT instead builds a minimal file from new document, master and slide containers.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.parser;

import com.lanrobex.office.TempFileManager;
import com.lanrobex.office.drawing.oliveart.blip.OliveArtPicture;
import com.lanrobex.office.exceptions.FileCorruptedException;
import com.lanrobex.office.io.PositionInputStream;
import com.lanrobex.office.powerpoint.extract.OLEReaderWrapper;
import com.lanrobex.office.powerpoint.extract.OLEStream;
import com.lanrobex.office.powerpoint.extract.PPT2003Extractor;
import com.lanrobex.office.powerpoint.extract.PersistObjectStream;
import com.lanrobex.office.powerpoint.extract.PersistResourceEntity;
import com.lanrobex.office.powerpoint.extract.PictureResourceEntity;
import com.lanrobex.office.powerpoint.extract.ResourceEntity;
import com.lanrobex.office.powerpoint.extract.ResourceEntityContainer;
import com.lanrobex.office.powerpoint.extract.ResourcePath;
import com.lanrobex.office.powerpoint.extract.SoundResourceEntity;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.PersistRecord;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.PositionDependentRecord;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.PositionDependentRecordContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.document.DocumentContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.document.sound.SoundCollectionAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.document.sound.SoundCollectionContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.document.sound.SoundContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.document.sound.SoundData;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.extobj.ExternalOleObjectStg;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.filestruct.CurrentUserAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.filestruct.PersistDirectoryAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.filestruct.UserEditAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.slide.MainMasterContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.slide.SlideContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.util.LittleEndian;
import com.lanrobex.olewriter.OleOutputStream;
import com.lanrobex.olewriter.OleWriter;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * ppt解析的根类
 */
public class PowerPoint {

    /**
     * Describes each BLIP record type that getPictureRecord can decode: its record type, the
     * instance values meaning one or two 16-byte UIDs come before the data, the size of the header
     * after the UIDs, and a file extension. JPEG and JPEG2 each accept two instance values per UID
     * count.
     */
    public enum BLIP {
        EMF(0xF01A, 980, 981, 34, ".emf"),
        WMF(0xF01B, 534, 535, 34, ".wmf"),
        PICT(0xF01C, 1346, 1347, 34, ".pict"),
        JPEG(0xF01D, 1130, 1762, 1131, 1763, 1, ".jpeg"),
        PNG(0xF01E, 1760, 1761, 1, ".png"),
        DIB(0xF01F, 1960, 1961, 1, ".dib"),
        TIFF(0xF029, 1764, 1765, 1, ".tiff"),
        JPEG2(0xF02A, 1130, 1762, 1131, 1763, 1, ".jpeg");

        BLIP(int recType, int oneUID, int twoUID, int headerSize, String ext) {
            this.recType = recType;
            this.oneUID = new int[]{oneUID};
            this.twoUID = new int[]{twoUID};
            this.headerSize = headerSize;
            this.ext = ext;
        }

        BLIP(int recType, int oneUID_1, int oneUID_2, int twoUID_1, int twoUID_2, int headerSize, String ext) {
            this.recType = recType;
            this.oneUID = new int[]{oneUID_1, oneUID_2};
            this.twoUID = new int[]{twoUID_1, twoUID_2};
            this.headerSize = headerSize;
            this.ext = ext;
        }

        /**
         * Searches the constants in order and throws NoSuchElementException instead of returning
         * null, so a caller passing an unlisted type gets an exception.
         */
        public static BLIP get(int recType) {
            for (BLIP blip : BLIP.values())
                if (blip.recType == recType)
                    return blip;
            throw new NoSuchElementException();
        }

        /**
         * Decides how many UIDs come before the data: true for a one-UID instance, false for a
         * two-UID instance, and IllegalArgumentException for an instance in neither list. For PNG,
         * 1760 gives true and 1761 gives false.
         */
        public boolean isOneUID(int uid) {
            for (int i : oneUID) {
                if (i == uid)
                    return true;
            }
            for (int i : twoUID) {
                if (i == uid)
                    return false;
            }
            throw new IllegalArgumentException();
        }

        public int recType;
        public int[] oneUID;
        public int[] twoUID;
        /**
         * Number of bytes after the UID area that getPictureRecord reads as the header: 34 for
         * EMF, WMF and PICT, and 1 for the bitmap types.
         */
        public final int headerSize;
        public final String ext;

    }

    //========================= Fields====================================
    // whether extraction has completed
    public boolean m_extracted = false;
    /**
     * Receives every entity made during extraction and supplies every entity written back.
     * Additions here are guarded by contain checks, so the first entity stored for a path wins.
     */
    public ResourceEntityContainer m_entities;
    /**
     * Supplies checkCancel, which is called between records so a long parse can stop early, and
     * the listener that receives progress.
     */
    public PPT2003Extractor m_extractor;
    /**
     * Creates the temp files that back each sound and picture entity.
     */
    public TempFileManager m_tempFileManager;

    // the MS PowerPoint file ext name
    public static final String MS_POWERPOINT_EXTENSION = ".ppt";
    /**
     * The path checks in writeBackPPT and createPPT accept only .ppt and .dps, so this suffix is
     * not accepted there.
     */
    public static final String MS_POWERPOINT_PPS = ".pps";

    // This is new type file ext name
    public static final String WPS_POWERPOINT_EXTENSION = ".dps";

    /**
     * backup document summary information stream
     */
    public byte[] docSumInfoStream = null;

    /**
     * backup summary information stream
     */
    public byte[] sumInfoStream = null;

    /**
     * Turns each sound in the document container into a SoundResourceEntity keyed by "Sound" and
     * its id. It returns without adding anything when the container, its sound collection, the
     * collection atom or the list of sound containers is missing or empty.
     */
    private void dispatchSound(DocumentContainer documentContainer) throws IOException {
        if (null == documentContainer) {
            return;
        }
        SoundCollectionContainer soundCollectionContainer = documentContainer.getSoundCollectionContainer();
        if (null == soundCollectionContainer) {
            return;
        }
        SoundCollectionAtom soundCollectionAtom = soundCollectionContainer.getSoundCollectionAtom();
        SoundContainer[] soundContainers = soundCollectionContainer.getSoundContainers();
        if (soundCollectionAtom == null || soundContainers == null || soundContainers.length <= 0) {
            return;
        }
        soundCollectionAtom.getSoundIdSeed();
        for (int i = 0; i != soundContainers.length; ++i) {
            // The id atom holds text, so a non-numeric id throws NumberFormatException, which ends
            // the whole extraction.
            int id = Integer.parseInt(soundContainers[i].getSoundIdAtom().getTextString());
            String soundName = soundContainers[i].getSoundNameAtom().getTextString();
            String ext = soundContainers[i].getSoundExtensionAtom().getTextString();
            byte[] soundDatas = soundContainers[i].getSoundData().getSoundData();
            m_extractor.checkCancel();
            if (null == soundDatas || soundDatas.length <= 0) {
                continue;
            }
            // The temp file name joins "Sound", the name with its extension cut by
            // SoundData.cutExtension, and the id, so sounds that share a name differ by id. The
            // file is created before the duplicate check below.
            File tmpSound = m_tempFileManager.createTempFile("SoundObject", "Sound"
                    + SoundData.cutExtension(soundName, ext) + String.valueOf(id), ext);
            ResourcePath sound = new ResourcePath("/", "Sound", id);
            // A later sound whose id is already present is dropped, so the first one is kept.
            if (!m_entities.contain(sound)) {
                SoundResourceEntity soundEntity = new SoundResourceEntity(sound);
                soundEntity.setTempFile(tmpSound, soundDatas);
                soundEntity.setEntity(soundDatas);
                m_entities.add(soundEntity);
            }
        }
    }

    /**
     * Only requests garbage collection; it releases no state of this class.
     */
    public static void clear() {
        System.gc();
    }

    /**
     * 读取所有的persist对象的record。
     */
    private void getPersistObjectRecord(OLEReaderWrapper oleReader) throws IOException {
        // Each persist id is opened as its own stream, read whole and parsed as one record
        // starting at byte 0. The stream's persist offset is stored as the entity offset, and
        // writeBackPPT later uses it both to key and to order records.
        Integer[] persistRecordIds = oleReader.getAllPersistIds();
        Integer persistRecordId;
        for (int idx = 0; idx < persistRecordIds.length; idx++) {
            persistRecordId = persistRecordIds[idx];
            m_extractor.checkCancel();
            PersistObjectStream is = oleReader.openPersistObject(persistRecordId);
            int parsePosision = (int) is.getPersistOffset();
            byte[] slideData = getStreamData(is);
            is.close();
            // A null result is skipped, and a record of any type not matched below is parsed but
            // never stored.
            Record r = Record.buildRecordAtOffset(slideData, 0);
            if (null != r) {
                // Persist records receive their persist id and position-dependent containers
                // receive it as a sheet id, before any entity is stored.
                if (r instanceof PersistRecord) {
                    ((PersistRecord) r).setPersistId(persistRecordId);
                } else if (r instanceof PositionDependentRecordContainer) {
                    ((PositionDependentRecordContainer) r).setSheetId(persistRecordId);
                }
                // Type 1000 is stored under a fixed path with no id, so only the first document
                // container is kept, and its sounds are extracted only when it is first added. The
                // cast relies on buildRecordAtOffset returning a DocumentContainer for this type.
                if (1000 == r.getType()) {
                    ResourcePath doc = new ResourcePath("/", "DocumentContainer");
                    if (!m_entities.contain(doc)) {
                        PersistResourceEntity recordEntity = new PersistResourceEntity(doc);
                        recordEntity.setEntity(r);
                        recordEntity.setType(PersistType.DocumentContainer);
                        recordEntity.setOffset(parsePosision);
                        m_entities.add(recordEntity);
                        dispatchSound((DocumentContainer) r);
                    }
                } else if (1016 == r.getType()) {
                    // The remaining branches key each container by its persist id, so each persist
                    // object yields at most one entity, and each one is tagged with its
                    // PersistType.
                    ResourcePath mas = new ResourcePath("/", "MainMasterContainer", persistRecordId);
                    if (!m_entities.contain(mas)) {
                        PersistResourceEntity recordEntity = new PersistResourceEntity(mas);
                        recordEntity.setEntity(r);
                        recordEntity.setType(PersistType.MainMasterContainer);
                        recordEntity.setOffset(parsePosision);
                        m_entities.add(recordEntity);
                    }
                } else if (1008 == r.getType()) {
                    ResourcePath notes = new ResourcePath("/", "NotesContainer", persistRecordId);
                    if (!m_entities.contain(notes)) {
                        PersistResourceEntity recordEntity = new PersistResourceEntity(notes);
                        recordEntity.setEntity(r);
                        recordEntity.setType(PersistType.NotesContainer);
                        recordEntity.setOffset(parsePosision);
                        m_entities.add(recordEntity);
                    }
                } else if (1006 == r.getType()) {
                    ResourcePath slide = new ResourcePath("/", "SlideContainer", persistRecordId);
                    if (!m_entities.contain(slide)) {
                        PersistResourceEntity recordEntity = new PersistResourceEntity(slide);
                        recordEntity.setEntity(r);
                        recordEntity.setType(PersistType.SlideContainer);
                        recordEntity.setOffset(parsePosision);
                        m_entities.add(recordEntity);
                    }
                } else if (4041 == r.getType()) {
                    ResourcePath handout = new ResourcePath("/", "HandoutContainer", persistRecordId);
                    if (!m_entities.contain(handout)) {
                        PersistResourceEntity recordEntity = new PersistResourceEntity(handout);
                        recordEntity.setEntity(r);
                        recordEntity.setType(PersistType.HandoutContainer);
                        recordEntity.setOffset(parsePosision);
                        m_entities.add(recordEntity);
                    }
                } else if (4113 == r.getType()) {
                    ((ExternalOleObjectStg) r).setPersistId(persistRecordId);
                    ResourcePath hype = new ResourcePath("/", "ExternalOleObjectStg", persistRecordId);
                    if (!m_entities.contain(hype)) {
                        PersistResourceEntity recordEntity = new PersistResourceEntity(hype);
                        recordEntity.setEntity(r);
                        recordEntity.setType(PersistType.ExternalOleObjectStg);
                        recordEntity.setOffset(parsePosision);
                        m_entities.add(recordEntity);
                    }
                }
            }
        }
    }

    /**
     * Suffix added to the save path for the temp file that stages the pictures stream during
     * writeBackPPT. The file is deleted once it has been copied.
     */
    public static final String pictureStreamExt = ".pictures";

    /**
     * 提取并解析图片
     */
    private void getPictureRecord(OLEStream pictureStream_)
            throws IOException {
        // Reads records one after another until the stream ends or a type outside the accepted
        // range appears; that type ends the loop without an error. Each record starts with an
        // 8-byte header: a 16-bit version and instance word, a 16-bit type and a 32-bit length.
        while (pictureStream_.position() < pictureStream_.size()) {
            m_extractor.checkCancel();
            // Offset of the record header rather than of the data. It names the temp files and
            // identifies the picture in the container and in writeBackPPT ordering.
            int offset = (int) pictureStream_.position();// 偏移地址
            pictureStream_.nextBlock();
            int ver_inst = LittleEndian.readShort(pictureStream_) & 0xFFFF;
            // The upper 12 bits are the instance, which tells how many UIDs follow; the low 4
            // version bits are dropped.
            int instance = (ver_inst & 0xFFF0) >> 4;// 实例码
            int type = LittleEndian.readShort(pictureStream_) & 0xFFFF;// 应该为EMF, WMF,jpeg,png,dib等
            int length = LittleEndian.readInt(pictureStream_);// 获取当前Record的长度
            if (type == 0xF007 || (type >= 0xF018 && type <= 0xF117)) {
                BLIP recType = BLIP.get(type);
                // The smallest valid body is the header plus one or two 16-byte UIDs. PNG with
                // instance 1760 needs 1 + 16 = 17 bytes, JPEG with 1131 needs 1 + 32 = 33, and EMF
                // with 981 needs 34 + 32 = 66.
                int minLength = recType.headerSize + (recType.isOneUID(instance) ? 16 : 32);
                // Rejects a length too small for the UIDs and header, and a length running past
                // the end of the stream as measured after the 8-byte header. Both throw
                // FileCorruptedException.
                if (length < minLength || length > pictureStream_.size() - pictureStream_.position()) {
                    throw new FileCorruptedException();
                }
                // Holds the whole record body: the UID area first, then the header, then the image
                // bytes.
                byte[] bitmap = new byte[length];
                // UID bytes plus the BLIP header
                int readLength = recType.headerSize;
                // With one UID its 16 bytes go to positions 0 to 15. With two UIDs the first is
                // skipped and the second goes to 0 to 15. readLength then counts the UID bytes
                // plus the header.
                if (recType.isOneUID(instance)) {
                    pictureStream_.nextBlock();
                    if (pictureStream_.read(bitmap, 0, 16) != 16) {// next 16
                        throw new FileCorruptedException();
                    }
                    readLength = 16 + readLength;
                } else {
                    pictureStream_.nextBlock();
                    pictureStream_.skip(16);// pass the first 16
                    pictureStream_.nextBlock();
                    if (pictureStream_.read(bitmap, 0, 16) != 16) {// next 16
                        throw new FileCorruptedException();
                    }
                    readLength = 16 + 16 + readLength;
                }

                pictureStream_.nextBlock();
                // The header is placed at readLength - headerSize, right after the UID area:
                // offset 16 for one UID and 32 for two.
                if (pictureStream_.read(bitmap, readLength - recType.headerSize, recType.headerSize) != recType.headerSize) {
                    throw new FileCorruptedException();
                }
                // Example: a PNG record with instance 1760 and length 1000 has readLength 17, so
                // 983 image bytes are read into positions 17 to 999. Any short read throws
                // FileCorruptedException.
                int residueLength = length - readLength;
                pictureStream_.nextBlock();
                if (pictureStream_.read(bitmap, readLength, residueLength) != residueLength) {
                    throw new FileCorruptedException();
                }
                // Index relative to the first BLIP type, 0xF018; PNG at 0xF01E gives 6. It selects
                // both the picture object and the image file extension.
                int imageType = type - 0xF018;
                // get a new Picture
                OliveArtPicture oleArt = OliveArtPicture.create(imageType);
                oleArt.setRawData(bitmap);
                oleArt.setOffset(offset);
                // create two temp file;
                m_extractor.checkCancel();
                // Each picture gets two temp files named after its record offset, one with the
                // image extension and one with .picture. Both are passed with the picture to
                // setFile.
                File temp = m_tempFileManager.createTempFile("PersistPicture", "OliveArtPicture" + String.valueOf(offset), OliveArtPicture.typeToExtension(imageType));
                File indexTemp = m_tempFileManager.createTempFile("PersistPicture", "OliveArtPicture" + String.valueOf(offset), ".picture");
                ResourcePath image = new ResourcePath("/", "OliveArtPicture", offset);
                // The check keeps any picture already in the container at this offset.
                if (!m_entities.contain(image)) {
                    PictureResourceEntity pictureEntity = new PictureResourceEntity(image);
                    pictureEntity.setFile(temp, indexTemp, oleArt);
                    pictureEntity.setEntity(oleArt);
                    pictureEntity.setExtension(OliveArtPicture.typeToExtension(imageType));
                    m_entities.add(pictureEntity);
                }
            } else {
                break;
            }
        }
    }

    /**
     * 获取流中的数据
     */
    private byte[] getStreamData(PositionInputStream is)
            throws IOException {

        // Sizes the buffer from the stream's reported size and fills it with one read call. A null
        // stream yields null.
        if (is != null) {
            int len = (int) is.size();
            byte[] streamData = new byte[len];
            is.read(streamData);
            return streamData;
        }
        return null;
    }

    /**
     * 提取前准备工作
     */
    private boolean prepareParse() {
        // All three collaborators must be set; otherwise extraction is skipped instead of
        // throwing.
        if (null == m_entities) {
            return false;
        }
        if (null == m_extractor) {
            return false;
        }
        if (null == m_tempFileManager) {
            return false;
        }

        return true;
    }

    /**
     * 设置进度条
     */
    private void setProgress(int percent) {
        // Progress is reported on a scale of 0 to 10000, as the steps in extractPPT show.
        m_extractor.getExtractStatusListener()
                .onExtractProgressChanged(percent);
    }

    /**
     * Load and parse ppt file
     * and place all information into the entities
     */
    public void extractPPT(OLEReaderWrapper oleReader) throws IOException {
        // If a collaborator is missing, m_extracted becomes false and nothing is parsed. Persist
        // records are parsed before pictures. If parsing throws, m_extracted keeps its previous
        // value.
        if (prepareParse()) {
            setProgress(0);
            setProgress(1000);
            getPersistObjectRecord(oleReader);
            setProgress(7000);         //每一页的信息
            OLEStream pictureStream_ = null;
            // A missing pictures stream arrives as FileNotFoundException and is treated as having
            // no pictures, so a file without images still extracts.
            try {
                pictureStream_ = oleReader.getPictures();
            } catch (FileNotFoundException ex) {
            }
            if (null != pictureStream_) {
                setProgress(8000);
                getPictureRecord(pictureStream_);
            }
            setProgress(9000);
            // Set only after both phases have finished without an exception.
            m_extracted = true;
            setProgress(10000);
        } else {
            m_extracted = false;
        }
    }

    /**
     * Must be called, along with setExtractor and setTempFileManager, before extractPPT.
     */
    public void setEntities(ResourceEntityContainer enities) {
        this.m_entities = enities;
    }

    public void setExtractor(PPT2003Extractor extractor) {
        this.m_extractor = extractor;
    }

    public void setTempFileManager(TempFileManager manager) {
        this.m_tempFileManager = manager;
    }

    /**
     * Write back the PowerPoint file.
     *
     * @param template the save path
     */
    public void writeBackPPT(String template) throws IOException {
        // The path must end in .ppt or .dps, ignoring case and surrounding spaces; otherwise the
        // method returns without writing or throwing. Any existing file at the path is deleted
        // first.
        if (template == null || template.trim().length() == 0
                || !(template.trim().toLowerCase().endsWith(MS_POWERPOINT_EXTENSION) || template.trim().toLowerCase().endsWith(WPS_POWERPOINT_EXTENSION))) {
            return;
        }

        File pptFile = new File(template);
        if (pptFile.exists()) {
            pptFile.delete();
        }

        // Raw maps keyed by old offset. Entities sharing an offset overwrite each other, and the
        // last one iterated wins.
        Map recordsToWriteById = new HashMap();
        Map pictureToWrite = new HashMap();


        CurrentUserAtom currentUserToWrite = null;

        // Collect the persist records and pictures, keyed by their offsets
        Set<ResourcePath> set = m_entities.getAllResourcePath();
        if (!set.isEmpty()) {
            for (ResourcePath resPath : set) {
                ResourceEntity entity = m_entities.get(resPath);
                // The CurrentUserAtom is kept apart because it goes into its own stream. If
                // several are present, the last one seen is used.
                if (entity instanceof PersistResourceEntity) {
                    PersistResourceEntity resourceEntity = (PersistResourceEntity) entity;
                    Record r = resourceEntity.getResource();
                    if (r instanceof CurrentUserAtom) {
                        currentUserToWrite = (CurrentUserAtom) r;
                    } else {
                        Integer key = new Integer(resourceEntity.getOffset());
                        recordsToWriteById.put(key, r);
                    }
                } else if (entity instanceof PictureResourceEntity) {
                    PictureResourceEntity pictureEntity = (PictureResourceEntity) entity;
                    OliveArtPicture picture = pictureEntity.getResource();
                    Integer key = new Integer(picture.getOffset());
                    pictureToWrite.put(key, picture);
                }
            }
        }


        //-----------------------------------------------------------------------
        // Write out the Persist records, and the other info, to the file as it
        //      currently stands
        // This saves them all, with new offsets.
        // We also record the new offsets against their old ones
        /**
         * This stores the (old) offset to (new) offset mapping
         * This will be used later on for fixing offsets in Records elsewhere
         * (eg UserEditAtom, daft things that point straight at other records)
         */
        Hashtable<Integer, Integer> oldToNewPositions = new Hashtable<Integer, Integer>();

        // Bytes reach persistOut through persistBufOut, so persistOut.size() includes every
        // earlier record only because each writeOut is followed by a flush.
        ByteArrayOutputStream persistOut = new ByteArrayOutputStream();
        BufferedOutputStream persistBufOut = new BufferedOutputStream(persistOut);

        // Now we loop over all the records, writing them out
        Set pTWI = recordsToWriteById.keySet();
        Integer[] persistIDs = (Integer[]) pTWI.toArray(new Integer[pTWI.size()]);
        // Sorting by old offset keeps records in their original file order, so a record's new
        // position is the total size of the records before it.
        Arrays.sort(persistIDs);
        for (int i = 0; i < persistIDs.length; i++) {
            Record record = (Record) recordsToWriteById.get(persistIDs[i]);
            if (record instanceof PositionDependentRecord) {
                PositionDependentRecord pdr = (PositionDependentRecord) record;
                // Example: a slide at old offset 9000, written after 7000 bytes of earlier
                // records, maps 9000 to 7000 and now reports 7000 as its offset.
                int oldPos = pdr.getLastOnDiskOffset();
                int newPos = persistOut.size();
                pdr.setLastOnDiskOffset(newPos);
                oldToNewPositions.put(new Integer(oldPos), new Integer(newPos));
            }
            record.writeOut(persistBufOut);
            persistBufOut.flush();
        }

        // Reset the buffer; the records are written again below
        persistOut.reset();
        // Closing the buffered stream also closes the ByteArrayOutputStream, which has no effect
        // on it, so persistOut can receive the second pass.
        persistBufOut.close();

        // Now we need to step back over all Position Dependant
        //  records, and update any references to their position
        //  (such as in the UserEditAtom)
        BufferedOutputStream persistBufOut2 = new BufferedOutputStream(persistOut);
        // The second pass writes the same records in the same order, after each position-dependent
        // record rewrites its stored references through the old-to-new map. The first-pass
        // positions stay correct only while these updates leave every record's size unchanged.
        for (int i = 0; i < persistIDs.length; i++) {
            Record record = (Record) recordsToWriteById.get(persistIDs[i]);
            if (record instanceof PositionDependentRecord) {
                PositionDependentRecord pdr = (PositionDependentRecord) record;
                pdr.updateOtherRecordReferences(oldToNewPositions);
            }
            record.writeOut(persistBufOut2);
            persistBufOut2.flush();
        }

        // These are written back out after they've
        //  had their offsets translated elsewhere
        recordsToWriteById.clear();


        // Point the Current User at the new position of the UserEditAtom
        ByteArrayOutputStream uea = new ByteArrayOutputStream();
        // A CurrentUserAtom is required; without one, the write fails with a RuntimeException.
        if (currentUserToWrite == null) {
            throw new RuntimeException(
                    "Can't find Current User in this ppt!");
        }
        // The current user's old pointer must equal the old offset of a position-dependent record
        // written above, the UserEditAtom according to the message. Otherwise a RuntimeException
        // reports the old offset.
        int userEditAtNm = currentUserToWrite.getOffsetToCurrentEdit();
        Integer userEditAtNm_ = oldToNewPositions.get(userEditAtNm);
        if (userEditAtNm_ == null) {
            throw new RuntimeException(
                    "Couldn't find the new location of the UserEditAtom that used to be at " + userEditAtNm
            );
        }
        currentUserToWrite.setOffsetToCurrentEdit(userEditAtNm_);
        currentUserToWrite.writeOut(uea);


        // Firstly, write back to the tempfile
        FileOutputStream out = new FileOutputStream(template + pictureStreamExt);
        BufferedOutputStream bufOut = new BufferedOutputStream(out);
        // Get the records in sorted order
        Set pTWI_ = pictureToWrite.keySet();
        Integer[] pictureIDs = (Integer[]) pTWI_.toArray(new Integer[pTWI_.size()]);
        // Sorting by original offset keeps the pictures in their original order in the stream.
        Arrays.sort(pictureIDs);
        for (int i = 0; i < pictureIDs.length; i++) {
            OliveArtPicture result = (OliveArtPicture) pictureToWrite.get(pictureIDs[i]);
            // Write this record out
            result.write(bufOut);
        }
        pictureToWrite.clear();
        bufOut.close();

        // Setup OLE Writer to write out the results into the file
        OleWriter oleWriter = new OleWriter(pptFile);
        // The records go to the PowerPoint Document stream, the user atom to Current User, and the
        // BLIPs to Pictures.
        OleOutputStream pptOut = oleWriter.createStream("PowerPoint Document");
        OleOutputStream currentUserOut = oleWriter.createStream("Current User");
        OleOutputStream pictureOut = oleWriter.createStream("Pictures");


        pptOut.write(persistOut.toByteArray());
        currentUserOut.write(uea.toByteArray());

        // write back the picture to the ppt
        FileInputStream fis = new FileInputStream(template + pictureStreamExt);
        BufferedInputStream bufIn = new BufferedInputStream(fis);
        int len;
        byte[] temp = new byte[1024];
        // Copies the staged file in 1024-byte chunks; the file is deleted afterwards.
        while (-1 != (len = bufIn.read(temp))) {
            pictureOut.write(temp, 0, len);
        }
        bufIn.close();

        File tempPictureFile = new File(template + pictureStreamExt);
        if (tempPictureFile.exists()) {
            tempPictureFile.delete();
        }

        // The summary property set streams, whose names start with the \005 character, are written
        // back only when their bytes were kept. Otherwise the new file leaves them out.
        if (sumInfoStream != null) {
            OleOutputStream sumInfoStream1 = oleWriter
                    .createStream("\005SummaryInformation");
            sumInfoStream1.write(sumInfoStream);
        }
        if (docSumInfoStream != null) {
            OleOutputStream docSumInfoStream1 = oleWriter
                    .createStream("\005DocumentSummaryInformation");
            docSumInfoStream1.write(docSumInfoStream);
        }
        oleWriter.close();
    }


    /**
     * create the PowerPoint file base record;
     * @param template the save path
     */
    public void createPPT(String template) throws IOException{
        // Uses the same path rule as writeBackPPT: only .ppt or .dps is accepted, anything else
        // returns silently, and an existing file is deleted.
        if (template == null || template.trim().length() == 0
                || !(template.trim().toLowerCase().endsWith(MS_POWERPOINT_EXTENSION)
                || template.trim().toLowerCase().endsWith(WPS_POWERPOINT_EXTENSION))) {
            return;
        }

        File pptFile = new File(template);
        if (pptFile.exists()) {
            pptFile.delete();
        }

        ByteArrayOutputStream currentUserStream = new ByteArrayOutputStream();
        CurrentUserAtom currentUserAtomNew = new CurrentUserAtom();

        ByteArrayOutputStream pptDocumentStream = new ByteArrayOutputStream();

        DocumentContainer documentContainerNew = new DocumentContainer();
        // Each container is given its own start offset before it is written, so offsets add up:
        // the document container starts at 0, the master at the document's size, and the slide
        // after both.
        documentContainerNew.setLastOnDiskOffset(pptDocumentStream.size());
        documentContainerNew.writeOut(pptDocumentStream);

        MainMasterContainer mainMasterContainerNew = new MainMasterContainer();
        mainMasterContainerNew.setLastOnDiskOffset(pptDocumentStream.size());
        mainMasterContainerNew.writeOut(pptDocumentStream);

        SlideContainer slideContainerNew = new SlideContainer();
        slideContainerNew.setLastOnDiskOffset(pptDocumentStream.size());
        slideContainerNew.writeOut(pptDocumentStream);


        int[] offsets = {
                documentContainerNew.getLastOnDiskOffset(),
                mainMasterContainerNew.getLastOnDiskOffset(),
                slideContainerNew.getLastOnDiskOffset()
        };
        // The persist directory lists the three container offsets in order and is placed right
        // after the slide.
        PersistDirectoryAtom persistDirectoryAtomNew = new PersistDirectoryAtom(1, offsets);
        persistDirectoryAtomNew.setLastOnDiskOffset(pptDocumentStream.size());
        persistDirectoryAtomNew.writeOut(pptDocumentStream);

        // The UserEditAtom has not been written yet, so the current stream size is exactly where
        // it will begin, and the current user atom points there.
        currentUserAtomNew.setOffsetToCurrentEdit(pptDocumentStream.size());

        UserEditAtom userEditAtomNew = new UserEditAtom();
        // The user edit atom points back at the persist directory, completing the chain from
        // Current User to user edit to directory to containers.
        userEditAtomNew.setOffsetPersistDirectory(persistDirectoryAtomNew.getLastOnDiskOffset());
        userEditAtomNew.setPersistIdSeed(3);

        // Both streams are rebuilt from empty in the same order, so the offsets measured above
        // match the final bytes, and the UserEditAtom is appended last at the offset recorded for
        // it.
        currentUserStream.reset();
        currentUserAtomNew.writeOut(currentUserStream);

        pptDocumentStream.reset();
        documentContainerNew.writeOut(pptDocumentStream);
        mainMasterContainerNew.writeOut(pptDocumentStream);
        slideContainerNew.writeOut(pptDocumentStream);
        persistDirectoryAtomNew.writeOut(pptDocumentStream);
        userEditAtomNew.writeOut(pptDocumentStream);

        // Save everything out to disk
        OleWriter writer = new OleWriter(pptFile);
        // write powerpoint document stream
        OleOutputStream odos = writer.createStream("PowerPoint Document");
        // write current user stream
        OleOutputStream ocus = writer.createStream("Current User");
        // write doc
        odos.write(pptDocumentStream.toByteArray());
        // write user stream
        ocus.write(currentUserStream.toByteArray());

        // The new file has only the PowerPoint Document and Current User streams; no Pictures or
        // summary streams are created.
        writer.close();
    }
}
