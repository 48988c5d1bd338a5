/*
 * An abstract MessageParser with no members of its own; XmlMessageParser extends it.
 */
package com.bradara.cbox.services.image;

public abstract class BaseMessageParser
extends MessageParser {}
