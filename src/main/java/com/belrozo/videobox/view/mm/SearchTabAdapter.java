/*
 * Supplies ViewPager tabs for a search screen, creating one fragment for each requested tab type,
 * in list order, when the adapter is built. FragmentStatePagerAdapter reads getCount and getItem
 * by position, and instantiateItem swaps in any fragment that the FragmentManager restored so the
 * list matches what the pager shows. The messages and files tabs get the search keyword through
 * their constructors, while the all and contacts tabs get a jumpChats flag in their arguments.
 */
package com.belrozo.videobox.view.mm;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.belrozo.videobox.fragment.IMSearchTabFragment;

import java.util.ArrayList;

public final class SearchTabAdapter extends FragmentStatePagerAdapter {
   @NonNull
   public ArrayList<Fragment> fragments = new ArrayList<>();

   public SearchTabAdapter(FragmentManager manager, @NonNull ArrayList<IMSearchTabFragment.TABTYPE> list, @Nullable String searchKeyword) {
      super(manager);

      for (IMSearchTabFragment.TABTYPE tp : list) {
         Bundle bundle;
         Fragment fragment;
         // Types with no case add nothing, so positions follow only the matched entries, and a
         // repeated type creates a repeated tab.
         switch(tp) {
         case ALL:
            fragment = new com.belrozo.videobox.fragment.AllSearchFragment();
            bundle = new Bundle();
            bundle.putBoolean("jumpChats", true);
            fragment.setArguments(bundle);
            this.fragments.add(fragment);
            break;
         case CONTACTS:
            fragment = new com.belrozo.videobox.fragment.IMSearchContactsFragment();
            bundle = new Bundle();
            bundle.putBoolean("jumpChats", true);
            fragment.setArguments(bundle);
            this.fragments.add(fragment);
            break;
         case CHANNELS:
            this.fragments.add(new com.belrozo.videobox.fragment.IMSearchChannelFragment());
            break;
         case MESSAGES:
            this.fragments.add(new SearchMessagesFragment(searchKeyword));
            break;
         case FILES:
            this.fragments.add(new SearchFilesFragment(searchKeyword));
            break;
         default:
            break;
         }
      }

   }

   private void clearFragments() {
      this.fragments.clear();
   }

   @Override
   public final int getCount() {
      return this.fragments.size();
   }

   @Override
   @Nullable
   public final Fragment getItem(int position) {
      // Positions past the end return null rather than throwing.
      if (position >= this.fragments.size()) {
         return null;
      } else {
         return this.fragments.get(position);
      }
   }

   // Keeps the list in sync with fragments restored by the FragmentManager.
   @Override
   @NonNull
   public final Object instantiateItem(@NonNull ViewGroup container, int position) {
      Fragment fragment = (Fragment)super.instantiateItem(container, position);
      if (fragment != this.getItem(position)) {
         this.fragments.set(position, fragment);
      }

      return fragment;
   }
}
