// Stand-in for RouteCollection of the maker's native navigation engine (not obtainable): the routes
// one planning produced, reference counted.
package com.ellaza.navi;

public class RouteCollection {
	public RouteBase[] routes;
	public int num;
	int refCount = 1;

	RouteCollection(RouteBase[] routes) {
		this.routes = routes;
		this.num = routes.length;
	}

	public void addRef() {
		refCount++;
	}

	public void release() {
		refCount--;
	}
}
