package com.lanrobex.sdk;

import android.content.Context;
import android.util.AttributeSet;

import java.lang.reflect.InvocationTargetException;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import proguard.annotation.Keep;
import proguard.annotation.KeepPublicClassMemberNames;
import proguard.annotation.KeepPublicClassMembers;

/**
 * This class is the factory for creating {@link DocumentView} instances.
 * 
 */
@Keep @KeepPublicClassMemberNames @KeepPublicClassMembers
public abstract class DocumentViewFactory {
    /**
     * Each field holds the view class found on the classpath, or null when that module is absent.
     * They are set once here, but they are public and non-final, so callers can replace them.
     */
    @Nullable public static Class<?> WORD_VIEW;
    @Nullable public static Class<?> SPREADSHEET_VIEW;
    @Nullable public static Class<?> PRESENTATION_VIEW;
    @Nullable public static Class<?> PDF_VIEW;

    static {
        Class<?> wordViewClass;
        try {
            // Loading by name lets this factory run without the word module. A missing class
            // leaves the field null instead of failing class initialization.
            wordViewClass = Class.forName("com.lanrobex.office.word.DocumentViewDelegate");
        } catch (ClassNotFoundException e) {
            wordViewClass = null;
        }
        WORD_VIEW = wordViewClass;
        
        Class<?> spreadsheetViewClass;
        try {
            spreadsheetViewClass = Class.forName("com.lanrobex.sdk.view.excel.view.TableView");
        } catch (ClassNotFoundException e) {
            spreadsheetViewClass = null;
        }
        SPREADSHEET_VIEW = spreadsheetViewClass;
        
        Class<?> presentationViewClass;
        try {
            presentationViewClass = Class.forName("com.lanrobex.office.powerpoint.extension.impl.PPTDocumentView");
        } catch (ClassNotFoundException e) {
            presentationViewClass = null;
        }
        PRESENTATION_VIEW = presentationViewClass;
        
        Class<?> pdfViewClass;
        try {
            pdfViewClass = Class.forName("com.lanrobex.office.pdf.PDFDocumentView");
        } catch (ClassNotFoundException e) {
            pdfViewClass = null;
        }
        PDF_VIEW = pdfViewClass;
    }
    
    /**
     * Instantiates viewClass through a public (Context, AttributeSet, Map) constructor, with a
     * null attribute set. A null viewClass returns null, so every newXxxView returns null when its
     * module was not found.
     */
    public static DocumentView createView(@Nonnull Context context, @Nullable Map<String, String> bundle, @Nullable Class<?> viewClass) {
        if (viewClass != null) {
            try {
                // A class that is not a DocumentView fails this cast with ClassCastException,
                // which the generic catch below wraps.
                return (DocumentView) viewClass.getConstructor(Context.class, AttributeSet.class, Map.class).newInstance(context, null, bundle);
            } catch (InvocationTargetException e) {
                // Unwraps the constructor's own exception so the caller sees the real cause rather
                // than the reflection wrapper.
                throw new RuntimeException(e.getTargetException());
            } catch (Exception e) {
                // A missing constructor, an access failure, an abstract class or a failed cast all
                // surface here as an unchecked exception.
                throw new RuntimeException(e);
            }
        } else {
            return null;
        }
    }
    
    /**
     * Create a word view.
     * @param context The context for the view.
     * @return A word view instance.
     */
    @Nullable
    public static DocumentView newWordView(Context context) {
        // The null map is forwarded unchanged to the view constructor.
        return newWordView(context, null);
    }
    
    /**
     * Creates a word view with the provided characteristics.
     * @param context The context for the view.
     * @param parameters Additional parameters for creating the view.
     * @return A word view instance.
     */
    @Nullable
    public static DocumentView newWordView(Context context, @Nullable Map<String, String> parameters) {
        return createView(context, parameters, WORD_VIEW);
    }

    /**
     * Creates a spreadsheet view.
     * @param context The context for the view.
     * @return A spreadsheet view instance.
     */
    @Nullable
    public static DocumentView newSpreadsheetView(Context context) {
        return newSpreadsheetView(context, null);
    }
    
    /**
     * Creates a spreadsheet view with the provided characteristics.
     * @param context The context for the view.
     * @param parameters Additional parameters for creating the view.
     * @return A spreadsheet view instance.
     */
    @Nullable
    public static DocumentView newSpreadsheetView(Context context, @Nullable Map<String, String> parameters) {
        return createView(context, parameters, SPREADSHEET_VIEW);
    }

    /**
     * Creates a spreadsheet view; same as {@link #newSpreadsheetView(Context)}.
     * @param context The context for the view.
     * @return A spreadsheet view instance.
     */
    @Nullable
    public static DocumentView newExcelView(Context context) {
        return newSpreadsheetView(context);
    }

    /**
     * Creates a presentation view.
     * @param context The context for the view.
     * @return An presentation view instance.
     */
    @Nullable
    public static DocumentView newPresentationView(Context context) {
        return newPresentationView(context, null);
    }
    
    /**
     * Creates a presentation view with the provided characteristics.
     * @param context The context for the view.
     * @param parameters Additional parameters for creating the view.
     * @return An presentation view instance.
     */
    @Nullable
    public static DocumentView newPresentationView(Context context, @Nullable Map<String, String> parameters) {
        return createView(context, parameters, PRESENTATION_VIEW);
    }

    /**
     * Creates a presentation view; same as {@link #newPresentationView(Context)}.
     * @param context The context for the view.
     * @return A presentation view instance.
     */
    @Nullable
    public static DocumentView newPPTView(Context context) {
        return newPresentationView(context);
    }

    /**
     * Creates a pdf view.
     * @param context The context for the view.
     * @return An pdf view instance.
     */
    @Nullable
    public static DocumentView newPDFView(Context context) {
        return newPDFView(context, null);
    }
    
    /**
     * Creates a pdf view with the provided characteristics.
     * @param context The context for the view.
     * @param parameters Additional parameters for creating the view.
     * @return An pdf view instance.
     */
    @Nullable
    public static DocumentView newPDFView(Context context, @Nullable Map<String, String> parameters) {
        return createView(context, parameters, PDF_VIEW);
    }

}
