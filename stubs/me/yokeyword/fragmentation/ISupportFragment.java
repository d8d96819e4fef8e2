/*
 * Stand-in for me.yokeyword.fragmentation.ISupportFragment of the Fragmentation library, which
 * no reachable Maven repository serves. The type of the fragments on a Fragmentation stack
 * (see SupportFragment), with the result codes of startForResult/setFragmentResult.
 */
package me.yokeyword.fragmentation;

public interface ISupportFragment {
    int RESULT_CANCELED = 0;
    int RESULT_OK = -1;
}
