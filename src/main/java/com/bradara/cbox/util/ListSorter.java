/*
 * Sorts a list in place by the string value of a named zero-argument method called on each
 * element.
 */
package com.bradara.cbox.util;

import java.util.Collections;
import java.util.List;

public final class ListSorter
{
  public final void sortBy(List lst, String property)
  {
    Collections.sort(lst, new PropertyComparator(this, property));
  }
}
