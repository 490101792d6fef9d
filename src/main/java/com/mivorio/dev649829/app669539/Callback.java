package com.mivorio.dev649829.app669539;

/**
 * Marks the app's callbacks.
 */
public interface Callback
{

}
