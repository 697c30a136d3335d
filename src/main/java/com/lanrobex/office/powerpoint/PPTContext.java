/*
 * Holds the in-memory model of one presentation: slide masters, layouts, slides, notes and note
 * masters, picture resources, table styles and embedded fonts. It also holds the shared image
 * loader and key factory. Keyed parts are added through append methods that reject a duplicate
 * key, and layouts and slides must already be linked to their parent. As a result, masters must be
 * added before layouts and layouts before slides. The append methods take no lock themselves,
 * while the key lookups synchronize on syncObject; PPTContextAccessor wraps each append in that
 * same lock.
 */
package com.lanrobex.office.powerpoint;

import android.content.Context;

import com.lanrobex.office.InternalTypefaceProvider;
import com.lanrobex.office.TempFileManager;
import com.lanrobex.office.powerpoint.model.objects.BlipResource;
import com.lanrobex.office.powerpoint.model.objects.CommentAuthor;
import com.lanrobex.office.powerpoint.model.objects.EmbedFontResource;
import com.lanrobex.office.powerpoint.model.objects.HandoutMaster;
import com.lanrobex.office.powerpoint.model.objects.Note;
import com.lanrobex.office.powerpoint.model.objects.NoteMaster;
import com.lanrobex.office.powerpoint.model.objects.Slide;
import com.lanrobex.office.powerpoint.model.objects.SlideLayout;
import com.lanrobex.office.powerpoint.model.objects.SlideMaster;
import com.lanrobex.office.powerpoint.model.objects.SoundResource;
import com.lanrobex.office.powerpoint.properties.PresentationProperties;
import com.lanrobex.office.powerpoint.properties.TableStyleProperties;
import com.lanrobex.office.powerpoint.properties.UUIDProperty;
import com.lanrobex.office.powerpoint.properties.getter.PresentationPropertiesGetter;
import com.lanrobex.office.powerpoint.util.Key;
import com.lanrobex.office.powerpoint.util.KeyFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.google.common.collect.ImmutableList;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;

import com.google.common.base.Preconditions;

public class PPTContext {
	/**
	 * Key scopes for slide masters, note masters and picture resources. The constructor registers
	 * a separate generator for each one.
	 */
	public static final KeyFactory.Scope SLIDE_MASTER_KEY = KeyFactory.Scope.get(PPTContext.class, SlideMaster.class.getName());
	public static final KeyFactory.Scope NOTE_MASTER_KEY = KeyFactory.Scope.get(PPTContext.class, NoteMaster.class.getName());
	public static final KeyFactory.Scope BLIP_KEY = KeyFactory.Scope.get(PPTContext.class, BlipResource.class.getName());
	/**
	 * Lock taken by the key lookups below and by every PPTContextAccessor write.
	 */
	public final Object syncObject;
	public PresentationProperties pprops;
	public Context context;
	public Map<String, EmbedFontResource> embedTypefaces;// key is TypefaceName
	public Map<UUID, TableStyleProperties> tableStyles;
	public KeyFactory idFactory;
	public Map<Key, BlipResource> blips;
	public NImageLoader imageLoader;
	public Map<Key, SlideMaster> masters;
	public Map<Key, SlideLayout> layouts;
	/**
	 * Slides in presentation order; index 0 holds the slide whose number equals the first slide
	 * number.
	 */
	public List<Slide> slides;
	public Map<Key, NoteMaster> noteMasters;
	public Map<Key, Note> notes;
	@Nonnull
	public File targetFile;
	/**
	 * The constructor does not set these providers, the sound map or the temp file manager; each
	 * stays null until its setter runs.
	 */
	public IMessageProvider messageProvider;
	public ISystemColorProvider sysColorProvider;
	public InternalTypefaceProvider internalTypefaceProvider;
	public Map<Integer, SoundResource> soundMap;
	public TempFileManager tempFileManager;

	public PPTContext(@Nonnull File target, @Nonnull Context context) {
		this.targetFile = target;
		this.context = context;
		this.idFactory = new KeyFactory();
		this.imageLoader = new NImageLoader();
		this.syncObject = new Object();
		this.embedTypefaces = new HashMap<>();
		this.tableStyles = new HashMap<>();
		this.blips = new HashMap<>();
		this.masters = new HashMap<>();
		this.layouts = new HashMap<>();
		this.slides = new ArrayList<>();
		this.noteMasters = new HashMap<>();
		this.notes = new HashMap<>();
		idFactory.setKeyGenerator(SLIDE_MASTER_KEY, new KeyFactory.KeyGenerator(1L));
		idFactory.setKeyGenerator(NOTE_MASTER_KEY, new KeyFactory.KeyGenerator(1L));
		idFactory.setKeyGenerator(BLIP_KEY, new KeyFactory.KeyGenerator(1L));
	}

	/**
	 * Returns a snapshot copy of the embedded fonts; later appends do not change it.
	 */
	public ImmutableList<EmbedFontResource> getEmbedTypefaceList() {
		return ImmutableList.copyOf(embedTypefaces.values());
	}

	public boolean isTypefaceEmbed(String typeface) {
		return embedTypefaces.containsKey(typeface);
	}

	/**
	 * A font whose name is already present replaces the earlier one; a null argument throws
	 * NullPointerException.
	 */
	public void appendEmbedTypeface(EmbedFontResource res) {
		Preconditions.checkNotNull(res);
		embedTypefaces.put(res.getTypefaceName(), res);
	}

	/**
	 * A duplicate key throws IllegalArgumentException instead of replacing the entry. The other
	 * keyed appends do the same, except fonts and table styles.
	 */
	public void appendSlideMaster(Key id, SlideMaster sm) {
		if (masters.containsKey(id)) {
			throw new IllegalArgumentException();
		}
		masters.put(id, sm);
	}

	public void appendNoteMaster(Key id, NoteMaster nm) {
		if (noteMasters.containsKey(id)) {
			throw new IllegalArgumentException();
		}
		noteMasters.put(id, nm);
	}

	/**
	 * The duplicate check runs first. A layout with no parent master then throws
	 * IllegalStateException.
	 */
	public void appendSlideLayout(Key id, SlideLayout sl) {
		if (layouts.containsKey(id)) {
			throw new IllegalArgumentException();
		}
		if (sl.getParent() == null) {
			throw new IllegalStateException("Add SlideMaster before add layouts.");
		}
		layouts.put(id, sl);
	}

	/**
	 * Slides have no key and are appended in order, so adding one slide twice stores it twice. The
	 * parent layout must already be set.
	 */
	public void appendSlide(@Nonnull Slide s) {
		if (s.getParent() == null) {
			throw new IllegalStateException("Add layout before add slides.");
		}
		this.slides.add(s);
	}

	public void appendNote(Key id, Note note) {
		if (notes.containsKey(id)) {
			throw new IllegalArgumentException();
		}
		notes.put(id, note);
	}

	public boolean isEditable() {
		return true;
	}

	public void appendBlipResource(Key id, BlipResource rsc) {
		if (blips.containsKey(id)) {
			throw new IllegalArgumentException();
		}
		blips.put(id, rsc);
	}

	/**
	 * Returns null when no resource was appended under that key.
	 */
	@CheckForNull
	public BlipResource getBlipResource(Key blipKey) {
		synchronized (getSyncObject()) {
			return blips.get(blipKey);
		}
	}

	/**
	 * Throws UnsupportedOperationException on every call.
	 */
	@Deprecated
	public List<CommentAuthor> getCommentAuthors() {
		throw new UnsupportedOperationException();
	}

	@Nonnull
	public KeyFactory getIDFactory() {
		return idFactory;
	}

	@Nonnull
	public NImageLoader getImageLoader() {
		return imageLoader;
	}

	@CheckForNull
	public SlideLayout getSlideLayout(Key id) {
		synchronized (getSyncObject()) {
			return layouts.get(id);
		}
	}

	@CheckForNull
	public SlideMaster getSlideMaster(Key id) {
		synchronized (getSyncObject()) {
			return masters.get(id);
		}
	}

	public Note getNote(Key id) {
		synchronized (getSyncObject()) {
			return notes.get(id);
		}
	}

	public NoteMaster getNoteMaster(Key id) {
		synchronized (getSyncObject()) {
			return noteMasters.get(id);
		}
	}

	/**
	 * 获得幻灯片。
	 * 
	 * @return 如果指定页号不存在，返回 null。
	 */
	@CheckForNull
	public Slide getSlide(int slideNumber) {
		// Maps a page number to a list index by subtracting the first slide number. For example,
		// first number 1 and page 3 give index 2; numbers outside the list give null.
		int idx = slideNumber - getPresentationProperties().getFirstSlideNumber();
		if (idx >= 0 && idx < slides.size()) {
			synchronized (getSyncObject()) {
				return slides.get(idx);
			}
		}
		return null;
	}

	public int getSlideCount() {
		// Reads the list size without taking syncObject.
		return slides.size();
	}

	public HandoutMaster getHandoutMaster() {
		throw new UnsupportedOperationException();
	}

	@Nonnull
	public File getTargetFile() {
		return targetFile;
	}

	/**
	 * Creates empty properties on the first call, so a getter never wraps null. Each call returns
	 * a new getter over the stored properties.
	 */
	public PresentationPropertiesGetter getPresentationProperties() {
		if (pprops == null) {
			pprops = new PresentationProperties();
		}
		return new PresentationPropertiesGetter(pprops);
	}

	/**
	 * Keeps the stored PresentationProperties object, clearing it and then copying the given
	 * values into it; the argument itself is not retained.
	 */
	public void setPresentationProperties(PresentationProperties pprops) {
		if (this.pprops == null) {
			this.pprops = new PresentationProperties();
		} else {
			this.pprops.removeAll();
		}
		pprops.copyPropertiesTo(this.pprops);
	}

	/**
	 * Keyed by the StyleId UUID. A style whose UUID is already present replaces the earlier one,
	 * and a style without a StyleId throws IllegalArgumentException.
	 */
	public void appendTableStyle(TableStyleProperties tableStyleProps) {
		UUIDProperty uuid = (UUIDProperty) tableStyleProps.getProperty(TableStyleProperties.StyleId);
		if (uuid != null) {
			tableStyles.put(uuid.getUUID(), tableStyleProps);
		} else {
			throw new IllegalArgumentException("Must has uuid.");
		}
	}

	/**
	 * Returns null when no style has that UUID.
	 */
	@CheckForNull
	public TableStyleProperties getTableStyle(UUID id) {
		synchronized (getSyncObject()) {
			return tableStyles.get(id);
		}
	}

	@Nonnull
	public Object getSyncObject() {
		return syncObject;
	}

	public Context getApplicationContext() {
		return context;
	}

	/**
	 * @param messageProvider
	 *            the messageProvider to set
	 */
	public void setMessageProvider(@Nonnull IMessageProvider messageProvider) {
		this.messageProvider = messageProvider;
	}

	@Nonnull
	public IMessageProvider getMessageProvider() {
		return messageProvider;
	}

	/**
	 * @return the systemColorProvider
	 */
	@Nonnull
	public ISystemColorProvider getSystemColorProvider() {
		return sysColorProvider;
	}

	/**
	 * @param systemColorProvider
	 *            the systemColorProvider to set
	 */
	public void setSystemColorProvider(ISystemColorProvider systemColorProvider) {
		this.sysColorProvider = systemColorProvider;
	}

	/**
	 * @return the internalTypefaceProvider
	 */
	@Nonnull
	public InternalTypefaceProvider getInternalTypefaceProvider() {
		return internalTypefaceProvider;
	}

	/**
	 * @param internalTypefaceProvider
	 *            the internalTypefaceProvider to set
	 */
	public void setInternalTypefaceProvider(InternalTypefaceProvider internalTypefaceProvider) {
		this.internalTypefaceProvider = internalTypefaceProvider;
	}

	/**
	 * @param soundMap
	 *            the soundMap to set
	 */
	public void setSoundMap(Map<Integer, SoundResource> soundMap) {
		this.soundMap = soundMap;
	}

	/**
	 * @return the soundMap
	 */
	public Map<Integer, SoundResource> getSoundMap() {
		return soundMap;
	}

	/**
	 * @param tempFileManager
	 *            the tempFileManager to set
	 */
	public void setTempFileManager(@Nonnull TempFileManager tempFileManager) {
		this.tempFileManager = tempFileManager;
	}

	/**
	 * @return the tempFileManager
	 */
	@Nonnull
	public TempFileManager getTempFileManager() {
		return tempFileManager;
	}
}
