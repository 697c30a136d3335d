package com.lanrobex.sdk;

import java.util.List;

import javax.annotation.Nullable;

import proguard.annotation.Keep;
import proguard.annotation.KeepPublicClassMemberNames;
import proguard.annotation.KeepPublicClassMembers;

/**
 * This is a specialized {@link com.lanrobex.sdk.DocumentViewController} to interact with
 * a word document view.
 * 
 */
@Keep @KeepPublicClassMemberNames @KeepPublicClassMembers
public interface WordViewController extends DocumentViewController {

	/**
	 * Sets the listener to capture changes to the document acts caused by undo/redo operations. To disconnect the listener,
	 * call this method with a <code>null</code> parameter.
	 * 
	 * @param listener The listener to deliver changes to the document state.
	 * @return The previous listener set, possibly <code>null</code>.
	 */
	@Nullable
    public DocumentChangeListener setDocumentChangeListener(@Nullable DocumentChangeListener listener);
	
	/**
	 * Tells whether the document is in a dirty status, i.e., modified.
	 * @return <code>true</code> if the document is modified.
	 * @throws UnsupportedOperationException if the document needs a license and was not initialized with the proper license.
	 */
	public boolean isDocumentDirty() throws UnsupportedOperationException;

	/**
	 * Saves the document.
	 * @param listener The listener to monitor the progress of the asynchronous save operation.
	 * @throws UnsupportedOperationException if the document needs a license and was not initialized with the proper license.
	 */
	public void save(SaveListener listener) throws UnsupportedOperationException;

	/**
	 * Sets or clears the listener for selection of the document.
	 * 
	 * To disconnect the listener, call this method with a <code>null</code> parameter.
	 * 
	 * @param listener The listener to receive the selection notifications.
	 * @return The previous listener set, possibly <code>null</code>.
	 */
    @Nullable
	public SelectionListener setSelectionListener(@Nullable SelectionListener listener);
	
	/**
     * Sets the listener to be notified of internal copying of styles and images. To disconnect the factory, call this method with a
     * <code>null</code> parameter.
     * 
     * @param listener
     *            The listener to be notified of internal copying of styles and images.
     * @return The previous listener set, possibly <code>null</code>.
     */
    @Nullable
    public InternalCopyListener setInternalCopyListener(@Nullable InternalCopyListener listener);                                                                
	
	/**
	 * Tells whether undo is possible in the current document state.
	 * @return <code>true</code> if undo is possible.
	 */
	public boolean canUndo();

	/**
	 * Undoes the previous editing operation on the document.
	 * @return <code>true</code> if one operation is successfully undone, <code>false</code> otherwise.
	 */
	public boolean undo();

	/**
	 * Tells whether redo is possible in the current document state.
	 * @return <code>true</code> if redo is possible.
	 */
	public boolean canRedo();

	/**
	 * Redoes the last undone operation.
	 * @return <code>true</code> if one operation is successfully redone, <code>false</code> otherwise.
	 */
	public boolean redo();

	/**
	 * Gets the selection start position.
	 * 
	 * 
     * @return the selection start position.
	 */
	public int getSelectionStart();

	/**
	 * Gets the selection end position.
	 * 
	 * 
	 * @return the selection end position.
	 */
	public int getSelectionEnd();

	/**
	* Sets the current selection.
	* @param begin The start of the selection, inclusive.
	* @param end The end of the selection, inclusive.
	* @return True if the selection was changed, false otherwise.
	*/
	public boolean setSelection(int begin, int end);

	/**
     * Gets the text in the specified range.
     * 
     * @param start The start of the selection, inclusive.
     * @param end The end of the selection, exclusive.
     * @return The text in the document.
     */
    public String getPlainText(int start, int end);

	/**
    * Represents the style for the revising text span.
    */
    @Keep @KeepPublicClassMemberNames @KeepPublicClassMembers
    public enum RevisingStyle {
        /**
         * applies the final status which displays the text after applying revision actions.
         */
        FinalStat,
        /**
         * applies the original status which displays the text without any revised content.
         */
        OriginalStat,
        /**
         * applies the backup-final status which displays the pre-changed text including the revised deleted text.
         */
        OriginalShowReviStat;
    }

    /**
     * set style to read revising the document.
     * @param revisingStyle
     *            set the revising display style.
     */
    public void setRevisingStyle(RevisingStyle revisingStyle);

    // ---------------------------------------------------------------------------------------------------------------------------------
    // Data Types and Interfaces
    // ---------------------------------------------------------------------------------------------------------------------------------

    /**
     * Represents a listener for receiving save progress of the document.
     */
	@Keep @KeepPublicClassMemberNames @KeepPublicClassMembers
    public interface SaveListener {

        /**
         * Called when the save process gets a new progress. Notice that this method may be called from a background thread.
         * 
         * @param percentage
         *            The percentage of the progress, in range of [0, 100].
         */
        void onSaveProgressChanged(int percentage);

        /**
         * Called when the save process completes.
         */
        void onSaveFinished();

        /**
         * Called when the save process is cancelled.
         */
        void onSaveCancelled();

        /**
         * Called when the save process encounters an error.
         * 
         * @param errorDescription Describes the error.
         * @param error The exception that caused the problem.
         */
        void onSaveError(String errorDescription, @Nullable Throwable error);
    }

    /**
     * Represents the style of a span of text in the document.
     */
	@Keep @KeepPublicClassMemberNames @KeepPublicClassMembers
    public final static class SpanStyle {

        /** Whether the text is in bold face, or <code>null</code> if it is not set. */
        @Nullable public Boolean bold;

        /** Whether the text is in italic, or <code>null</code> if it is not set. */
        @Nullable public Boolean italic;

        /** Whether the text is underlined, or <code>null</code> if it is not set. */
        @Nullable public Boolean underline;

        /** Whether the text is stricken through, or <code>null</code> if it is not set. */
        @Nullable public Boolean strikethrough;

        /** The font size of the text, or <code>null</code> if it is not set. */
        @Nullable public Integer fontSize;

        /** The text color of the text, or <code>null</code> if it is not set. */
        @Nullable public Integer textColor;
    }

    /**
     * Gets the current span style. The style is of the most previous character, or of the user's perspective, the user defined display style.
     * 
     * @param begin The start of the text area, inclusive.
     * @param end The end of the text area, exclusive.
     * @return the style of the text area.
     */
    public SpanStyle getSpanStyle(int begin, int end );
    
    /**
     * Sets the style of the text span.
     * 
     * @param begin The start of the span, inclusive.
     * @param end The end of the span, exclusive.
     * @param style The style to apply to the span.
     * @throws UnsupportedOperationException if the document needs a license and was not initialized with the proper license.
     */
    public void setSpanStyle(int begin, int end, SpanStyle style) throws UnsupportedOperationException;

    /**
     * Gets all the bookmark names of the document.
     * 
     * @return A list containing all the bookmark names. It may be empty if the document has no bookmarks.
     */
    public List<String> listBookmarks();

    /**
     * Jumps to the position of the bookmark with the given name.
     * 
     * @param bookmarkName The name of the bookmark.
     */
    public void goToBookmark(String bookmarkName);
}
