/*
 * A detector that never reports a clap, whatever the amplitude.
 */
package com.seltatra.alarm;

import app.clap.listener.ClapDetector;

public class NullClapDetector implements ClapDetector {

	@Override
	public boolean isClap(int amplitude) {
		return false;
	}

}
