/*
 * Shows a transient bottom bar built from an inflated ZMSnackbarView layout that can hold a
 * message, an icon, an image, a code snippet and an action button. The static make methods find a
 * host ViewGroup by walking up from a given view, inflate the layout into it, set text and
 * duration, stretch the bar to full width with horizontal centering and turn off swipe dismissal.
 * The instance setters then look up child views by id inside the ZMSnackbarView and return this
 * for chaining. The hasAction flag set by setActionClickListener feeds the accessibility timeout
 * in getDuration, and the priority field lets PriorityComparator order several bars with the
 * highest level first.
 */
package com.belrozo.videobox.view.mm;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.ContentViewCallback;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.belrozo.videobox.view.ZMGifView;

import java.util.Comparator;

import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.videomeetings.R;

public final class CustomSnackbar extends BaseTransientBottomBar<CustomSnackbar> {
   /**
    * Levels meant for the priority field; larger values sort first under PriorityComparator, and
    * LEVEL_NONE (0) is the value that resetPriority restores.
    */
   public static final int LEVEL_HIGH = 9;
   public static final int LEVEL_LOW = 3;
   public static final int LEVEL_MEDIUM = 6;
   public static final int LEVEL_NONE = 0;
   /**
    * Fetched from the parent's context in the constructor; when it is null, getDuration keeps the
    * bar open indefinitely.
    */
   @Nullable
   public final AccessibilityManager accessibilityManager;
   /**
    * True only while a non-null action listener is set; getDuration passes it on as the controls
    * flag, or below API 29 uses it to keep the bar open under touch exploration.
    */
   public boolean hasAction;
   public int priority = 0;
   /**
    * Localized prefix read in the constructor and placed before the visible text in the content
    * descriptions set by setMessage and setCodeSnippet.
    */
   public String descriptionPrefix = "";

   public CustomSnackbar(@NonNull ViewGroup parent, @NonNull View content, @NonNull ContentViewCallback callback) {
      super(parent, content, callback);
      this.accessibilityManager = (AccessibilityManager)parent.getContext().getSystemService("accessibility");
      this.descriptionPrefix = this.getContext().getString(R.string.zm_description_snackbar_message_prefix_196619);
      // Clears the base bar's own background and padding so only the backgrounds of the inflated
      // layout show.
      this.getView().setBackgroundColor(ContextCompat.getColor(this.getContext(), android.R.color.transparent));
      this.getView().setPadding(0, 0, 0, 0);
   }

   @NonNull
   public static CustomSnackbar make(@NonNull View view, @StringRes int textRes, int duration) {
      // Resolves the string resource and delegates to the CharSequence overload, so the same
      // parent search and layout setup apply.
      return make(view, view.getResources().getText(textRes), duration);
   }

   @NonNull
   private CustomSnackbar setActionIcon(@Nullable Drawable drawable) {
      // Each setter repeats this lookup; when the layout has no zm_snackbar_view the call changes
      // nothing and still returns this.
      ZMSnackbarView snackbarView = (ZMSnackbarView)this.view.findViewById(R.id.zm_snackbar_view);
      if (snackbarView == null) {
         return this;
      } else {
         ImageButton actionButton = (ImageButton)snackbarView.findViewById(R.id.snackbar_action_btn);
         actionButton.setImageDrawable(drawable);
         actionButton.setVisibility(0);
         return this;
      }
   }

   @NonNull
   private CustomSnackbar setActionIconRes(@DrawableRes int resId) {
      ZMSnackbarView snackbarView = (ZMSnackbarView)this.view.findViewById(R.id.zm_snackbar_view);
      if (snackbarView == null) {
         return this;
      } else {
         ImageButton actionButton = (ImageButton)snackbarView.findViewById(R.id.snackbar_action_btn);
         actionButton.setImageResource(resId);
         actionButton.setVisibility(0);
         return this;
      }
   }

   @NonNull
   private CustomSnackbar setCenterGravity() {
      ViewGroup.LayoutParams layoutParams = this.getView().getLayoutParams();
      // Gravity 1 is Gravity.CENTER_HORIZONTAL; any parent that is not a CoordinatorLayout is
      // treated as a FrameLayout, the two parent kinds that make selects.
      if (layoutParams instanceof CoordinatorLayout.LayoutParams) {
         ((CoordinatorLayout.LayoutParams)layoutParams).gravity = 1;
      } else {
         ((FrameLayout.LayoutParams)layoutParams).gravity = 1;
      }

      this.getView().setLayoutParams(layoutParams);
      return this;
   }

   @NonNull
   private CustomSnackbar setFullWidth() {
      ViewGroup.LayoutParams layoutParams = this.getView().getLayoutParams();
      // Width -1 is MATCH_PARENT, which stretches the bar across its parent.
      if (layoutParams instanceof CoordinatorLayout.LayoutParams) {
         ((CoordinatorLayout.LayoutParams)layoutParams).width = -1;
      } else {
         ((FrameLayout.LayoutParams)layoutParams).width = -1;
      }

      this.getView().setLayoutParams(layoutParams);
      return this;
   }

   @NonNull
   private CustomSnackbar setIconDrawable(@Nullable Drawable drawable) {
      ZMSnackbarView snackbarView = (ZMSnackbarView)this.view.findViewById(R.id.zm_snackbar_view);
      if (snackbarView == null) {
         return this;
      } else {
         ImageView icon = (ImageView)snackbarView.findViewById(R.id.snackbar_icon);
         icon.setImageDrawable(drawable);
         icon.setVisibility(0);
         return this;
      }
   }

   @NonNull
   private CustomSnackbar setIconRes(@DrawableRes int resId) {
      ZMSnackbarView snackbarView = (ZMSnackbarView)this.view.findViewById(R.id.zm_snackbar_view);
      if (snackbarView == null) {
         return this;
      } else {
         ImageView icon = (ImageView)snackbarView.findViewById(R.id.snackbar_icon);
         icon.setImageResource(resId);
         icon.setVisibility(0);
         return this;
      }
   }

   @NonNull
   private CustomSnackbar hideIcon() {
      ZMSnackbarView snackbarView = (ZMSnackbarView)this.view.findViewById(R.id.zm_snackbar_view);
      if (snackbarView == null) {
         return this;
      } else {
         ((ImageView)snackbarView.findViewById(R.id.snackbar_icon)).setVisibility(8);
         return this;
      }
   }

   @NonNull
   private CustomSnackbar setMargins(int margin) {
      ViewGroup.LayoutParams layoutParams = this.getView().getLayoutParams();
      // Applies the same pixel margin to all four sides.
      if (layoutParams instanceof CoordinatorLayout.LayoutParams) {
         ((CoordinatorLayout.LayoutParams)layoutParams).setMargins(margin, margin, margin, margin);
      } else {
         ((FrameLayout.LayoutParams)layoutParams).setMargins(margin, margin, margin, margin);
      }

      this.getView().setLayoutParams(layoutParams);
      return this;
   }

   @NonNull
   private CustomSnackbar setMessage(@NonNull CharSequence message) {
      ZMSnackbarView snackbarView = (ZMSnackbarView)this.view.findViewById(R.id.zm_snackbar_view);
      if (snackbarView == null) {
         return this;
      } else {
         TextView messageView = (TextView)snackbarView.findViewById(R.id.snackbar_message);
         messageView.setText(message);
         messageView.setVisibility(0);
         // The spoken description joins prefix and message with no separator, so prefix P and
         // message "Saved" give "PSaved".
         messageView.setContentDescription(this.descriptionPrefix + message.toString());
         return this;
      }
   }

   @NonNull
   private CustomSnackbar setMessageColor(@ColorInt int color) {
      ZMSnackbarView snackbarView = (ZMSnackbarView)this.view.findViewById(R.id.zm_snackbar_view);
      if (snackbarView == null) {
         return this;
      } else {
         TextView messageView = (TextView)snackbarView.findViewById(R.id.snackbar_message);
         messageView.setTextColor(color);
         // Setting a color also forces the message visible, even if setCodeSnippet hid it.
         messageView.setVisibility(0);
         return this;
      }
   }

   @NonNull
   private CustomSnackbar setMessageRes(@StringRes int resId) {
      // getText keeps any styling in the resource, and setMessage passes it to the TextView
      // unchanged.
      return this.setMessage(this.getContext().getText(resId));
   }

   @NonNull
   private CustomSnackbar setMessageTextColor(ColorStateList colors) {
      ZMSnackbarView snackbarView = (ZMSnackbarView)this.view.findViewById(R.id.zm_snackbar_view);
      if (snackbarView == null) {
         return this;
      } else {
         TextView messageView = (TextView)snackbarView.findViewById(R.id.snackbar_message);
         messageView.setTextColor(colors);
         messageView.setVisibility(0);
         return this;
      }
   }

   @NonNull
   private CustomSnackbar setRootBackgroundRes(@DrawableRes int resId) {
      ZMSnackbarView snackbarView = (ZMSnackbarView)this.view.findViewById(R.id.zm_snackbar_view);
      if (snackbarView == null) {
         return this;
      } else {
         // The inner snackbar_root group receives the background rather than the bar view, whose
         // own background the constructor made transparent.
         ViewGroup root = (ViewGroup)snackbarView.findViewById(R.id.snackbar_root);
         root.setBackgroundResource(resId);
         root.setVisibility(0);
         return this;
      }
   }

   @NonNull
   private CustomSnackbar setRootColor(@ColorInt int color) {
      ZMSnackbarView snackbarView = (ZMSnackbarView)this.view.findViewById(R.id.zm_snackbar_view);
      if (snackbarView == null) {
         return this;
      } else {
         ViewGroup root = (ViewGroup)snackbarView.findViewById(R.id.snackbar_root);
         root.setBackgroundColor(color);
         root.setVisibility(0);
         return this;
      }
   }

   @Override
   public final void dismiss() {
      super.dismiss();
   }

   // Lengthens the timeout to the accessibility-recommended value; snackbars with an action stay indefinitely under touch exploration.
   @Override
   public final int getDuration() {
      int duration = super.getDuration();
      // -2 is LENGTH_INDEFINITE and passes through unchanged; without an AccessibilityManager the
      // bar is also kept open indefinitely.
      if (duration == -2) {
         return -2;
      } else if (this.accessibilityManager == null) {
         return -2;
      } else if (Build.VERSION.SDK_INT >= 29) {
         // Flags 1 and 2 declare icons and text, and 4 adds interactive controls when an action
         // exists; for example, 3000 ms with an action requests the recommended timeout with flags
         // 7, which the system may lengthen to the user's chosen accessibility timeout.
         int controlsFlag;
         if (this.hasAction) {
            controlsFlag = 4;
         } else {
            controlsFlag = 0;
         }

         return this.accessibilityManager.getRecommendedTimeoutMillis(duration, controlsFlag | 1 | 2);
      } else if (this.hasAction && this.accessibilityManager.isTouchExplorationEnabled()) {
         return -2;
      } else {
         return duration;
      }
   }

   public final int getPriority() {
      return this.priority;
   }

   @Override
   public final boolean isShown() {
      return super.isShown();
   }

   @Override
   public final void show() {
      super.show();
   }

   // Walks up the view tree looking for a CoordinatorLayout or the content FrameLayout, falling back to the outermost FrameLayout seen.
   @Nullable
   public static ViewGroup findSuitableParent(View view) {
      ViewGroup fallback = null;

      while(true) {
         // A CoordinatorLayout ends the search at once and wins over any FrameLayout already seen
         // below it.
         if (view instanceof CoordinatorLayout) {
            fallback = (ViewGroup)view;
            break;
         }

         if (view instanceof FrameLayout) {
            if (view.getId() == android.R.id.content) {
               return (ViewGroup)view;
            }

            // A FrameLayout other than the content view is only remembered, and higher ones
            // overwrite it, so the outermost is returned when nothing better exists; the result is
            // null when the chain holds neither kind.
            fallback = (ViewGroup)view;
         }

         ViewParent parent;
         if (view != null) {
            parent = view.getParent();
         } else {
            parent = null;
         }

         if (parent instanceof View) {
            view = (View)parent;
         } else {
            view = null;
         }

         if (view == null) {
            break;
         }
      }

      return fallback;
   }

   @NonNull
   public final CustomSnackbar setCodeSnippet(String title, String firstLine) {
      ZMSnackbarView snackbarView = (ZMSnackbarView)this.view.findViewById(R.id.zm_snackbar_view);
      if (snackbarView == null) {
         return this;
      } else {
         // Shows the snippet panel in place of the plain message, and the panel gets one content
         // description covering both lines.
         ViewGroup snippetPanel = (ViewGroup)snackbarView.findViewById(R.id.panel_for_code_snippet);
         snippetPanel.setVisibility(0);
         ((TextView)snackbarView.findViewById(R.id.snackbar_message)).setVisibility(8);
         TextView titleView = (TextView)snackbarView.findViewById(R.id.code_snippet_title);
         TextView firstLineView = (TextView)snackbarView.findViewById(R.id.code_snippet_first_line);
         // Empty or null parts are hidden but their text is still set; this method never makes a
         // hidden line visible again.
         if (ZmStringUtils.isEmptyOrNull(title)) {
            titleView.setVisibility(8);
         }

         if (ZmStringUtils.isEmptyOrNull(firstLine)) {
            firstLineView.setVisibility(8);
         }

         titleView.setText(title);
         firstLineView.setText(firstLine);
         // Nulls become empty strings and the parts are joined without separators, so prefix P,
         // title "a.js" and line "x=1" give "Pa.jsx=1".
         StringBuilder description = new StringBuilder();
         description.append(this.descriptionPrefix);
         description.append(title == null ? "" : title);
         description.append(firstLine == null ? "" : firstLine);
         snippetPanel.setContentDescription(description.toString());
         return this;
      }
   }

   @NonNull
   public static CustomSnackbar make(@NonNull View view, @NonNull CharSequence text, int duration) {
      View current = view;
      ViewGroup parentGroup = null;

      while(true) {
         ViewParent nextParent = null;
         // Same search as findSuitableParent: stop at a CoordinatorLayout or the content
         // FrameLayout, otherwise keep the outermost FrameLayout passed.
         if (current instanceof CoordinatorLayout) {
            parentGroup = (ViewGroup)current;
            break;
         }

         if (current instanceof FrameLayout) {
            if (current.getId() == android.R.id.content) {
               parentGroup = (ViewGroup)current;
               break;
            }

            parentGroup = (ViewGroup)current;
         }

         if (current != null) {
            ViewParent parent = current.getParent();
            if (parent instanceof View) {
               nextParent = parent;
            }

            current = (View)nextParent;
         } else {
            current = null;
         }

         if (current == null) {
            break;
         }
      }

      // With no CoordinatorLayout or FrameLayout above the view there is nowhere to attach the
      // bar, so the call fails here.
      if (parentGroup == null) {
         throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
      } else {
         // Inflating against parentGroup gives the view that parent's LayoutParams type, which the
         // casts below rely on; the same ZMSnackbarView serves as both content and
         // ContentViewCallback.
         ZMSnackbarView snackbarView = (ZMSnackbarView)LayoutInflater.from(parentGroup.getContext()).inflate(R.layout.zm_snackbar_view, parentGroup, false);
         CustomSnackbar snackbar = new CustomSnackbar(parentGroup, snackbarView, snackbarView);
         snackbar.setMessage(text);
         snackbar.setDuration(duration);
         // Full width (MATCH_PARENT) and then Gravity.CENTER_HORIZONTAL, the same steps as
         // setFullWidth and setCenterGravity.
         ViewGroup.LayoutParams layoutParams = snackbar.getView().getLayoutParams();
         if (layoutParams instanceof CoordinatorLayout.LayoutParams) {
            ((CoordinatorLayout.LayoutParams)layoutParams).width = -1;
         } else {
            ((FrameLayout.LayoutParams)layoutParams).width = -1;
         }

         snackbar.getView().setLayoutParams(layoutParams);
         layoutParams = snackbar.getView().getLayoutParams();
         if (layoutParams instanceof CoordinatorLayout.LayoutParams) {
            ((CoordinatorLayout.LayoutParams)layoutParams).gravity = 1;
         } else {
            ((FrameLayout.LayoutParams)layoutParams).gravity = 1;
         }

         snackbar.getView().setLayoutParams(layoutParams);
         // On a CoordinatorLayout parent, this behavior stops swiping from dismissing the bar.
         snackbar.setBehavior(new BaseTransientBottomBar.Behavior() {
            @Override
            public final boolean canSwipeDismissView(View child) {
               return false;
            }
         });
         return snackbar;
      }
   }

   @NonNull
   public final CustomSnackbar resetPriority() {
      this.priority = 0;
      return this;
   }

   @NonNull
   public final CustomSnackbar setActionClickListener(@Nullable final View.OnClickListener listener) {
      ZMSnackbarView snackbarView = (ZMSnackbarView)this.view.findViewById(R.id.zm_snackbar_view);
      if (snackbarView == null) {
         return this;
      } else {
         ImageButton actionButton = (ImageButton)snackbarView.findViewById(R.id.snackbar_action_btn);
         // getDuration reads hasAction, so adding a listener changes the returned timeout. A null
         // listener sets it back to false.
         this.hasAction = listener != null;
         actionButton.setVisibility(listener != null ? 0 : 8);
         // The wrapper is installed even for a null listener and then does nothing;
         // NBSActionInstrumentation enter and exit calls bracket each click.
         actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clicked) {
               NBSActionInstrumentation.onClickEventEnter(clicked, this);
               if (listener != null) {
                  listener.onClick(clicked);
               }
               NBSActionInstrumentation.onClickEventExit();
            }
         });
         return this;
      }
   }

   @NonNull
   public final CustomSnackbar setMessageImageDrawable(@Nullable Drawable drawable) {
      ZMSnackbarView snackbarView = (ZMSnackbarView)this.view.findViewById(R.id.zm_snackbar_view);
      if (snackbarView == null) {
         return this;
      } else {
         ZMGifView messageImage = (ZMGifView)snackbarView.findViewById(R.id.snackbar_message_image);
         messageImage.setImageDrawable(drawable);
         messageImage.setVisibility(0);
         // The corner radius is 4 dp converted to pixels for the screen density, about 8 px at
         // density 2.
         messageImage.setRadius(ZmUIUtils.dip2px(this.getContext(), 4.0F));
         return this;
      }
   }

   @NonNull
   public final CustomSnackbar setMessageImagePadding() {
      ZMSnackbarView snackbarView = (ZMSnackbarView)this.view.findViewById(R.id.zm_snackbar_view);
      if (snackbarView == null) {
         return this;
      }

      // Adds 4 dp of padding on every side and makes the image visible even if no drawable has
      // been set.
      ImageView messageImage = (ZMGifView)snackbarView.findViewById(R.id.snackbar_message_image);
      messageImage.setVisibility(0);
      int padding = ZmUIUtils.dip2px(this.getContext(), 4.0F);
      messageImage.setPadding(padding, padding, padding, padding);
      return this;
   }

   @NonNull
   public final CustomSnackbar setMessageImageRes(@DrawableRes int resId) {
      ZMSnackbarView snackbarView = (ZMSnackbarView)this.view.findViewById(R.id.zm_snackbar_view);
      if (snackbarView == null) {
         return this;
      } else {
         ZMGifView messageImage = (ZMGifView)snackbarView.findViewById(R.id.snackbar_message_image);
         messageImage.setImageResource(resId);
         messageImage.setVisibility(0);
         messageImage.setRadius(ZmUIUtils.dip2px(this.getContext(), 4.0F));
         return this;
      }
   }

   @NonNull
   public final CustomSnackbar clearMessageImage() {
      ZMSnackbarView snackbarView = (ZMSnackbarView)this.view.findViewById(R.id.zm_snackbar_view);
      if (snackbarView == null) {
         return this;
      }

      ZMGifView messageImage = (ZMGifView)snackbarView.findViewById(R.id.snackbar_message_image);
      if (messageImage == null) {
         return this;
      }

      // Clears both background and image before hiding the view, and keeps the radius at the same
      // 4 dp that the setters use.
      messageImage.setBackground((Drawable)null);
      messageImage.setImageDrawable((Drawable)null);
      messageImage.setVisibility(8);
      messageImage.setRadius(ZmUIUtils.dip2px(this.getContext(), 4.0F));
      return this;
   }

   @NonNull
   public final CustomSnackbar setRootClickListener(@Nullable final View.OnClickListener listener) {
      ZMSnackbarView snackbarView = (ZMSnackbarView)this.view.findViewById(R.id.zm_snackbar_view);
      if (snackbarView == null) {
         return this;
      } else {
         // The whole ZMSnackbarView takes the click and is forced visible; with a null listener,
         // clicks are consumed but do nothing.
         snackbarView.setVisibility(0);
         snackbarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clicked) {
               NBSActionInstrumentation.onClickEventEnter(clicked, this);
               if (listener != null) {
                  listener.onClick(clicked);
               }
               NBSActionInstrumentation.onClickEventExit();
            }
         });
         return this;
      }
   }

   // Orders snackbars by descending priority.
   public static final class PriorityComparator implements Comparator<CustomSnackbar> {
      /**
       * Computes second minus first: priorities 9 and 3 give 3 - 9 = -6, so the higher bar sorts
       * first, and equal priorities give 0.
       */
      public static int comparePriority(CustomSnackbar first, CustomSnackbar second) {
         return second.getPriority() - first.getPriority();
      }

      @Override
      public final int compare(CustomSnackbar first, CustomSnackbar second) {
         return comparePriority(first, second);
      }
   }
}
