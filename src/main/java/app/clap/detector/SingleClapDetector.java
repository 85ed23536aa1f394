package app.clap.detector;

import android.util.Log;

import app.clap.listener.ClapDetector;

/**
 * Treats any single reading at or above the threshold as a clap; no timing or repetition is
 * checked.
 */
public class SingleClapDetector implements ClapDetector {

	private int threshold;

	/**
	 * Default constructor with threshold = 18000
	 */
	public SingleClapDetector() {
		this(18000);
	}

	/**
	 * Constructor with custom threshold
	 *
	 * @param threshold custom threshold
	 */
	public SingleClapDetector(int threshold) {
		this.threshold = threshold;
	}

	@Override
	public boolean isClap(int amplitude) {
		boolean isClap = amplitude >= this.threshold;
		if (isClap) {
			Log.d("SingleClapDetector", "heard a clap");
		}
		return isClap;
	}
}
