/*
 * Wraps the controller's illegal-info request in a Runnable, calling it each time run executes.
 */
package com.ellaza.android.controller;

class IllegalInfoRequestTask implements Runnable {
	
	final IllegalInfoController controller;
	
	IllegalInfoRequestTask(IllegalInfoController instance) {
		this.controller = instance;
	}
	
	@Override
	public void run() {
		controller.requestIllegalInfo();
	}
	
}
