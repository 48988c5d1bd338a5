package com.bradara.cbox.util;

/**
 * Result of a box search: 1 when a box was found, 0 when none.
 */
public interface ConnectCallback
{
  void onSearchResult(int result);
}
