import Ertsys._xPre;

/** A train passes the track block from e0 towards sig1; then one tries to enter at a red signal. */
public class Track1kExample {
	static void show(String step, _ntrack1k t) {
		System.out.println(step + ": e0=" + t.e0 + " e1=" + t.e1 + " sig0=" + t.sig0 + " sig1=" + t.sig1
				+ " e0_sig1=" + t.e0_sig1 + " sig0_e1=" + t.sig0_e1);
	}

	public static void main(String[] args) {
		_ntrack1k t = new _ntrack1k();
		show("created", t);
		t.reqGreen_e0();
		show("reqGreen_e0", t);
		t.enterNI_e0_sig1();
		show("train enters at e0", t);
		t.reqGreen_sig1();
		show("reqGreen_sig1 while occupied (stays red)", t);
		t.leaveNI_e0_sig1();
		show("train leaves", t);
		// Granted now: the section is free and e0 is red.
		t.reqGreen_sig1();
		show("reqGreen_sig1", t);
		// e0 has been red since the first train entered, so this entry throws _xPre.
		try {
			t.enterNI_e0_sig1();
		} catch (_xPre e) {
			System.out.println("enter at red e0 refused: " + e.getMessage());
		}
		show("after the refused entry", t);
	}
}
