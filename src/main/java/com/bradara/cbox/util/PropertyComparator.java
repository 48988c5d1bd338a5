/*
 * Comparator for ListSorter.sortBy that orders objects by the toString of a public zero-argument
 * method looked up by name on each object. order is always null here, so only the ascending
 * comparison runs; a lookup or invocation failure is printed and the pair counts as equal.
 */
package com.bradara.cbox.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Comparator;

final class PropertyComparator
  implements Comparator
{

  final ListSorter sorter;
  private final String order;
  private final String property;

  PropertyComparator(ListSorter sorter, String orderBy)
  {
    this.sorter = sorter;
    this.order = null;
    this.property = orderBy;
  }

  @Override
  public final int compare(Object o1, Object o2) {
    try {
      // property is a method name such as "getName", not a field name, and getMethod finds public
      // methods only.
      Method method1 = o1.getClass().getMethod(this.property, new Class[0]);
      Method method2 = o2.getClass().getMethod(this.property, new Class[0]);

      // Values are compared as strings, so 10 sorts before 9 because "10" precedes "9"; a method
      // that returns null makes toString throw NullPointerException.
      return this.order != null ? "desc".equals(this.order) ? method2.invoke(o2, new Object[0]).toString().compareTo(method1.invoke(o1, new Object[0]).toString()) : method1.invoke(o1, new Object[0]).toString().compareTo(method2.invoke(o2, new Object[0]).toString()) : method1.invoke(o1, new Object[0]).toString().compareTo(method2.invoke(o2, new Object[0]).toString());
    }
    catch (NoSuchMethodException e) {
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    } catch (InvocationTargetException e) {
      e.printStackTrace();
    }

    return 0;
  }
}
