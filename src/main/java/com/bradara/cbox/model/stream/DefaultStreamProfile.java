/*
 * Concrete StreamProfile with no additions of its own; every setting comes from the base class
 * defaults.
 */
package com.bradara.cbox.model.stream;

public final class DefaultStreamProfile extends StreamProfile {

}
