/*
 * Common type for message bodies, each of which renders itself as XML through toXml.
 */
package com.bradara.cbox.model.search;

public abstract class XmlNode {

    public abstract String toXml();

}
