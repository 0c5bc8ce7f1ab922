// Stand-in for the Perfect Developer Java runtime (package Ertsys): only what _ntrack1k uses.
package Ertsys;

/** Base class of the classes that Perfect Developer generates. */
public abstract class _eAny {
}
