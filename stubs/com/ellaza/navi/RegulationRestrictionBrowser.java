// Stand-in for RegulationRestrictionBrowser of the maker's native navigation engine (not
// obtainable); only its listener type is used.
package com.ellaza.navi;

public class RegulationRestrictionBrowser {
	public interface Listener {
		void onRefreshed();

		void onRefreshFailed();
	}
}
