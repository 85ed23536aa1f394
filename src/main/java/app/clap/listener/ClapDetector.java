package app.clap.listener;

/**
 * Decides from one amplitude reading whether it counts as a clap.
 */
public interface ClapDetector {

	/**
	 * If amplitude matches the clap
	 * @param amplitude recorded into buffer
	 * @return true if clap was heard
	 */
	boolean isClap(int amplitude);

}
