/*
 * Pairs a member pack id string with an option name; both start as empty strings rather than null,
 * so the no-argument constructor yields two empty values.
 */
package com.welrario.model;

public class OptMPacks {
	
    String mMemMPCounId = "";
    String mOptionName = "";
    
	public OptMPacks(){
		
	}

	public OptMPacks(String MemMPCounId, String OptionName) {	
		this.mMemMPCounId = MemMPCounId;
		this.mOptionName = OptionName;
	}

	public String getMemMPCounId() {
		return mMemMPCounId;
	}

	public void setMemMPCounId(String MemMPCounId) {
		this.mMemMPCounId = MemMPCounId;
	}

	public String getOptionName() {
		return mOptionName;
	}

	public void setOptionName(String OptionName) {
		this.mOptionName = OptionName;
	}

}
