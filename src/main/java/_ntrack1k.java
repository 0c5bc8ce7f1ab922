/*
 * Models a single-track section as four int lights (e0, e1, sig0, sig1, where 1 means green) and
 * two boolean occupancy flags, one per direction of travel. Callers raise lights with the reqGreen
 * methods, which act only when the opposing light and the matching occupancy flag are clear, and
 * drop them with reqRed. The enter methods require a green light, mark a direction occupied and
 * reset that light, and the leave methods clear the flag. Every mutator then runs _lc_track1k,
 * whose six rules forbid a green light alongside its opposing green light or an occupied flag it
 * guards.
 */
import Ertsys._eAny;
import Ertsys._eSystem;
import Ertsys._xCannotEvaluate;
import Ertsys._xClassInvariantItem;
import Ertsys._xPre;

class _ntrack1k extends _eAny {
	
	//Define attributes of the track model
	public int e0 = 0;
	public int e1 = 0;
	public int sig0 = 0;
	public int sig1 = 0;
	/**
	 * Occupancy flags: e0_sig1 is set by entering from e0 or sig1, and sig0_e1 by entering from
	 * sig0 or e1. Only the leave methods clear them.
	 */
	protected boolean e0_sig1 = false;
	protected boolean sig0_e1 = false;
	
	/**
	 * Runs six independent checks, each only when invariant checking is on, the nesting limit is
	 * not exceeded and no super-call is in progress. A broken rule throws _xClassInvariantItem
	 * tagged with pPosOfScript, while _xCannotEvaluate is swallowed so that a rule which cannot be
	 * evaluated counts as held. Example: e0==1 with sig1==1 fails the first check.
	 */
	final void _lc_track1k(String pPosOfScript) {
		if (_eSystem.enableClassInvariantItem 
				&& _eSystem.currentCheckNesting<=_eSystem.maxCheckNesting
				&& _eSystem.currentSuperNesting==0) 
		{
			// Raised for the duration of the check so that checks started meanwhile see the deeper
			// nesting and stop at maxCheckNesting.
			_eSystem.currentCheckNesting++;
			try 
			{
				//check the class invariant
				if(e0==1)
				{
					if(sig1!=0)
					{//track1kverz.pd:8,7
						throw new _xClassInvariantItem("track1kverz.pd:8,7",pPosOfScript); 
					}
				}
			} catch (_xCannotEvaluate __ex) {} // If checking cannot be evaluated - no problem
			_eSystem.currentCheckNesting--;
		}
		if (_eSystem.enableClassInvariantItem 
				&& _eSystem.currentCheckNesting<=_eSystem.maxCheckNesting
				&& _eSystem.currentSuperNesting==0) 
		{
			_eSystem.currentCheckNesting++;
			try 
			{
				//check the class invariant
				if(e1==1)
				{
					if(sig0!=0)
					{//track1kverz.pd:9,7
						throw new _xClassInvariantItem("track1kverz.pd:9,7",pPosOfScript); 
					}
				}
			} catch (_xCannotEvaluate __ex) {} // If checking cannot be evaluated - no problem
			_eSystem.currentCheckNesting--;
		}
		if (_eSystem.enableClassInvariantItem 
				&& _eSystem.currentCheckNesting<=_eSystem.maxCheckNesting
				&& _eSystem.currentSuperNesting==0) 
		{
			_eSystem.currentCheckNesting++;
			try 
			{
				//check the class invariant
				if(e0==1)
				{
					// Entering from e0 resets e0, so e0 green with this flag set means the light
					// went green again while the section is occupied.
					if(e0_sig1)
					{//track1kverz.pd:10,7
						throw new _xClassInvariantItem("track1kverz.pd:10,7",pPosOfScript); 
					}
				}
			} catch (_xCannotEvaluate __ex) {} // If checking cannot be evaluated - no problem
			_eSystem.currentCheckNesting--;
		}
		if (_eSystem.enableClassInvariantItem 
				&& _eSystem.currentCheckNesting<=_eSystem.maxCheckNesting
				&& _eSystem.currentSuperNesting==0) 
		{
			_eSystem.currentCheckNesting++;
			try 
			{
				//check the class invariant
				if(sig0==1)
				{
					if(sig0_e1)
					{//track1kverz.pd:11,9
						throw new _xClassInvariantItem("track1kverz.pd:11,9",pPosOfScript); 
					}
				}
			} catch (_xCannotEvaluate __ex) {} // If checking cannot be evaluated - no problem
			_eSystem.currentCheckNesting--;
		}
		if (_eSystem.enableClassInvariantItem 
				&& _eSystem.currentCheckNesting<=_eSystem.maxCheckNesting
				&& _eSystem.currentSuperNesting==0) 
		{
			_eSystem.currentCheckNesting++;
			try 
			{
				//check the class invariant
				if(e1==1)
				{
					if(sig0_e1)
					{//track1kverz.pd:12,7
						throw new _xClassInvariantItem("track1kverz.pd:12,7",pPosOfScript); 
					}
				}
			} catch (_xCannotEvaluate __ex) {} // If checking cannot be evaluated - no problem
			_eSystem.currentCheckNesting--;
		}
		if (_eSystem.enableClassInvariantItem 
				&& _eSystem.currentCheckNesting<=_eSystem.maxCheckNesting
				&& _eSystem.currentSuperNesting==0) 
		{
			_eSystem.currentCheckNesting++;
			try 
			{
				//check the class invariant
				if(sig1==1)
				{
					if(e0_sig1)
					{//track1kverz.pd:13,9
						throw new _xClassInvariantItem("track1kverz.pd:13,9",pPosOfScript); 
					}
				}
			} catch (_xCannotEvaluate __ex) {} // If checking cannot be evaluated - no problem
			_eSystem.currentCheckNesting--;
		}
		
	}
	
	/**
	 * Hook called after every state change; it only forwards to this class's checks.
	 */
	protected void _lClassInvariantCheck(String pPosOfScript) {
		_lc_track1k(pPosOfScript);
	}
	
	/**
	 * The precondition e0==1 is skipped when enablePre is off or nesting is too deep. The flag is
	 * set before e0 is cleared, and invariants are checked only afterwards, because the in-between
	 * state with both set breaks the e0/e0_sig1 rule.
	 */
	public void enterNI_e0_sig1 () {
		if (_eSystem.enablePre 
				&& _eSystem.currentCheckNesting<=_eSystem.maxCheckNesting) 
		{
			_eSystem.currentCheckNesting++;
			try 
			{
				if (!(e0==1)) throw new _xPre("track1kverz.pd:21,12");
			} catch (_xCannotEvaluate __ex) {} // If precondition cannot be evaluated - no problem
			_eSystem.currentCheckNesting--;
		}
		e0_sig1=true;
		e0 = 0;
		_lClassInvariantCheck("track1kverz.pd:22,10");
	}
	
	public void enterIN_sig0_e1 () {
		if (_eSystem.enablePre 
				&& _eSystem.currentCheckNesting<=_eSystem.maxCheckNesting) 
		{
			_eSystem.currentCheckNesting++;
			try 
			{
				if (!(sig0==1)) throw new _xPre("track1kverz.pd:26,13");
			} catch (_xCannotEvaluate __ex) {} // If precondition cannot be evaluated - no problem
			_eSystem.currentCheckNesting--;
		}
		sig0_e1=true;
		sig0 = 0;
		_lClassInvariantCheck("track1kverz.pd:27,11");
	}
	
	/**
	 * Uses the same sig0_e1 flag as enterIN_sig0_e1, so entering from either e1 or sig0 marks one
	 * shared occupancy.
	 */
	public void enterNI_e1_sig0 () {
		if (_eSystem.enablePre 
				&& _eSystem.currentCheckNesting<=_eSystem.maxCheckNesting) 
		{
			_eSystem.currentCheckNesting++;
			try 
			{
				if (!(e1==1)) throw new _xPre("track1kverz.pd:30,11");
			} catch (_xCannotEvaluate __ex) {} // If precondition cannot be evaluated - no problem
			_eSystem.currentCheckNesting--;
		}
		sig0_e1=true;
		e1 = 0;
		_lClassInvariantCheck("track1kverz.pd:31,10");
	}
	
	public void enterIN_sig1_e0 () {
		if (_eSystem.enablePre 
				&& _eSystem.currentCheckNesting<=_eSystem.maxCheckNesting) 
		{
			_eSystem.currentCheckNesting++;
			try 
			{
				if (!(sig1==1)) throw new _xPre("track1kverz.pd:34,13");
			} catch (_xCannotEvaluate __ex) {} // If precondition cannot be evaluated - no problem
			_eSystem.currentCheckNesting--;
		}
		e0_sig1=true;
		sig1 = 0;
		_lClassInvariantCheck("track1kverz.pd:35,10");
	}
	
	/**
	 * Clears the flag without looking at any light; afterwards reqGreen_e0 and reqGreen_sig1 can
	 * succeed again if their opposing lights are 0.
	 */
	public void leaveNI_e0_sig1 () {
		e0_sig1=false;
		_lClassInvariantCheck("track1kverz.pd:37,32");
	}
	
	public void leaveIN_sig0_e1 () {
		sig0_e1=false;
		_lClassInvariantCheck("track1kverz.pd:38,34");
	}
	
	public void leaveNI_e1_sig0 () {
		sig0_e1=false;
		_lClassInvariantCheck("track1kverz.pd:39,34");
	}
	
	public void leaveIN_sig1_e0 () {
		e0_sig1=false;
		_lClassInvariantCheck("track1kverz.pd:40,34");
	}

	//Define the guarded commands
	public void reqGreen_e0() {
		// Does nothing silently when the guard fails. Example: with sig1==1, e0 stays 0 and the
		// invariant check still runs on the unchanged state.
		if (e0==0 && sig1==0 && !e0_sig1) e0 = 1;
		_lClassInvariantCheck("track1kverz.pd:43,12");
	}
	
	public void reqGreen_e1() {
		if (e1==0 && sig0==0 && !sig0_e1) e1 = 1;
		_lClassInvariantCheck("track1kverz.pd:46,12");
	}
	
	public void reqGreen_sig0() {
		if (sig0==0 && e1==0 && !sig0_e1) sig0 = 1;
		_lClassInvariantCheck("track1kverz.pd:49,12");
	}
	
	public void reqGreen_sig1() {
		if (sig1==0 && e0==0 && !e0_sig1) sig1 = 1; 
		_lClassInvariantCheck("track1kverz.pd:52,12");
	}
	
	public void reqRed_e0() {
		// Unconditional, because lowering a light cannot break an invariant: every rule applies
		// only while some light is 1.
		e0 = 0;
		_lClassInvariantCheck("track1kverz.pd:54,28");
	}
	
	public void reqRed_e1() {
		e1 = 0;
		_lClassInvariantCheck("track1kverz.pd:55,28");
	}
	
	public void reqRed_sig0() {
		sig0 = 0;
		_lClassInvariantCheck("track1kverz.pd:56,30");
	}
	
	public void reqRed_sig1() {
		sig1 = 0;
		_lClassInvariantCheck("track1kverz.pd:57,30");
	}
	
	/**
	 * A new object has all lights at 0 and both flags false, so every check passes.
	 */
	public _ntrack1k () {
		super();
		_lc_track1k("track1kverz.pd:61,96");
	}
	
	/**
	 * Compares all six state fields one by one. pOther must not be null unless it is this object.
	 */
	public boolean _lEqual(_ntrack1k pOther) {
		if (this == pOther) return true;
		if ((pOther.e0 == this.e0) &&
				(pOther.e1 == this.e1) &&
				(pOther.sig0 == this.sig0) &&
				(pOther.sig1 == this.sig1) &&
				(pOther.e0_sig1 == this.e0_sig1) &&
				(pOther.sig0_e1 == this.sig0_e1) ) {
			return true;
		}
		return false;
	}
	
	public boolean equals(_eAny pOther) {
		if (pOther == this) return true;
		// Requires an exact class match, so a subclass instance passed as pOther never equals this
		// object, even with the same field values.
		if (pOther != null && pOther.getClass() == _ntrack1k.class) {
			return _lEqual((_ntrack1k)pOther);
		}
		return false;
	}
	
}
