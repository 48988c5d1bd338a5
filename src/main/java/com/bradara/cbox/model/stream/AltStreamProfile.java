/*
 * Concrete StreamProfile that adds nothing, so it runs with all the base defaults.
 */
package com.bradara.cbox.model.stream;

public final class AltStreamProfile extends StreamProfile {

}
