/*
 * Unit tests for the track block: each test drives a fresh track through its request, enter and
 * leave operations and compares the six state values as one digit string built by state(). Some
 * tests set fields directly to reach states the operations refuse, then check that the next
 * operation throws, and that it proceeds once the matching check switch in _eSystem is off.
 */
import static org.junit.Assert.*;

import Ertsys._eAny;
import Ertsys._eSystem;
import Ertsys._xClassInvariantItem;
import Ertsys._xPre;
import java.util.List;
import java.util.function.Consumer;
import org.junit.After;
import org.junit.Test;

public class Track1kTest {
	/**
	 * JUnit makes a new test object for each test method, so every test starts from a new all-red
	 * track.
	 */
	private final _ntrack1k t = new _ntrack1k();

	/**
	 * Tests turn static check switches off and a thrown check leaves currentCheckNesting raised;
	 * without this reset, later tests would run with checks skipped.
	 */
	@After
	public void resetChecks() {
		_eSystem.enablePre = true;
		_eSystem.enableClassInvariantItem = true;
		_eSystem.currentCheckNesting = 0;
	}

	/**
	 * The empty string makes the first + a string concatenation, so e0 and e1 are not summed;
	 * after reqGreen_e0 and reqGreen_e1 this gives "110000".
	 */
	private static String state(_ntrack1k t) {
		return t.e0 + "" + t.e1 + t.sig0 + t.sig1 + (t.e0_sig1 ? 1 : 0) + (t.sig0_e1 ? 1 : 0);
	}

	@Test
	public void newTrackIsAllRedAndFree() {
		assertEquals("000000", state(t));
	}

	@Test
	public void greenOnlyWhenOppositeSignalRedAndSectionFree() {
		t.reqGreen_e0();
		t.reqGreen_sig1();
		t.reqGreen_e1();
		t.reqGreen_sig0();
		assertEquals("e0 and e1 granted, sig1 and sig0 refused", "110000", state(t));
		t.enterNI_e0_sig1();
		t.enterNI_e1_sig0();
		t.reqGreen_e0();
		t.reqGreen_sig1();
		t.reqGreen_e1();
		t.reqGreen_sig0();
		assertEquals("both sections occupied: nothing granted", "000011", state(t));
	}

	@Test
	public void redRequestsTurnSignalsRed() {
		t.reqGreen_e0();
		t.reqGreen_e1();
		t.reqRed_e0();
		t.reqRed_e1();
		t.reqGreen_sig0();
		t.reqGreen_sig1();
		assertEquals("001100", state(t));
		t.reqRed_sig0();
		t.reqRed_sig1();
		assertEquals("000000", state(t));
	}

	@Test
	public void enteringTurnsSignalRedAndOccupiesSection() {
		t.reqGreen_e0();
		t.reqGreen_sig0();
		t.enterNI_e0_sig1();
		t.enterIN_sig0_e1();
		assertEquals("000011", state(t));
		_ntrack1k u = new _ntrack1k();
		u.reqGreen_sig1();
		u.reqGreen_e1();
		u.enterIN_sig1_e0();
		u.enterNI_e1_sig0();
		assertEquals("000011", state(u));
	}

	@Test
	public void leavingFreesSectionForGreen() {
		// Both sections start occupied; a leave frees one, so one of sig0 or sig1 turns green, for
		// example "000101" after leaving e0_sig1.
		List<Consumer<_ntrack1k>> leaves = List.of(_ntrack1k::leaveNI_e0_sig1, _ntrack1k::leaveIN_sig1_e0,
				_ntrack1k::leaveNI_e1_sig0, _ntrack1k::leaveIN_sig0_e1);
		String[] after = { "000101", "000101", "001010", "001010" };
		for (int i = 0; i < leaves.size(); i++) {
			_ntrack1k u = new _ntrack1k();
			u.e0_sig1 = true;
			u.sig0_e1 = true;
			leaves.get(i).accept(u);
			u.reqGreen_sig0();
			u.reqGreen_sig1();
			assertEquals("leave " + i, after[i], state(u));
		}
	}

	@Test
	public void enteringAtRedThrowsPreUnlessDisabled() {
		List<Consumer<_ntrack1k>> enters = List.of(_ntrack1k::enterNI_e0_sig1, _ntrack1k::enterIN_sig0_e1,
				_ntrack1k::enterNI_e1_sig0, _ntrack1k::enterIN_sig1_e0);
		String[] positions = { "21,12", "26,13", "30,11", "34,13" };
		for (int i = 0; i < enters.size(); i++) {
			Consumer<_ntrack1k> enter = enters.get(i);
			_xPre e = assertThrows(_xPre.class, () -> enter.accept(t));
			assertTrue(e.getMessage(), e.getMessage().contains("track1kverz.pd:" + positions[i]));
			_eSystem.currentCheckNesting = 0;
		}
		// With preconditions off, entering at red still occupies the section.
		_eSystem.enablePre = false;
		t.enterNI_e0_sig1();
		assertEquals("000010", state(t));
	}

	@Test
	public void brokenInvariantItemThrowsFromNextOperationUnlessDisabled() {
		List<Consumer<_ntrack1k>> breaks = List.of(u -> { u.e0 = 1; u.sig1 = 1; }, u -> { u.e1 = 1; u.sig0 = 1; },
				u -> { u.e0 = 1; u.e0_sig1 = true; }, u -> { u.sig0 = 1; u.sig0_e1 = true; },
				u -> { u.e1 = 1; u.sig0_e1 = true; }, u -> { u.sig1 = 1; u.e0_sig1 = true; });
		String[] items = { "8,7", "9,7", "10,7", "11,9", "12,7", "13,9" };
		for (int i = 0; i < breaks.size(); i++) {
			_ntrack1k u = new _ntrack1k();
			breaks.get(i).accept(u);
			// When e0_sig1 is set, the other section is left, so the leave does not clear the flag
			// that the broken item uses.
			boolean leaveOther = u.e0_sig1;
			_xClassInvariantItem e = assertThrows(_xClassInvariantItem.class,
					() -> { if (leaveOther) u.leaveIN_sig0_e1(); else u.leaveNI_e0_sig1(); });
			String checkedAt = leaveOther ? "38,34" : "37,32";
			assertTrue(e.getMessage(), e.getMessage().contains("track1kverz.pd:" + items[i])
					&& e.getMessage().contains("track1kverz.pd:" + checkedAt));
			_eSystem.currentCheckNesting = 0;
		}
		// With item checks off, reqRed_e1 runs and keeps both green signals.
		_eSystem.enableClassInvariantItem = false;
		t.e0 = 1;
		t.sig1 = 1;
		t.reqRed_e1();
		assertEquals("100100", state(t));
	}

	@Test
	public void equalExactlyWhenAllSixValuesMatch() {
		assertTrue(t.equals(new _ntrack1k()));
		assertFalse(t.equals(null));
		assertFalse(t.equals(new _eAny() {}));
		List<Consumer<_ntrack1k>> changes = List.of(u -> u.e0 = 1, u -> u.e1 = 1, u -> u.sig0 = 1, u -> u.sig1 = 1,
				u -> u.e0_sig1 = true, u -> u.sig0_e1 = true);
		// Each change alters one value; equality must fail both ways.
		for (Consumer<_ntrack1k> change : changes) {
			_ntrack1k u = new _ntrack1k();
			change.accept(u);
			assertFalse(state(u), t.equals(u));
			assertFalse(state(u), u._lEqual(t));
		}
	}
}
