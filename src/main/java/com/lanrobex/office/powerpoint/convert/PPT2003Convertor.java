/*
 * Converts the record tree of a PPT document into the presentation model held by a PPTContext, in
 * a fixed order: embedded fonts, pictures, presentation properties and fonts, then slide masters,
 * layouts, the notes master, notes and finally slides. Later stages find their masters, layouts
 * and notes through the key maps that earlier stages fill, so masters must be converted before
 * layouts, and layouts and notes before slides. The public get...Key methods give each persist id
 * one key for the life of this convertor. Progress goes to the listener on a scale from 0 to
 * 10000.
 */
package com.lanrobex.office.powerpoint.convert;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.PPTContextAccessor;
import com.lanrobex.office.powerpoint.convert.ppt.FontConvertor;
import com.lanrobex.office.powerpoint.convert.ppt.NotesConvertor;
import com.lanrobex.office.powerpoint.convert.ppt.NotesMasterConvertor;
import com.lanrobex.office.powerpoint.convert.ppt.PictureConvertor;
import com.lanrobex.office.powerpoint.convert.ppt.PresentationPropertiesConvertor;
import com.lanrobex.office.powerpoint.convert.ppt.SlideConvertor;
import com.lanrobex.office.powerpoint.convert.ppt.SlideLayoutConvertor;
import com.lanrobex.office.powerpoint.convert.ppt.SlideMasterConvertor;
import com.lanrobex.office.powerpoint.convert.ppt.Utils;
import com.lanrobex.office.powerpoint.extract.PersistResourceEntity;
import com.lanrobex.office.powerpoint.extract.ResourceEntityContainer;
import com.lanrobex.office.powerpoint.extract.ResourcePath;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.document.DocumentAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.document.DocumentContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.document.slidelist.SlideListWithTextContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.document.slidelist.SlidePersistAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.slide.NotesContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.slide.SlideContainer;
import com.lanrobex.office.powerpoint.model.objects.BlipResource;
import com.lanrobex.office.powerpoint.model.objects.EmbedFontResource;
import com.lanrobex.office.powerpoint.model.objects.SlideLayout;
import com.lanrobex.office.powerpoint.model.shape.GroupShape;
import com.lanrobex.office.powerpoint.model.shape.RootShape;
import com.lanrobex.office.powerpoint.model.shape.Shape;
import com.lanrobex.office.powerpoint.properties.FontProperties;
import com.lanrobex.office.powerpoint.properties.PresentationProperties;
import com.lanrobex.office.powerpoint.util.Key;
import com.lanrobex.office.powerpoint.util.KeyFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * Class to convert content of PPT
 */
public class PPT2003Convertor extends DocumentConvertor {

	/**
	 * Persist id to key maps for each sheet kind; the append methods below fill them and throw if
	 * an id is added twice.
	 */
	public Map<Integer, Key> SlideMaster_PersistId_Key = new HashMap<Integer, Key>();
	public Map<Integer, Key> SlideLayout_PersistId_Key = new HashMap<Integer, Key>();
	public Map<Integer, Key> Notes_PersistId_Key = new HashMap<Integer, Key>();
	public Map<Integer, Key> NotesMaster_PersistId_Key = new HashMap<Integer, Key>();
	public Map<Integer, Key> Notes_NotesIdRef_Key = new HashMap<Integer, Key>();

	/**
	 * Handed to the picture convertor and to every sheet convertor, so all of them resolve
	 * pictures through this one map.
	 */
	public Map<Integer, Key> Blip_Index_Key = new HashMap<Integer, Key>();
	/**
	 * Holds the first layout key made for each master key; layouts made later for the same master
	 * do not replace it.
	 */
	public Map<Key, Key> SlideMaster_SlideLayout_Key = new HashMap<Key, Key>();
	/**
	 * Maps a master-list entry's identifier to its master key; slides look up their master id
	 * reference here.
	 */
	public Map<Integer, Key> SlideMaster_MasterIdRef_Key = new HashMap<Integer, Key>();
	/**
	 * Keyed by the identifier of a master-list entry that was converted as a layout, so a slide
	 * whose master id reference equals that identifier uses that layout directly.
	 */
	public Map<Integer, Key> SlideLayout_MasterIdRef_Key = new HashMap<Integer, Key>();
	/**
	 * Identifier to persist id of each converted master, used to build or reuse a default layout
	 * keyed by the master's persist id.
	 */
	public Map<Integer, Integer> SlideMaster_MasterIdRef_PersistId = new HashMap<Integer, Integer>();

	/**
	 * Plain lookups that return null when no key has been recorded for the persist id.
	 */
	private Key getNotesKey(int persistId) {
		return Notes_PersistId_Key.get(new Integer(persistId));
	}

	private Key getNotesMasterKey(int persistId) {
		return NotesMaster_PersistId_Key.get(new Integer(persistId));
	}

	private Key getSlideLayoutKey(int persistId) {
		return SlideLayout_PersistId_Key.get(new Integer(persistId));
	}

	private Key getSlideMasterKey(int persistId) {
		return SlideMaster_PersistId_Key.get(new Integer(persistId));
	}

	private void setProgress(int progress) {
		getConvertStatusListener().onConvertProgressChanged(progress);
	}

	/**
	 * Records the key for a notes persist id and throws IllegalArgumentException when a key
	 * already exists, so one persist id can never be bound to two keys.
	 */
	public void appendNotesKey(int persistId, Key k) {

		if (Notes_PersistId_Key.get(new Integer(persistId)) != null) {
			throw new IllegalArgumentException("Notes persistId : Key [" + persistId + " : " + k.getValue()
					+ "] already exists!");
		}

		Notes_PersistId_Key.put(new Integer(persistId), k);
	}

	public void appendNotesMasterKey(int persistId, Key k) {

		if (NotesMaster_PersistId_Key.get(new Integer(persistId)) != null) {
			throw new IllegalArgumentException("NotesMaster persistId : Key [" + persistId + " : " + k.getValue()
					+ "] already exists!");
		}

		NotesMaster_PersistId_Key.put(new Integer(persistId), k);
	}

	public void appendSlideLayoutKey(int persistId, Key k) {
		if (SlideLayout_PersistId_Key.get(new Integer(persistId)) != null) {
			throw new IllegalArgumentException("SlideLayout persistId : Key [" + persistId + " : " + k.getValue()
					+ "] already exists!");
		}

		SlideLayout_PersistId_Key.put(new Integer(persistId), k);
	}

	public void appendSlideMasterKey(int persistId, Key k) {

		if (SlideMaster_PersistId_Key.get(new Integer(persistId)) != null) {
			throw new IllegalArgumentException("SlideMaster persistId : Key [" + persistId + " : " + k.getValue()
					+ "] already exists!");
		}

		SlideMaster_PersistId_Key.put(new Integer(persistId), k);
	}

	@Override
	public void convertContent(PPTContextAccessor pptContext, ResourceEntityContainer reContainer) throws Exception {

		// Progress is reset and cancellation is checked once, before any input is looked at; the
		// stages below run without further cancel checks.
		setProgress(0);

		checkCancel();
		// 1.0 Check context and resource resTree
		if (pptContext == null) {
			return;
		}

		if (reContainer == null) {
			return;
		}

		PPTContext context = pptContext.getPPTContext();
		if (context == null) {
			return;
		}

		// 2.1 extract embed typefaces
		FontConvertor fc_sm = new FontConvertor(context);
		// Each embedded font found is added to the context, in the map's iteration order.
		Map<String, EmbedFontResource> embed = fc_sm.getEmbedFontFromDocument(reContainer);
		if (embed != null && embed.size() > 0) {
			for (String eft : embed.keySet()) {
				pptContext.appendEmbedTypeface(embed.get(eft));
			}
		}
		// End 2.1

		setProgress(1000);

		// 3.01 Extract picture index
		PictureConvertor pc_sm = new PictureConvertor(context, Blip_Index_Key);
		// Pictures are registered before any sheet is converted, because the sheet convertors
		// receive Blip_Index_Key.
		Map<Key, BlipResource> pictures = pc_sm.getPictureResourceMapFromDocument(reContainer);
		if (pictures != null && pictures.size() > 0) {
			for (Key k : pictures.keySet()) {
				pptContext.appendBlipResource(k, pictures.get(k));
			}
		}
		// End 3.01

		setProgress(2000);

		// 4.0 font from document
		Map<Integer, FontProperties> fontCollection = fc_sm.getFontFromDocument(reContainer);
		PresentationPropertiesConvertor pc = new PresentationPropertiesConvertor(fontCollection);
		PresentationProperties p = pc.convertFromDocument(reContainer);
		if (p != null) {
			pptContext.setPresentationProperties(p);
		}

		// Defaults to 1 when there are no properties; with a first slide number of 5, numberSlide
		// starts at 4 and the first converted slide becomes number 5.
		int firstSlideNumber = 1;
		if (p != null) {
			firstSlideNumber = p.getIntProperty(PresentationProperties.FirstSlideNumber, 1);
		}
		// End 4.0

		setProgress(3000);

		// 5.1 Extract master, layout and notes
		ResourcePath rpDoc = new ResourcePath("/", "DocumentContainer");
		// All sheet conversion depends on a DocumentContainer record at the root; without one the
		// method goes straight to 10000.
		if (reContainer.contain(rpDoc)) {
			PersistResourceEntity reDoc = (PersistResourceEntity) reContainer.get(rpDoc);
			if (reDoc != null) {

				Record c = reDoc.getResource();
				if (c instanceof DocumentContainer) {

					DocumentContainer document = (DocumentContainer) c;

					SlideListWithTextContainer slideListContainer = document.getSlideListWithTextContainer();
					SlideListWithTextContainer slideMasterListContainer = document.getMasterListWithTextContainer();
					SlideListWithTextContainer noteSlideListContainer = document.getNotesListWithTextContainer();
					DocumentAtom documentAtom = document.getDocumentAtom();

					// extract slidemaster 1st
					if (slideMasterListContainer != null) {
						// First pass over the master list: each entry with a MainMasterContainer
						// at its persist id becomes a slide master, converted only if the context
						// does not hold it yet.
						SlideListWithTextContainer.SlideAtomsSet[] sets = slideMasterListContainer.getSlideAtomsSets();
						for (int i = 0; i != sets.length; i++) {
							SlidePersistAtom slidePersistAtom = sets[i].getSlidePersistAtom();

							int persistId = slidePersistAtom.getPersistIdRef();
							int idRef = slidePersistAtom.getIdentifier();

							// 1. slide master
							ResourcePath rpSM = new ResourcePath("/", "MainMasterContainer", persistId);
							if (reContainer.contain(rpSM)) {
								Key keySM = getSlideMasterKey(persistId, context, PPTContext.SLIDE_MASTER_KEY);

								if (pptContext.getPPTContext().getSlideMaster(keySM) == null) {
									SlideMasterConvertor sm_convertor = new SlideMasterConvertor(persistId, context,
											Blip_Index_Key, fontCollection, reContainer, Utils.SheetType.SlideMaster);
									pptContext.appendSlideMaster(keySM, sm_convertor.convertFromDocument());

									// Only the first key per identifier is kept, so a repeated
									// identifier cannot move a slide onto another master.
									if (SlideMaster_MasterIdRef_Key.get(new Integer(idRef)) == null) {
										SlideMaster_MasterIdRef_Key.put(new Integer(idRef), keySM);
									}

									if (SlideMaster_MasterIdRef_PersistId.get(new Integer(idRef)) == null) {
										SlideMaster_MasterIdRef_PersistId.put(new Integer(idRef), new Integer(
												persistId));
									}
								}
							}
						}
						// End 1

						setProgress(5000);

						// 2. parse slideContainers to extract slide layouts
						for (int i = 0; i != sets.length; i++) {
							// Second pass over the same master-list entries: an entry stored as a
							// SlideContainer is turned into a layout of the master its slide atom
							// names. It must follow the first pass, which fills
							// SlideMaster_MasterIdRef_Key.
							SlidePersistAtom slidePersistAtom = sets[i].getSlidePersistAtom();

							int persistId = slidePersistAtom.getPersistIdRef();
							int idRef = slidePersistAtom.getIdentifier();

							ResourcePath rpSlide = new ResourcePath("/", "SlideContainer", persistId);
							if (reContainer.contain(rpSlide)) {
								PersistResourceEntity reSlide = (PersistResourceEntity) reContainer.get(rpSlide);
								Record record = reSlide.getResource();
								if (record instanceof SlideContainer) {
									SlideContainer slideCont = (SlideContainer) record;
									int masterRef = slideCont.getSlideAtom().getMasterIdRef();

									if (SlideMaster_MasterIdRef_Key.get(new Integer(masterRef)) != null) {
										Key keySlideMaster = SlideMaster_MasterIdRef_Key.get(new Integer(masterRef));

										// The layout key comes from the master's own layout scope,
										// so layouts are numbered by the generator that belongs to
										// their master.
										Key keySlideLayout = getSlideLayoutKey(persistId, context, pptContext
												.getPPTContext().getSlideMaster(keySlideMaster).getLayoutScope());
										if (pptContext.getPPTContext().getSlideLayout(keySlideLayout) == null) {
											SlideLayoutConvertor sc_convertor = new SlideLayoutConvertor(persistId, keySlideMaster, context,
													Blip_Index_Key, reContainer, Utils.SheetType.SlideLayout);

											SlideLayout inputForSlideLayout = sc_convertor.convertFromDocument();

											pptContext.appendSlideLayout(keySlideLayout, inputForSlideLayout);
											// Keyed by the layout entry's own identifier, not the
											// master's; stage 4a matches slides against it.
											if (SlideLayout_MasterIdRef_Key.get(new Integer(idRef)) == null) {
												SlideLayout_MasterIdRef_Key.put(new Integer(idRef), keySlideLayout);
											}

											if (SlideMaster_SlideLayout_Key.get(keySlideMaster) == null) {
												SlideMaster_SlideLayout_Key.put(keySlideMaster, keySlideLayout);
											}
										}
									}
								}
							}
						}
						// End 2
					}

					setProgress(7000);

					// 3.0 parse and extract notes container (slide notes and note master)
					Key keyNoteMaster = null;
					// The notes master's persist id comes from the DocumentAtom, and it is stored
					// as a NotesContainer like ordinary notes.
					if (documentAtom != null) {
						int notesMasterId = documentAtom.getNotesMasterPersistIdRef();
						ResourcePath rpST = new ResourcePath("/", "NotesContainer", notesMasterId);
						if (reContainer.contain(rpST)) {
							PersistResourceEntity re = (PersistResourceEntity) reContainer.get(rpST);
							Record cNotesMaster = re.getResource();
							if (cNotesMaster instanceof NotesContainer) {
								keyNoteMaster = getNotesMasterKey(notesMasterId, context, PPTContext.NOTE_MASTER_KEY);
								if (pptContext.getPPTContext().getNoteMaster(keyNoteMaster) == null) {
									NotesMasterConvertor nm_convertor = new NotesMasterConvertor(notesMasterId, context,
											Blip_Index_Key, reContainer, Utils.SheetType.NotesMaster);
									pptContext.appendNoteMaster(keyNoteMaster, nm_convertor.convertFromNotes());
								}
							}
						}
					}
					// Notes are converted only when a notes master key exists, since each notes
					// key is drawn from that master's note scope.
					if (noteSlideListContainer != null && keyNoteMaster != null) {
						SlideListWithTextContainer.SlideAtomsSet[] noteSets = noteSlideListContainer.getSlideAtomsSets();
						for (int i = 0; i != noteSets.length; i++) {
							SlidePersistAtom slidePersistAtom = noteSets[i].getSlidePersistAtom();
							int persistId = slidePersistAtom.getPersistIdRef();
							int idRef = slidePersistAtom.getIdentifier();
							ResourcePath ridNoteContent = new ResourcePath("/", "NotesContainer", persistId);
							if (reContainer.contain(ridNoteContent)) {
								PersistResourceEntity reNote = (PersistResourceEntity) reContainer.get(ridNoteContent);
								Record cns = reNote.getResource();
								if (cns instanceof NotesContainer) {
									Key keyNotes = getNotesKey(persistId, context, pptContext.getPPTContext()
											.getNoteMaster(keyNoteMaster).getNoteScope());
									if (pptContext.getPPTContext().getNote(keyNotes) == null) {
										NotesConvertor nc = new NotesConvertor(persistId, keyNoteMaster, context,
												Blip_Index_Key, reContainer, Utils.SheetType.Notes);
										pptContext.appendNote(keyNotes, nc.convertFromNotes());
										// Slides find their notes through this identifier map; a
										// slide whose notes id reference has no entry gets a null
										// notes key.
										if (Notes_NotesIdRef_Key.get(new Integer(idRef)) == null) {
											Notes_NotesIdRef_Key.put(new Integer(idRef), keyNotes);
										}
									}
								}
							}
						}
					}
					// End 3

					setProgress(8000);

					// 4.0 parse and extract slide container
					if (slideListContainer != null) {
						// numberSlide goes up only when a slide is actually converted, so entries
						// that are skipped leave no gaps in the numbering.
						SlideListWithTextContainer.SlideAtomsSet[] sets = slideListContainer.getSlideAtomsSets();
						int numberSlide = firstSlideNumber - 1;
						for (int i = 0; i != sets.length; i++) {
							SlidePersistAtom slidePersistAtom = sets[i].getSlidePersistAtom();
							int persistId = slidePersistAtom.getPersistIdRef();

							ResourcePath ridSlideContent = new ResourcePath("/", "SlideContainer", persistId);
							if (!reContainer.contain(ridSlideContent))
								continue;

							PersistResourceEntity reSlide = (PersistResourceEntity) reContainer.get(ridSlideContent);
							Record record = reSlide.getResource();
							if (record instanceof SlideContainer) {
								SlideContainer slide = (SlideContainer) record;
								int masterRef = slide.getSlideAtom().getMasterIdRef();
								int notesIdRef = slide.getSlideAtom().getNotesIdRef();

								Key keySlideLayout, keyNote;

								// 1. add created SlideLayouts
								// a. from slideAtom layoutId
								Key tKey = null;
								// Case a: the slide's master id reference is the identifier of a
								// layout entry made in the second master pass.
								if (SlideLayout_MasterIdRef_Key.get(new Integer(masterRef)) != null) {
									tKey = SlideLayout_MasterIdRef_Key.get(new Integer(masterRef));

									keySlideLayout = tKey;
									keyNote = Notes_NotesIdRef_Key.get(new Integer(notesIdRef));
									numberSlide++;
									SlideConvertor sc = new SlideConvertor(persistId, keySlideLayout, keyNote, context,
											Blip_Index_Key, reContainer, Utils.SheetType.Slide, numberSlide);
									pptContext.appendSlide(sc.convertFromSlide());
								} else // b. set default layout from slide master layout
								if (SlideMaster_MasterIdRef_Key.get(new Integer(masterRef)) != null) {
									tKey = SlideMaster_MasterIdRef_Key.get(new Integer(masterRef));

									// layout keyed by the persist id of the slide master
									if (SlideMaster_MasterIdRef_PersistId.get(new Integer(masterRef)) != null) {
										int layoutId = SlideMaster_MasterIdRef_PersistId.get(new Integer(masterRef))
												.intValue();

										// The layout key map is reused with the master's persist
										// id, so every slide of that master shares one default
										// layout.
										Key layoutKey = getSlideLayoutKey(layoutId, context, pptContext
												.getPPTContext().getSlideMaster(tKey).getLayoutScope());

										if (pptContext.getPPTContext().getSlideLayout(layoutKey) == null) {

											// The shape key generator for this scope is created on
											// first use, starting at 1, and the new root shape key
											// is built from the layout id as a string.
											KeyFactory.Scope smKey = KeyFactory.Scope.get(Shape.class, "03_Slide_Shape");
											if (context.getIDFactory().getKeyGenerator(smKey) == null) {
												context.getIDFactory().setKeyGenerator(smKey,
														new KeyFactory.KeyGenerator(1L));
											}
											Key key = context.getIDFactory().getKeyGenerator(smKey)
													.createNewKey(String.valueOf(layoutId));

											// The default layout has an empty root shape and
											// points back to the master key, so the slide's
											// content comes only from the master and the slide
											// itself.
											GroupShape.Builder builder = new RootShape.Builder(key, "EmptyRootShape");
											RootShape inputForRootShape = (RootShape) builder.build(context);
											SlideLayout inputForSlideLayout = new SlideLayout(context,
													inputForRootShape, tKey);

											pptContext.appendSlideLayout(layoutKey, inputForSlideLayout);
										}

										keySlideLayout = layoutKey;
										// The slide is converted only when a layout key was
										// obtained, which needs a key generator for the master's
										// layout scope.
										if (keySlideLayout != null) {
											keyNote = Notes_NotesIdRef_Key.get(new Integer(notesIdRef));

											numberSlide++;
											SlideConvertor sc = new SlideConvertor(persistId, keySlideLayout, keyNote,
													context, Blip_Index_Key, reContainer, Utils.SheetType.Slide,
													numberSlide);
											pptContext.appendSlide(sc.convertFromSlide());
										}
									}
								}
							}
						}
					}
					// End 4
				}
			}
		}

		// Reached after a normal run, whether or not a DocumentContainer was found.
		setProgress(10000);
	}

	/**
	 * Lazily gives a persist id its key: if none is recorded, a new one is taken from the
	 * context's generator for the scope and recorded. If the context has no generator for that
	 * scope, nothing is stored and null is returned; later calls with the same id return the same
	 * key.
	 */
	public Key getNotesKey(int persistId, PPTContext context, KeyFactory.Scope scope) {
		if (getNotesKey(persistId) == null) {
			if (context.getIDFactory().getKeyGenerator(scope) != null) {
				Key k = context.getIDFactory().getKeyGenerator(scope).applyNewKey();
				this.appendNotesKey(persistId, k);
			}
		}
		return getNotesKey(persistId);
	}

	/**
	 * Same lazy pattern; convertContent passes PPTContext.NOTE_MASTER_KEY as the scope.
	 */
	public Key getNotesMasterKey(int persistId, PPTContext context, KeyFactory.Scope scope) {
		if (getNotesMasterKey(persistId) == null) {
			if (context.getIDFactory().getKeyGenerator(scope) != null) {
				Key keyToPut = context.getIDFactory().getKeyGenerator(scope).applyNewKey();
				this.appendNotesMasterKey(persistId, keyToPut);
			}
		}
		return getNotesMasterKey(persistId);
	}

	/**
	 * Same lazy pattern; the scope passed is the owning master's layout scope, so the first master
	 * to claim a persist id fixes its layout key.
	 */
	public Key getSlideLayoutKey(int persistId, PPTContext context, KeyFactory.Scope scope) {
		if (getSlideLayoutKey(persistId) == null) {
			if (context.getIDFactory().getKeyGenerator(scope) != null) {
				Key keyToPut = context.getIDFactory().getKeyGenerator(scope).applyNewKey();
				this.appendSlideLayoutKey(persistId, keyToPut);
			}
		}
		return getSlideLayoutKey(persistId);
	}

	/**
	 * Same lazy pattern; convertContent passes PPTContext.SLIDE_MASTER_KEY as the scope.
	 */
	public Key getSlideMasterKey(int persistId, PPTContext context, KeyFactory.Scope scope) {
		if (getSlideMasterKey(persistId) == null) {
			if (context.getIDFactory().getKeyGenerator(scope) != null) {
				Key keyToPut = context.getIDFactory().getKeyGenerator(scope).applyNewKey();
				this.appendSlideMasterKey(persistId, keyToPut);
			}
		}
		return getSlideMasterKey(persistId);
	}
}
