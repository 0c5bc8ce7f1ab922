// Stand-in for the Perfect Developer Java runtime (package Ertsys): only what _ntrack1k uses.
package Ertsys;

/** A precondition failed at the given position of the spec. */
public class _xPre extends RuntimeException {
	public _xPre(String position) {
		super("Precondition failed at " + position);
	}
}
