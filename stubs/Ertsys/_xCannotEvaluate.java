// Stand-in for the Perfect Developer Java runtime (package Ertsys): only what _ntrack1k uses.
package Ertsys;

/** A check that cannot be evaluated; generated code ignores it. */
public class _xCannotEvaluate extends RuntimeException {
}
