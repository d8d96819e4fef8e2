/*
 * Stand-in for me.yokeyword.fragmentation.helper.ExceptionHandler of the Fragmentation library,
 * which no reachable Maven repository serves. Receives the fragment-transaction errors that
 * Fragmentation reports instead of throwing (see Fragmentation.builder().handleException).
 */
package me.yokeyword.fragmentation.helper;

import androidx.annotation.NonNull;

public interface ExceptionHandler {
    void onException(@NonNull Exception e);
}
