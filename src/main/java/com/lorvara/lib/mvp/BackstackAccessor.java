package com.lorvara.lib.mvp;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Helper that checks whether a fragment's tag names an entry on the FragmentManager's back stack.
 */
public class BackstackAccessor {

  public static boolean isFragmentOnBackStack(FragmentManager fragmentManager, Fragment fragment) {
    // Matches back stack entry names against the fragment's tag.
    for (int i = 0, size = fragmentManager.getBackStackEntryCount(); i < size; ++i) {
      String tag = fragmentManager.getBackStackEntryAt(i).getName();
      // Entries without a name, and fragments without a tag, never match.
      if (tag != null && tag.equals(fragment.getTag())) {
        return true;
      }
    }
    return false;
  }
}
