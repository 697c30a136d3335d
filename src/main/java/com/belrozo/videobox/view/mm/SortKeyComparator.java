/*
 * Orders address book items by sort key with a locale Collator at primary strength, so case and
 * accent differences compare equal. A null sort key is treated as an empty string, which sorts
 * before non-empty keys.
 */
package com.belrozo.videobox.view.mm;

import androidx.annotation.NonNull;

import com.belrozo.videobox.view.IMAddrBookItem;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public final class SortKeyComparator implements Comparator<IMAddrBookItem> {
   public Collator collator;

   public SortKeyComparator(Locale locale) {
      this.collator = Collator.getInstance(locale);
      this.collator.setStrength(0);
   }

   private int compareSortKeys(@NonNull IMAddrBookItem first, @NonNull IMAddrBookItem second) {
      // The same instance returns 0 at once, without reading any keys.
      if (first == second) {
         return 0;
      } else {
         String firstKey = first.getSortKey();
         String secondKey = second.getSortKey();
         String left = firstKey;
         if (firstKey == null) {
            left = "";
         }

         String right = secondKey;
         if (secondKey == null) {
            right = "";
         }

         return this.collator.compare(left, right);
      }
   }

   @Override
   public final int compare(@NonNull IMAddrBookItem first, @NonNull IMAddrBookItem second) {
      return this.compareSortKeys(first, second);
   }
}
