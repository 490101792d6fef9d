/*
 * Adds no members of its own; it is Callback under another name.
 */
package com.mivorio.dev649829.app669539;

public interface BaseCallback extends Callback
{

}
