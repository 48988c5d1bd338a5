package com.selnelor.dlna.model;

/**
 * Kind of a content entry; the DMP library's TYPE codes 1 to 4 in that order.
 */
public enum ContentType {
	VIDEO, AUDIO, IMAGE, DIRECTORY
}
