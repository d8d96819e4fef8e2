// Stand-in for RouteWandererRouteChangeParam of the maker's native navigation engine (not
// obtainable): the wanderer never changes routes in the stand-in, so none is ever made.
package com.ellaza.navi;

public class RouteWandererRouteChangeParam {
}
