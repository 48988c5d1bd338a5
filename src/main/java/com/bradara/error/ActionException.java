/*
 * Checked exception that carries only a description message; the action wrappers' constructors
 * declare it.
 */
package com.bradara.error;

public final class ActionException extends Exception {
  public ActionException(String description) {
    super(description);
  }

}
