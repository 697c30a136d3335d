/*
 * Keeps an editable word-processing document in memory (main text, notes, headers, footers,
 * comments, fonts, lists, styles, images, shapes, themes) and persists it to a temp directory so
 * it can be reopened after the process stops. Persistence has two parts: a command log that starts
 * with a Java-serialized snapshot of the whole model, followed by fixed-layout records, and a
 * small state file that names the active log and how many of its bytes are valid. Edits run
 * between beginUndoCommand and endUndoCommand, and each end syncs the log and rewrites the state
 * file. Reopening deserializes the snapshot and replays the records through the same edit methods,
 * with logging switched off. saveCheckpointStateSync writes a new snapshot into the other log
 * file, which keeps the log short.
 */
package com.lanrobex.office.wio.docmodel.impl;

import android.util.SparseIntArray;

import com.lanrobex.office.undoredo.CombinedUndoCommand;
import com.lanrobex.office.undoredo.UndoCommand;
import com.lanrobex.office.undoredo.UndoStack;
import com.lanrobex.office.wio.convert.IImporter;
import com.lanrobex.office.wio.convert.docx.ThemeConvertor;
import com.lanrobex.office.wio.docmodel.IEditableTextDocument;
import com.lanrobex.office.wio.docmodel.IIndexedEditableTextDocument;
import com.lanrobex.office.wio.docmodel.IWordDocument;
import com.lanrobex.office.wio.docmodel.IWordDocumentListener;
import com.lanrobex.office.wio.docmodel.ImageSource;
import com.lanrobex.office.wio.docmodel.cmd.CreateListUndoCommand;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.style.Styles;
import com.lanrobex.office.wio.docmodel.style.Theme;
import com.lanrobex.office.word.content.Shape;
import com.lanrobex.tempFiles.TempFilesPackage;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import junit.framework.Assert;

import javax.annotation.Nonnull;

import com.google.common.base.Throwables;

public class WordDocument implements IWordDocument {
	
	/**
	 * Held in the state file slot, not in the snapshot, so changing it needs saveDocumentState to
	 * persist it.
	 */
	public String _passwordToOpen;
	public boolean _passwordToOpenModified;
	
	// Document properties.
      public FontList fontList;
      /**
       * Index in this list is the list id used by getListProperties, setListProperties and
       * addList.
       */
      public final List<ElementProperties> mListDefinitions = new ArrayList<ElementProperties>();
	public Styles mStyles;
	public ElementProperties mDocumentProperties;
	
	// Document text.
	public TextDocument mMainText;
	/**
	 * The indexed texts start as null and are created by their getters on first use, so code
	 * reading these fields directly must handle null.
	 */
	public IndexedTextDocument mFootnotesText;
	public IndexedTextDocument mEndnotesText;
	public IndexedTextDocument mFootersText;
	public IndexedTextDocument mHeadersText;
	public IndexedTextDocument mCommentsText;
	
	public final List<ImageSource> images;
	public final List<Shape> shapes;
	/**
	 * Text box contents keyed by the ids that addShapeText receives; not part of the serialized
	 * snapshot.
	 */
	public Map<Integer,IndexedTextDocument> txbxContents;

	public final Map<String, Short> shapeTypes;
	public final List<String> shapeIds;

	public final List<Theme> themes;
	
	/**
	 * One of DOCUMENT_LOADING, DOCUMENT_NORMAL or DOCUMENT_ERROR; setDocumentState never moves it
	 * out of DOCUMENT_ERROR.
	 */
	public int documentState;
	/**
	 * Incremented by each begun undo command and by redo, decremented by undo; isModified compares
	 * it with documentLastSavedVersion.
	 */
	public int documentVersion;
	public int documentLastSavedVersion;
	
	// Undo manager.
	public UndoStack undoStack;
	/**
	 * Non-null only between beginUndoCommand and endUndoCommand; both methods assert this to catch
	 * unbalanced calls.
	 */
	public CombinedUndoCommand _currentUndoCommand;
	
	
	public WordDocumentLoader _loader;
	public volatile IImporter _importer;		// may be null
	/**
	 * Called in registration order on every begin and end notification; cleared by close.
	 */
	public ArrayList<IWordDocumentListener> _documentListeners;

	
	// Incremental editing state.
	public IIncrementalEditor _ieRequester;
	
	
	/** Command types. */
	public static final int TEXT_TREE_COMMAND = 0;
	
	/**
	 * Text ids are written into TEXT_TREE_COMMAND records, and getTextById maps them back to the
	 * field that replays the record.
	 */
	public static final int MAIN_TEXT_ID = 0;
	public static final int ENDNOTES_TEXT_ID = 1;
	public static final int FOOTERS_TEXT_ID = 2;
	public static final int FOOTNOTES_TEXT_ID = 3;
	public static final int HEADERS_TEXT_ID = 4;
	public static final int COMMENTS_TEXT_ID = 5;
	
	/**
	 * Record type codes; each log record begins and ends with its type, and a 12-byte footer of
	 * length, version and type follows the payload.
	 */
	public static final int BEGIN_UNDO_COMMAND = 1;
	public static final int END_UNDO_COMMAND = 2;
	public static final int UNDO_COMMAND = 3;
	public static final int REDO_COMMAND = 4;
	public static final int UNDO_LEVEL_COMMAND = 5;
	public static final int CREATE_LIST_COMMAND = 6;
	public static final int SET_DOCUMENT_PROPERTIES = 7;
	
	/** Document states. */
	public static final int DOCUMENT_LOADING = 0;
	public static final int DOCUMENT_NORMAL = 1;
	public static final int DOCUMENT_ERROR = 2;
	
	/** State file constants. */
	public static final int STATE_SIZE = 1024;
	/**
	 * Written at the start of each slot and asserted equal on load, so a slot with a different
	 * value stops loading.
	 */
	public static final int STATE_FILE_VERSION = 0;
	
	/** Files used for saving and loading undo/redo. */
	public static final String 	DOCUMENT_STATE_FILE = "state.bin";
	
	public static final String	COMMANDS_LOG_FILE_0	= "log0.bin";
	public static final String 	COMMANDS_LOG_FILE_1	= "log1.bin";
	
	/**
	 * Log payloads up to this many bytes are read into the shared temporaryBuffer; larger ones get
	 * their own array.
	 */
	public static final int TEMP_BUFFER_SIZE = 128;
	
	/**
	 * Layout: 4-byte index of the valid slot, then two slots of STATE_SIZE bytes each, so slot 0
	 * starts at byte 4 and slot 1 at byte 1028.
	 */
	public RandomAccessFile stateFile;
	public RandomAccessFile _commandsLog;
	/**
	 * 0 or 1; picks between COMMANDS_LOG_FILE_0 and COMMANDS_LOG_FILE_1 through getLogName.
	 */
	public int _currentLogIdx;
	
	/**
	 * True while loadCommandsLog replays records; the logging and saving methods check it so
	 * replayed edits are not written back into the log being read.
	 */
	public boolean _loadingCommandsLog;
	
	// Reused when data is read from log file, to avoid memory allocation/deallocation at runtime.
	public final byte[] temporaryBuffer = new byte[TEMP_BUFFER_SIZE];	
	
	// Temporary files package, where this document is stored.
	public TempFilesPackage workDir;
	
	// Maps indexes of images to their locks count.
	public SparseIntArray imageLocks;
	/**
	 * Total of all per-image lock counts, changed only under the imageLocks monitor.
	 */
	public int lockedImages;
	
	// Checkpoint flag. If it is true, document state is saved and undo commands log file is restarted at next end of undo command.
	public boolean _forceSaveCheckpoint;
	
	/**
	 * Set to the creation time for a new document and restored from the snapshot on reload, so it
	 * stays the same across reopenings.
	 */
	public long docUid;
	
	public WordDocument(TempFilesPackage workDir, boolean createForWrite) {
		this(workDir, createForWrite, false);
	}
	
	/**
	 * With loadSaved true it first tries to restore the saved state and log; if that is skipped or
	 * returns false it builds a new document with fresh state and log files. Any IOException
	 * closes the state file and leaves the document in DOCUMENT_ERROR instead of throwing.
	 */
	public WordDocument(TempFilesPackage workDir, boolean createForWrite, boolean loadSaved) {
		// Store path to directory, where this document will be saved.
		this.workDir = workDir;
		
		// Set loading document state.
		documentState = DOCUMENT_LOADING;
		documentVersion = 0;
		documentLastSavedVersion = 0;
		
		// Allocate data structures.
		images = new ArrayList<ImageSource>();
		shapes = new ArrayList<Shape>();
		txbxContents = new HashMap<Integer,IndexedTextDocument>();
		shapeTypes = new HashMap<String, Short>();
		shapeIds = new ArrayList<String>();
		themes = new ArrayList<Theme>();
		fontList = new FontList();
		mStyles = new Styles();
		
		_currentUndoCommand = null;
		_documentListeners = new ArrayList<IWordDocumentListener>();
		_loadingCommandsLog = false;
		
		imageLocks = new SparseIntArray();
		lockedImages = 0;
		
		// Password is not modified yet.
		_passwordToOpenModified = false;
		
		try {
			// Try to load saved document state; create a new document if there is none.
			if (!loadSaved || !tryToLoadState()) {
				// Reached both for a plain new document and when a saved one could not be
				// restored; tryToLoadState has already closed and nulled its files in that case.
				docUid = System.currentTimeMillis();
				
				// Create new, untitled document.
				_currentUndoCommand = null;
				
				// Create undo manager.
				undoStack = new UndoStack();
				
				// Create main document text.
				mMainText = new TextDocument(this, MAIN_TEXT_ID, createForWrite);
				
				// Create undo state file with room for two states.
				stateFile = this.workDir.createTempFile(DOCUMENT_STATE_FILE);
				// Reserves the index word plus both slots up front so saveDocumentState can seek
				// into either slot; the sync makes the initial index durable.
				stateFile.setLength(4 + 2 * STATE_SIZE);
				stateFile.writeInt(0);	// Index of valid state.
				stateFile.getFD().sync();
				
				// Create new commands log file.
				_currentLogIdx = 0;
				_commandsLog = this.workDir.createTempFile(getLogName(_currentLogIdx));
								
				// Only documents not created for writing get defaults and an immediate checkpoint,
				// which writes a snapshot to log 1 and switches to it.
				if (!createForWrite) {
					// Add default font, style and list to document.
					addDefaults();
					
					saveCheckpointStateSync();
				}
			}
		} catch (IOException e) {
			if (stateFile != null) {
				try {
					stateFile.close();
				} catch (IOException e2) {
					// Ignored.
				}
				
				stateFile = null;
			}
			
			setDocumentState(DOCUMENT_ERROR);
		}
	}
	
	/**
	 * Any index other than 0 maps to the second log file.
	 */
	public static String getLogName(int idx) {
		return idx == 0 ? COMMANDS_LOG_FILE_0 : COMMANDS_LOG_FILE_1;
	}

	/**
	 * Created on first call and reused afterwards.
	 */
	public WordDocumentLoader getDocumentLoader() {
		if (_loader == null) {
			_loader = new WordDocumentLoader(this);
		}
		
		return _loader;
	}
	
	/**
	 * ArrayList.clone is shallow, so the copy shares the ElementProperties objects with this
	 * document.
	 */
	public List<ElementProperties> cloneListDefinitions () {
	    return (ArrayList<ElementProperties>) ((ArrayList<ElementProperties>) mListDefinitions).clone();
	}

	
	public void addDefaultTheme() {
		Theme theme = ThemeConvertor.createDefaultTheme();
		addTheme(theme);
	}
	
	/**
	 * Fonts are added before styles are created, and styles are created before their default
	 * properties are set up.
	 */
	public void addDefaults() {
		// Init defaults.
		fontList.addDefaultFonts();
		mStyles.createDefaultStyles(this);
		
		mStyles.initDefaultProperties(this);
	}
	
	private long getLastPointer(long end) throws IOException {
		long lastCommandPos = 0;
		while (_commandsLog.getFilePointer() < end) {
			int type = _commandsLog.readInt();
			switch (type) {
				case TEXT_TREE_COMMAND:
				{
					int dataLen = _commandsLog.readInt();
					_commandsLog.skipBytes(dataLen + 12);
					break;
				}
				case UNDO_COMMAND:
				case REDO_COMMAND:
				case UNDO_LEVEL_COMMAND:
				case BEGIN_UNDO_COMMAND:
				{
					lastCommandPos = _commandsLog.getFilePointer();
					int dataLen = _commandsLog.readInt();
					if (dataLen == 0) {
						_commandsLog.skipBytes(12);
					}
					break;
				}
				case END_UNDO_COMMAND:
				{
					int dataLen = _commandsLog.readInt();
					if (dataLen == 0) {
						_commandsLog.skipBytes(12);
					}
					break;
				}
				case CREATE_LIST_COMMAND:
				case SET_DOCUMENT_PROPERTIES:
				{
					lastCommandPos = _commandsLog.getFilePointer();
					readSingleObjectParameterFromLog(_commandsLog);
					break;
				}
				default:
					throw new IOException("Bad log format.");
			}
		}
		return lastCommandPos - 4;
	}
	

	/**
	 * Returns null for an unknown id and also for an indexed text that has not been created yet.
	 */
	private TextDocument getTextById(int textId) {
		switch (textId) {
		case MAIN_TEXT_ID:
			return mMainText;
		case ENDNOTES_TEXT_ID:
			return mEndnotesText;
		case FOOTERS_TEXT_ID:
			return mFootersText;
		case FOOTNOTES_TEXT_ID:
			return mFootnotesText;
		case HEADERS_TEXT_ID:
			return mHeadersText;
		case COMMENTS_TEXT_ID:
			return mCommentsText;
		default:
			return null;
		}
	}
	
	/**
	 * The shared buffer is overwritten by the next read, so callers must finish with the data
	 * before reading another record. For example, 100 bytes uses the shared 128-byte buffer and
	 * 200 bytes allocates a new array.
	 */
	private byte[] getTempBuffer(int bufferLength) {
		if (bufferLength > TEMP_BUFFER_SIZE) {
			return new byte[bufferLength];
		} else {
			return temporaryBuffer;
		}
	}
	
	/**
	 * Reads the snapshot at the start of the log, then replays records up to byte offset end,
	 * which is taken from the state file. Returns true on success; the assertion requires replay
	 * to stop exactly at end, so a record must not cross that offset.
	 */
	private boolean loadCommandsLog(int end) throws IOException {
		try {
			_loadingCommandsLog = true;
			_commandsLog.seek(0);
			
			// Open serialized document state at the start of the log.
			FileInputStream fileIn = new FileInputStream(_commandsLog.getFD());
			BufferedInputStream bis = new BufferedInputStream(fileIn);
			ObjectInputStream objectIn = new ObjectInputStream(bis);

			long filePointer;
			try {
				// Load document state.
				docUid = (long) objectIn.readLong();
				documentVersion = objectIn.readInt();
				documentLastSavedVersion = objectIn.readInt();
				mDocumentProperties = (ElementProperties) objectIn.readObject();
				fontList = (FontList) objectIn.readObject();
				mListDefinitions.clear();
				mListDefinitions.addAll((ArrayList<ElementProperties>) objectIn.readObject());
				mStyles = (Styles) objectIn.readObject();
				mMainText = (TextDocument) objectIn.readObject();
				// Deserialized texts get their owning document set back here; the indexed texts
				// may have been null when saved.
				mMainText.setWordDocument(this);
				mFootnotesText = (IndexedTextDocument) objectIn.readObject();
				if (mFootnotesText != null) {
					mFootnotesText.setWordDocument(this);
				}
				mEndnotesText = (IndexedTextDocument) objectIn.readObject();
				if (mEndnotesText != null) {
					mEndnotesText.setWordDocument(this);
				}
				mFootersText = (IndexedTextDocument) objectIn.readObject();
				if (mFootersText != null) {
					mFootersText.setWordDocument(this);
				}
				mHeadersText = (IndexedTextDocument) objectIn.readObject();
				if (mHeadersText != null) {
					mHeadersText.setWordDocument(this);
				}
				mCommentsText = (IndexedTextDocument) objectIn.readObject();
				if (mCommentsText != null) {
					mCommentsText.setWordDocument(this);
				}
				images.clear();
				images.addAll((ArrayList<ImageSource>) objectIn.readObject());
				
				shapes.clear();
				shapes.addAll((ArrayList<Shape>) objectIn.readObject());
				
				themes.clear();
				themes.addAll((ArrayList<Theme>) objectIn.readObject());
				
				// Every restored image starts unlocked; append needs ascending keys, which the
				// loop index gives.
				for (int i = 0; i < images.size(); ++i) {
					imageLocks.append(i, 0);
				}
				_importer = (IImporter) objectIn.readObject();
				undoStack = (UndoStack) objectIn.readObject();
				
				// Go to end of serialized state, where there is first command to read from log.
				filePointer = _commandsLog.length() - bis.available();
			} finally {
				try {
					objectIn.close();
				} finally {
					try {
						bis.close();
					} finally {
						fileIn.close();
					}
				}
			}
			
			// Replay logged commands.
			
			_commandsLog.seek(filePointer);
			while (_commandsLog.getFilePointer() < end) {
				readCommandFromLogAndExecute();
			}
			Assert.assertEquals(end, _commandsLog.getFilePointer());
			return true;
		} catch (IOException e)  {
			setDocumentState(DOCUMENT_ERROR);
			throw e;
		} catch (Exception e) {
			// Non-IO failures, such as a class or cast mismatch, report "not loaded" so the caller
			// can start a fresh document. IO failures instead set the error state and propagate.
			// Partly loaded content is dropped first, so the fresh document starts empty.
			e.printStackTrace();
			mListDefinitions.clear();
			images.clear();
			shapes.clear();
			themes.clear();
			imageLocks.clear();
			fontList = new FontList();
			mStyles = new Styles();
			mDocumentProperties = null;
			mFootnotesText = null;
			mEndnotesText = null;
			mFootersText = null;
			mHeadersText = null;
			mCommentsText = null;
			_importer = null;
			documentVersion = 0;
			documentLastSavedVersion = 0;
			return false;
		} finally {
			_loadingCommandsLog = false;
		}
	}
	/**
	 * Decodes one record at the current log position and reruns it through the normal edit
	 * methods, which skip logging and saving because _loadingCommandsLog is set.
	 */
	private void readCommandFromLogAndExecute() throws IOException {
		int type = _commandsLog.readInt();
		switch (type) {
			case TEXT_TREE_COMMAND:
				int dataLen = _commandsLog.readInt();

				int textId = _commandsLog.readInt();

				// The length field also counts the 4-byte text id read above, so it is removed to
				// get the payload size.
				dataLen -= 4;
				byte[] data = getTempBuffer(dataLen);
				_commandsLog.read(data, 0, dataLen);
				_commandsLog.skipBytes(12);	// footer
			
				TextDocument textDoc = getTextById(textId);
				textDoc.executeLogCommand(data, dataLen);					
				break;
			case UNDO_COMMAND:
			{
				int dataLen2 = _commandsLog.readInt();
				if (dataLen2 == 0) {
					_commandsLog.skipBytes(12);
					undo();
				}
				break;
			}
			case REDO_COMMAND:
			{
				int dataLen2 = _commandsLog.readInt();
				if (dataLen2 == 0) {
					_commandsLog.skipBytes(12);
					redo();
				}
				break;
			}
			case UNDO_LEVEL_COMMAND:
			{
				int dataLen2 = _commandsLog.readInt();
				if (dataLen2 == 0) {
					_commandsLog.skipBytes(4);
					int undoTo = _commandsLog.readInt();
					_commandsLog.skipBytes(4);
					while (undoTo < documentVersion) {
						undo();
					}
				}
				break;
			}
			case BEGIN_UNDO_COMMAND:
			{
				int dataLen2 = _commandsLog.readInt();
				if (dataLen2 == 0) {
					_commandsLog.skipBytes(12);
					beginUndoCommand();
				}
				break;
			}
			case END_UNDO_COMMAND:
			{
				int dataLen2 = _commandsLog.readInt();
				if (dataLen2 == 0) {
					_commandsLog.skipBytes(12);
					endUndoCommand();
				}
				break;
			}
			case CREATE_LIST_COMMAND:
			{
				ElementProperties listDefinition = (ElementProperties) readSingleObjectParameterFromLog(_commandsLog);
				createList(listDefinition);
				break;
			}
			case SET_DOCUMENT_PROPERTIES:
			{
				ElementProperties props = (ElementProperties) readSingleObjectParameterFromLog(_commandsLog);
				setDocumentProperties(props);
				break;
			}
			default:
				throw new IOException("Bad log format.");
		}
	}
	
	/**
	 * Record body: a length, that many bytes of one Java-serialized object, then the 12-byte
	 * footer. A null result or a deserialization failure is reported as an IOException.
	 */
	private Object readSingleObjectParameterFromLog(RandomAccessFile raf) throws IOException {
		int dataLength = raf.readInt();
		
		byte[] buffer = getTempBuffer(dataLength);
		raf.read(buffer, 0, dataLength);
		raf.skipBytes(12); // footer
		
		ByteArrayInputStream bais = new ByteArrayInputStream(buffer, 0, dataLength);
		ObjectInputStream ois = new ObjectInputStream(bais);
		Object result = null;
		try {
			result = (Object) ois.readObject();
		} catch (Exception e) {
			result = null;
			e.printStackTrace();
			// Leave result == null
		}
		if (result == null) {
			// IOException is enough to crash the document load and print some debug trail, so we don't need
			// to do it here specifically.
			throw new IOException("Bad log format.");
		}
		ois.close();
		return result;
	}

	/**
	 * Does nothing during replay. Otherwise it syncs the log before recording its current position
	 * in the state file, so the state never points past bytes that are not yet on disk.
	 */
	private void saveCommandsLog() throws IOException {
		if (!_loadingCommandsLog) {
			try {
				// Synchronize current log file.
				_commandsLog.getFD().sync();
			} catch (IOException e) {
				setDocumentState(DOCUMENT_ERROR);
				throw e;
			}
			
			// Store current document state and active commands log.
			saveDocumentState();
		}
	}


	/**
	 * Returns false when there is no state file, when the log it names is missing, or when
	 * loadCommandsLog rejects the content; in those cases both files are closed and nulled for the
	 * constructor. An index word other than 0 or 1 throws.
	 */
	private boolean tryToLoadState() throws IOException {		
		// Check if there is saved, not corrupted document state.
		stateFile = workDir.openTempFile(DOCUMENT_STATE_FILE);
		if (stateFile != null) {			
			stateFile.seek(0);
			
			int validStateIdx = stateFile.readInt();
			if (validStateIdx == 0 || validStateIdx == 1) {
				// Read version of document to load.
				stateFile.seek(4 + STATE_SIZE * validStateIdx);
				int fileVersion = stateFile.readInt();
				Assert.assertEquals(STATE_FILE_VERSION, fileVersion);
				
				_currentLogIdx = stateFile.readInt();
				int pos = stateFile.readInt();
				
				String password = stateFile.readUTF();
				// saveDocumentState stores a null password as an empty string, and this turns it
				// back into null.
				_passwordToOpen = ((password != null) && (password.length() == 0)) ? null : password;
				_passwordToOpenModified = stateFile.readBoolean();
				
				_commandsLog = workDir.openTempFile(getLogName(_currentLogIdx));
				if (_commandsLog != null)
				{
					// Now load document state and commands log in to memory.
					if (loadCommandsLog(pos)) {
						return true;
					} else {
						_commandsLog.close();
						_commandsLog = null;
						
						stateFile.close();
						stateFile = null;
					}
				} else {
					stateFile.close();
					stateFile = null;
				}
			} else {
				// corrupted
				throw new IOException("Unexpected read!");
			}
		}
		
		return false;
	}

	/**
	 * Writes a full snapshot into the inactive log file, appends an UNDO_LEVEL record holding the
	 * current version, makes that file the active log and records it in the state file. Only then
	 * is the previous log closed and deleted. A crash at any earlier step therefore leaves the
	 * state file naming the old, still complete log.
	 */
	public void saveCheckpointStateSync() throws IOException {
		try {
			// Switch to other command log.
			int newLogIdx = 1 - _currentLogIdx;
			String logName = getLogName(newLogIdx);
			
			// Save currently loaded document state.
			RandomAccessFile checkpointFile = workDir.createTempFile(logName);
			// Truncates any leftover content from an earlier use of this log file before the
			// snapshot is written.
			checkpointFile.setLength(0);
			FileOutputStream fos = new FileOutputStream(checkpointFile.getFD());
			BufferedOutputStream bos = new BufferedOutputStream(fos);
			ObjectOutputStream objectOut = new ObjectOutputStream(bos);
			
			// The field order here is the order loadCommandsLog reads back.
			objectOut.writeLong((long) docUid);
			objectOut.writeInt(documentVersion);
			objectOut.writeInt(documentLastSavedVersion);
			objectOut.writeObject(mDocumentProperties);
			objectOut.writeObject(fontList);
	        objectOut.writeObject(mListDefinitions);
			objectOut.writeObject(mStyles);
			objectOut.writeObject(mMainText);
			objectOut.writeObject(mFootnotesText);
			objectOut.writeObject(mEndnotesText);
			objectOut.writeObject(mFootersText);
			objectOut.writeObject(mHeadersText);
			objectOut.writeObject(mCommentsText);
			objectOut.writeObject(images);
			objectOut.writeObject(shapes);
			objectOut.writeObject(themes);
			objectOut.writeObject(_importer);
			objectOut.writeObject(undoStack);		
			objectOut.flush();
			objectOut.close();
			bos.close();
			fos.flush();
			fos.close();
			checkpointFile.close();
			
			// Now reset second log file: write state of current document to it and write its
			// header command.
			RandomAccessFile newLog = workDir.createTempFile(logName);
			newLog.seek(newLog.length());
			newLog.writeInt(UNDO_LEVEL_COMMAND);
			newLog.writeInt(0);
			newLog.writeInt(0);
			newLog.writeInt(documentVersion);
			newLog.writeInt(UNDO_LEVEL_COMMAND);
			
			// Replace log files and save.
			RandomAccessFile prevLog = _commandsLog;
			int oldIdx = _currentLogIdx;
			_commandsLog = newLog;
			_currentLogIdx = newLogIdx;
			
			// Syncs the new log and writes its index and end position into the inactive state slot
			// before the old log is removed.
			saveCommandsLog();
			
			// Delete unused command log file.
			prevLog.close();
			workDir.deleteFile(getLogName(oldIdx));
		} catch (IOException e) {
			setDocumentState(DOCUMENT_ERROR);
			throw e;
		}		
	}

	public void addDefaultFonts() {
		fontList.addDefaultFonts();
	}
	
	/**
	 * Record layout: type, 4 + dataLength, text id, data, 4 + dataLength, documentVersion, type.
	 * For dataLength 10 the length fields hold 14 and the record takes 34 bytes. Nothing is
	 * written during replay.
	 */
	public void addCommandFromTextDocumentToLog(int textId, byte[] data, int dataLength) throws IOException {
		if (!_loadingCommandsLog) {
			try {
				// Write commands log data.
				_commandsLog.writeInt(TEXT_TREE_COMMAND);
				_commandsLog.writeInt(4 + dataLength);		// Data length.
				_commandsLog.writeInt(textId);	// Text ID.
				_commandsLog.write(data, 0, dataLength);		// Data;
				_commandsLog.writeInt(4 + dataLength);		// Data length;
				_commandsLog.writeInt(documentVersion);
				_commandsLog.writeInt(TEXT_TREE_COMMAND);
			} catch (IOException e) {
				setDocumentState(DOCUMENT_ERROR);
				throw e;
			}
		}
	}
	
	public void addCommandToLog(int commandType, byte[] data, int dataLength) throws IOException {
	}
	
	/**
	 * Serializes data into memory and passes the bytes to the byte-array overload; a failure sets
	 * the error state and is rethrown unchecked because callers such as createList do not declare
	 * IOException.
	 */
	private void addCommandToLog(int commandType, @Nonnull Object data) {
		if (!_loadingCommandsLog) {
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			buf.reset();
			try {
				ObjectOutputStream oos = new ObjectOutputStream(buf);
				oos.writeObject(data);
				oos.flush();
				oos.close();
				addCommandToLog(commandType, buf.toByteArray(), buf.size());
			} catch (IOException e) {
				setDocumentState(DOCUMENT_ERROR);
				throw new RuntimeException(e);
			}
		}
	}
	
	/**
	 * The editor is stored after the call because beginUndoCommand clears _ieRequester through
	 * stopIncrementalEditing.
	 */
	@Override
	public void beginUndoCommand(IIncrementalEditor editor) {
		beginUndoCommand();
		_ieRequester = editor;
	}

	/**
	 * Must not be called while another undo command is open. Example for the version check: saved
	 * at version 5, undo to 4, then a new edit makes it 5 again with different content; marking
	 * the saved version as -1 keeps isModified true.
	 */
	@Override
	public void beginUndoCommand() {
		stopIncrementalEditing();
		Assert.assertNull(_currentUndoCommand);
		try {
			// Clear redo queue, as it will be invalidated by making new change.
			undoStack.clearRedos();
			
			// Increase document version.
			++documentVersion;
			if (documentVersion == documentLastSavedVersion) {
				documentLastSavedVersion = -1;
			}
			
			_currentUndoCommand = new CombinedUndoCommand();

			addCommandToLog(BEGIN_UNDO_COMMAND, null, 0);
		} catch (IOException e) {
			setDocumentState(DOCUMENT_ERROR);
			throw new RuntimeException(e);
		}
		
		notifyBeginUndoCommand();
	}
	
	@Override
	public void beginUndoCommandIncrement() {
		notifyBeginUndoCommand();
	}

	public void notifyBeginUndoCommand() {
		for (IWordDocumentListener documentListener : _documentListeners) {
			documentListener.beginUndoCommandTransaction();
		}
	}
	
	public void notifyEndUndoCommand() {
		for (IWordDocumentListener documentListener : _documentListeners) {
			documentListener.undoCommandCommitted();
		}
	}
	
	@Override
	public boolean canRedo() {
		return undoStack.canRedo();
	}

	@Override
	public boolean canUndo() {
		return _ieRequester != null || undoStack.canUndo();
	}

	/**
	 * Flag 1 writes a checkpoint first so the files can be reopened; flag 0 deletes the active log
	 * and the state file after closing; any other value keeps the files as they were last saved.
	 */
	@Override
	public void close(int closingFlags) throws IOException {
		
		_ieRequester = null;
		
		// Save state before we close files.
		if (closingFlags == 1) {
			saveCheckpointStateSync();
		}
		
		// Close all command log and state files.
		if (stateFile != null) {
			stateFile.close();
		}
		_commandsLog.close();
		
		// Remove all undos and redos from the undo stack.
		undoStack.clear();
		
		// Close texts.
		mMainText.close();
		if (mFootnotesText != null) {
			mFootnotesText.close();
		}
		if (mEndnotesText != null) {
			mEndnotesText.close();
		}
		if (mFootersText != null) {
			mFootersText.close();
		}
		if (mHeadersText != null) {
			mHeadersText.close();
		}
		if (mCommentsText != null) {
			mCommentsText.close();
		}

		// Remove log files and document state file (unless we want to reuse them during next load).
		if (closingFlags == 0) {
			workDir.deleteFile(getLogName(_currentLogIdx));
			workDir.deleteFile(DOCUMENT_STATE_FILE);
		}
		
		_documentListeners.clear();
		_importer = null;
	}

	public void registerListener(IWordDocumentListener documentListener) {
		_documentListeners.add(documentListener);
	}

	@Override
	public int addFont(ElementProperties font) {
		return fontList.addFont(font);
	}

	/**
	 * Returns the new list's index, which is the list size minus one after the add.
	 */
	public int addList(ElementProperties listDefinition) {
		mListDefinitions.add(listDefinition);
		return mListDefinitions.size() - 1;
	}

	@Override
	public int addTheme(Theme theme) {
		final int idx = themes.size();
		themes.add(theme);
		return idx;
	}

	@Override
	public void addToUndoCommand(UndoCommand undoCommand) {
		if (_currentUndoCommand != null) {
			_currentUndoCommand.addCommand(undoCommand);
		}
	}

	/**
	 * Applies the list definition right away through a CreateListUndoCommand on the main text and
	 * logs the definition so replay calls this again. The returned value is the last index of
	 * mListDefinitions.
	 */
	@Override
	public int createList(ElementProperties listDefinition) {
		UndoCommand createListCommand = new CreateListUndoCommand(mMainText, listDefinition);
		createListCommand.redo();

		addCommandToLog(CREATE_LIST_COMMAND, listDefinition);
		
		return mListDefinitions.size() - 1;
	}

	@Override
	public void documentSaved() {
		// Mark this version as saved.
		documentLastSavedVersion = documentVersion;
		_passwordToOpenModified = false;
	}
	
	/**
	 * Closes the command opened by beginUndoCommand and pushes it onto the undo stack. After
	 * listeners are notified it either syncs the log and state or, if a checkpoint was requested,
	 * clears that flag and writes a checkpoint. Returns the command that was pushed.
	 */
	@Override
	public CombinedUndoCommand endUndoCommand() {
		// Push new command to the stack.
		Assert.assertNotNull(_currentUndoCommand);
		
		CombinedUndoCommand c = _currentUndoCommand;
		undoStack.pushCommand(_currentUndoCommand);
		_currentUndoCommand = null;
		
		// Update commands log file.
		try {
			addCommandToLog(END_UNDO_COMMAND, null, 0);
		} catch (IOException e) {
			setDocumentState(DOCUMENT_ERROR);
			throw Throwables.propagate(e);
		}
		
		notifyEndUndoCommand();

		// Store document state commands log if needed.
		if (!_forceSaveCheckpoint) {
			try {
				saveCommandsLog();
			} catch (IOException e) {
				setDocumentState(DOCUMENT_ERROR);
				throw Throwables.propagate(e);
			}
		} else {
			_forceSaveCheckpoint = false;
			try {
				saveCheckpointStateSync();
			} catch (IOException e) {
				setDocumentState(DOCUMENT_ERROR);
				throw Throwables.propagate(e);
			}
		}
		
		return c;
	}
	
	@Override
	public void endUndoCommandIncrement() {
		notifyEndUndoCommand();
	}
	
	/**
	 * Takes effect at the next endUndoCommand, not immediately.
	 */
	public void forceSaveCheckpointAtEndUndoCommand() {
		_forceSaveCheckpoint = true;
	}

	@Override
	public String[] getAllFonts() {
		return fontList.getAllFonts();
	}

	@Override
	public ElementProperties getDocumentProperties() {
		return mDocumentProperties; 
	}

	@Override
	public ElementProperties getFont(int index) {
		return fontList.getFont(index);
	}

	@Override
	public String getFontName(int index) {
		return fontList.getFontName(index);
	}

	@Override
	public int getFontId(String fontName) {
		return fontList.getFontId(fontName);
	}

	public IImporter getImporter() {
		return _importer;
	}

	/**
	 * Ids outside the range give null; for example -1, or getListCount() itself.
	 */
	@Override
	public ElementProperties getListProperties(int listId) {
		if (listId < 0 || listId >= mListDefinitions.size()) {
			return null;
		}
		return mListDefinitions.get(listId);
	}
	
	@Override
	public IEditableTextDocument getMainText() {
		return mMainText;
	}

	@Override
	public String getPasswordToOpen() {
		return _passwordToOpen;
	}
	
	@Override
	public Styles getStyles() {
		return mStyles;
	}
	
	@Override
	public Theme getTheme(int index) {
		return themes.get(index);
	}

	/**
	 * Each call adds one lock for index; SparseIntArray gives 0 for an absent key, so the first
	 * call makes the count 1. Pair every call with releaseImage.
	 */
	@Override
	public ImageSource getImage(int index) {
		synchronized (imageLocks) {
			int currentLocksCount = imageLocks.get(index) + 1;
			imageLocks.put(index, currentLocksCount);
			++lockedImages;
		}
		
		return images.get(index);
	}
	
	public Shape getShape(int index) {
		return shapes.get(index);
	}

	public IndexedTextDocument getShapeText(int id) {
		return txbxContents.get(id);
	}
	
	public Map<String, Short> getShapeTypes() {
		return shapeTypes;
	}

	@Override
	public boolean isEditable() {
		return documentState == DOCUMENT_NORMAL;
	}
	
	@Override
	public boolean isLoadedOk() {
		return documentState == DOCUMENT_NORMAL;
	}

	/**
	 * True after an edit, undo or redo moves the version away from the saved one, or after the
	 * password changed since the last save.
	 */
	@Override
	public boolean isModified() {
		return (documentVersion != documentLastSavedVersion || _passwordToOpenModified);
	}
	

	/**
	 * Unlike undo, the record is logged after the redo has run and the version has been increased.
	 */
	@Override
	public void redo() {
		Assert.assertTrue(canRedo());
		notifyBeginUndoCommand();
		undoStack.redo();
		++documentVersion;
		notifyEndUndoCommand();
		
		try {
			addCommandToLog(REDO_COMMAND, null, 0);
			saveCommandsLog();
		} catch (IOException e) {
			setDocumentState(DOCUMENT_ERROR);
			throw Throwables.propagate(e);
		}
	}

	/**
	 * notifyAll wakes any thread waiting on imageLocks so it can check the lock counts again.
	 */
	@Override
	public void releaseImage(int index) {
		synchronized (imageLocks) {
			int currentLocksCount = imageLocks.get(index) - 1;
			imageLocks.put(index, currentLocksCount);
			--lockedImages;
			imageLocks.notifyAll();
		}
	}

	/**
	 * During replay the same call runs again, but logging is skipped because _loadingCommandsLog
	 * is set.
	 */
	@Override
	public void setDocumentProperties(ElementProperties properties) {
		mDocumentProperties = properties;
		
		addCommandToLog(SET_DOCUMENT_PROPERTIES, properties);
	}

	/**
	 * The modified flag is recomputed against the previous password, not accumulated: setting "a"
	 * when it is already "a" gives false, and null over a non-null password gives true. The state
	 * file is rewritten at once because the password lives there, not in the log.
	 */
	@Override
	public void setPasswordToOpen(String passwordToOpen) throws IOException {
		if (passwordToOpen != null) {
			_passwordToOpenModified = !passwordToOpen.equals(_passwordToOpen);
		} else {
			_passwordToOpenModified = _passwordToOpen != null;
		}
		
		_passwordToOpen = passwordToOpen;
		
		// Document state file also needs to be updated with the current state.
		saveDocumentState();
	}
	
	// WARNING: this method doesn't mark the password as modified.
	public void setPasswordToOpenPrv(String passwordToOpen) {
		// The new value reaches the state file only at the next saveDocumentState.
		_passwordToOpen = passwordToOpen;
	}
	
	/**
	 * The cast depends on the entry being wrapped, as insertImage does. Holding the imageLocks
	 * monitor orders the swap with the lock count updates.
	 */
	@Override
	public void replaceImageSource(int index, ImageSource imageSource) {			
		synchronized (imageLocks) {		
			ReplaceableImageSource replaceableImageSource = (ReplaceableImageSource) images.get(index);
			replaceableImageSource.replaceSource(imageSource);
		}
	}

	/**
	 * The undo record is logged before the stack changes; the version goes down by one per call.
	 */
	@Override
	public void undo() {
		Assert.assertTrue(canUndo());
		stopIncrementalEditing();
		try {
			addCommandToLog(UNDO_COMMAND, null, 0);
		} catch (IOException e) {
			setDocumentState(DOCUMENT_ERROR);
			throw Throwables.propagate(e);
		}
		
		notifyBeginUndoCommand();
		undoStack.undo();
		--documentVersion;
		notifyEndUndoCommand();
		try {
			saveCommandsLog();
		} catch (IOException e) {
			setDocumentState(DOCUMENT_ERROR);
			throw Throwables.propagate(e);
		}
	}

	@Override
	public void stopIncrementalEditing() {
		if (_ieRequester != null) {
			_ieRequester.stopIncrementalEditing();
		}
		_ieRequester = null;
	}
	
	/**
	 * Writes into the slot that is not currently valid and then flips the index word and syncs. A
	 * crash mid-write therefore leaves the previous slot in use. Does nothing without a state file
	 * or once the document is in error.
	 */
	private void saveDocumentState() throws IOException {
		if (stateFile == null || documentState == DOCUMENT_ERROR) {
			return;
		}
		
		try {
			// Read index of last valid document state.
			stateFile.seek(0);
			
			int currentVersion = stateFile.readInt();
			if (currentVersion == 0 || currentVersion == 1) {
				// Determine new slot of state file.
				int newState = (currentVersion == 0) ? 1 : 0;
				
				// Go to the other state slot.
				stateFile.seek(4 + STATE_SIZE * newState);
				
				// Store current state.
				stateFile.writeInt(STATE_FILE_VERSION);
				stateFile.writeInt(_currentLogIdx);
				// The saved position is the current end of the log, which loadCommandsLog later
				// uses as its replay limit.
				stateFile.writeInt((int) _commandsLog.getFilePointer());
				
				String password = _passwordToOpen;
				if (password == null) {
					password = "";
				}
				stateFile.writeUTF(password);
				stateFile.writeBoolean(_passwordToOpenModified);
				
				// Mark new slot as valid.
				stateFile.seek(0);
				stateFile.writeInt(newState);
				stateFile.getFD().sync();
			} else {
				throw new IOException("Unexpected read!");				
			}			
		} catch (IOException e) {
			setDocumentState(DOCUMENT_ERROR);
			throw e;
		}
	}

	/**
	 * Changes only the version counter, with no undo stack or log change; isModified sees the
	 * difference.
	 */
	public void decreaseDocVersion() {
		--documentVersion;
	}

	public void increaseDocVersion() {
		++documentVersion;
	}
	
	public TempFilesPackage getWorkDir() {
		return workDir;
	}

	@Override
	public int getNumFonts() {
		return fontList.getSize();
	}

	@Override
	public int getNumImages() {
		return images.size();
	}

	public int getFontsCount() {
		return fontList.getSize();
	}
	
	public void setFontsSize(int size) {
		fontList.setSize(size);
	}

	@Override
	public int getImagesCount() {
		return images.size();
	}

	@Override
	public int getShapesCount() {
		return shapes.size();
	}

	@Override
	public int getThemesCount() {
		return themes.size();
	}

	@Override
	public int getListCount() {
		return mListDefinitions.size();
	}

    /**
     * The index is the size before the add, which keeps the SparseIntArray keys ascending for
     * append. The wrapper is what lets replaceImageSource swap the source later.
     */
    @Override
    public int insertImage(ImageSource imageSource) {
    	final int index = images.size();
    	images.add(new ReplaceableImageSource(imageSource));
    	imageLocks.append(index, 0);
    	return index;
    }

	public int insertShape(Shape shape) {
		final int index = shapes.size();
		shapes.add(shape);
		return index;
	}
	
	/**
	 * Returns the position offset by 1024: the first tag gives 1024 and the second 1025.
	 */
	public int addShapeTextIds (String xmlTagName) {
		final int idx = shapeIds.size();
		shapeIds.add(xmlTagName);
		return idx + 1024;
	}
    
	/**
	 * The first type stored for an id is kept; later calls with the same id are ignored.
	 */
	public void insertShapeType (String id, Short type) {
		if (shapeTypes.get(id) == null) {
			shapeTypes.put(id, type);
		}
	}
	
	public void addShapeText (int id, IndexedTextDocument indexedTextDocument) {
		txbxContents.put(id, indexedTextDocument);
	}
	
	public void setListProperties(int listId, ElementProperties properties) {
		mListDefinitions.set(listId, properties);
	}

    /**
     * Created on first access with the text id that getTextById uses to route replayed records. A
     * failure sets the error state and is rethrown unchecked; the other note, header, footer and
     * comment getters follow the same pattern.
     */
    public IIndexedEditableTextDocument getFootnotesText() {
            if (mFootnotesText == null) {
                    try {
                            this.mFootnotesText = new IndexedTextDocument(this, FOOTNOTES_TEXT_ID);
                    } catch (IOException e) {
                            setDocumentState(DOCUMENT_ERROR);
                            throw new RuntimeException(e);
                    }
            }
            return mFootnotesText;
    }
    
    public IIndexedEditableTextDocument getEndnotesText() {
            if (mEndnotesText == null) {
                    try {
                            this.mEndnotesText = new IndexedTextDocument(this, ENDNOTES_TEXT_ID);
                    } catch (IOException e) {
                            setDocumentState(DOCUMENT_ERROR);
                            throw new RuntimeException(e);
                    }
            }
            return this.mEndnotesText;
    }
    
    public IIndexedEditableTextDocument getFootersText() {
            if (this.mFootersText == null) {
                    try {
                            this.mFootersText = new IndexedTextDocument(this, FOOTERS_TEXT_ID);
                    } catch (IOException e) {
                            setDocumentState(DOCUMENT_ERROR);
                            throw new RuntimeException(e);
                    }
            }
            return this.mFootersText;
    }
    
    public IIndexedEditableTextDocument getHeadersText() {
            if (this.mHeadersText == null) {
                    try {
                            this.mHeadersText = new IndexedTextDocument(this, HEADERS_TEXT_ID);
                    } catch (IOException e) {
                            setDocumentState(DOCUMENT_ERROR);
                            throw new RuntimeException(e);
                    }
            }
            return this.mHeadersText;
    }
    
    public IIndexedEditableTextDocument getCommentsText() {
            if (this.mCommentsText == null) {
                    try {
                            this.mCommentsText = new IndexedTextDocument(this, COMMENTS_TEXT_ID);
                    } catch (IOException e) {
                            setDocumentState(DOCUMENT_ERROR);
                            throw Throwables.propagate(e);
                    }
            }
            return this.mCommentsText;
    }
    
    public IIndexedEditableTextDocument getTextBoxesText() {
    	return null;
    }
    
    public List<ImageSource> getImages() {
    	return images;
    }
    
    public int getDocumentState() {
    	return this.documentState;
    }
    
    public void setFonts(FontList fontList) {
    	this.fontList = fontList;
    }
    
    public FontList getFontList() {
    	return this.fontList;
    }
    
    public void setListDefinitions(List<ElementProperties> listDefinitions) {
    	mListDefinitions.clear();
    	mListDefinitions.addAll(listDefinitions);
    }
    
    public List<ElementProperties> getListDefinitions() {
    	return mListDefinitions;
    }
    
    /**
     * Once DOCUMENT_ERROR is set, later calls are ignored; for example, a request for
     * DOCUMENT_NORMAL after an I/O failure leaves the state as DOCUMENT_ERROR.
     */
    public void setDocumentState(int documentState) {
    	if (this.documentState != DOCUMENT_ERROR) {
    		this.documentState = documentState;
    	}
    }
    
    public void setStyles(Styles styles) {
    	this.mStyles = styles;
    }
    
    public void setImporter(IImporter importer) {
    	_importer = importer;
    }
}
