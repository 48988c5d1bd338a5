/*
 * Abstract base for Player implementations; it adds no members of its own.
 */
package com.bradara.cbox.services.player;

public abstract class PlayerBase implements Player {
}
