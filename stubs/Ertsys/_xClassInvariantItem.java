// Stand-in for the Perfect Developer Java runtime (package Ertsys): only what _ntrack1k uses.
package Ertsys;

/** A class invariant item of the spec does not hold after the operation at checkedAt. */
public class _xClassInvariantItem extends RuntimeException {
	public _xClassInvariantItem(String itemPosition, String checkedAt) {
		super("Class invariant item " + itemPosition + " broken, checked at " + checkedAt);
	}
}
