// Stand-in for the Perfect Developer Java runtime (package Ertsys): only what _ntrack1k uses.
package Ertsys;

/** The runtime's check switches, read by generated code before each precondition and invariant check. */
public final class _eSystem {
	public static boolean enablePre = true;
	public static boolean enableClassInvariantItem = true;
	/** Raised while a check is evaluated; a check runs only while it is at most maxCheckNesting. */
	public static int currentCheckNesting = 0;
	public static int maxCheckNesting = 0;
	/** Above 0 while a superclass part runs: class invariants are not checked then. */
	public static int currentSuperNesting = 0;

	private _eSystem() {
	}
}
